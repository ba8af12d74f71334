/*
 * Robolectric checks of app start and the main menu, each starting from a fresh install made by
 * Phone. They cover first-launch setup of the question bank, pictures, gold and topic counters,
 * and a first launch that cannot write its data. They also cover a later launch that forwards a
 * notification extra and pays gold once, the gallery and radio buttons kept in step, the menu
 * items, and exiting with two back presses.
 */
package com.tortemex.madpiece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Gallery;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tortemex.bean.Entity;
import com.tortemex.utils.DbHelper;
import com.tortemex.utils.GetPosition;
import com.tortemex.utils.KeepMyGold;
import com.tortemex.utils.KeepTopicState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void firstLaunchInstallsTheQuestionBankAndOpensTheMainMenu() throws Exception {
		Intent next = Phone.firstLaunch();

		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The question database is a file inside img_car under the app's data folder, and question
		// 0's answer is read back from it.
		assertTrue(new File("/data/data/com.tortemex.madpiece/img_car/ifeng.db").exists());
		assertEquals("奔驰", new DbHelper().findBy_answer("0"));
		// There is one picture file per question id, named 0 to 199.
		for (int id = 0; id < 200; id++) {
			assertTrue("picture " + id, new File(Entity.CARIMG_FILE_SD, "" + id).exists());
		}
		Activity main = Phone.open(next);
		List<String> order = GetPosition.getPosition(main);
		assertEquals(200, order.size());
		// Play order is shuffled only within three blocks. Slots 0-99 hold ids 0-99, slots 100-152
		// hold ids 100-152 and slots 153-199 hold ids 153-199. Each slice is compared as a set, so
		// the order inside a block is free.
		assertEquals(ids(0, 100), new HashSet<String>(order.subList(0, 100)));
		assertEquals(ids(100, 153), new HashSet<String>(order.subList(100, 153)));
		assertEquals(ids(153, 200), new HashSet<String>(order.subList(153, 200)));
		assertEquals(500, KeepMyGold.readMygold(app));
		assertTrue(KeepTopicState.readTopic_State(app));
		assertEquals(200, KeepTopicState.readTopic_Num(app));
	}

	@Test
	public void firstLaunchThatCannotCopyTheQuestionBankCopiesItAtTheNextLaunch() throws Exception {
		Phone.install();
		// A plain file named img_car takes the path the app needs for a folder, so this launch
		// cannot copy its data.
		File blocked = new File(Phone.DATA, "img_car");
		blocked.createNewFile();
		Phone.nextStarted(Phone.open(Phone.launchIntent()));
		// getBoolean also defaults to true, so the test passes whether the flag stayed true or was
		// never written; either way, the next launch runs first-launch setup again.
		assertTrue(app.getSharedPreferences("myActivityName", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));

		blocked.delete();
		Phone.nextStarted(Phone.open(Phone.launchIntent()));
		assertEquals("奔驰", new DbHelper().findBy_answer("0"));
	}

	/**
	 * Returns the ids as strings from from up to but not including to: ids(100, 153) holds 100 to
	 * 152.
	 */
	private static HashSet<String> ids(int from, int to) {
		List<String> ids = new ArrayList<String>();
		for (int i = from; i < to; i++) {
			ids.add("" + i);
		}
		return new HashSet<String>(ids);
	}

	@Test
	public void laterLaunchHandsOnTheNotificationAndPaysTheShareGoldOnce() throws Exception {
		Phone.install();
		// Marks the first launch as done without copying any data, so this launch takes the
		// later-launch path.
		app.getSharedPreferences("myActivityName", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		// Starting from 100 gold, the later launch pays 300, giving 400. The second launch below
		// leaves 400, so the gold is paid once.
		KeepMyGold.keepMygold(app, 100);
		Intent launch = Phone.launchIntent();
		launch.putExtra("notification", "notification");

		Intent next = Phone.nextStarted(Phone.open(launch));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("notification", next.getStringExtra("notification"));
		assertEquals(400, KeepMyGold.readMygold(app));

		Phone.nextStarted(Phone.open(Phone.launchIntent()));
		assertEquals(400, KeepMyGold.readMygold(app));
	}

	@Test
	public void mainMenuGalleryAndRadioButtonsFollowEachOther() throws Exception {
		Activity main = Phone.open(Phone.firstLaunch());
		Gallery gallery = (Gallery) main.findViewById(R.id.gallery);
		RadioGroup radioGroup = (RadioGroup) main.findViewById(R.id.radiogroup);

		((RadioButton) main.findViewById(R.id.btn_my)).setChecked(true);
		ShadowLooper.idleMainLooper();
		// Checking btn_my selects gallery item 3 once the looper runs, and selecting item 1 checks
		// btn_question, so each control follows the other.
		assertEquals(3, gallery.getSelectedItemPosition());

		gallery.setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals(R.id.btn_question, radioGroup.getCheckedRadioButtonId());
	}

	@Test
	public void mainMenuItemsOpenTheQuestionListAndTheAboutScreen() throws Exception {
		Activity main = Phone.open(Phone.firstLaunch());
		Gallery gallery = (Gallery) main.findViewById(R.id.gallery);

		// The item selected on opening starts the question list; after btn_about is checked, the
		// selected item starts AboutActivity instead.
		gallery.getSelectedView().performClick();
		assertEquals(DiagramActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		((RadioButton) main.findViewById(R.id.btn_about)).setChecked(true);
		ShadowLooper.idleMainLooper();
		gallery.getSelectedView().performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backTwiceClosesTheMainMenuAndOnceShowsTheHint() throws Exception {
		Activity main = Phone.open(Phone.firstLaunch());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		// The two presses come with no delay between them: the first only shows the hint toast,
		// and the second finishes the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}
}
