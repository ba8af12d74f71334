/*
 * Shows the make_personal_about layout as a screen whose btn_back button closes it by finishing
 * the activity, which returns to whatever screen opened it.
 */
package com.tortemex.madpiece;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 制作信息
 */
public class MakeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.make_personal_about);
		Button back_btn = (Button) findViewById(R.id.btn_back);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
