/*
 * The open state is one flag, set by the two scroll methods and read through isRightLayoutVisible.
 * The menu is made visible before the content moves, and it is hidden again when the content
 * returns. setScrollEvent lets any view drive the same methods with horizontal swipes, and leaves
 * short swipes and taps to that view.
 */
package com.tortemex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 带右侧菜单的布局：第一个子View是右侧菜单，第二个是内容。
 * 显示菜单时内容向左移开菜单的宽度，菜单露在它的右边。
 */
public class BidirSlidingLayout extends RelativeLayout {
	private boolean isRightLayoutVisible;
	private float xDown;

	public BidirSlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private View rightMenu() {
		return getChildAt(0);
	}

	private View content() {
		return getChildAt(1);
	}

	/** 准备显示右侧菜单 */
	public void initShowRightState() {
		rightMenu().setVisibility(View.VISIBLE);
	}

	/** 内容左移，显示右侧菜单 */
	public void scrollToRightMenu() {
		// The width is read at call time; before the menu is laid out it is 0, and the content
		// does not move.
		content().setTranslationX(-rightMenu().getWidth());
		isRightLayoutVisible = true;
	}

	/** 从右侧菜单回到内容 */
	public void scrollToContentFromRightMenu() {
		content().setTranslationX(0);
		rightMenu().setVisibility(View.INVISIBLE);
		isRightLayoutVisible = false;
	}

	public boolean isRightLayoutVisible() {
		return isRightLayoutVisible;
	}

	/** 在view上向左滑动打开右侧菜单，向右滑动关闭 */
	public void setScrollEvent(View view) {
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					xDown = event.getRawX();
					// The down is handed to the view by hand before it is consumed, so a gesture
					// that ends up short can still press and click the view.
					v.onTouchEvent(event);
					return true;
				case MotionEvent.ACTION_UP:
					float distance = event.getRawX() - xDown;
					// With a 300 px menu the threshold is 100 px. A 60 px swipe returns false, so
					// the view handles the up as usual. A swipe of -150 px opens the menu and one
					// of +150 px closes it.
					if (Math.abs(distance) < rightMenu().getWidth() / 3f) {
						return false;
					}
					if (distance < 0) {
						initShowRightState();
						scrollToRightMenu();
					} else {
						scrollToContentFromRightMenu();
					}
					// The up becomes a cancel before the view sees it, so the swipe does not also
					// count as a click on the view.
					event.setAction(MotionEvent.ACTION_CANCEL);
					v.onTouchEvent(event);
					return true;
				}
				return false;
			}
		});
	}
}
