/*
 * Renders a puzzle selection list whose rows show each puzzle's stored progress, plus one extra
 * row after the puzzles. For each row, judge looks up the state string DbHelper keeps under the
 * puzzle's image name and picks one of three looks: "0" is locked and grayed, "1" is unlocked and
 * shows its picture, and any other value is passed and shows its answer and the passed icon. The
 * first puzzle is written to state "1" the first time it is drawn while still "0". The row whose
 * position equals the topic count read in the constructor gets the closing look instead.
 */
package com.tortemex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.madpiece.R;
import com.tortemex.utils.DbHelper;
import com.tortemex.utils.GetSDImage;
import com.tortemex.utils.KeepTopicState;

import java.util.List;

@SuppressLint("NewApi")
public class DiagramListviewAdapter extends BaseAdapter {
	
	private Activity activity;
	private ViewHolder holder;// 定义ViewHolder
	private List<String> question_position;

	private Typeface tf;
	DbHelper dbHelper;
	GetSDImage getSDImage;
	
	/**
	 * Topic count, read once at construction; the row at this position is drawn as the closing
	 * item.
	 */
	private int num_topic;
	
	/**
	 * State of the row judge last drew; it is only read within the same judge call.
	 */
	private String state_flag = "0";
	
	public DiagramListviewAdapter(Activity activity,
			List<String> question_position,Typeface tf) {
		this.dbHelper = new DbHelper();
		this.activity = activity;
		this.question_position = question_position;
		this.tf = tf;
		this.getSDImage = new GetSDImage();
		num_topic = KeepTopicState.readTopic_Num(activity);
	}

	@Override
	public int getCount() {
		// One more than the puzzle count, so the list gets a trailing row; with ten puzzles and a
		// topic count of ten, positions 0 to 9 are puzzles and position 10 takes the closing
		// branch of judge.
		return question_position.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			// 绑定layout里面的item
			holder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.diagram_list_item, null);
			holder.tv_num = (TextView) convertView.findViewById(R.id.diagram_num);
			holder.tv_answer=(TextView)convertView.findViewById(R.id.diagram_answer);

			holder.iv_car = (ImageView) convertView.findViewById(R.id.diagram_ivcar);
			holder.imgall = (RelativeLayout) convertView.findViewById(R.id.diagram_imgall);
			holder.iv_isThrough =(ImageView) convertView.findViewById(R.id.diagram_isThrough);

			holder.tv_num.setTypeface(tf);
			holder.tv_answer.setTypeface(tf);
			// 为view设置标签
			convertView.setTag(holder);
		} else {
			// 取出holder
			holder = (ViewHolder) convertView.getTag();
		}
		// judge reads the holder field rather than a parameter, so it must run right after holder
		// is set for this convertView.
		judge(position);
	
		return convertView;
	}

	private void judge(int position) {
		if(position==num_topic){   // 最后一项
			holder.imgall.setBackgroundResource(R.drawable.diagram_imglast);
			holder.tv_num.setVisibility(View.INVISIBLE);
			holder.tv_answer.setVisibility(View.INVISIBLE);
			holder.iv_car.setVisibility(View.INVISIBLE);
			holder.iv_isThrough.setImageResource(R.drawable.diagram_unthrough);
		}
		else{
			// Every branch below sets the visibility of each view, since a recycled convertView
			// may still carry the look of a row in another state.
			state_flag = dbHelper.findIsState(question_position.get(position));
			if(state_flag.equals("0")){   //未解锁,第一个可以单独作为处理
				if(position==0){
					// Stores the unlock, so later renders of the first row read "1" and take the
					// branch for unlocked puzzles.
					dbHelper.reviseState(question_position.get(0), "1");
					holder.imgall.setBackgroundResource(R.drawable.diagram_img2);
					holder.tv_num.setVisibility(View.VISIBLE);
					holder.tv_answer.setVisibility(View.INVISIBLE);
					holder.iv_car.setVisibility(View.VISIBLE);
					holder.tv_num.setText("NO."+(position+1));
					holder.iv_isThrough.setImageResource(R.drawable.diagram_unthrough);
					Bitmap bitmap =getSDImage.getSDImage(""+question_position.get(position));
					BitmapDrawable bd = new BitmapDrawable(bitmap); 
					holder.iv_car.setBackground(bd);
				}
				else{   //未通过且置灰
					holder.imgall.setBackgroundResource(R.drawable.diagram_imgall);
					holder.tv_num.setVisibility(View.VISIBLE);
					holder.tv_answer.setVisibility(View.INVISIBLE);
					holder.iv_car.setVisibility(View.INVISIBLE);    //置灰
					holder.tv_num.setText("NO."+(position+1));
					holder.iv_isThrough.setImageResource(R.drawable.diagram_unthrough);
				}
			}
			else if(state_flag.equals("1")){   //解锁但未通过
				holder.imgall.setBackgroundResource(R.drawable.diagram_img2);
				holder.tv_num.setVisibility(View.VISIBLE);
				holder.tv_answer.setVisibility(View.INVISIBLE);
				holder.iv_car.setVisibility(View.VISIBLE);    //暴露真面目
				holder.tv_num.setText("NO."+(position+1));
				holder.iv_isThrough.setImageResource(R.drawable.diagram_unthrough);//对/错图片
				Bitmap bitmap =getSDImage.getSDImage(""+question_position.get(position));
				BitmapDrawable bd = new BitmapDrawable(bitmap); 
				holder.iv_car.setBackground(bd);
			}
			else{
				holder.imgall.setBackgroundResource(R.drawable.diagram_img2);
				
				
				holder.tv_num.setVisibility(View.VISIBLE);
				holder.tv_answer.setVisibility(View.VISIBLE);
				holder.iv_car.setVisibility(View.VISIBLE);
				holder.tv_num.setText("NO."+(position+1));
				// Only passed rows reveal the answer, fetched from the database by the same image
				// name.
				holder.tv_answer.setText("答案:"+dbHelper.findBy_answer(question_position.get(position)));
				holder.iv_isThrough.setImageResource(R.drawable.diagram_through);//对/错图片
				Bitmap bitmap =getSDImage.getSDImage(""+question_position.get(position));
				BitmapDrawable bd = new BitmapDrawable(bitmap); 
				holder.iv_car.setBackground(bd);
			}
		}
	}

	/**
	 * Caches the row's child views in the convertView tag, so findViewById runs only when a row is
	 * inflated.
	 */
	final static class ViewHolder {
		TextView tv_num;
		TextView tv_answer;
		ImageView iv_car;
		ImageView iv_isThrough;
		RelativeLayout imgall;
	}
}
