/*
 * Returns true only when external storage is in the MEDIA_MOUNTED state, meaning mounted with read
 * and write access.
 */
package com.tortemex.utils;

import android.os.Environment;

public class HaveSdCard {
	//是否有sd卡
	public static boolean hasSdcard(){
		String state = Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED)){
			return true;
		} else{
			return false;
		}
	}
}
