package com.selvovex.android.lang;

import android.content.Context;

import com.selvovex.android.SelvovexApplication;

public class ApplicationHelper {
	
	private Context context;
	
	public ApplicationHelper(SelvovexApplication application){
		
		this.context = application.getApplicationContext();
		
		// This runs inside the constructor, so subclass overrides run before the subclass's own
		// fields are initialized.
		onCreate(application);
		
		
	}
	
	protected void onCreate(SelvovexApplication application){
		
		
	}

}
