/*
 * Stand-in for the Umeng social SDK's share service. No social account can sign in here, so
 * every share ends, through onStart then onComplete, with NOT_AUTHORISED (-101). Only a test's
 * own call to setNextShareCode gives the next share another code, such as 200. The share board is
 * not rebuilt: openShare shares to the first platform the config still offers.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
	public static final int NOT_AUTHORISED = -101;
	private static int nextShareCode = NOT_AUTHORISED;

	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private final List<CallbackConfig.ICallbackListener> listeners = new ArrayList<CallbackConfig.ICallbackListener>();
	public String shareContent;
	public Object shareMedia;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	/** For tests: the code the next share ends with; later shares end with NOT_AUTHORISED again. */
	public static void setNextShareCode(int code) {
		nextShareCode = code;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(Object media) {
		shareMedia = media;
	}

	public void registerListener(CallbackConfig.ICallbackListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		int code = nextShareCode;
		nextShareCode = NOT_AUTHORISED;
		listener.onStart();
		listener.onComplete(platform, code, new SocializeEntity(descriptor));
	}

	public void openShare(Activity activity, boolean forceStatic) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (CallbackConfig.ICallbackListener listener : new ArrayList<CallbackConfig.ICallbackListener>(listeners)) {
					if (listener instanceof SocializeListeners.SnsPostListener) {
						postShare(null, config.platforms.get(0), (SocializeListeners.SnsPostListener) listener);
					}
				}
			}
		});
	}
}
