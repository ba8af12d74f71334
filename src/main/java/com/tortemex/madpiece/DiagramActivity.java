/*
 * Lists all topics, scrolls near the last answered one, and opens the description screen for
 * topics whose stored state is 1 or 2. Topic image names come from GetPosition and states from
 * DbHelper; the list adapter gets the same names and font. The screen also owns a looping
 * background player: onResume starts it when Entity.MP_PLAYING is true, onStop pauses it and
 * onDestroy releases it.
 */
package com.tortemex.madpiece;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.adapter.DiagramListviewAdapter;
import com.tortemex.bean.Entity;
import com.tortemex.utils.DbHelper;
import com.tortemex.utils.GetPosition;
import com.tortemex.utils.KeepTopicState;
import com.tortemex.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @see 答题界面的主页图谱界面
 * 
 *      列表展示所有的题目
 * 
 */
public class DiagramActivity extends Activity {
	/**
	 * Static reference to the most recently created instance, set in findViewById.
	 */
	public static DiagramActivity instance = null;// 保存该activity
	private TextView tv_title;
	private Button back_btn;
	private BaseAdapter MyAdapter;

	private ListView listView;
	private DbHelper dbHelper;
	private CustomProgressDialog mpDialog;
	/**
	 * Topic image names in list order; a row's list position is the index used with this list
	 * everywhere below.
	 */
	private List<String> question_position;
	public MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diagram_main);
		mpDialog = CustomProgressDialog.createDialog(this);
		findViewById();
		// Relies on findViewById having created mp; calling it any earlier would throw
		// NullPointerException.
		mp.setLooping(true);
	}

	private void findViewById() {

		instance = this;
		dbHelper = new DbHelper();
		question_position = GetPosition.getPosition(this);
		back_btn = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.txtTitle);
		listView = (ListView) findViewById(R.id.diagram_listview);
		listView.setSelector(android.R.color.transparent);

		mp = Entity.getMediaplayer(getApplicationContext());

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/fangzheng.ttf");
		tv_title.setTypeface(tf);

		MyAdapter = new DiagramListviewAdapter(this, question_position, tf);
		listView.setAdapter(MyAdapter);
		int size = question_position.size();
		// 获取最后的答题进度
		String imgname = dbHelper.findBy_imgname();// 为空时用户是第一次使用
		// Scrolls to one row above the topic matching the saved image name. A match at index 5
		// calls setSelection(4), which leaves the saved topic second on screen. A null or empty
		// name jumps to the top, no match leaves the list where it is, and an empty list skips the
		// loop entirely.
		for (int i = 0; i < size; i++) {
			if (imgname == null || imgname.equals("")) {
				listView.setSelection(0);
				break;
			} else if (imgname.equals(question_position.get(i))) {
				listView.setSelection(i - 1);
				break;
			}
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Tapping the topic currently being answered, as given by readTopic_Num, does
				// nothing; every other row is handled by its stored state.
				if (position != KeepTopicState.readTopic_Num(getApplicationContext())) {// 当该本数据不是正在答题数据时
					String img_name = question_position.get(position);
					String state = dbHelper.findIsState(img_name);
					// State 0 is ignored. States 1 and 2 both open Diagram_Description with the
					// row position, and this screen finishes first, so back does not return to it.
					if (state.equals("0")) {

					} else if (dbHelper.findIsState(img_name).equals("1")) {
						Intent intent = new Intent(DiagramActivity.this, Diagram_Description.class);
						finish();
						intent.putExtra("position", position);
						startActivity(intent);
					} else if (dbHelper.findIsState(img_name).equals("2")) {
						Intent intent = new Intent(DiagramActivity.this, Diagram_Description.class);
						finish();
						intent.putExtra("position", position);
						startActivity(intent);
					}
				}

			}
		});

		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 点击返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 未在播放时开始播放背景音乐
	 */
	public void startmp() {
		if (!mp.isPlaying()) {
			mp.start();
		}
	}

	/**
	 * Pauses only while playing, so it can be called on a player that is already paused.
	 */
	public void pausemp() {
		if (mp.isPlaying()) {
			mp.pause();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Music stops whenever the screen leaves view; onResume restarts it only if
		// Entity.MP_PLAYING is true.
		pausemp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (Entity.MP_PLAYING) {
			startmp();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player created in findViewById, after which mp must not be used.
		mp.release();
	}
}
