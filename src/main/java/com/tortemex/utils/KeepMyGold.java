/*
 * Persists the gold count in the "mygold" preferences file. The count is stored as a decimal
 * string and parsed back to int on read; clear empties the file.
 */
package com.tortemex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class KeepMyGold {

	private static final String PREF_NAME = "mygold"; 
	//保存金币
	public static void keepMygold(Context context, int mygold) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("mygold", mygold+"");
		editor.commit();
	}

	//清空
	public static void clear(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
	//获取
	public static int readMygold(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_APPEND);
		// With nothing saved, or after clear, the default "0" reads as 0.
		String mygold = pref.getString("mygold", "0");
		return Integer.parseInt(mygold);
	}
}
