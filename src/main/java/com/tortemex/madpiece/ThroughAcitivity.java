/*
 * Result screen for a solved puzzle, driven by the "position", "state" and "str_answer" extras of
 * the launching intent. It plays a one-shot success sound, sizes a drawing view and four share
 * icons as fractions of the screen, shows the question number and answer, and adds 30 gold when
 * state is "1". The buttons show or hide a share panel, go back to a freshly started
 * DiagramActivity, or open Diagram_Description for the next position. Sharing goes through the
 * Umeng social service, and each successful post adds 20 gold up to five times per day, tracked by
 * KeepMyShare's stored date and count. The Entity media player is started, paused and released
 * along with the activity lifecycle.
 */
package com.tortemex.madpiece;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortemex.bean.Entity;
import com.tortemex.utils.GetStringDate;
import com.tortemex.utils.KeepMyGold;
import com.tortemex.utils.KeepMyShare;
import com.tortemex.utils.KeepTopicState;
import com.tortemex.utils.LogUtils;
import com.tortemex.utils.MyToast;
import com.tortemex.widget.MyView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;

public class ThroughAcitivity extends Activity implements View.OnClickListener {
	private MyView			myView;
	private TextView		tv_num, tv_answer, tv_gold;
	private Button			btn_back, btn_share, btn_menu, btn_next;
	private RelativeLayout	rl_share;
	private ImageView		share_weixin, share_xinlang, share_tengxun, share_pengyou;
	private UMSocialService mController;
	private UMWXHandler		wxHandler;
	private UMWXHandler		circleHandler;

