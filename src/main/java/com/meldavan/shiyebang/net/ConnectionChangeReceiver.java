/*
 * Broadcast receiver that, on each broadcast, fetches the DatabaseManager singleton into a field
 * and reads whether Wi-Fi and mobile data are connected into two local flags.
 */
package com.meldavan.shiyebang.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meldavan.shiyebang.dataBase.DatabaseManager;
import com.meldavan.shiyebang.entity.Region;

import java.util.List;

public class ConnectionChangeReceiver extends BroadcastReceiver{
	
	protected final String TAG = "ConnectionChangeReceiver";
	
	protected DatabaseManager dbManager;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		dbManager = DatabaseManager.getInstance(context);
		// Both flags start false and turn true only for the CONNECTED state; disconnected,
		// connecting and other states leave them false.
		boolean netWorkState1 = false, netWorkState2 = false;  
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo.State state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();  
        if (NetworkInfo.State.CONNECTED == state) {  
        	netWorkState1 =  true;
        }
        // A device without a mobile radio (a Wi-Fi-only tablet) has no mobile network info.
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // With no mobile info the state is null, which never equals CONNECTED, so netWorkState2
        // stays false.
        state = mobileInfo == null ? null : mobileInfo.getState();
        if (NetworkInfo.State.CONNECTED == state) {  
        	netWorkState2 = true;  
        } 
         
	}
	
	@SuppressWarnings("unused")
	public void pauseAll(final Context c, List<Region> regions){

	}
	

}
