/*
 * Decodes question images and caches them by path behind soft references, so the garbage collector
 * may drop them under memory pressure. A name is tried first as a file in the SD image directory
 * and otherwise as a .jpg in the app's img_car data directory. getSDImage and releaseImage resolve
 * names the same way, so both use the same cache key.
 */
package com.tortemex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tortemex.bean.Entity;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class GetSDImage {

	private HashMap<String, SoftReference<Bitmap>> mImageCache = new HashMap<String, SoftReference<Bitmap>>();

	/** 获取Bitmap,如果已缓存则从缓存中取,否则处理图片,参数为：图片名称 */
	public Bitmap getSDImage(String position) {
		String imgPath=Entity.CARIMG_FILE_SD+"/"+position;//获取图片的位置,先在sd卡查找
		Bitmap bitmap = null;
		if(!new File(imgPath).exists()){//如果不在sd卡
			imgPath="/data/data/com.tortemex.madpiece/img_car//"+position+".jpg";
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 首先从缓存中获取图片
		if (mImageCache.containsKey(imgPath)) {
			SoftReference<Bitmap> reference = mImageCache.get(imgPath);
			bitmap = reference.get();

			// A cleared reference falls through to a new decode, which replaces the entry.
			if (bitmap != null) {
				return bitmap; // 如果找到的话，直接返回缓存的图片
			}
		}

		// 对Bitmap进行处理
		opts.inSampleSize = 2;// 缩小图片，宽高均为原来的1/2
		opts.inPurgeable = true;// 内存不足时可回收像素
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;//设置图片的解码类型
		try {
			// decodeFile gives null for a missing or unreadable file, and an OutOfMemoryError is
			// swallowed. In both cases null is cached and returned, and the next call decodes
			// again.
			bitmap = BitmapFactory.decodeFile(imgPath, opts);
		} catch (OutOfMemoryError e) {
		}
		// 把处理后的图片放入缓存中
		mImageCache.put(imgPath, new SoftReference<Bitmap>(bitmap));

		return bitmap;
	}

	/**
	 * 获取Drawable,如果已缓存则从缓存中取,否则处理图片,参数为：图片名称
	 */
	public Drawable getDrawableImage(String position) {
		return new BitmapDrawable(getSDImage(position));
	}


	/** 释放缓存Map中的Bitmap */
	public void releaseImage(String position) {
		String imgPath=Entity.CARIMG_FILE_SD+"/"+position;
		if(!new File(imgPath).exists()){
			imgPath="/data/data/com.tortemex.madpiece/img_car//"+position+".jpg";
		}
		
		if (mImageCache.containsKey(imgPath)) {
			SoftReference<Bitmap> reference = mImageCache.get(imgPath);
			Bitmap bitmap = reference.get();
			if (bitmap != null) {
				// After recycle the bitmap can no longer be drawn, so callers must drop any
				// Drawable built from it.
				bitmap.recycle();
			}
			mImageCache.remove(imgPath);
		}

	}

}
