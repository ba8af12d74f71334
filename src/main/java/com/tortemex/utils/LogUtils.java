/*
 * Error-level logging, skipped by every loge call once isShow is set to false.
 */
package com.tortemex.utils;

import android.util.Log;

public class LogUtils{
	public static boolean isShow=true;
	public static void loge(String TAG,String msg){
		if(isShow){
			Log.e(TAG, msg+"");
		}
	}
}
