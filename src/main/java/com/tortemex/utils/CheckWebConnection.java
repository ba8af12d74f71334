/*
 * Reports whether the device has a connected active network and records in two fields whether it
 * is Wi-Fi or mobile, for reading after each check.
 */
package com.tortemex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckWebConnection {
	public static CheckWebConnection instance;
	private boolean flag=true;
	private Context context;
	boolean wifiConnected;
	boolean mobileConnected;
	
	public CheckWebConnection(Context context) {
		this.context=context;
	}

	/**
	 * Lazy singleton without locking: the Context from the first call is kept, and contexts passed
	 * later are ignored.
	 */
	public static CheckWebConnection getInstance(Context context) {
		if (instance == null)
			instance = new CheckWebConnection(context);

		return instance;
	}
	public boolean checkConnection() {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo(); 
		// With no active network the result is false, and both type flags are cleared.
		if (activeInfo != null && activeInfo.isConnected()) {
			wifiConnected = activeInfo.getType() == ConnectivityManager.TYPE_WIFI; 
			mobileConnected = activeInfo.getType() == ConnectivityManager.TYPE_MOBILE; 
			flag=true;
		} else {
			wifiConnected=false;
			mobileConnected=false;
			flag=false;
		} 
		return flag;
	}
}
