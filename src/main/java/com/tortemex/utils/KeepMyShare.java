/*
 * Keeps a share date string and a share count in the "myshare" preferences file. Each setter
 * commits its one key synchronously, and clear removes both keys.
 */
package com.tortemex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class KeepMyShare {

	private static final String PREF_NAME = "myshare"; 
	//保存分享日期
	public static void keepMyshare_date(Context context, String myshare_date) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// The date string is stored as given, with no format check.
		editor.putString("myshare_date", myshare_date);
		editor.commit();
	}
	
	//保存分享次数
	public static void keepMyshare_num(Context context, int myshare_num) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("myshare_num", myshare_num);
		editor.commit();
	}

	//清空
	public static void clear(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
	//获取分享日期
	public static String readMyshare_date(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_APPEND);
		// Returns "" until a date is saved, and again after clear.
		String myshare_date = pref.getString("myshare_date", "");
		return myshare_date;
	}
	//获取分享次数
	public static int readMyshare_num(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_APPEND);
		// Returns 0 until a count is saved, and again after clear.
		int myshare_num = pref.getInt("myshare_num", 0);
		return myshare_num;
	}
}
