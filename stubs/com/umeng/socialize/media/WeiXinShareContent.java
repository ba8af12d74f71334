/*
 * Stand-in for the Umeng social SDK: what is shared to a WeChat friend.
 */
package com.umeng.socialize.media;

public class WeiXinShareContent extends BaseShareContent {

	public WeiXinShareContent(UMImage image) {
		super(image);
	}
}
