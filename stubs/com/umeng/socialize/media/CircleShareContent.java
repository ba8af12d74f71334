/*
 * Stand-in for the Umeng social SDK: what is shared to the WeChat circle of friends.
 */
package com.umeng.socialize.media;

public class CircleShareContent extends BaseShareContent {

	public CircleShareContent(UMImage image) {
		super(image);
	}
}
