/*
 * Stand-in for the Umeng feedback SDK: there is no feedback screen or server, so asking for the
 * screen is only written to the log under the tag "FeedbackAgent".
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Log.i("FeedbackAgent", "feedback screen asked for by " + context.getClass().getName());
	}

	public void sync() {
		Log.i("FeedbackAgent", "no replies to sync");
	}
}
