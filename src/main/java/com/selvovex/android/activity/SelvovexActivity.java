package com.selvovex.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.selvovex.android.dialog.LoadingProgressDialog;

public class SelvovexActivity extends Activity {
	
	protected boolean isQuitPrompt = false;
	
	protected long lastShowQuitPromptTime;
	
	private LoadingProgressDialog loadingProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		if(loadingProgressDialog != null){
			loadingProgressDialog.dismiss();
		}
		super.onDestroy();
	}
	
	protected void showRequestTimeoutTip(){
		makeToast("网络请求超时,请检测一下网络是否可用");
	}
	
	protected void showNetworkUnavailableTip(){
		makeToast("网络不可用,请检测一下网络是否正常");
	}
	
	protected void showAsyncProgressDialog(String loading){
		// The dialog is created lazily and reused for later calls.
		if(loadingProgressDialog == null){
			loadingProgressDialog = new LoadingProgressDialog(this);
		}
		loadingProgressDialog.setLoadingText(loading);
		if(!loadingProgressDialog.isShowing()){
			// A failing show() is caught and printed so the caller keeps going.
			try{
				loadingProgressDialog.show();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}
	
	
	protected void showAsyncProgressDialog() {
		showAsyncProgressDialog(getProcessingIndicatorLoadingText());
	}

	protected void hideProcessingIndicator(){
		if(loadingProgressDialog != null){
			loadingProgressDialog.dismiss();
		}
	}
	
	/**
	 * The default loading text is null, and subclasses supply their own.
	 */
	protected String getProcessingIndicatorLoadingText(){
		return null;
	}
	
	protected void makeToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	protected void makeToast(int msgRes){
		Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show();
	}
	
	protected void setQuitPrompt(boolean isQuitPrompt){
		this.isQuitPrompt = isQuitPrompt;
	}
	
	protected String getQuitPrompt(){
		return "再按一次退出";
	}
	
	
	@Override
	public void onBackPressed() {
		
		// Double-press-to-quit applies only to the task root with isQuitPrompt set; every other
		// back press works as usual.
		if(isTaskRoot() && isQuitPrompt){
			
			
			// Zero means no prompt is pending. For example, a prompt at t and a press at t+2500
			// exits, while a press at t+3500 prompts again and restarts the window.
			if(lastShowQuitPromptTime != 0 
					&& System.currentTimeMillis() - lastShowQuitPromptTime <= 3000){
				// This is cleared so the next visit needs two presses again.
				lastShowQuitPromptTime = 0;
				super.onBackPressed();
			}else{
				makeToast(getQuitPrompt());
				lastShowQuitPromptTime = System.currentTimeMillis();
			}
			
		}else{
			super.onBackPressed();
		}
		
	}
	
	
	

}
