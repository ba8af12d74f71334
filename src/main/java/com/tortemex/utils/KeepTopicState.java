/*
 * Stores whether the question package was updated and how many questions it holds, in the
 * "topic_state" preferences file. LoadTopicZip.setPosition saves the count after it installs a
 * package.
 */
package com.tortemex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class KeepTopicState {

	private static final String PREF_NAME = "topic_state"; 
	//保存题包更新状态
	public static void keepTopic_State(Context context, boolean topic_state) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("topic_state", topic_state);
		editor.commit();
	}
	//保存题目个数
	public static void keepTopic_Num(Context context, int topic_num) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("topic_num", topic_num);
		editor.commit();
	}

	//清空
	public static void clear(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
	//获取题包更新状态---是否更新了
	public static boolean readTopic_State(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_APPEND);
		// Reads true when nothing has been saved, including after clear.
		boolean topic_state = pref.getBoolean("topic_state", true);
		return topic_state;
	}
	//获取题包的个数
	public static int readTopic_Num(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_APPEND);
		// Returns 200 until an install saves a new count; for example, installing 250.zip saves
		// 250.
		int topic_num = pref.getInt("topic_num", 200);
		return topic_num;
	}
}
