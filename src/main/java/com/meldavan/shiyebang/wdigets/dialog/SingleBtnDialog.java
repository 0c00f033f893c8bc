/*
 * Builds a dialog with one confirm button and an optional corner cancel button from a custom
 * layout. Builder setters store text, listeners and flags. create() inflates the layout into a new
 * Dialog-styled instance that touches outside cannot cancel, fills the views, wires the buttons
 * and returns the dialog unshown. The builder also keeps the content and confirm views of the last
 * dialog it created, so callers can change them after create().
 */
package com.meldavan.shiyebang.wdigets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldavan.shiyebang.R;

public class SingleBtnDialog extends Dialog {

	public SingleBtnDialog(Context context) {
		super(context);
	}

	public SingleBtnDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String content;

		/**
		 * The constructor sets this to true; false hides the button with INVISIBLE, so it still
		 * takes up its place in the layout.
		 */
		private boolean isCancelBtnShow;
		private OnCancelListener cancelBtnClickListener;

		private String confirmTxt;
		private OnClickListener positiveBtnClickListener;
		// 点击按钮后是否将dialog关闭
		private boolean isDialogDismissOnPositiveBtnClick = true;

		private TextView confirmTv;
		private TextView contentTv;

		public Builder(Context context) {
			this.context = context;
			this.isCancelBtnShow = true;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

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

		public Builder setConfirmTxt(String text) {
			this.confirmTxt = text;
			return this;
		}

		public Builder setConfirmTxt(int stringRes) {
			this.confirmTxt = context.getString(stringRes);
			return this;
		}

		public Builder setPositiveBtnClickListener(OnClickListener listener) {
			this.positiveBtnClickListener = listener;
			return this;
		}

		public Builder setDialogDismissOnPositiveBtnClick(boolean isDismiss) {
			isDialogDismissOnPositiveBtnClick = isDismiss;
			return this;
		}

		public Builder setCancelBtnClickListener(OnCancelListener listener) {
			this.cancelBtnClickListener = listener;
			return this;
		}

		public Builder setCancelBtnVisibility(boolean isShow) {
			isCancelBtnShow = isShow;
			return this;
		}

		/**
		 * This getter and getContentTv return null until create() has run; after several create()
		 * calls they refer to the most recent dialog's views.
		 */
		public TextView getConfirmTv() {
			return confirmTv;
		}

		public TextView getContentTv() {
			return contentTv;
		}

		public SingleBtnDialog create() {
			LayoutInflater inflater = LayoutInflater.from(context);
			final SingleBtnDialog dialog = new SingleBtnDialog(context, R.style.Dialog);
			dialog.setCanceledOnTouchOutside(false);
			View view = inflater.inflate(R.layout.dialog_single_btn, null);
			dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
			contentTv = (TextView) view.findViewById(R.id.content_tv);
			confirmTv = (TextView) view.findViewById(R.id.confirm_tv);
			ImageButton cancelBtn = (ImageButton) view.findViewById(R.id.cancel_btn);

			titleTv.setText(title);
			contentTv.setText(content);
			confirmTv.setText(confirmTxt);
			cancelBtn.setVisibility(isCancelBtnShow ? View.VISIBLE : View.INVISIBLE);

			// With dismissal turned off through setDialogDismissOnPositiveBtnClick(false), the
			// dialog stays up after a tap until the listener or other code dismisses it.
			confirmTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (positiveBtnClickListener != null)
						positiveBtnClickListener.onClick(dialog, Dialog.BUTTON_POSITIVE);

					if (isDialogDismissOnPositiveBtnClick)
						dialog.dismiss();
				}
			});


			// A cancel listener replaces the default dismissal: it is given the dialog, but the
			// dialog is not dismissed here, so the listener must close it if it should go away.
			if (cancelBtnClickListener != null) {
				cancelBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelBtnClickListener.onCancel(dialog);
					}
				});
			} else {
				cancelBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}

			return dialog;
		}
	}
}
