/*
 * A dialog with no title that shows a spinner and a text line, built in code on a white panel with
 * rounded corners. The text starts hidden, and setLoadingText shows it only when there is text. A
 * touch outside the dialog does not cancel it.
 */
package com.selvovex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small spinner with an optional line of text, shown while a request runs. The views are built
 * in code.
 */
public class LoadingProgressDialog extends Dialog {

	private TextView loadingTv;

	public LoadingProgressDialog(Context context) {
		super(context);
		// Must be called before setContentView, which comes at the end of this constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Only a touch outside is blocked; the dialog can still be cancelled with the back key.
		setCanceledOnTouchOutside(false);

		// 16dp in pixels. For example, at density 2.0 this is 32 px of padding with a 16 px corner
		// radius.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(padding / 2f);
		layout.setBackground(background);

		layout.addView(new ProgressBar(context));
		loadingTv = new TextView(context);
		loadingTv.setTextColor(Color.DKGRAY);
		loadingTv.setPadding(padding, 0, 0, 0);
		// Hidden until setLoadingText is given non-empty text, so a plain dialog shows the spinner
		// alone.
		loadingTv.setVisibility(View.GONE);
		layout.addView(loadingTv);

		setContentView(layout);
	}

	/**
	 * Null or empty text shows the spinner alone.
	 */
	public void setLoadingText(String loadingText) {
		loadingTv.setText(loadingText);
		// Visibility follows the text on every call, so passing null or "" later hides a line that
		// was shown before.
		loadingTv.setVisibility(TextUtils.isEmpty(loadingText) ? View.GONE : View.VISIBLE);
	}

}
