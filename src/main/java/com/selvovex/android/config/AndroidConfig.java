package com.selvovex.android.config;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AndroidConfig {
	
	/**
	 * Build values are read once, when the class loads.
	 */
	public static int sdk = Build.VERSION.SDK_INT;
	
	public static String release = Build.VERSION.RELEASE;
	
	public static String brand = Build.BRAND;
	
	public static String model = Build.MODEL;

	public static class Display {
		
		public static int width;
		
		public static int height;
		
		public static float density;
		
		public static int densityDpi;
		
	}
	
	/**
	 * Display fields stay 0 until init is called.
	 */
	public static void init(Application app){
		
		initDisplay(app);
		
	}
	
	private static void initDisplay(Application app){
		
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics metric = new DisplayMetrics();
		// Metrics are captured once here; this class never refreshes them.
		wm.getDefaultDisplay().getMetrics(metric);
		
		Display.width = metric.widthPixels;
		Display.height = metric.heightPixels;
		Display.density = metric.density;
		Display.densityDpi = metric.densityDpi;
		
	}
	

}
