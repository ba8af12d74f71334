/*
 * Robolectric checks of the screen shown after a solve, and of the gold paid for sharing. Each
 * test starts from a fresh first launch with 500 gold. The state extra "1" marks a first solve and
 * "2" a repeat. A share succeeds only after setNextShareCode(200); otherwise it fails as
 * unauthorised.
 */
package com.tortemex.madpiece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tortemex.utils.DbHelper;
import com.tortemex.utils.GetPosition;
import com.tortemex.utils.GetStringDate;
import com.tortemex.utils.KeepMyGold;
import com.tortemex.utils.KeepMyShare;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnswerScreenTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private List<String> order;

	@Before
	public void installed() throws Exception {
		// order holds the question ids in play order, as the main menu reports them; the question
		// list screen is then set up once before each test.
		order = GetPosition.getPosition(Phone.open(Phone.firstLaunch()));
		Robolectric.buildActivity(DiagramActivity.class).setup();
	}

	private ThroughAcitivity openAnswer(String state) {
		// Position 2 is zero-based, so the screen titles itself NO.3. The answer it shows comes
		// from the str_answer extra.
		Intent intent = new Intent(app, ThroughAcitivity.class).putExtra("position", 2)
				.putExtra("state", state).putExtra("str_answer", "宝马");
		return Robolectric.buildActivity(ThroughAcitivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRightAnswerShowsTheAnswerAndPaysThirtyGold() {
		ThroughAcitivity through = openAnswer("1");
		assertEquals("NO.3", text(through, R.id.through_tvnum));
		assertEquals("答案：宝马", text(through, R.id.through_txtanswer));
		assertEquals("+30", text(through, R.id.through_txtgold));
		// The 500 starting gold plus 30 for a first solve gives 530.
		assertEquals(530, KeepMyGold.readMygold(app));
	}

	@Test
	public void answerAgainPaysNothing() {
		ThroughAcitivity through = openAnswer("2");
		// A repeat solve hides the reward label and pays nothing.
		assertEquals(View.INVISIBLE, through.findViewById(R.id.through_txtgold).getVisibility());
		assertEquals(500, KeepMyGold.readMygold(app));
	}

	@Test
	public void menuNextAndBackLeaveTheScreen() {
		ThroughAcitivity through = openAnswer("2");
		through.findViewById(R.id.share_btn_menu).performClick();
		assertEquals(DiagramActivity.class.getName(), next(through));

		through = openAnswer("2");
		through.findViewById(R.id.share_btn_next).performClick();
		Intent puzzle = shadowOf(through).getNextStartedActivity();
		// Next opens the puzzle at position 3, one past the answered question.
		assertEquals(Diagram_Description.class.getName(), puzzle.getComponent().getClassName());
		assertEquals(3, puzzle.getIntExtra("position", -1));

		through = openAnswer("2");
		// Back both opens the question list and finishes the answer screen.
		through.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(DiagramActivity.class.getName(), next(through));
		assertTrue(through.isFinishing());
	}

	@Test
	public void sharePanelOpensAndCloses() {
		ThroughAcitivity through = openAnswer("2");
		through.findViewById(R.id.share_btn_share).performClick();
		assertEquals(View.VISIBLE, through.findViewById(R.id.framelayout).getVisibility());
		through.findViewById(R.id.share_btnback).performClick();
		assertEquals(View.GONE, through.findViewById(R.id.framelayout).getVisibility());
	}

	@Test
	public void unauthorisedShareFailsOnEveryPlatform() {
		ThroughAcitivity through = openAnswer("2");
		// With no success code set, each of the four targets fails with the same toast and none
		// pays gold.
		for (int id : new int[] { R.id.share_weixin, R.id.share_xinlang, R.id.share_tengxun, R.id.share_pengyou }) {
			through.findViewById(id).performClick();
			assertEquals("分享失败，请重试[-101] 没有授权", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(500, KeepMyGold.readMygold(app));
	}

	@Test
	public void sharedToDayPaysTwentyGoldUpToFiveTimes() {
		ThroughAcitivity through = openAnswer("2");
		// An old stored share date starts a new day. A success then pays 20 (500 to 520), reports
		// 4 paid shares left and stores today's date.
		KeepMyShare.keepMyshare_date(app, "2000-01-01");
		KeepMyShare.keepMyshare_num(app, 5);

		UMSocialService.setNextShareCode(200);
		through.findViewById(R.id.share_weixin).performClick();
		assertEquals(520, KeepMyGold.readMygold(app));
		assertEquals("分享成功，您的金币数增加20，今日分享送金币次数还有4次", ShadowToast.getTextOfLatestToast());
		assertEquals(GetStringDate.getDate_DAY(), KeepMyShare.readMyshare_date(app));

		// With today's date already stored and the count set to 4, a success still pays (540), but
		// the toast reports 0 left.
		KeepMyShare.keepMyshare_num(app, 4);
		UMSocialService.setNextShareCode(200);
		through.findViewById(R.id.share_xinlang).performClick();
		assertEquals(540, KeepMyGold.readMygold(app));
		assertEquals("分享成功，您的金币数增加20，今日分享送金币次数还有0次", ShadowToast.getTextOfLatestToast());

		// A further success pays nothing, so gold stays at 540.
		UMSocialService.setNextShareCode(200);
		through.findViewById(R.id.share_pengyou).performClick();
		assertEquals(540, KeepMyGold.readMygold(app));
	}

	@Test
	public void sharingFromThePuzzleMenuPaysAndShowsTheGold() {
		// Opens the first question in play order (state 1) before the puzzle screen is built
		// without a position extra.
		new DbHelper().reviseState(order.get(0), "1");
		Diagram_Description puzzle = Robolectric.buildActivity(Diagram_Description.class).setup().get();

		puzzle.findViewById(R.id.right_btn_share).performClick();
		// Runs queued main-looper work so the share result's toast and gold update are done before
		// the checks.
		ShadowLooper.idleMainLooper();
		assertEquals("分享失败[-101] 没有授权", ShadowToast.getTextOfLatestToast());

		UMSocialService.setNextShareCode(200);
		puzzle.findViewById(R.id.right_btn_share).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(520, KeepMyGold.readMygold(app));
		// The puzzle's own gold label must show the new balance as well.
		assertEquals("520", text(puzzle, R.id.content_txtgold));
		assertEquals("分享成功，您的金币数增加20，今日分享送金币次数还有4次", ShadowToast.getTextOfLatestToast());
	}
}
