/*
 * Stand-in for the Umeng social SDK's WeChat callback screen: no WeChat client answers here,
 * so it is a plain Activity.
 */
package com.umeng.socialize.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