	private Typeface		tf;
	/**
	 * Zero-based question index taken from the intent; 0 is shown as "NO.1".
	 */
	private int				positionforintent;
	/**
	 * state "1" means this screen awards the 30 gold bonus; str_answer is only displayed.
	 */
	private String			state, str_answer;
	private MediaPlayer     mp,mp_success;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.through);
		// The topic state flag is cleared only when the incoming position equals the stored topic
		// number.
		if(getIntent().getIntExtra("position", 0) == KeepTopicState.readTopic_Num(getApplicationContext())){
			KeepTopicState.keepTopic_State(getApplicationContext(), false);
		}
		// Both WeChat handlers are set up before any click, so the WEIXIN and WEIXIN_CIRCLE posts
		// in share find their platform configured.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		// 设置微信好友分享内容
		wxHandler = mController.getConfig().supportWXPlatform(this, Entity.WeiXinAppID, Entity.WEIXIN_URL);
		wxHandler.setWXTitle(getString(R.string.share_title));

		// 设置微信朋友圈分享内容
		circleHandler = mController.getConfig().supportWXCirclePlatform(this, Entity.WeiXinAppID,Entity.WEIXIN_URL);
		circleHandler.setCircleTitle(getString(R.string.share_title));
		
		mp = Entity.getMediaplayer(getApplicationContext());
		
		mp_success = MediaPlayer.create(getApplicationContext(), R.raw.success);
		mp_success.setLooping(false);
		mp_success.start();
		
		// 1.5秒后释放过关音效
		new Thread() {
			public void run() {
				try {
					sleep(1500);
				} catch (InterruptedException e) {

				}
				mp_success.release();
			}
		}.start();
		
		findViewById();
	}

	/**
	 * This no-argument method only overloads Activity.findViewById(int); the calls with an id
	 * inside it still reach the framework lookup. It reads the intent extras and binds and lays
	 * out the views.
	 */
	private void findViewById() {
		// 获取题号，和输入的答案
		positionforintent = getIntent().getIntExtra("position", 0);
		state = getIntent().getStringExtra("state");
		str_answer = getIntent().getStringExtra("str_answer");
		
		myView = (MyView) findViewById(R.id.myView1);
		tv_num = (TextView) findViewById(R.id.through_tvnum);
		tv_answer = (TextView) findViewById(R.id.through_txtanswer);
		tv_gold = (TextView) findViewById(R.id.through_txtgold);
		rl_share = (RelativeLayout) findViewById(R.id.framelayout);
		btn_share = (Button) findViewById(R.id.share_btn_share);
		btn_menu = (Button) findViewById(R.id.share_btn_menu);
		btn_next = (Button) findViewById(R.id.share_btn_next);
		btn_back = (Button) findViewById(R.id.share_btnback);
		share_weixin = (ImageView) findViewById(R.id.share_weixin);
		share_xinlang = (ImageView) findViewById(R.id.share_xinlang);
		share_tengxun = (ImageView) findViewById(R.id.share_tengxun);
		share_pengyou = (ImageView) findViewById(R.id.share_pengyou);

		// 获取屏幕的宽度和高度
		Display display = getWindowManager().getDefaultDisplay();
		// Width and height are in pixels; every size below is derived from them.
		int width = display.getWidth();
		int height = display.getHeight();

		// 设置myView的高度和上边距
		RelativeLayout.LayoutParams Params_myview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height*450/800);
		Params_myview.setMargins(0, height*50/800, 0, 0);
		myView.setLayoutParams(Params_myview);

		RelativeLayout.LayoutParams Params_weixin = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Params_weixin.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Icons sit width/16 from the side edges, the first row at height/8 and the second at
		// height*330/800: at 720 by 1280 that gives a 45 side margin and tops at 160 and 528.
		Params_weixin.setMargins(width / 16, height / 8, 0, 0);
		share_weixin.setLayoutParams(Params_weixin);
		share_weixin.setPadding(10, 10, 10, 10);

		RelativeLayout.LayoutParams Params_xinlang = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Params_xinlang.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		Params_xinlang.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		Params_xinlang.setMargins(0, height / 8, width / 16, 0);
		share_xinlang.setLayoutParams(Params_xinlang);
		share_xinlang.setPadding(10, 10, 10, 10);

		RelativeLayout.LayoutParams Params_tengxun = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Params_tengxun.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		Params_tengxun.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		Params_tengxun.setMargins(width / 16, height * 330/800, 0, 0);
		share_tengxun.setLayoutParams(Params_tengxun);
		share_tengxun.setPadding(10, 10, 10, 10);

		RelativeLayout.LayoutParams Params_pengyou = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Params_pengyou.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		Params_pengyou.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		Params_pengyou.setMargins(0, height*330/800, width / 16, 0);
		share_pengyou.setLayoutParams(Params_pengyou);
		share_pengyou.setPadding(10, 10, 10, 10);
		
		tf = Typeface.createFromAsset(getAssets(), "fonts/fangzheng.ttf");
		tv_num.setTypeface(tf);
		tv_answer.setTypeface(tf);

		if (state.equals("1")) {
			tv_gold.setTypeface(tf);
			tv_gold.setText("+30");
			tv_gold.setVisibility(View.VISIBLE);
			// Reads the stored balance and writes it back plus 30, so 100 becomes 130.
			int my_gold = KeepMyGold.readMygold(getApplicationContext());
			KeepMyGold.keepMygold(getApplicationContext(), my_gold + 30);
			LogUtils.loge("回答正确之后的金币==", KeepMyGold.readMygold(this)+"");
		}else{
			tv_gold.setVisibility(View.INVISIBLE);
		}
		
		tv_num.setText("NO." + (positionforintent + 1));
		tv_answer.setText("答案：" + str_answer);
		
		btn_back.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		btn_menu.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		share_weixin.setOnClickListener(this);
		share_xinlang.setOnClickListener(this);
		share_tengxun.setOnClickListener(this);
		share_pengyou.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_btn_share:
				rl_share.setVisibility(View.VISIBLE);
				break;
			case R.id.share_btn_menu:
				// The static DiagramActivity.instance must be non-null here; that instance is
				// finished and a new one started, so the menu shows a newly created list.
				DiagramActivity.instance.finish();
				Intent intent = new Intent(this, DiagramActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.share_btn_next:
				// Opens the next question; like the puzzle's right arrow, the last one has none.
				if(positionforintent+1==KeepTopicState.readTopic_Num(getApplicationContext())){
					break;
				}
				// This screen finishes after starting the next question, so result screens do not
				// pile up on the back stack.
				Intent intent1 = new Intent(this, Diagram_Description.class);
				intent1.putExtra("position", positionforintent + 1);
				startActivity(intent1);
				finish();
				break;
			case R.id.share_weixin:
				// WeChat targets get a content object holding both text and image, while Sina and
				// Tencent set text and image directly on the controller.
				WeiXinShareContent weixinContent = new WeiXinShareContent(new UMImage(this, R.drawable.ic_launcher));
				weixinContent.setShareContent(getString(R.string.share_weibo_content));
				mController.setShareMedia(weixinContent);
				share(SHARE_MEDIA.WEIXIN);
				break;
			case R.id.share_xinlang:
				mController.setShareContent(getString(R.string.share_weibo_content));
				mController.setShareMedia(new UMImage(getApplicationContext(), R.drawable.ic_launcher));
				share(SHARE_MEDIA.SINA);
				break;
			case R.id.share_tengxun:
				mController.setShareContent(getString(R.string.share_weibo_content));
				mController.setShareMedia(new UMImage(getApplicationContext(), R.drawable.ic_launcher));
				share(SHARE_MEDIA.TENCENT);
				break;
			case R.id.share_pengyou:
				CircleShareContent circleMedia = new CircleShareContent(new UMImage(this, R.drawable.ic_launcher));
				circleMedia.setShareContent(getString(R.string.share_weibo_content));
				mController.setShareMedia(circleMedia);
				share(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case R.id.share_btnback:
				rl_share.setVisibility(View.GONE);
				break;
		}
	}

	// 打开分享
	public void share(SHARE_MEDIA share_MEDIA) {
		// The SDK's own toasts are turned off, so the listener below shows the only feedback.
		mController.getConfig().closeToast();
		mController.postShare(this, share_MEDIA, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
				Toast.makeText(ThroughAcitivity.this, "开始分享.", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// On success with today's date already stored, gold is added only while the count
				// is below 5: with oldnum 2 the count becomes 3 and the toast reports 5 − 2 − 1 =
				// 2 left, and at 5 nothing is added. A new day stores the date, resets the count
				// to 1 and reports 4 left.
				if (eCode == 200) {
					Toast.makeText(ThroughAcitivity.this, "分享成功.", Toast.LENGTH_SHORT).show();
					String olddate = KeepMyShare.readMyshare_date(getApplicationContext());
					int oldnum = KeepMyShare.readMyshare_num(getApplicationContext());
					String newdate = GetStringDate.getDate_DAY();
					int oldgold = KeepMyGold.readMygold(getApplicationContext());
					if (olddate.equals(newdate)) {
						if (oldnum<5){
							KeepMyShare.keepMyshare_num(getApplicationContext(), oldnum+1);
							KeepMyGold.keepMygold(getApplicationContext(), oldgold+20);
							MyToast.myToast(
									getApplicationContext(),
									"分享成功，您的金币数增加20，今日分享送金币次数还有"
											+ (5 - oldnum - 1) + "次");
						}
					} else {
						KeepMyShare.keepMyshare_date(getApplicationContext(), newdate);
						KeepMyShare.keepMyshare_num(getApplicationContext(), 1);
						KeepMyGold.keepMygold(getApplicationContext(), oldgold+20);
						MyToast.myToast(getApplicationContext(), "分享成功，您的金币数增加20，今日分享送金币次数还有"
								+ (5 - 1) + "次");
					}

				} else {
					String eMsg = "";
					// Only -101 gets a readable reason; any other failure just shows its code.
					if (eCode == -101) {
						eMsg = "没有授权";
					}
					Toast.makeText(ThroughAcitivity.this, "分享失败，请重试[" + eCode + "] " + eMsg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the menu button, and the default key handling still runs after finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			DiagramActivity.instance.finish();
			Intent intent = new Intent(this, DiagramActivity.class);
			startActivity(intent);
			finish();
			mp_success.release();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// mp is this screen's own background player from Entity. It is paused in onStop and
		// restarted only while MP_PLAYING is true.
		if(Entity.MP_PLAYING){
			mp.start();
		}
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// mp is paused here and released in onDestroy, so after onDestroy it cannot be started
		// again.
		mp.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mp.release();
	}
}
