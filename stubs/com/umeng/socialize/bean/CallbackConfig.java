/*
 * Stand-in for the Umeng social SDK: the type of the listeners a service takes.
 */
package com.umeng.socialize.bean;

public class CallbackConfig {

	public interface ICallbackListener {
	}
}
