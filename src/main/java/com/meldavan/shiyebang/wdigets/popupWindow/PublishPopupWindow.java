/*
 * Full-screen popup offering two publish actions, investment and project, plus a cancel button.
 * The constructor sets the content view and window properties, then finds the buttons and attaches
 * their listeners. show() toggles the popup and animates both buttons in when it opens.
 */
package com.meldavan.shiyebang.wdigets.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.publish.invest.PublishInvestmentActivity_;
import com.meldavan.shiyebang.activity.publish.project.PublishProjectActivity_;

public class PublishPopupWindow extends PopupWindow {

	private Context context;

	private View windowView;

	private Button investmentBtn;

	private Button projectBtn;

	private ImageButton cancelBtn;

	public PublishPopupWindow(Context context) {

		this.context = context;

		windowView = LayoutInflater.from(context).inflate(R.layout.popup_window_publish, null);

		setContentView(windowView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();

		// A background is needed for the outside-touch and back-key dismissal to work on older
		// Android versions.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		initView();

		initListener();

	}

	private void initView() {

		investmentBtn = (Button) windowView.findViewById(R.id.investment_btn);

		projectBtn = (Button) windowView.findViewById(R.id.project_btn);

		cancelBtn = (ImageButton) windowView.findViewById(R.id.cancel_btn);

	}

	private void initListener() {

		investmentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each publish button starts its screen from the stored context.
				PublishInvestmentActivity_.intent(PublishPopupWindow.this.context).start();

			}
		});

		projectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublishProjectActivity_.intent(context).start();
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				PublishPopupWindow.this.dismiss();

			}
		});

	}

	/**
	 * Calling show() while the popup is visible closes it instead, so one trigger both opens and
	 * closes it.
	 */
	public void show() {

		if (!isShowing()) {

			// context must be an Activity; its decor view supplies the window in which the popup
			// is placed at the bottom.
			showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			// Both animations start together, but the project button's lasts 100 ms longer (700
			// against 600 ms), so the two buttons finish bouncing up one after the other.
			YoYo.with(Techniques.BounceInUp).duration(600)
					.interpolate(new AccelerateDecelerateInterpolator())
					.playOn(investmentBtn);
			YoYo.with(Techniques.BounceInUp).duration(700)
					.interpolate(new AccelerateDecelerateInterpolator())
					.playOn(projectBtn);

		} else {

			dismiss();

		}

	}

}
