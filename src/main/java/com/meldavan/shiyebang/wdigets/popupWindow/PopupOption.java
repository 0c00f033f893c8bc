/*
 * Pairs an option row's label with the listener run before the popup closes; the listener may be
 * null.
 */
package com.meldavan.shiyebang.wdigets.popupWindow;

import android.view.View;

public class PopupOption {
	public String content;
	public View.OnClickListener listener;

	public PopupOption(String content, View.OnClickListener listener) {
		this.content = content;
		this.listener = listener;
	}
}
