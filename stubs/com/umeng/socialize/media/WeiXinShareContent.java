package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK: what is shared to a WeChat friend.
 */
public class WeiXinShareContent extends BaseShareContent {

	public WeiXinShareContent(UMImage image) {
		super(image);
	}
}
