/*
 * Shared app-wide values: the car image directories in app storage and on external storage, the
 * five home-gallery drawables, a switch for background music, and a factory for the music player.
 */
package com.tortemex.bean;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;

import com.tortemex.madpiece.R;

/**
 * 包含整个程序共有的一些Bean
 *
 */
public class Entity {
	/**
	 * 本地保存车辆图片的目录
	 */
	public static final String CARIMG_FILE = "/data/data/com.tortemex.madpiece/img_car/";
	/**
	 * SD卡下保存车辆图片的目录
	 */
	public static final String CARIMG_FILE_SD = Environment.getExternalStorageDirectory()+"/Android/data/com.tortemex.madpiece/image/";
	/**
	 * 主页画廊的图片
	 */
	public static final int[] gallery_imgs = new int[] { R.drawable.main_diagram, R.drawable.main_question,
		R.drawable.main_subject, R.drawable.main_my, R.drawable.main_about };
	/**
	 * 用于判断是否需要播放背景音乐。
	 */
	public static boolean MP_PLAYING = true;
	/**
	 * 生成背景音乐，用于启动
	 */
	public static final MediaPlayer getMediaplayer(Context context) {
		// Each call returns a new, already prepared player, so the caller owns it and must release
		// it, as DiagramActivity does in onDestroy.
		return MediaPlayer.create(context, R.raw.bg0);

	}

	/**
	 * 微信分享的地址
	 */
	public static String WEIXIN_URL = "http://share.example/app/share.shtml";
	/**
	 * 微信 API ID
	 */
	public static String WeiXinAppID = "YOUR_WEIXIN_APP_ID";
	
}
