/*
 * Draws one filled, anti-aliased circle centred in the view, in a colour fixed in the constructor.
 */
package com.tortemex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 过关界面顶部的图案
 */
public class MyView extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(255, 193, 37));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The radius is a third of the shorter side. A 300 by 120 view gives a radius of 40, so
		// the circle spans 80 of the 120 px height.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 3f, paint);
	}
}
