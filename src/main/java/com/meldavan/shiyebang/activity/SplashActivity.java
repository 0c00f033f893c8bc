package com.meldavan.shiyebang.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.selvovex.android.splash.SelvovexSplashActivity;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.service.ServiceFactory;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;

/**
 * 用于显示初始化的初始页
 *
 */
@EActivity(R.layout.activity_splash)
public class SplashActivity extends SelvovexSplashActivity {
	private Config_ config;

	/**
	 * Every launch writes rebootFlag = REBOOT_TRUE as soon as the config is loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//关于应用配置
		config = ServiceFactory.getConfig();

		config.edit().rebootFlag().put(Constants.REBOOT_TRUE).apply();
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		// 强制竖屏
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@AfterViews
	protected void init(){
		// The only initialization step is a 3-second sleep, so the splash stays about 3 s before
		// completedInitialization opens the guide (first run) or MainActivity.
		addInitializationComponent(new SelvovexInitializationComponent() {

			@Override
			public boolean performInitialization() throws Exception {
				//停留3秒显示启动页
				Thread.sleep(3000);
				return true;
			}

			@Override
			public String getDescription() {
				return "等待控件";
			}
		});
		startInitializationApplication();
	}
	
	@Override
	public void completedInitialization() {
		//首次启动先显示指导页
		if(config.isFirstGuideFinished().get()){
			MainActivity_.intent(this).start();
		}else{
			GuideActivity_.intent(this).start();
		}
			// Finishing the splash keeps back from MainActivity from returning to it.
			finish();
	}

	//标记地区信息已初始化
	@Background
	public void initRegionData(){
		config.edit().isFirstInitCities().put(false).apply();
	}

}
