/*
 * Foreground service that checks every two hours whether three days have passed since the time
 * saved through KeepMyTime, and posts a Notification1 reminder once they have. Each start cancels
 * the pending check and schedules a fresh one. When destroyed, the service starts itself again.
 */
package com.tortemex.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.tortemex.madpiece.Notification1;
import com.tortemex.madpiece.R;
import com.tortemex.utils.KeepMyTime;
import com.tortemex.utils.LogUtils;

public class DataService extends Service {
	Intent intent;
	Handler handler;
	Runnable runnable;
	long launch_time;
	long check_interval;
	long remind_after;
	
	//前台服务,不容易被关闭
	@Override
	public void onCreate() {
		super.onCreate();
		// startForeground needs a notification; this one, with id 1, carries only the launcher
		// icon.
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		startForeground(1, notification);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		this.intent = intent;
		if (handler != null) {
			handler.removeCallbacks(runnable);	//再次启动时先取消上一次的提醒
		}
		handler = new Handler();
		// readMytime returns 0 when nothing is saved, so the elapsed time then equals the current
		// epoch time and the first check already passes three days.
		launch_time=KeepMyTime.readMytime(getApplication());
		LogUtils.loge("TAG 服务 测试==", launch_time+"");
		/*-----------定时提醒--------*/
		remind_after=3*24*60*60*1000;//启动时间
		check_interval=2*60*60*1000;//间隔时间
		
		runnable=new Runnable() {
			@Override
			public void run() {
				if((System.currentTimeMillis()-launch_time)>=remind_after) {
					Notification1 mNotification1 =new Notification1(getApplication());
					mNotification1.send();
					LogUtils.loge("TAG 服务 测试222==", (System.currentTimeMillis()-launch_time)+"");
					// No further check is posted after sending, so the reminder fires at most once
					// per start.
					handler.removeCallbacks(runnable);
				}else{
					LogUtils.loge("TAG 服务 测试111==", (System.currentTimeMillis()-launch_time)+"");
					handler.postDelayed(runnable, check_interval); 
				}
			}
		};
		// The first check runs 10,000 ms (10 s) after each start, then every 7,200,000 ms (2 h)
		// until it fires.
		handler.postDelayed(runnable, 10000); 
		/*-------------定时提醒-------------*/
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base implementation forwards to onStart, where the timer is set up.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(runnable);
		//如果要自动重启服务需要在这写
		stopService(intent);
		Intent localIntent = new Intent();
		localIntent.setClass(this, DataService.class);  //销毁时重新启动Service
		this.startService(localIntent);
	}
}
