/*
 * Empty subclass of Umeng's WXCallbackActivity, so the library's WeChat callback handling runs
 * under this package.
 */
package com.tortemex.madpiece.wxapi;

import com.umeng.socialize.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
