/*
 * Stand-in for the Umeng social SDK: a picture to share, as a bitmap or a resource id.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	public final Bitmap bitmap;
	public final int resId;

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
		this.resId = 0;
	}

	public UMImage(Context context, int resId) {
		this.bitmap = null;
		this.resId = resId;
	}
}
