/*
 * Stand-in for the Umeng social SDK: a picture and a text to share to one platform.
 */
package com.umeng.socialize.media;

public abstract class BaseShareContent {
	public final UMImage image;
	public String text;

	protected BaseShareContent(UMImage image) {
		this.image = image;
	}

	public void setShareContent(String text) {
		this.text = text;
	}
}
