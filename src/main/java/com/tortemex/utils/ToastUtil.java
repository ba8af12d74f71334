/*
 * Shows the text as a toast, passing duration straight to Toast, for example Toast.LENGTH_SHORT.
 */
package com.tortemex.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	//显示文字toast
	public static void TextToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
