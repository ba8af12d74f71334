/*
 * Supplies one ImageView per entry of Entity.gallery_imgs to a MyGallery, sized by screen
 * dimensions measured once in the constructor. Positions 1 to 3 show fixed drawables in place of
 * their array images. Clicking position 0 opens DiagramActivity and position 4 opens
 * AboutActivity, while other positions do nothing.
 */
package com.tortemex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.tortemex.bean.Entity;
import com.tortemex.madpiece.AboutActivity;
import com.tortemex.madpiece.DiagramActivity;
import com.tortemex.madpiece.R;
import com.tortemex.utils.LogUtils;
import com.tortemex.widget.MyGallery;

public class GalleryAdapter extends BaseAdapter {
	private Activity activity;
	MyGallery myGallery;

	Display mDisplay; // 获取屏幕信息
	int W;// 屏幕宽
	int H;// 屏幕长
	
	public GalleryAdapter(Activity activity,MyGallery myGallery) {
		this.activity = activity;
		this.myGallery = myGallery;
		mDisplay = activity.getWindowManager().getDefaultDisplay();
		W = mDisplay.getWidth(); // 宽
		H = mDisplay.getHeight(); // 长
	}
	
	@Override
	public int getCount() {
		return Entity.gallery_imgs.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Shared between calls; each getView call overwrites it before returning it.
	 */
	ImageView iv = null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			iv = new ImageView(activity);
			iv.setFocusable(true);
			iv.setFocusableInTouchMode(true);
			iv.requestFocus();
			iv.requestFocusFromTouch();
			iv.setOnClickListener(new lvListener(position));
			


			LogUtils.loge("dfdf",W+"=="+H);
			// Width and height must both reach a tier's limits: 1080x1920 gets 750x1200, 1080x1600
			// drops to the 600x750 tier, and 480x800 falls to the 470x500 tier.
			if(W>=900&&H>=1700){// 大屏
	    		iv.setLayoutParams(new Gallery.LayoutParams(750, 1200));
	    		iv.setPadding(50, 5, 50, 5);
			}
	    	else if(W>=600&&H>=1000){// 中屏
	    		
	    		iv.setLayoutParams(new Gallery.LayoutParams(600, 750));
	    		iv.setPadding(10, 5, 10, 5);
	    	}
	    	else {// 小屏
	    		iv.setLayoutParams(new Gallery.LayoutParams(470, 500));
	    		iv.setPadding(5, 5, 5, 5);
			}
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setAdjustViewBounds(true);
		
		}else{
			iv = (ImageView)convertView;
		}
		// Sets the array image first, then replaces it for positions 1, 2 and 3.
		iv.setImageResource(Entity.gallery_imgs[position]);
		if(position == 1){
			iv.setImageResource(R.drawable.main_question_un);
		}else if(position == 2){
			iv.setImageResource(R.drawable.main_subject_un);
		}else if(position == 3){
			iv.setImageResource(R.drawable.main_my_un);
		}
		return iv;
	}
	Intent intent;
	/**
	 * Holds the position given when the view was created and maps it to an activity launch.
	 */
	class lvListener implements View.OnClickListener{
		private int position;
		lvListener(int pos){
			this.position = pos;
		}
		@Override
		public void onClick(View v) {
			switch (position){
			case 0:				
				intent = new Intent(activity, DiagramActivity.class);
				activity.startActivity(intent);
				break;
			case 4:
				intent = new Intent(activity, AboutActivity.class);
				activity.startActivity(intent);
				break;
			default:
				break;
			}			
		}
	}
}
