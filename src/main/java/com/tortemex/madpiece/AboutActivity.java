/*
 * Shows the About screen. It sets the layout, binds the views, gives the title, texts and buttons
 * a font from assets, and sends every click to one onClick. That handler closes the screen, opens
 * MakeActivity, opens the FeedbackAgent screen, shows a placeholder toast, or hands one of three
 * download links to whatever app handles ACTION_VIEW. Resume and pause report the screen's session
 * to MobclickAgent.
 */
package com.tortemex.madpiece;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.utils.MyToast;
import com.tortemex.utils.MyUrl;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class AboutActivity extends Activity implements View.OnClickListener {

	// 顶部
	private Button back_btn;
	private TextView tv_title;
	// 关于信息
	private TextView tv_made, tv_version;
	private Button btnMake, btnFeedback, btn3;
	private RelativeLayout rl_app1, rl_app2, rl_app3;
	private TextView tv_recommend;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_main);
		// Must run after setContentView, because every lookup searches the layout inflated there.
		findViewById();
	}

	private void findViewById() {
		back_btn = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.txtTitle);

		tv_made = (TextView) findViewById(R.id.tv_made);
		tv_version = (TextView) findViewById(R.id.tv_version);
		btnMake = (Button) findViewById(R.id.about_btnMake);
		btnFeedback = (Button) findViewById(R.id.about_btn2);
		btn3 = (Button) findViewById(R.id.about_btn3);
		
		tv_recommend = (TextView) findViewById(R.id.tv_recommend);

		rl_app1 = (RelativeLayout) findViewById(R.id.recommend_app1);
		rl_app2 = (RelativeLayout) findViewById(R.id.recommend_app2);
		rl_app3 = (RelativeLayout) findViewById(R.id.recommend_app3);
		
		// The font is loaded once here and shared by every text and button below.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/fangzheng.ttf");
		tv_title.setTypeface(tf);
		tv_made.setTypeface(tf);
		tv_version.setTypeface(tf);
		tv_recommend.setTypeface(tf);
		btnMake.setTypeface(tf);
		btnFeedback.setTypeface(tf);
		btn3.setTypeface(tf);
		tv_title.setText("关于信息");
		tv_version.setText("当前版本： v." + MyUrl.VERSION);
		back_btn.setOnClickListener(this);
		
		btnMake.setOnClickListener(this);
		btnFeedback.setOnClickListener(this);
		btn3.setOnClickListener(this);
		rl_app1.setOnClickListener(this);
		rl_app2.setOnClickListener(this);
		rl_app3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Created before the switch so the three recommend cases can set action and data on it;
		// the make case replaces it with an explicit intent.
		Intent intent = new Intent();
		// Each case is keyed by view id, and an id not listed does nothing.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.about_btnMake:
			intent = new Intent(AboutActivity.this, MakeActivity.class);
			startActivity(intent);
			break;
		case R.id.about_btn2:
			//加载友盟的反馈界面
			FeedbackAgent agent = new FeedbackAgent(AboutActivity.this);
			agent.startFeedbackActivity();
			break;
		case R.id.about_btn3:
			MyToast.myToast(getApplicationContext(), "页面建设中...");
			break;
		case R.id.recommend_app1:
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://download.example/app/recommend1.apk"));
			startActivity(intent);
			break;
		case R.id.recommend_app2:
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://download.example/app/recommend2.apk"));
			startActivity(intent);
			break;
		case R.id.recommend_app3:
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://download.example/app/recommend3.apk"));
			startActivity(intent);
			break;
		}
	}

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
		// Repeat count 0 limits this to the first key-down of a held back key; super still runs
		// afterwards, so the default back handling also happens.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
