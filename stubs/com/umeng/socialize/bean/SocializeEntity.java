/*
 * Stand-in for the Umeng social SDK: what a share was made under, handed to the listeners.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
