package com.selvovex.android.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * This is a plain AlertDialog that adds only constructors; the theme is passed straight through.
 */
public class InverseProgressDialog extends AlertDialog {

	public InverseProgressDialog(Context context) {
		super(context);
	}

	public InverseProgressDialog(Context context, int theme) {
		super(context, theme);
	}

}
