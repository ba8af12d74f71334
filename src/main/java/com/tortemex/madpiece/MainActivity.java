/*
 * Runs the home screen, a gallery of five pages kept in step with five radio buttons so that
 * choosing either one moves the other. On creation it starts DataService when KeepTopicState
 * reports saved topic state. It also grants a one-time 100-gold bonus when launched with the extra
 * set by Notification1, and asks UmengUpdateAgent to check for updates on any network. Leaving
 * takes two back presses within two seconds.
 */
package com.tortemex.madpiece;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tortemex.adapter.GalleryAdapter;
import com.tortemex.service.DataService;
import com.tortemex.utils.KeepMyGold;
import com.tortemex.utils.KeepMyTime;
import com.tortemex.utils.KeepTopicState;
import com.tortemex.utils.MyToast;
import com.tortemex.utils.ShowDialog;
import com.tortemex.widget.MyGallery;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

@SuppressLint("NewApi")
public class MainActivity extends Activity {
	private MyGallery gallery;
	private RadioButton rbtn_diagram, rbtn_question, rbtn_subject, rbtn_my, rbtn_about;
	private RadioGroup radioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findviewbyid();
		
		// True starts DataService; false leaves it unstarted.
		boolean jmp = KeepTopicState.readTopic_State(getApplicationContext());
		if (jmp) {
			Intent intent = new Intent(this, DataService.class);
			startService(intent);
		}

		String notification = getIntent().getStringExtra("notification");
		// The bonus needs both the "notification" extra and the readNotification flag. Clearing
		// that flag afterwards stops later launches from granting it again.
		if (notification != null && !notification.equals("null")
				&& KeepMyTime.readNotification(getApplicationContext())) {
			int mygold = KeepMyGold.readMygold(getApplicationContext());
			KeepMyGold.keepMygold(getApplicationContext(), mygold + 100);//从通知栏打开时给予100金币
			ShowDialog.showAlertDialog(MainActivity.this, "欢迎回来~万分感谢~\n送你100金币吧，小小心意~");
			KeepMyTime.keepNotification(getApplicationContext(), false);
		}

		// Passing false lets the update check run on mobile data as well as Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(MainActivity.this);
		gallery.setAdapter(new GalleryAdapter(MainActivity.this, gallery));

		// A gallery selection checks the matching button, and that button's listener moves the
		// gallery to the same index. Re-checking an already checked button does not fire the
		// RadioGroup listener again, which ends the round trip.
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				init(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	public void setNewTopic() {

	}

	private void getNewTopic() {

	}

	private void findviewbyid() {

		gallery = (MyGallery) findViewById(R.id.gallery);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		rbtn_diagram = (RadioButton) findViewById(R.id.btn_diagram);
		rbtn_question = (RadioButton) findViewById(R.id.btn_question);
		rbtn_subject = (RadioButton) findViewById(R.id.btn_subject);
		rbtn_my = (RadioButton) findViewById(R.id.btn_my);
		rbtn_about = (RadioButton) findViewById(R.id.btn_about);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Buttons map in order to gallery positions 0 through 4; ids not listed leave the
				// gallery alone.
				switch (checkedId) {
				case R.id.btn_diagram:
					gallery.setSelection(0);
					break;
				case R.id.btn_question:
					gallery.setSelection(1);
					break;
				case R.id.btn_subject:
					gallery.setSelection(2);
					break;
				case R.id.btn_my:
					gallery.setSelection(3);
					break;
				case R.id.btn_about:
					gallery.setSelection(4);
					break;
				}
			}
		});

	}

	/**
	 * Positions outside 0 to 4 check no button.
	 */
	private void init(int position) {
		if (position == 0) {
			rbtn_diagram.setChecked(true);
		} else if (position == 1) {
			rbtn_question.setChecked(true);
		} else if (position == 2) {
			rbtn_subject.setChecked(true);
		} else if (position == 3) {
			rbtn_my.setChecked(true);
		} else if (position == 4) {
			rbtn_about.setChecked(true);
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

	private long mExitTime;

	/**
	 * 两秒内连按两次返回键退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns true, so the system never closes the screen on its own. Because mExitTime
		// starts at 0, the first press always shows the toast. Presses at 10,000 ms and then
		// 11,500 ms are 1,500 ms apart, which is not over 2000, so the second press finishes.
		boolean flag = true;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (System.currentTimeMillis() - mExitTime > 2000) {
					MyToast.myToast(getApplicationContext(), "再按一次退出程序");
					mExitTime = System.currentTimeMillis();
				} else {
					finish();
				}
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
		return flag;

	}
}
