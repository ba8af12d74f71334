/*
 * Shows an alert with a fixed prompt title and one confirm button; the button has no listener, so
 * pressing it only dismisses the alert.
 */
package com.tortemex.utils;

import android.app.AlertDialog;
import android.content.Context;

public class ShowDialog {

	//提示框，点确定关闭
	public static void showAlertDialog(Context context, String message) {
		new AlertDialog.Builder(context)
		.setTitle("提示")
		.setMessage(message)
		.setPositiveButton("确定", null)
		.show();
	}
}
