/*
 * Shows a long toast through ToastUtil, and does nothing when the context is null.
 */
package com.tortemex.utils;

import android.content.Context;
import android.widget.Toast;

public class MyToast {
	
	//自定义toast
	public static void myToast(Context context, String str){
		if(context!=null){
			ToastUtil.TextToast(context, str, Toast.LENGTH_LONG);
		}
	}
}
