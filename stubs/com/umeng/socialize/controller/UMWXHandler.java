/*
 * Stand-in for the Umeng social SDK's WeChat handler: it keeps the titles it is given.
 */
package com.umeng.socialize.controller;

public class UMWXHandler {
	public String wxTitle;
	public String circleTitle;

	public void setWXTitle(String title) {
		wxTitle = title;
	}

	public void setCircleTitle(String title) {
		circleTitle = title;
	}
}
