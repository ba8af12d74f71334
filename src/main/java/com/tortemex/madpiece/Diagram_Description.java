/*
 * Runs one picture-guessing question. It loads the question's image, letter pool and answer from
 * DbHelper, using the id at question_position[positionforintent], then builds one answer slot per
 * answer letter and a shuffled grid of candidate letters, and judge checks the filled slots. Gold
 * kept by KeepMyGold pays for revealing a correct letter or hiding a wrong one, each behind a
 * confirmation dialog. Sharing to WeChat earns 20 gold, at most five times a day. The slot click
 * handlers, the dialog actions and judge share map_myanswer, listDots and list_random, and
 * setValue rebuilds them whenever the left or right button moves to another question.
 */
package com.tortemex.madpiece;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.adapter.Gv_random24Adapter;
import com.tortemex.bean.Entity;
import com.tortemex.utils.DbHelper;
import com.tortemex.utils.GetPosition;
import com.tortemex.utils.GetSDImage;
import com.tortemex.utils.GetStringDate;
import com.tortemex.utils.KeepMyGold;
import com.tortemex.utils.KeepMyShare;
import com.tortemex.utils.KeepTopicState;
import com.tortemex.utils.LogUtils;
import com.tortemex.utils.MyToast;
import com.tortemex.utils.ShowDialog;
import com.tortemex.widget.BidirSlidingLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.CallbackConfig;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Diagram_Description extends Activity implements View.OnClickListener 
{
	/**
	 * Set in onCreate; the slot click handlers and judge reach listDots through this static rather
	 * than through the enclosing instance.
	 */
	public static Diagram_Description instance = null;
	private BidirSlidingLayout bidirSldingLayout;
	private Button back_btn;
	private Button showRightButton;
	private Button btn_share;
	private ImageView btn_video;
	private RelativeLayout content_rl;
	private RelativeLayout rl_search;
	private RelativeLayout rl_delete;
	private TextView txtTitle;
	private TextView tv_menu;
	private TextView tv_type;
	private TextView tv_gold;
	private TextView tv_right_search;
	private TextView tv_right_delete;
	private Typeface tf;
	private ImageView iv_carimg;
	private Drawable ivcar_drawable;
	private Button btnleft;
	private Button btnright;
	private RelativeLayout fl;
	private ImageView fl_iv;
	private ImageView iv_test;
	GetSDImage getSDImage;
	/**
	 * Question ids in play order; positionforintent indexes it, and the id keys the database
	 * lookups, the image file and the state changes in judge.
	 */
	private List<String> question_position;
	private DbHelper dbHelper;

	public LinearLayout gv_answer;
	private GridView gv_random24;
	/**
	 * One Button per answer letter, in slot order; each Button's id equals its index, which is
	 * also its key in map_myanswer.
	 */
	public List<View> listDots;
	private Button dot;
	private int positionforintent;
	private BaseAdapter adapter_random24;
	private Animation animation_random24;
	/**
	 * Slot index to the letter currently in that slot, or "" when empty; setValue seeds every
	 * index with "" so judge can call equals on each entry.
	 */
	public Map<Integer, String> map_myanswer;
	private String str_answer;
	private int str_answer_length;
	
	/**
	 * Row returned by findall: index 0 is shown as the question type and index 1 is the string of
	 * candidate letters.
	 */
	private List<String> list ;
	/**
	 * Candidate letters, one per entry, in shuffled order; the dialog code treats entry i as the
	 * letter of grid child i.
	 */
	private List<String> list_random;
	private MediaPlayer mp;
	private MediaPlayer mp_buy;
	private MediaPlayer mp_mainclick;
	private UMSocialService mController;   //友盟分享
	private UMWXHandler wxHandler;  // 微信
	private UMWXHandler circleHandler;//微信朋友圈
	private Bitmap share_bmp;//分享图片
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diagram_desc);
		// Defaults to the first question when the intent carries no position.
		positionforintent = getIntent().getIntExtra("position", 0);
		mp=Entity.getMediaplayer(getApplicationContext());
		mp_buy=MediaPlayer.create(getApplicationContext(), R.raw.losegold);
		mp_mainclick=MediaPlayer.create(getApplicationContext(), R.raw.mainclick);
		question_position = GetPosition.getPosition(this);
		list = new ArrayList<String>();
		list_random = new ArrayList<String>();
		map_myanswer = new HashMap<Integer, String>();
		dbHelper=new DbHelper();
		instance = this; 
		// 友盟分享相关
		mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		findViewById();
		setValue();
		// 开启绘图缓存。
		iv_carimg.setDrawingCacheEnabled(true);
		// 重复使用当前缓存，如果不设置这个属性， getDrawingCache得到的总是第一次的缓存结果
		iv_carimg.setDrawingCacheEnabled(false);
	}
	
	/**
	 * Loads the question at positionforintent into the views. Callers must clear list_random first
	 * because letters are appended to it; both navigation buttons do so before calling.
	 */
	private void setValue() 
	{
		 list =dbHelper.findall(question_position.get(positionforintent));
		 str_answer = dbHelper.findBy_answer(question_position.get(positionforintent));
		 txtTitle.setText("NO."+(positionforintent+1));
		 tv_type.setText(list.get(0));
		 tv_gold.setText(KeepMyGold.readMygold(this)+"");
		 // The bitmap comes from GetSDImage, keyed by the question id.
		 Bitmap bitmap = getSDImage.getSDImage(question_position.get(positionforintent)+"");
		 iv_carimg.setImageBitmap(bitmap);
		 
		// A fresh slot list each time, since initViewAnswer only appends to it.
		listDots = new ArrayList<View>();
		str_answer_length=str_answer.length();
		initViewAnswer(str_answer_length);
		for (int i = 0; i < str_answer_length; i++) {
			map_myanswer.put(i, "");
		}
		String str_random24=list.get(1);
		int str_random24_length=str_random24.length();
		for(int i=0;i<str_random24_length;i++){
			list_random.add(str_random24.charAt(i)+"");
		}
		Collections.shuffle(list_random);
		adapter_random24=new Gv_random24Adapter(this, list_random, str_answer,tf,mp_mainclick,positionforintent);
		animation_random24=AnimationUtils.loadAnimation(this, R.anim.sort_in_righttoleft);
		// setFillAfter keeps the grid at the animation's end state instead of snapping back.
		animation_random24.setFillAfter(true);
		gv_random24.setAnimation(animation_random24);
		gv_random24.setAdapter(adapter_random24);

		LogUtils.loge("测试数组下标越界==", positionforintent+"++"+question_position.size());
		String str;
		// The right button is disabled on the last question, or when the next question's stored
		// state is "0". With 5 topics and position 4 the check is 5==5, so str becomes "0" without
		// reading question_position at index 5.
		if(positionforintent+1==KeepTopicState.readTopic_Num(getApplicationContext())){
			str="0";
		}else{
			str=dbHelper.findIsState(question_position.get(positionforintent+1));
		}
		if(str.equals("0")){
			btnright.setBackgroundResource(R.drawable.dia_desc_rightbtn_no);
		}else{
			btnright.setBackgroundResource(R.drawable.dia_desc_rightbtn_yes);
		}
		// There is no previous question at index 0, so the left button shows its disabled image.
		if(positionforintent==0){
			btnleft.setBackgroundResource(R.drawable.dia_desc_leftbtn_no);
		}else{
			btnleft.setBackgroundResource(R.drawable.dia_desc_leftbtn_yes);
		}
	}
	/**
	 * Replaces gv_answer's children with length empty slot buttons and wires each one to clear
	 * itself when tapped.
	 */
	private void initViewAnswer(int length) 
	{
		gv_answer.removeAllViews();
		try{
			for(int i=0;i<length;i++){
				dot = new Button(this);
				dot.setTextSize(17);
				// The id is the slot index; the click handler below uses getId as the map_myanswer
				// key.
				dot.setId(i);
				dot.setBackgroundResource(R.drawable.dia_desc_answer_border);
				gv_answer.addView(dot);
				listDots.add(dot);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		for (int i = 0; i < length; i++) {
			listDots.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mp_mainclick.start();
					Button btn = (Button) v;
					// A non-empty tag is read as the index of the grid cell whose letter fills
					// this slot. Slots with no tag or an empty tag, including letters revealed by
					// the hint dialog, are left unchanged.
					if(v.getTag()!=null&&!btn.getTag().equals("")){
						RelativeLayout rl =(RelativeLayout) gv_random24.getChildAt((Integer) btn.getTag());
						// Resets every slot to white, undoing the red that judge applies after a
						// wrong full answer.
						for(int j = 0; j<str_answer_length;j++){
							Button btn1 = (Button) instance.listDots.get(j);
							btn1.setTextColor(Color.WHITE);
						}
						map_myanswer.put(btn.getId(), "");
						btn.setText("");
						btn.setTag("");
						// Clearing the map entry and showing the grid cell again returns the
						// letter to the pool.
						rl.setVisibility(View.VISIBLE);
					}
					new Thread(){
						public void run() {
							try {
								sleep(1500);
							} catch (Exception e) {
								e.printStackTrace();
							}
							mp_mainclick.release();
						};
					};
				}
			});
				
		}
	}
	/**
	 * Binds the views, sizes the images from the display width and registers click targets; it
	 * runs before setValue, which needs getSDImage, tf and the bound views.
	 */
	private void findViewById() {
		getSDImage=new GetSDImage();
		bidirSldingLayout = (BidirSlidingLayout) findViewById(R.id.bidir_sliding_layout);
		back_btn = (Button) findViewById(R.id.back_btn);
		showRightButton = (Button) findViewById(R.id.show_right_button);
		btn_video = (ImageView) findViewById(R.id.right_btn_video);
		content_rl = (RelativeLayout) findViewById(R.id.content_rl2);
		rl_search = (RelativeLayout) findViewById(R.id.right_rl2);
		rl_delete = (RelativeLayout) findViewById(R.id.right_rl3);
		btn_share = (Button) findViewById(R.id.right_btn_share);

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		tv_menu = (TextView) findViewById(R.id.right_menu_menu);
		tv_type = (TextView) findViewById(R.id.content_txttype);
		tv_gold = (TextView) findViewById(R.id.content_txtgold);
		tv_right_search = (TextView) findViewById(R.id.right_search);
		tv_right_delete = (TextView) findViewById(R.id.right_delete);
		
		iv_carimg = (ImageView) findViewById(R.id.content_imgcar);
		Display display = getWindowManager().getDefaultDisplay();
		// The image is a square two thirds of the screen width wide; a 720 px wide display gives
		// 480 x 480.
		int ivcar_wh=display.getWidth()*4/6;
		LogUtils.loge("dfdf==", ivcar_wh+"");
		iv_carimg.setLayoutParams(new LinearLayout.LayoutParams(ivcar_wh,ivcar_wh));
		btnleft = (Button) findViewById(R.id.content_btnleft);
		fl = (RelativeLayout) findViewById(R.id.framelayout);
		fl_iv = (ImageView) findViewById(R.id.framelayout_iv);
		// The enlarged overlay fills the width less 10 px on each side and is pushed down by a
		// seventh of the width; 720 px gives a 700 px square with a top margin of 102.
		RelativeLayout.LayoutParams lp_iv=new RelativeLayout.LayoutParams(display.getWidth()-20,display.getWidth()-20);//动态设置图片大小
		lp_iv.setMargins(10, display.getWidth()/7, 10, 10);
		fl_iv.setLayoutParams(lp_iv);
		iv_test=(ImageView) findViewById(R.id.dia_desc_ifengtest);
		// Full width, a tenth of the width tall, pinned to the bottom of its parent.
		RelativeLayout.LayoutParams lp_iv_test=new RelativeLayout.LayoutParams(display.getWidth(),display.getWidth()/10);//动态设置图片大小
		lp_iv_test.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		iv_test.setLayoutParams(lp_iv_test);
		btnright = (Button) findViewById(R.id.content_btnright);
		gv_answer = (LinearLayout) findViewById(R.id.dia_desc_answer_border);
		gv_random24 = (GridView) findViewById(R.id.dia_desc_random24);
		
		// tf is also handed to Gv_random24Adapter in setValue.
		tf=Typeface.createFromAsset(getAssets(), "fonts/fangzheng.ttf");
		txtTitle.setTypeface(tf);
		tv_menu.setTypeface(tf);
		tv_type.setTypeface(tf);
		tv_gold.setTypeface(tf);
		tv_right_search.setTypeface(tf);
		tv_right_delete.setTypeface(tf);
		
		bidirSldingLayout.setScrollEvent(content_rl);
		bidirSldingLayout.setScrollEvent(iv_carimg);
		bidirSldingLayout.setScrollEvent(gv_random24);
		bidirSldingLayout.setScrollEvent(gv_answer);

		// The music icon reflects Entity.MP_PLAYING, the static flag the music button sets and
		// onResume reads.
		if (Entity.MP_PLAYING) {
			btn_video.setBackgroundResource(R.drawable.dia_desc_openvideo);
		} else {
			btn_video.setBackgroundResource(R.drawable.dia_desc_unvideo);
		}
		btn_video.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		showRightButton.setOnClickListener(this);
		rl_search.setOnClickListener(this);
		rl_delete.setOnClickListener(this);
		btnleft.setOnClickListener(this);
		btnright.setOnClickListener(this);
		iv_carimg.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		
		tv_gold.setOnClickListener(this);
		
		fl.setOnClickListener(this);
	}

	/**
	 * Dispatches taps by view id. The two hint cases only check the balance and open
	 * showAlertDialog, which does the spending.
	 */
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.right_rl2:	//简单：搜K个待选区的正确答案
		{
			int my_gold = KeepMyGold.readMygold(getApplicationContext());
			// The price comes from a string resource parsed as an int, so the resource must hold
			// plain digits or parseInt throws.
			int gold_buy = Integer.parseInt(getString(R.string.diagram_buy));
			if(my_gold<gold_buy){
				MyToast.myToast(getApplicationContext(), "对不起金币不够，快去求助吧~");
				break;
			}
			// 答案位全部已填时不再出售
			for (int i = 0; i < str_answer_length && map_myanswer.get(i)!=null && !map_myanswer.get(i).equals(""); i++) {
				// The loop runs only while slots are filled, so reaching the last index means
				// every slot holds a letter. Slots A, B, "", C stop the loop at i=2, and the
				// purchase goes ahead.
				if(i==str_answer_length-1){
					MyToast.myToast(getApplicationContext(), "当前答案已经全部点选，若继续购买正确答案请点击取消一个错误选项~~~");
					return;
				}
			}
			String str_msg="您确定花费40个金币获取一个正确答案吗？";
			showAlertDialog(1,str_msg,my_gold,gold_buy);
			break;
		}
		case R.id.right_rl3:	//中级：去K个待选区的错误答案
		{
			int my_gold = KeepMyGold.readMygold(getApplicationContext());
			int gold_buy = Integer.parseInt(getString(R.string.diagram_delete));
			if(my_gold<gold_buy){
				MyToast.myToast(getApplicationContext(), "对不起金币不够，快去求助吧~");
				break;
			}
			String str_msg="您确定花费20个金币去掉一个错误答案吗？";
			showAlertDialog(2,str_msg,my_gold,gold_buy);
			break;
		}
		case R.id.right_btn_share:
			// Closes the right menu before opening the share panel.
			bidirSldingLayout.scrollToContentFromRightMenu();
			/**
			 * 设置微信好友分享内容
			 */
			wxHandler = mController.getConfig().supportWXPlatform(this, Entity.WeiXinAppID, "");
			wxHandler.setWXTitle(getString(R.string.share_title));

			/**
			 * 设置微信朋友圈分享内容
			 */
			circleHandler = mController.getConfig().supportWXCirclePlatform(this, Entity.WeiXinAppID,"");
			circleHandler.setCircleTitle(getString(R.string.share_title));
			
			
			mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,SHARE_MEDIA.EMAIL,SHARE_MEDIA.SMS,SHARE_MEDIA.DOUBAN,SHARE_MEDIA.QZONE);  
			
			// 设置分享内容
			mController.setShareContent(getString(R.string.share_weibo_content));
			
			// share_bmp is whatever the previous share captured, null on the first share; the
			// thread below replaces the media once a screenshot exists.
			WeiXinShareContent weixinContent = new WeiXinShareContent(new UMImage(this, share_bmp));
			weixinContent.setShareContent(null);
			mController.setShareMedia(weixinContent);

			CircleShareContent circleMedia = new CircleShareContent(new UMImage(this, share_bmp));
			circleMedia.setShareContent(null);
			mController.setShareMedia(circleMedia);

			new Thread() {

				@Override
				public void run() {
					try {
						sleep(1000);
					} catch (Exception e) {
					}
					// After a one-second wait, the root view's drawing cache becomes the
					// screenshot, and it is used as share media only when not null.
					View vv = content_rl.getRootView();
					vv.setDrawingCacheEnabled(true);
					share_bmp = vv.getDrawingCache();
					// 设置图片
					if (share_bmp != null) {
						mController.setShareMedia(new UMImage(getApplicationContext(), share_bmp));
					}
				}
			}.start();

			mController.openShare(this, false);
			mController.getConfig().closeToast();
			// listener grants the share reward when a post reports code 200.
			mController.registerListener(listener);
			break;
		case R.id.right_btn_video:
			// Toggles playback and records it in Entity.MP_PLAYING, so onResume restarts the music
			// only when it was on.
			if(mp.isPlaying()) {
				mp.pause();
				Entity.MP_PLAYING = false;
				btn_video.setBackgroundResource(R.drawable.dia_desc_unvideo);
			} else {
				mp.start();
				Entity.MP_PLAYING = true;
				btn_video.setBackgroundResource(R.drawable.dia_desc_openvideo);
			}
			break;
		case R.id.back_btn:
			// Returns to DiagramActivity explicitly and finishes, as onKeyDown does for the back
			// key.
			Intent intent = new Intent(Diagram_Description.this,DiagramActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.show_right_button:
			if (bidirSldingLayout.isRightLayoutVisible()) {
				bidirSldingLayout.scrollToContentFromRightMenu();
			} else {
				bidirSldingLayout.initShowRightState();
				bidirSldingLayout.scrollToRightMenu();
			}
			break;
		case R.id.content_txtgold:
			ShowDialog.showAlertDialog(Diagram_Description.this, "想获得更多金币？\n" +
					"您可以通过以下方式：\n" +
					"分享爱猜车每次20金币，每天最多5次。");
			break;
		case R.id.content_btnleft:
			// At index 0 the left button does nothing.
			if (positionforintent != 0) {
				positionforintent--;
				// Both lists are cleared because setValue appends letters to list_random.
				list_random.clear();
				list.clear();
				setValue();
			}
			break;
		case R.id.content_imgcar:
			// Shows the question image enlarged in the overlay and hides the content; tapping the
			// overlay reverses this.
			ivcar_drawable = iv_carimg.getDrawable();
			fl_iv.setBackgroundDrawable(ivcar_drawable);
			fl.setVisibility(View.VISIBLE);
			content_rl.setVisibility(View.INVISIBLE);
			break;
		case R.id.framelayout:
			fl_iv.setBackgroundDrawable(null);
			content_rl.setVisibility(View.VISIBLE);
			fl.setVisibility(View.GONE);
			break;
		case R.id.content_btnright:
			String str;
			// Same rule as in setValue: moving right needs a next question whose state is not "0",
			// and on the last question nothing happens.
			if(positionforintent+1==KeepTopicState.readTopic_Num(getApplicationContext())){
				str="0";
			}else{
				str=dbHelper.findIsState(question_position.get(positionforintent+1));
			}
			if(str.equals("0")){
			}else{
				positionforintent++;
				list_random.clear();
				list.clear();
				setValue();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 弹出窗口
	 * @param flag 1为购买正确答案，否则为去掉错误答案
	 * @param str_msg 信息内容
	 * @param my_gold 当前金币数
	 * @param gold_buy 本次花费的金币数
	 */
	@SuppressLint("NewApi")
	private void showAlertDialog(final int flag,final String str_msg,final int my_gold,final int gold_buy) {
		// The dialog cannot be dismissed by back or outside taps, so only the two buttons close
		// it; the right menu is closed first so the board is visible.
		AlertDialog.Builder buider=new AlertDialog.Builder(this);
		buider.setTitle("提示");
		buider.setMessage(str_msg);
		buider.setCancelable(false);
		bidirSldingLayout.scrollToContentFromRightMenu();

		buider.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int which) {
				// Flag 1 always reveals a letter and charges; flag 2 returns without charging when
				// nothing can be removed.
				mp_buy.start();
				if(flag==1){	//购买
					LogUtils.loge("TAG=答案数量=", str_answer_length+"");
					List<Integer> list = new ArrayList<Integer>();	//list用于记录空白答案位的下标
					
					//设置空白表格的随机下标
					
				//	初始化
					for(int i=0;i<str_answer_length;i++){
						// Collects the indices of empty slots; this relies on the caller's
						// full-slot check having left at least one.
						Button btn = (Button) listDots.get(i);
						if(btn.getText()==null||btn.getText().equals("")){
							list.add(i);
						}
					}
					Collections.shuffle(list);	//随机乱序list
					
					// After shuffling, the first entry is a random empty slot; empty slots {1,3}
					// may shuffle to [3,1], which reveals answer letter 3.
					int yes_num = list.get(0);	//这是答案的随机下标yes_num
					
					String str=str_answer.charAt(list.get(0))+"";	//得到答案的字符str
					Button btn = (Button)listDots.get(yes_num);	//根据下标找到第几个button
					btn.setText(str);	//设置该button的文字为该字符
					btn.setTextColor(Color.WHITE);
					// The slot loses its border and gets no tag, so tapping it later leaves the
					// revealed letter in place.
					btn.setBackground(null);
					map_myanswer.put(yes_num, str);	//向map中添加该字符
					
					//根据它的下标，找到它随机数组中的下标，然后设置它的visibility
					LogUtils.loge("lsit_random==", list_random.toString());
					int invisibile_num = -1;
					// Hides the first still-visible grid cell carrying the revealed letter, so a
					// letter that appears twice only loses one copy; none is hidden when every copy
					// already stands in a slot.
					for (int i = 0; i < list_random.size(); i++) {
						RelativeLayout rl = (RelativeLayout)gv_random24.getChildAt(i);
						if(list_random.get(i).equals(str)&&rl.getVisibility()==View.VISIBLE){
							//将当前的test_num找出来其for循环的位置i传回去，到这一步就可以将其invisibile
							invisibile_num = i;
							break;
						}
					}
					if(invisibile_num!=-1){
						RelativeLayout rl = (RelativeLayout)gv_random24.getChildAt(invisibile_num);
						rl.setVisibility(View.INVISIBLE);
					}
					/*
					 * 更新数据
					 */
					KeepMyGold.keepMygold(getApplicationContext(), my_gold-gold_buy);
					tv_gold.setText((my_gold-gold_buy)+"");
					judge(dialog);
				}else{	//删除错误选项
					List<Integer> list = new ArrayList<Integer>();
					//测试可视区域的数量是否等于答案的数量,如果不等于需要将答案放到可视区域内
					
					int test_num_surplus = 0;
					// Scans a fixed 24 grid cells, so the pool must hold 24 letters; visible cells
					// whose letter is absent from the answer become removal candidates.
					for(int i=0;i<24;i++){
						RelativeLayout rl = (RelativeLayout)gv_random24.getChildAt(i);
						if(rl.getVisibility()==View.VISIBLE){
							test_num_surplus++;
							//在存在区域中挑取非答案的不可视对象的list地址，从中任选一条去掉
							if(!str_answer.contains(list_random.get(i))){
								//第i条为非答案
								list.add(i);
							}
						}
					}
					LogUtils.loge("测试==", test_num_surplus+"");
					Collections.shuffle(list);
					LogUtils.loge("test list==", list.toString());
					if(list.size()==0){
						//当list的个数为0时，说明可视区域的字符都是答案的字符了
						if(str_answer_length==test_num_surplus){
							MyToast.myToast(getApplicationContext(), "没有错误答案了！");
							return;
						}else{
						//需要判断从可视区域内剔除一个非答案属性的条目后是否可以将答案完整匹配，若可以则不剔除，若不可以则剔除
							List<String> list2 = new ArrayList<String>();
							for(int i=0;i<24;i++){
								RelativeLayout rl = (RelativeLayout)gv_random24.getChildAt(i);
								if(rl.getVisibility()==View.VISIBLE){
									list2.add(list_random.get(i));
								}
							}
							String str_re = null;//重复的那个item
							// Picks a letter visible more than once; if several repeat, the last
							// one the HashSet iterates over wins. With answer "ABC" and visible
							// A,B,C,A there is no wrong letter and there are 4 visible cells, so
							// one A is removed.
							Set<String> set = new HashSet<String>(list2);
							for(String temp : set){
								if(Collections.frequency(list2,temp)>1){
									str_re = temp;
								}
							}
							// HashSet keeps the first instance added, so str_re is the string
							// object of the first visible cell with that letter, and this
							// reference match finds that cell.
							for(int i=0;i<24;i++){
								//剔除最先的那个重复项，遍历大数组中找到即可
								if(str_re==list_random.get(i)){
									list.add(i);
									break;
								}
							}
							if(list.size()==0){	//没有重复项，可视区域内没有可去掉的字符
								MyToast.myToast(getApplicationContext(), "没有错误答案了！");
								return;
							}
						}
					}
					// Hides the chosen cell, and only then charges the price.
					int yes_num=list.get(0);
					RelativeLayout rl = (RelativeLayout)gv_random24.getChildAt(yes_num);
					rl.setVisibility(View.INVISIBLE);
					KeepMyGold.keepMygold(getApplicationContext(), my_gold-gold_buy);
					tv_gold.setText((my_gold-gold_buy)+"");
				}
				new Thread(){
					public void run() {
						try {
							sleep(1500);
						} catch (Exception e) {
							e.printStackTrace();
						}
						mp_buy.release();
					};
				};
				dialog.dismiss();
				// Runs after either purchase and warns when fewer than 20 gold remain.
				if(KeepMyGold.readMygold(getApplicationContext())<20){
					ShowDialog.showAlertDialog(Diagram_Description.this,
							"您的金币余额即将不足，您可以通过以下方式获取更多金币：\n" +
									"分享爱猜车每次20金币，每天最多5次。");
				}
			}

		});
		buider.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog=buider.create(); 
		dialog.show();
	}

	 /**
	  * Called after each hint reveal with the open dialog. It does nothing until every slot is
	  * filled, then compares the slots in order with str_answer.
	  */
	 public void judge(DialogInterface dialog){
		 String img_name = question_position.get(positionforintent);
		 //首先自己answer完整吗？
		 for (int j = 0; j < str_answer_length; j++) {
			if(map_myanswer.get(j).equals("")){
				return;	//若答案不完整，直接退出
			}
		 }
		//其次自己的答案是否正确，若答案完整但是不正确进入晃动程式
		StringBuffer myanswer=new StringBuffer();
		for (int i = 0; i < str_answer_length; i++) {
			myanswer.append(map_myanswer.get(i));
		}
		LogUtils.loge("my anser==", myanswer.toString());
		if(str_answer.equals(myanswer.toString())){	//答案匹配成功
			dialog.dismiss();
			dbHelper = new DbHelper();
			// State "1" is the question in progress and "2" is one already solved. Solving an
			// in-progress question marks it "2" and unlocks the next question, if any, as "1".
			if(dbHelper.findIsState(img_name).equals("1")){	//当前的状态是答案未完成的正确题
				dbHelper.reviseState(img_name, "2");
				// On the last question there is no next one to unlock.
				if(positionforintent+1!=KeepTopicState.readTopic_Num(getApplicationContext()))
					dbHelper.reviseState(GetPosition.getPosition(this).get(positionforintent+1), "1");	//更改下一题为正在进行状态
				// ThroughAcitivity receives the position, the question's state before solving and
				// the answer.
				Intent intent = new Intent(Diagram_Description.this,ThroughAcitivity.class);
				intent.putExtra("position", positionforintent);
				intent.putExtra("state", "1");
				intent.putExtra("str_answer", str_answer);
				startActivity(intent);
				finish();
			}else if(dbHelper.findIsState(img_name).equals("2")){
				Intent intent = new Intent(Diagram_Description.this,ThroughAcitivity.class);
				intent.putExtra("position", positionforintent);
				intent.putExtra("state", "2");
				intent.putExtra("str_answer", str_answer);
				startActivity(intent);
				finish();
			}
		}else{	//答案不匹配，进入晃动程式
			//实现晃动动画效果,根据str_answer.length()来循环
			Animation animation =AnimationUtils.loadAnimation(this, R.anim.shake);  
			// A full but wrong answer turns every slot red and shakes it; tapping any filled slot
			// turns them white again.
			for (int n = 0;n<str_answer_length; n++) {
				Button btn1 = (Button) instance.listDots.get(n);
				btn1.setTextColor(Color.RED);
				animation.setFillAfter(true);//这里的参数设置为true时，则动画执行之后的状态会保留。
				btn1.setAnimation(animation);
			}
		}
	}
	/*
	 * OnKeyDown
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to DiagramActivity rather than the previous screen; repeat events from holding
		// the key are ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0)
		{
			Intent intent = new Intent(this,DiagramActivity.class);
			startActivity(intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/*** 
	 * 当即将要离开该activity时
	 */
	@Override
	protected void onStop() 
	{
		super.onStop();
		// Music pauses whenever the screen leaves view; onResume restarts it only if
		// Entity.MP_PLAYING is set.
		mp.pause();
	}

	/**
	 * Grants 20 gold per successful share, at most five times per calendar day, counting shares in
	 * KeepMyShare by date.
	 */
	CallbackConfig.ICallbackListener listener = new SocializeListeners.SnsPostListener(){

		@Override
		public void onStart() {
			MyToast.myToast(getApplicationContext(), "分享中...");
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,
				SocializeEntity entity) {
			if(eCode==200){
				String olddate = KeepMyShare.readMyshare_date(getApplicationContext());
				String newdate = GetStringDate.getDate_DAY();
				int oldgold = KeepMyGold.readMygold(getApplicationContext());
				// On the same day, oldnum 2 becomes 3, gold rises by 20 and the toast says 4-2 = 2
				// rewarded shares remain; at 5 a share earns nothing.
				if(olddate.equals(newdate)){	//说明今天已经分享过了
					int oldnum = KeepMyShare.readMyshare_num(getApplicationContext());
					if(oldnum<5){		//今天分享次数不足5次
						KeepMyShare.keepMyshare_num(getApplicationContext(), oldnum+1);
						KeepMyGold.keepMygold(getApplicationContext(), oldgold+20);
						//增加实时更新
						Message msg=new Message();
						Bundle b=new Bundle();
						b.putInt("str", oldgold+20);
						msg.what=1;
						msg.setData(b);
						handler.sendMessage(msg);
						MyToast.myToast(getApplicationContext(), "分享成功，您的金币数增加20，"+"\n今日分享送金币次数还有"+(4-oldnum)+"次");
					}else{
						LogUtils.loge("分享==", platform+"分享次数已经够5次了！");
					}
				}else{	//当前日期与上一次分享的日期不是同一天
					KeepMyShare.keepMyshare_date(getApplicationContext(), newdate);
					KeepMyShare.keepMyshare_num(getApplicationContext(), 1);
					KeepMyGold.keepMygold(getApplicationContext(), oldgold+20);
					//增加实时更新
					Message msg=new Message();
					Bundle b=new Bundle();
					b.putInt("str", oldgold+20);
					msg.what=1;
					msg.setData(b);
					handler.sendMessage(msg);
					MyToast.myToast(getApplicationContext(), "分享成功，您的金币数增加20，今日分享送金币次数还有4次");
				}
			}else{
				String eMsg = "";
				// Only -101 gets a text; other failure codes show just the number.
				if (eCode == -101) {
					eMsg = "没有授权";
				}
				MyToast.myToast(getApplicationContext(), "分享失败[" + eCode + "] " +
						eMsg);
			}
		}
		
	};
	/**
	 * Created during activity construction, so it handles messages on the main thread; it ignores
	 * msg.what and shows the "str" value as the gold count.
	 */
	Handler handler =new Handler(){
		public void handleMessage(Message msg) {
			int gold=msg.getData().getInt("str");
			tv_gold.setText(gold+"");
		};
	};
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the call in onResume for the analytics session.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All three players are released here, while onStop only pauses mp.
		mp.release();
		mp_buy.release();
		mp_mainclick.release();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if(Entity.MP_PLAYING){
			mp.start();
			btn_video.setBackgroundResource(R.drawable.dia_desc_openvideo);
		}
	}
}
