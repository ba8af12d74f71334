/*
 * Stores a time in milliseconds and a notification flag in the "mytime" preferences file.
 * DataService reads the time and measures its three days from it; every write commits
 * synchronously.
 */
package com.tortemex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class KeepMyTime {

	private static final String PREF_NAME = "mytime"; 
	//保存时间
	public static void keepMytime(Context context, long mytime) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("mytime", mytime);
		editor.commit();
	}
	
	//保存是否提示
	public static void keepNotification(Context context, boolean notification) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("notification", notification);
		editor.commit();
	}

	//清空
	public static void clear(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
	//获取时间
	public static long readMytime(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_APPEND);
		// Returns 0 when nothing is saved; DataService then sees a very large elapsed time and
		// sends its reminder on the first check.
		long mytime = pref.getLong("mytime", 0);
		return mytime;
	}
	//获取是否提示
	public static boolean readNotification(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_APPEND);
		// Returns true until false is saved, and again after clear.
		boolean notification = pref.getBoolean("notification", true);
		return notification;
	}
}
