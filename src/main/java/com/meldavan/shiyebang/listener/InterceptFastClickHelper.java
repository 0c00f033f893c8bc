/*
 * Static throttle for taps: isClickEnable and isFastClick share one timestamp, and each call
 * compares the gap since the previous call against 700 ms, then stores the current time.
 */
package com.meldavan.shiyebang.listener;

import com.meldavan.shiyebang.util.LogHelper;

public class InterceptFastClickHelper {
	private static long lastClickTime;     

	public static boolean isClickEnable(){
	    long currentTime = System.currentTimeMillis();   
	    LogHelper.d("currentTime:"+String.valueOf(currentTime));
	    LogHelper.d("lastClickTime:"+String.valueOf(lastClickTime));
	    boolean isEnable = true;
	    // For calls at 1000 and 1500 ms the gap is 500, which is not over 700, so the second call
	    // is refused; the very first call compares against 0 and passes.
	    if (( currentTime - lastClickTime) > MIN_SPACE_TIME){   
	    	isEnable = true;   
	    }else{
	    	isEnable = false;
	    }
	    lastClickTime = currentTime;
	    return isEnable;
	}
	
	private static final int MIN_SPACE_TIME = 700; 
	public static boolean isFastClick() {
		boolean flag = true;
		long currentClickTime = System.currentTimeMillis();
		if ((currentClickTime - lastClickTime) > MIN_SPACE_TIME) {
			flag = false;
		}
		lastClickTime = currentClickTime;
		return flag;
	}
	
	@SuppressWarnings("unused")
	public static void sleepThread(){
		boolean isFirstClick = true;
		if(isFirstClick){
			try {
				long sleepTime = MIN_SPACE_TIME + 500 ;
				Thread.sleep(sleepTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
