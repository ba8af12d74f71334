/*
 * Adds only the XML inflation constructor so layouts can name it; otherwise it behaves as a plain
 * Gallery.
 */
package com.tortemex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 主页的画廊
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
