/*
 * Fills a grid of candidate-character buttons for one puzzle and checks the answer the player
 * spells with them. A click puts the button's text into the first empty slot of map_myanswer, the
 * map held by Diagram_Description.instance. It also writes the text onto the matching dot button,
 * hides the tile and calls judge. judge waits until every slot below answer_num is filled, then
 * compares the joined text with the answer. On a match it updates the stored states and moves to
 * ThroughAcitivity; otherwise it shakes the dots in red. answer_num is only set when a listener is
 * built, so it stays 0 until getView has created a row.
 */
package com.tortemex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tortemex.madpiece.Diagram_Description;
import com.tortemex.madpiece.R;
import com.tortemex.madpiece.ThroughAcitivity;
import com.tortemex.utils.DbHelper;
import com.tortemex.utils.GetPosition;
import com.tortemex.utils.KeepTopicState;
import com.tortemex.utils.LogUtils;

import java.util.List;
import java.util.Map;

public class Gv_random24Adapter extends BaseAdapter {

    private Activity activity;
    private List<String> list;
    private MediaPlayer mp;
    private ViewHolder holder;// 定义ViewHolder

    /**
     * Maps each slot index to the chosen text, with "" for an empty slot; judge and onClick call
     * get on every index below answer_num, so each of those keys must be present.
     */
    public Map<Integer, String> map_myanswer;  //专门用来判断用户将选择结果放进去

    private DbHelper dbHelper;
    private String img_name;
    private String answer;
    private int answer_num;
	private Typeface tf;
    private int positionforintent;
    public Gv_random24Adapter(Activity activity, List<String> random24,String answer,Typeface tf,MediaPlayer mp,int positionforintent) {
        this.activity = activity;
        this.list = random24;
        this.mp=mp;
        this.answer=answer;
		this.tf = tf;
        this.map_myanswer=Diagram_Description.instance.map_myanswer;
		this.positionforintent = positionforintent;
		// Image name of this puzzle, which is the key for its state in DbHelper.
		img_name = GetPosition.getPosition(activity).get(positionforintent);
		LogUtils.loge("当前题的图片名字",img_name);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
            convertView = activity.getLayoutInflater().inflate(R.layout.dia_desc_gvrandom_item,null);
            holder.btn_answer = (Button) convertView.findViewById(R.id.gv_item_randomtext);
            holder.rl=(RelativeLayout) convertView.findViewById(R.id.random24_rl);
            holder.btn_answer.setTypeface(tf);
            holder.btn_answer.setOnClickListener(new lvListener(position,holder.btn_answer,holder.rl));
            // 为view设置标签
            convertView.setTag(holder);
        } else {
            // 取出holder
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置按钮文字
        holder.btn_answer.setText(list.get(position));
        return convertView;
    }
    /**判定玩家是否成功解题
     *
     */
    public void judge(){
        // 还有空位时不判定
        for (int j = 0; j < answer_num; j++) {
            // Returns at the first empty slot, so nothing is checked or marked until the player
            // has filled all slots.
            if(map_myanswer.get(j).equals("")){
                return;
            }
        }
        // Joins the slots in index order; with answer "ABC" and slots "A", "B", "C" the result is
        // "ABC" and matches.
        StringBuffer myanswer=new StringBuffer();
        for (int i = 0; i < answer_num; i++) {
            myanswer=myanswer.append(map_myanswer.get(i));
        }
		LogUtils.loge("my anser==",myanswer.toString());
        if(answer.equals(myanswer.toString())){
			dbHelper = new DbHelper();
			// State "1" (unlocked, not passed) becomes "2" and the next puzzle, when there is one,
			// becomes "1".
			if(dbHelper.findIsState(img_name).equals("1")) {  //解锁未通过，标记为通过并解锁下一题
				dbHelper.reviseState(img_name,"2");
				// The next puzzle is unlocked only when one exists: with a topic count of 10 and
				// this puzzle at position 9, 9+1 equals 10 and nothing is written.
				if(positionforintent+1 != KeepTopicState.readTopic_Num(activity))
					dbHelper.reviseState(GetPosition.getPosition(activity).get(positionforintent+1), "1");
				Intent intent = new Intent(activity, ThroughAcitivity.class);
				intent.putExtra("position",positionforintent);
				// The state extra is "1" when this solve has just marked the puzzle passed, and
				// "2" below when it was already passed, in which case no state changes.
				intent.putExtra("state","1");
				intent.putExtra("str_answer",answer);
				activity.startActivity(intent);
				activity.finish();
			}
			else if(dbHelper.findIsState(img_name).equals("2")) {
				Intent intent = new Intent(activity, ThroughAcitivity.class);
				intent.putExtra("position",positionforintent);
				intent.putExtra("state","2");
				intent.putExtra("str_answer",answer);
				activity.startActivity(intent);
				activity.finish();
			}
        }
        else{
			// Each of the answer_num dots turns red and gets the shake animation; fill-after keeps
			// each dot at the animation's final frame.
			Animation animation= AnimationUtils.loadAnimation(activity, R.anim.shake);
			for (int n = 0; n < answer_num; n++) {
				Button btn1=(Button) Diagram_Description.instance.listDots.get(n);
				btn1.setTextColor(Color.RED);
				animation.setFillAfter(true);
				btn1.setAnimation(animation);
			}
        }
    }

    final static class ViewHolder {
        Button btn_answer;
        RelativeLayout rl;
    }
    class lvListener implements View.OnClickListener {
        private int position;
        private Button btn;
        private RelativeLayout rl;
        lvListener(int pos,Button btn,RelativeLayout rl) {
            // Sets the adapter-wide slot count from the answer length, which is the same for every
            // listener.
            Gv_random24Adapter.this.answer_num=answer.length();
            this.position = pos;
            this.btn = btn;
            this.rl=rl;
        }

        @Override
        public void onClick(View v) {
            mp.start();
            //点击后，事件设定
            for (int i = 0; i < answer_num; i++) {
                // Skips filled slots to reach the first empty one; with three slots holding "A",
                // "", "" a click fills slot 1, and when all slots are filled the loop ends without
                // changing anything.
                if(!map_myanswer.get(i).equals("")){
                    continue;
                }
                else{
                    Button btn1=(Button) Diagram_Description.instance.listDots.get(i);
                    btn1.setTextColor(Color.WHITE);
                    btn1.setText(btn.getText().toString());
                    // Tags the dot with the tile's position, so the dot records which grid tile
                    // its text came from.
                    btn1.setTag(position);
                    rl.setVisibility(View.INVISIBLE);  //选中后点击后面板消失
                    map_myanswer.put(i, btn.getText().toString());
                    judge();
                    break;
                }
            }
            new Thread(){
                public void run() {
                    try {
                        Thread.sleep(1500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mp.release();
                };
            };

        }
    }

}
