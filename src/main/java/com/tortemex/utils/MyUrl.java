/*
 * Static address strings; derived ones are concatenated once at class load, so reassigning IP
 * later won't update them.
 */
package com.tortemex.utils;

/**
 * 全局变量
 */
public class MyUrl {
	public static String IP = "http://api.example";
	public static String COM = IP + "/app/api/";
	
	public static String VERSION = "1.0.0" ;

	//帮助与反馈地址
	public static String IDEARETURN = COM + "app_feedback.php";

	

}
