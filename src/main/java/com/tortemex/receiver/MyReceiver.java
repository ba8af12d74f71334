/*
 * Logs each broadcast it receives and starts DataService.
 */
package com.tortemex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortemex.service.DataService;
import com.tortemex.utils.LogUtils;

public class MyReceiver extends BroadcastReceiver {  
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.loge("TAG", "Ifeng.手机被打开..广播..");
		// If DataService is already running, startService creates no second instance; it calls
		// onStart again, which resets the reminder timer.
		Intent mIntent = new Intent(context, DataService.class);
		context.startService(mIntent);
	}	
}
