/*
 * createDialog returns a ProgressDialog preset with a loading message but does not show it. The
 * caller must call show and later dismiss.
 */
package com.tortemex.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的对话框
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setMessage("加载中...");
		return dialog;
	}
}
