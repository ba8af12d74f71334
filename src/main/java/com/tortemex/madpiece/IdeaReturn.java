/*
 * On creation it opens the FeedbackAgent screen, syncs the agent and closes itself at once. It
 * also holds a path for posting feedback text to MyUrl.IDEARETURN. In that path, initGetJson
 * builds the form fields, calls JsonUtils.getRequest and hands the reply to handler, which shows a
 * failure or success toast.
 */
package com.tortemex.madpiece;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tortemex.utils.JsonUtils;
import com.tortemex.utils.MyToast;
import com.tortemex.utils.MyUrl;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class IdeaReturn extends Activity {
	private TextView tv_title;
	private EditText et;
	private Button back_btn;
	private Button btn_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opening this activity shows the feedback screen straight away and closes this one; the
		// layout is never set, so et and the other views stay null.
		FeedbackAgent agent = new FeedbackAgent(
				IdeaReturn.this);
		agent.startFeedbackActivity();
		agent.sync();
		finish();
	}


	private void initGetJson() {
		// The form fields are deviceInfo as MODEL:RELEASE, the trimmed text, the app version, a
		// platform fixed at "2", and the app name.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("deviceInfo", Build.MODEL + ":"
				+ Build.VERSION.RELEASE));

		params.add(new BasicNameValuePair("content", et.getText().toString()
				.trim()));
		params.add(new BasicNameValuePair("appVersion", MyUrl.VERSION));
		// 终端标识
		params.add(new BasicNameValuePair("platform", "2"));
		// 应用名称
		params.add(new BasicNameValuePair("appName", "爱猜车"));
		String json = JsonUtils.getRequest(this.getApplicationContext(),
				MyUrl.IDEARETURN, params);
		// 更新UI
		Message msg = new Message();
		Bundle b = new Bundle();// 存放数据
		b.putString("str", json);
		msg.what = 0;
		msg.setData(b);
		handler.sendMessage(msg);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {// 当有消息发过来的时候就会执行这个方法
			switch (msg.what) {
			case 0:
				Bundle b = msg.getData();// 获取数据
				String json = b.getString("str");
				// A null reply, the literal network-failure text, "null" or "error" counts as
				// failure; any other reply counts as success and clears the input.
				if (json == null || "联网失败".equals(json)
						|| json.equals("null") || json.equals("error")) {
					MyToast.myToast(getApplicationContext(), "提交失败！");
				} else {
					MyToast.myToast(getApplicationContext(), "提交成功！");
					et.setText("");
				}
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 点击返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a held back key finishes the screen; super still runs
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
