package com.selvovex.android;

import android.app.Application;
import android.os.Environment;

import com.selvovex.android.lang.ApplicationHelper;
import com.selvovex.android.log4j.Log;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public abstract class SelvovexApplication extends Application {
	
	private String cacheFolder;
	
	private ApplicationHelper helper;

	@Override
	public void onCreate() {
		super.onCreate();
		// The helper is obtained before the folders are set up, so getApplicationHelper must not
		// use the logs or the cache folder.
		helper = getApplicationHelper();
		initFileFolder();
	}
	
	protected void initLog(){
		
		Log.init(getLogFilePath(), Level.INFO, isExternalStorageEmulated());
		
		// This adds a second log file, selvovex.log, and is on by default; subclasses can override
		// isShowSelvovexLog to turn it off.
		if(isShowSelvovexLog()){
			addSelvovexLogAppender();
		}
		
	}
	
	protected boolean isShowSelvovexLog(){
		return true;
	}
	
	private void addSelvovexLogAppender(){
		
		Log.init("selvoVex", getSelvovexLogFilePath(), Level.INFO, isExternalStorageEmulated());
		
	}
	
	protected void initFileFolder(){
		
		// Logging is set up first and does not depend on cacheFolder.
		initLog();
		
		initCacheFolder();
		
	}
	
	protected void initCacheFolder(){
		
		if(isExternalStorageEmulated()){
			
			cacheFolder = getExternalCacheDir().getAbsolutePath();
			
		}else{
			
			cacheFolder = getCacheDir().getAbsolutePath();
			
		}
		
	}
	
	protected void addLogAppender(Appender appender){
		
		Logger root = Logger.getRootLogger();

		root.addAppender(appender);
		
	}
	
	protected String getLogFilePath(){
		// Without available external storage the path is built in the internal files directory.
		return isExternalStorageEmulated() ? getExternalFilesDir("logs").getAbsolutePath() + "/app.log"
				: getFilesDir().getAbsolutePath() + "/app.log";
	}
	
	protected String getSelvovexLogFilePath(){
		return isExternalStorageEmulated() ? getExternalFilesDir("logs").getAbsolutePath() + "/selvovex.log"
				: getFilesDir().getAbsolutePath() + "/selvovex.log";
	}
	
	protected boolean isExternalStorageEmulated(){
		// This is true only when storage is emulated and the external files directory is
		// available.
		return Environment.isExternalStorageEmulated() && 
				getExternalFilesDir(null) != null;
	}
	
	public abstract ApplicationHelper getApplicationHelper();
	
	public String getCacheFolder(){
		
		// This is null until onCreate has run initCacheFolder.
		return cacheFolder;
		
	}
	

}
