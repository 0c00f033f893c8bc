/*
 * Shows a plain AlertDialog whose window is filled with the single-button dialog layout, for the
 * phone-binding and profile-completion state given to a constructor. Each constructor records that
 * state and the Activity the dialog is built on. show() creates and displays the dialog, then sets
 * its content and passes the window to initView.
 */
package com.meldavan.shiyebang.wdigets.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavan.shiyebang.R;

public class ImproveInfoDialogBuilder {

	private Activity activity;
	// 手机绑定信息及资料完善信息状态
	private boolean isPhoneBinding;
	private boolean isInfoImproved;
	private int requestCode;
	// 根据从Activity或者Fragment进入不同参数
	private Fragment fragment;
	// 手机绑定项点击事件回调函数
	private android.view.View.OnClickListener bindingListener;
	// 资料完善项点击事件回调函数
	private android.view.View.OnClickListener improvedListener;

	private ImageView cancelBtn;

	private LinearLayout phoneGroup;
	private ImageView phoneSelectedImg;
	private TextView phoneTxt;

	private LinearLayout infoGroup;
	private ImageView infoSelectedImg;
	private TextView infoTxt;

	private AlertDialog dialog;

	public ImproveInfoDialogBuilder(Activity activity, boolean isPhoneBinding, boolean isInfoImproved, int requestCode) {
		this.activity = activity;
		this.isPhoneBinding = isPhoneBinding;
		this.isInfoImproved = isInfoImproved;
		this.requestCode = requestCode;
	}

	public ImproveInfoDialogBuilder(Fragment fragment, boolean isPhoneBinding, boolean isInfoImproved) {
		// getActivity() is read only once, here, so the fragment should be attached when the
		// builder is made; show() later builds the dialog on this activity.
		this.activity = fragment.getActivity();
		this.isPhoneBinding = isPhoneBinding;
		this.isInfoImproved = isInfoImproved;
		this.fragment = fragment;
	}

	public ImproveInfoDialogBuilder(android.app.Fragment fragment, boolean isPhoneBinding,
			boolean isInfoImproved, android.view.View.OnClickListener bindingListener,
			android.view.View.OnClickListener improvedListener) {
		this.activity = fragment.getActivity();
		this.isPhoneBinding = isPhoneBinding;
		this.isInfoImproved = isInfoImproved;
		this.bindingListener = bindingListener;
		this.improvedListener = improvedListener;
	}
	public void show() {
		dialog = new AlertDialog.Builder(activity).create();
		// The window content is set after show() because AlertDialog installs its own layout when
		// first shown, and that would replace a layout set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_single_btn);
		initView(window);
	}

	/**
	 * Empty here; an override can look up views in the window that show() has just filled.
	 */
	protected void initView(Window window) {
	}

	public interface ImproveInfoDialogBtnClickListener {
		void onClick();
	}
}
