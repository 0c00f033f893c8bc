/*
 * Builds a full-screen bottom action sheet with an optional title row and tappable option rows
 * above a cancel button. The constructor inflates the popup layout once and wires the outer area
 * and the cancel button to close it. addTitle and addOption only record PopupOption values; the
 * rows are built from them each time a show method runs. Tapping an option runs its listener, if
 * one is set, then dismisses the popup.
 */
package com.meldavan.shiyebang.wdigets.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.util.DpPxHelper;

import java.util.ArrayList;
import java.util.List;

public class MerchantPopupWindowBuilder {

	private Context context;

	private LayoutInflater inflater;

	private View windowView;

	private PopupWindow window;

	private LinearLayout externalView;

	private LinearLayout optionGroup;

	private Button cancelBtn;

	private PopupOption title;

	private List<PopupOption> optionList;

	/**
	 * The outer area and the cancel button share this listener; it uses window, which the
	 * constructor assigns before either listener is attached.
	 */
	private View.OnClickListener closeDialogListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			window.dismiss();
		}
	};

	public MerchantPopupWindowBuilder(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		windowView = inflater.inflate(R.layout.popup_window, null);
		window = new PopupWindow(windowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		// A background drawable is set so the focusable popup can be dismissed by the back key and
		// by outside touches on older Android versions.
		window.setBackgroundDrawable(new BitmapDrawable());

		externalView = (LinearLayout) windowView.findViewById(R.id.externalView);
		externalView.setOnClickListener(closeDialogListener);

		optionGroup = (LinearLayout) windowView.findViewById(R.id.optionGroup);
		cancelBtn = (Button) windowView.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(closeDialogListener);

		optionList = new ArrayList<PopupOption>();

	}

	/**
	 * Replaces any earlier title, so at most one title row is shown.
	 */
	public void addTitle(PopupOption option) {
		title = option;
	}

	public void addOption(PopupOption option) {
		optionList.add(option);
	}

	/**
	 * 显示PopupWindow
	 *
	 * @param parent 上级View
	 */
	public void show(View parent) {
		// Rows are rebuilt on every call, as in show().
		optionGroup.removeAllViews();
		initTitle();
		initOptionList();
		// Places the popup at the bottom of the window that holds parent; parent supplies that
		// window.
		window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 显示PopupWindow
	 */
	public void show() {
		// Rows are rebuilt on every call, so a second call on the same builder shows the title
		// and options once.
		optionGroup.removeAllViews();
		initTitle();
		initOptionList();
		// context must be an Activity here, or the cast throws ClassCastException.
		window.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	private void initTitle() {
		if (title == null) {
			return;
		}
		TextView option = new TextView(context);
		option.setText(title.content);
		option.setTextColor(Color.rgb(64, 64, 64));
		option.setGravity(Gravity.CENTER);
		option.setTextAppearance(context, R.style.PopupWindowOption);
		option.setBackgroundResource(R.drawable.popup_window_option_bg);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: 1 px on the left, top and right, none at the bottom.
		params.setMargins(1, 1, 1, 0);
		option.setLayoutParams(params);
		// The padding is 10 dp converted to pixels for the device density.
		int padding = DpPxHelper.dip2px(context, 10);
		option.setPadding(padding, padding, padding, padding);
		optionGroup.addView(option);
	}

	private void initOptionList() {
		// The group background is set before the empty check, so it applies even when there are no
		// options.
		optionGroup.setBackgroundResource(R.drawable.form_bg);
		if (optionList.size() == 0)
			return;
		for (int i = 0; i < optionList.size(); i++) {
			final PopupOption optionTemp = optionList.get(i);

			TextView option = new TextView(context);
			option.setText(optionTemp.content);
			option.setTextColor(Color.rgb(64, 64, 64));
			option.setGravity(Gravity.CENTER);
			int padding = DpPxHelper.dip2px(context, 10);
			option.setPadding(padding, padding, padding, padding);
			option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (optionTemp.listener != null)
						optionTemp.listener.onClick(v);
					window.dismiss();
				}
			});
			setOptionBgMargin(option, i);
			optionGroup.addView(option);
		}
	}

	/**
	 * Picks each option row's background by its position among the options, not counting the
	 * title. A single option gets the standalone shape and keeps the group's default layout
	 * params. With two or more, the first row gets the first-row shape and no top margin, the last
	 * row gets the last-row shape, and middle rows are plain white; every row after the first has
	 * a 1 px top margin that leaves a thin gap. Example: three options give first, white, last.
	 */
	private void setOptionBgMargin(View view, int position) {
		if (optionList.size() == 1) {
			view.setBackgroundResource(R.drawable.form_option_bg);
		}
		if (optionList.size() >= 2) {
			if (position == 0) {
				view.setBackgroundResource(R.drawable.form_first_option_bg);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(1, 0, 1, 0);
				view.setLayoutParams(params);
			} else if (position == (optionList.size() - 1)) {
				view.setBackgroundResource(R.drawable.form_last_option_bg);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(1, 1, 1, 0);
				view.setLayoutParams(params);
			} else {
				view.setBackgroundColor(Color.WHITE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(1, 1, 1, 0);
				view.setLayoutParams(params);
			}
		}
	}
}
