/*
 * Shows a full-screen welcome image and, on a worker thread, picks the next step from flags in the
 * "myActivityName" preferences. On the first launch it copies a bundled database and an image
 * archive into Entity.CARIMG_FILE, unzips the archive to Entity.CARIMG_FILE_SD, pre-shuffles the
 * question order into the "myposition" preferences, seeds gold and topic state, then opens
 * MainActivity. On later launches it waits one second, adds a 300 gold bonus while isFirstIn_share
 * is still true, and forwards any "notification" extra to MainActivity. Both paths finish the
 * splash so Back does not return to it.
 */
package com.tortemex.madpiece;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tortemex.bean.Entity;
import com.tortemex.utils.KeepMyGold;
import com.tortemex.utils.KeepMyTime;
import com.tortemex.utils.KeepTopicState;
import com.tortemex.utils.LogUtils;
import com.tortemex.utils.ZipUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SplashActivity extends Activity {
	SharedPreferences	pref;
	/**
	 * These initial values are replaced in onCreate by the stored flags; a successful first run
	 * clears both, so the later-launch 300 gold bonus only fires while isFirstIn_share is still
	 * stored as true.
	 */
	Boolean				isFirstIn					 = true; // 判断是否第一次进入应用
	Boolean				isFirstIn_share 			 = true;
	/**
	 * Filled by setPosition through getRandomId; it must be created before getRandomId runs, and
	 * its append order is the saved question order.
	 */
	List<String> 		listall;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.updateOnlineConfig(this);
		ImageView iv = new ImageView(getApplicationContext());
		iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setBackgroundResource(R.drawable.welcome);
		setContentView(iv);

		// 记录本次启动的时间
		KeepMyTime.keepMytime(getApplication(), System.currentTimeMillis());

		pref = getSharedPreferences("myActivityName", MODE_PRIVATE); // myActivityName为SharedPreferences文件名

		// 取得相应的值，如果没有该值，说明还未写入用true作为默认值
		isFirstIn = pref.getBoolean("isFirstIn", true);
		isFirstIn_share = pref.getBoolean("isFirstIn_share", true);
		
		// The copy and unzip run off the UI thread so the welcome image stays on screen;
		// startActivity and finish are called from that worker thread.
		if (isFirstIn) {
			Thread t = new Thread() {
				public void run() {
					boolean imported = importDatabase();
					// The non-short-circuit &= still runs the image import when the database copy
					// failed, so both copies are attempted and imported is true only if both
					// returned true.
					imported &= importImg_car(Entity.CARIMG_FILE);
					// The setup flags are written only after the database, images and question
					// order exist, and only when both copies succeeded, so a run that fails or is
					// killed partway through does the whole import again on the next launch.
					setPosition();
					/*
					 * 默认奖励500
					 */
					if (imported) {
						pref = getApplication().getSharedPreferences("myActivityName", Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putBoolean("isFirstIn_share", false);
						editor.putBoolean("isFirstIn", false);
						editor.commit();
					}
					// Passes an absolute 500 rather than adding to readMygold as the later path
					// does, so a first run that is retried sets the balance to 500 again.
					KeepMyGold.keepMygold(getApplicationContext(), 500);
					KeepTopicState.keepTopic_State(getApplicationContext(), true);
					// 200 matches the 200 ids (0 to 199) that setPosition generates.
					KeepTopicState.keepTopic_Num(getApplicationContext(), 200);

					Intent intent = new Intent(SplashActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}

			};
			t.start();
		} else { // 如果不是第一次启动，稍候进入主界面
			Thread t = new Thread() {
				public void run() {
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (isFirstIn_share) {
						// Adds to the stored balance: with 120 gold saved, it becomes 420.
						KeepMyGold.keepMygold(getApplicationContext(), KeepMyGold.readMygold(SplashActivity.this) + 300);
						pref = getApplication().getSharedPreferences("myActivityName", Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putBoolean("isFirstIn_share", false);
						editor.commit();
					}

					Intent intent = new Intent(SplashActivity.this, MainActivity.class);
					String action = null;
					try{
						// If the launching intent has no such extra, action stays null and a null
						// extra is passed on.
						action = getIntent().getStringExtra("notification");
					}catch(Exception e){
						
					}

					intent.putExtra("notification", action);
					startActivity(intent);
					finish();
				}
			};
			t.start();
		}
	}

	
	
	/**
	 * The three ranges are shuffled separately, so ids only move within their block: ids 0–99
	 * always come first, then 100–152, then 153–199. The list is saved as its toString text, for
	 * example "[42, 7, ...]", so readers must parse that bracketed, comma-separated form.
	 */
	public void setPosition(){
		/*
		 * 开始进行，将整个取题的顺序都提前生成
		 */
		SharedPreferences	pref1 = getSharedPreferences("myposition", Activity.MODE_PRIVATE);
		listall = new ArrayList<String>();
		getRandomId(0, 100);
		getRandomId(100, 153);
		getRandomId(153, 200);
		LogUtils.loge("保存的问题顺序", ""  + listall);
		SharedPreferences.Editor editor = pref1.edit();
		editor.putString("myposition", "" + listall);
		editor.commit();
	}
	/**
	 * Appends n − x ids, from x inclusive to n exclusive: (100, 153) adds 53 ids; when x >= n
	 * nothing is added.
	 */
	public void getRandomId(int x,int n){
		List<String> list = new ArrayList<String>();
		for(int i=x;i<n;i++){
			list.add(i+"");
		}
		Collections.shuffle(list);
		for(String str:list){
			listall.add(str);
		}
	}

	/**
	 * 初始化sqlite数据库
	 */
	public boolean importDatabase() {
		// The database goes into the same directory that importImg_car later uses; mkdir creates
		// only the last directory level.
		String CacheDir = Entity.CARIMG_FILE;
		File file = new File(CacheDir);
		if (!file.exists()) {
			file.mkdir();
		}

		File dbfile = new File(file, "ifeng.db");
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			if (!dbfile.exists()) {
				dbfile.createNewFile();
			}
			is = getApplicationContext().getResources().openRawResource(R.raw.ifeng);// 获得资源
			// Opening the stream truncates any existing file, so a repeated first run overwrites
			// the earlier copy.
			fos = new FileOutputStream(dbfile);
			byte[] buffere = new byte[is.available()];
			is.read(buffere);
			fos.write(buffere);

			is.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A false result keeps the caller from writing the setup flags.
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 将raw中的data.zip复制到carimg_file目录，并解压到CARIMG_FILE_SD目录
	 */
	public boolean importImg_car(String carimg_file) {
		File file = new File(carimg_file);
		if (!file.exists()) {
			file.mkdir();
		}

		File dbfile = new File(file, "data.zip");
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			if (!dbfile.exists()) {
				dbfile.createNewFile();
			}

			is = getApplicationContext().getResources().openRawResource(R.raw.data);
			fos = new FileOutputStream(dbfile);
			byte[] buffer = new byte[10 * 1024];
			int count = 0;
			// The loop copies in 10 KB chunks until read returns -1 or 0.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.flush();

			fos.close();
			is.close();
			// The archive stream is closed before unzipping; if unzipping throws an IOException,
			// the zip is not deleted and the method returns false.
			ZipUtils.upZipFile(dbfile, Entity.CARIMG_FILE_SD);
			if (dbfile != null && dbfile.exists() && !dbfile.isDirectory()) {
				dbfile.delete();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public void onResume() {
		super.onResume();
		// Umeng analytics pairs this call with onPause to time each visit.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
