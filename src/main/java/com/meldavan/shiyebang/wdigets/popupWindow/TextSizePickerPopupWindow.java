/*
 * Popup with a four-step slide bar for choosing the app text size. It supplies its layout and
 * setup steps to BasePopupWindow. The slider's start position comes from the saved size, and each
 * selection is mapped to 80, 100, 115 or 130 and passed to TextSizeHelper.changeAndSaveTextSize.
 */
package com.meldavan.shiyebang.wdigets.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.util.text.TextSizeHelper;
import com.meldavan.shiyebang.wdigets.adapter.TextSizeSlideAdapter;

import so.orion.slidebar.GBSlideBar;
import so.orion.slidebar.GBSlideBarListener;

public class TextSizePickerPopupWindow extends BasePopupWindow {


	private TextSizeSlideAdapter mAdapter;

	private View externalView;

	private GBSlideBar gbSlideBar;

	public TextSizePickerPopupWindow(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.popup_window_text_size_picker;
	}

	@Override
	protected void initComponent() {

		// There are four entries, one per slider position; the drawable and color arrays must stay
		// the same length as the positions handled below.
		mAdapter = new TextSizeSlideAdapter(
				context.getResources(),
				new int[]{R.drawable.text_size_radion_btn_selector, R.drawable.text_size_radion_btn_selector, R.drawable.text_size_radion_btn_selector, R.drawable.text_size_radion_btn_selector}
		);

		mAdapter.setTextColor(new int[]{Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK});

	}

	@Override
	protected void initView() {

		externalView = windowView.findViewById(R.id.external_view);

		gbSlideBar = (GBSlideBar) windowView.findViewById(R.id.gb_slide_bar);

		// This uses the adapter built in initComponent, so that step has to run before this one.
		gbSlideBar.setAdapter(mAdapter);

		initSlideBar();

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

		setExternalViewCanDismiss(externalView);

		gbSlideBar.setOnGbSlideBarListener(new GBSlideBarListener() {
			@Override
			public void onPositionSelected(int position) {
				// Positions 0 to 3 map to 80, 100, 115 and 130; any other position changes
				// nothing.
				switch (position) {
					case 0:
						TextSizeHelper.changeAndSaveTextSize(80);
						break;
					case 1:
						TextSizeHelper.changeAndSaveTextSize(100);
						break;
					case 2:
						TextSizeHelper.changeAndSaveTextSize(115);
						break;
					case 3:
						TextSizeHelper.changeAndSaveTextSize(130);
						break;
					default:
						break;
				}
			}
		});

	}

	/**
	 * Reverses the listener's mapping: a saved 115 selects position 2. A saved size outside the
	 * four values leaves the slider where it starts.
	 */
	private void initSlideBar() {

		int textSize = TextSizeHelper.getTextSize();

		switch (textSize) {
			case 80:
				gbSlideBar.setPosition(0);
				break;
			case 100:
				gbSlideBar.setPosition(1);
				break;
			case 115:
				gbSlideBar.setPosition(2);
				break;
			case 130:
				gbSlideBar.setPosition(3);
				break;
			default:
				break;
		}

	}

}
