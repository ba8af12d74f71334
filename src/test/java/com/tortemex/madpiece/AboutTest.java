/*
 * Robolectric checks of the about screen and of the production-credits screen it opens. Each test
 * stubs media playback first and then builds a resumed AboutActivity. The tests click its buttons
 * and read what it started, toasted or logged. A request for the feedback screen is recognised by
 * any log line under the feedback tag.
 */
package com.tortemex.madpiece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	private AboutActivity about;

	@Before
	public void open() {
		// Gives every media source a stub duration, because Robolectric's media player shadow
		// fails on a source it has no info for.
		Phone.mediaPlayers();
		about = Robolectric.buildActivity(AboutActivity.class).setup().get();
	}

	private static boolean feedbackAskedFor() {
		return !ShadowLog.getLogsForTag("FeedbackAgent").isEmpty();
	}

	@Test
	public void aboutShowsTitleAndVersionAndItsButtonsWork() {
		assertEquals("关于信息", ((TextView) about.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("当前版本： v.1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

		about.findViewById(R.id.about_btnMake).performClick();
		// Each getNextStartedActivity call consumes the intent it returns, so each check below
		// sees only what its own click started.
		assertEquals(MakeActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		about.findViewById(R.id.about_btn3).performClick();
		assertEquals("页面建设中...", ShadowToast.getTextOfLatestToast());

		int[] apps = { R.id.recommend_app1, R.id.recommend_app2, R.id.recommend_app3 };
		// Button i opens a VIEW intent whose link ends in recommend plus i+1, so the first
		// button's link ends in recommend1.apk.
		for (int i = 0; i < apps.length; i++) {
			about.findViewById(apps[i]).performClick();
			Intent view = shadowOf(about).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("http://download.example/app/recommend" + (i + 1) + ".apk", view.getDataString());
		}

		about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(about.isFinishing());
	}

	@Test
	public void feedbackButtonAsksForTheFeedbackScreen() {
		// Building the screen alone must log nothing under that tag, so the log line has to come
		// from the click.
		assertFalse(feedbackAskedFor());
		about.findViewById(R.id.about_btn2).performClick();
		assertTrue(feedbackAskedFor());
	}

	@Test
	public void ideaReturnAsksForTheFeedbackScreen() {
		Robolectric.buildActivity(IdeaReturn.class).setup();
		assertTrue(feedbackAskedFor());
	}

	@Test
	public void productionPageClosesWithItsBackButton() {
		Activity make = Robolectric.buildActivity(MakeActivity.class).setup().get();
		make.findViewById(R.id.btn_back).performClick();
		assertTrue(make.isFinishing());
	}
}
