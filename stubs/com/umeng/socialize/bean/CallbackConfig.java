package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK: the type of the listeners a service takes.
 */
public class CallbackConfig {

	public interface ICallbackListener {
	}
}
