/*
 * Stand-in for the Umeng analytics SDK: nothing is tracked or sent, and no online
 * configuration is fetched.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
