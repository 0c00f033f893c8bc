/*
 * Builds a two-button confirm dialog from a custom layout. Callers set the title, content, button
 * labels and listeners on the Builder in any order, then call create(). create() inflates the
 * layout into a new dialog with the Dialog style, copies the stored values into its views and
 * wires both buttons; the dialog comes back unshown. Either button first runs its listener, if one
 * is set, and then dismisses the dialog.
 */
package com.meldavan.shiyebang.wdigets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldavan.shiyebang.R;

public class MerchantDialog extends Dialog {

	public MerchantDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String content;

		private String positiveBtnTxt;
		private OnClickListener positiveBtnClickListener;

		private String negativeBtnTxt;
		private OnClickListener negativeBtnClickListener;

		/**
		 * The defaults are the labels "是" and "否", no positive listener, and a negative listener
		 * that only dismisses, so with no setters called both buttons simply close the dialog.
		 */
		public Builder(Context context) {
			this.context = context;
			this.positiveBtnTxt = "是";
			this.negativeBtnTxt = "否";
			this.negativeBtnClickListener = new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * The resource overloads resolve the text at once through the context and store it as a
		 * plain string.
		 */
		public Builder setTitle(int stringRes) {
			this.title = context.getString(stringRes);
			return this;
		}

		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		public Builder setContent(int stringRes) {
			this.content = context.getString(stringRes);
			return this;
		}

		public Builder setPositiveBtnTxt(String text) {
			this.positiveBtnTxt = text;
			return this;
		}

		public Builder setPositiveBtnTxt(int stringRes) {
			this.positiveBtnTxt = context.getString(stringRes);
			return this;
		}

		public Builder setPositiveBtnClickListener(OnClickListener listener) {
			this.positiveBtnClickListener = listener;
			return this;
		}

		public Builder setNegativeBtnTxt(String text) {
			this.negativeBtnTxt = text;
			return this;
		}

		public Builder setNegativeBtnTxt(int stringRes) {
			this.negativeBtnTxt = context.getString(stringRes);
			return this;
		}

		public Builder setNegativeBtnClickListener(OnClickListener listener) {
			this.negativeBtnClickListener = listener;
			return this;
		}

		/**
		 * Each call builds a new dialog from the builder's current values, and no views are kept,
		 * so later setter calls only affect dialogs created afterwards.
		 */
		public MerchantDialog create() {
			final MerchantDialog dialog = new MerchantDialog(context, R.style.Dialog);

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.dialog_merchant, null);
			dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
			TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
			TextView positiveTv = (TextView) view.findViewById(R.id.positive_tv);
			TextView negativeTv = (TextView) view.findViewById(R.id.negative_tv);

			// A title or content that was never set is null, which TextView shows as empty text.
			titleTv.setText(title);
			contentTv.setText(content);
			positiveTv.setText(positiveBtnTxt);
			negativeTv.setText(negativeBtnTxt);

			positiveTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (positiveBtnClickListener != null)
						positiveBtnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					// Dismissal runs after the listener no matter what the listener does, so a
					// positive listener cannot keep the dialog open.
					dialog.dismiss();
				}
			});

			negativeTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (negativeBtnClickListener != null)
						negativeBtnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					dialog.dismiss();
				}
			});

			return dialog;
		}
	}
}
