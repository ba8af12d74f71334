/*
 * Robolectric checks of the puzzle screen, where the player fills one slot per answer letter by
 * tapping letters in a 24-cell grid. Tapping a letter hides its cell, and tapping a slot gives the
 * letter back. Each test starts from a fresh first launch with 500 gold and opens the first
 * question in play order. The tests cover filling and emptying slots, right and wrong answers,
 * buying a letter for 40 gold, removing a wrong letter for 20, the low-balance warning, arrows,
 * picture, sound, side menu and back.
 */
package com.tortemex.madpiece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.bean.Entity;
import com.tortemex.utils.DbHelper;
import com.tortemex.utils.GetPosition;
import com.tortemex.utils.KeepMyGold;
import com.tortemex.widget.BidirSlidingLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final DbHelper db = new DbHelper();
	private List<String> order;
	private String answer;

	@Before
	public void installed() throws Exception {
		// States as these tests use them: 1 is open and 2 is solved. Sound is switched on so the
		// toggle test can see it flip.
		order = GetPosition.getPosition(Phone.open(Phone.firstLaunch()));
		db.reviseState(order.get(0), "1");
		answer = db.findBy_answer(order.get(0));
		Entity.MP_PLAYING = true;
	}

	private Diagram_Description openPuzzle(int position) {
		Intent intent = new Intent(app, Diagram_Description.class).putExtra("position", position);
		Diagram_Description puzzle = Robolectric.buildActivity(Diagram_Description.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return puzzle;
	}

	private static GridView grid(Diagram_Description puzzle) {
		return (GridView) puzzle.findViewById(R.id.dia_desc_random24);
	}

	private static Button slot(Diagram_Description puzzle, int i) {
		return (Button) ((LinearLayout) puzzle.findViewById(R.id.dia_desc_answer_border)).getChildAt(i);
	}

	private static String text(Diagram_Description puzzle, int id) {
		return ((TextView) puzzle.findViewById(id)).getText().toString();
	}

	/** The letters still shown in the grid, as one string in grid order. */
	private static String shown(Diagram_Description puzzle) {
		StringBuilder letters = new StringBuilder();
		for (int i = 0; i < grid(puzzle).getChildCount(); i++) {
			ViewGroup cell = (ViewGroup) grid(puzzle).getChildAt(i);
			if (cell.getVisibility() == View.VISIBLE) {
				letters.append(((Button) cell.getChildAt(0)).getText());
			}
		}
		return letters.toString();
	}

	/**
	 * Taps the first visible cell with that letter, so duplicate letters are used left to right; a
	 * letter that is not shown fails the test and prints the grid.
	 */
	private static void tapLetter(Diagram_Description puzzle, String letter) {
		for (int i = 0; i < grid(puzzle).getChildCount(); i++) {
			ViewGroup cell = (ViewGroup) grid(puzzle).getChildAt(i);
			Button button = (Button) cell.getChildAt(0);
			if (cell.getVisibility() == View.VISIBLE && button.getText().toString().equals(letter)) {
				button.performClick();
				return;
			}
		}
		throw new AssertionError("no letter " + letter + " in " + shown(puzzle));
	}

	/**
	 * Keeps the grid letters that appear nowhere in the answer, in grid order. An answer letter is
	 * never counted, even when the grid holds extra copies of it.
	 */
	private String wrongLetters(Diagram_Description puzzle) {
		StringBuilder wrong = new StringBuilder();
		for (char c : shown(puzzle).toCharArray()) {
			if (answer.indexOf(c) < 0) {
				wrong.append(c);
			}
		}
		return wrong.toString();
	}

	/**
	 * Puts the letters in a sorted list so that letter sets compare without regard to order: BCA
	 * gives [A, B, C].
	 */
	private static String sorted(String letters) {
		List<String> list = new ArrayList<String>();
		for (char c : letters.toCharArray()) {
			list.add("" + c);
		}
		Collections.sort(list);
		return list.toString();
	}

	private static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void puzzleShowsTheQuestionWithEmptySlotsAndAllLetters() {
		Diagram_Description puzzle = openPuzzle(0);
		assertEquals("NO.1", text(puzzle, R.id.txtTitle));
		// findall's item 0 is the type text shown, and item 1 is the grid's letters, compared as
		// sorted lists.
		assertEquals(db.findall(order.get(0)).get(0), text(puzzle, R.id.content_txttype));
		assertEquals("500", text(puzzle, R.id.content_txtgold));
		assertEquals(answer.length(), ((LinearLayout) puzzle.findViewById(R.id.dia_desc_answer_border)).getChildCount());
		assertEquals("", slot(puzzle, 0).getText().toString());
		assertEquals(24, grid(puzzle).getChildCount());
		assertEquals(sorted(db.findall(order.get(0)).get(1)), sorted(shown(puzzle)));
	}

	@Test
	public void tappingALetterFillsTheFirstSlotAndTappingTheSlotGivesItBack() {
		Diagram_Description puzzle = openPuzzle(0);
		String letter = answer.substring(0, 1);

		tapLetter(puzzle, letter);
		assertEquals(letter, slot(puzzle, 0).getText().toString());
		assertEquals(23, shown(puzzle).length());

		slot(puzzle, 0).performClick();
		assertEquals("", slot(puzzle, 0).getText().toString());
		assertEquals(24, shown(puzzle).length());
	}

	@Test
	public void rightAnswerOpensTheAnswerScreenAndUnlocksTheNextQuestion() {
		Diagram_Description puzzle = openPuzzle(0);
		// Filling the last slot with the right letters submits at once; no confirm is needed.
		for (char c : answer.toCharArray()) {
			tapLetter(puzzle, "" + c);
		}
		Intent through = shadowOf(puzzle).getNextStartedActivity();
		assertEquals(ThroughAcitivity.class.getName(), through.getComponent().getClassName());
		// State 1 tells the answer screen this is a first solve. The database marks this question
		// 2 and opens the next one in play order with 1.
		assertEquals("1", through.getStringExtra("state"));
		assertEquals(answer, through.getStringExtra("str_answer"));
		assertEquals("2", db.findIsState(order.get(0)));
		assertEquals("1", db.findIsState(order.get(1)));
	}

	@Test
	public void rightAnswerOnTheLastQuestionPaysAndItsNextStartsNothing() throws Exception {
		// With 200 questions the last position is 199. Solving it still pays as a first solve, and
		// its answer screen's next button starts nothing.
		int last = order.size() - 1;
		db.reviseState(order.get(last), "1");
		Diagram_Description puzzle = openPuzzle(last);
		for (char c : db.findBy_answer(order.get(last)).toCharArray()) {
			tapLetter(puzzle, "" + c);
		}
		Intent through = shadowOf(puzzle).getNextStartedActivity();
		assertEquals("1", through.getStringExtra("state"));
		assertEquals("2", db.findIsState(order.get(last)));

		Activity screen = Phone.open(through);
		screen.findViewById(R.id.share_btn_next).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void wrongAnswerTurnsTheSlotsRed() {
		Diagram_Description puzzle = openPuzzle(0);
		// Needs at least as many wrong letters as there are slots; wrong letter i goes into slot
		// i.
		String wrong = wrongLetters(puzzle);
		for (int i = 0; i < answer.length(); i++) {
			tapLetter(puzzle, wrong.substring(i, i + 1));
		}
		assertNull(shadowOf(puzzle).getNextStartedActivity());
		assertEquals(Color.RED, slot(puzzle, 0).getCurrentTextColor());
		assertEquals("1", db.findIsState(order.get(0)));
	}

	@Test
	public void buyingALetterFillsASlotWithItsRightLetterForFortyGold() {
		Diagram_Description puzzle = openPuzzle(0);
		// right_rl2 buys a letter, and its confirm dialog names the price of 40.
		puzzle.findViewById(R.id.right_rl2).performClick();
		assertTrue(latestDialogMessage().contains("40"));
		confirm();

		// Exactly one slot may be filled: a second filled slot trips the check that filled is
		// still -1.
		int filled = -1;
		for (int i = 0; i < answer.length(); i++) {
			if (slot(puzzle, i).getText().length() > 0) {
				assertEquals(-1, filled);
				filled = i;
			}
		}
		assertEquals(answer.substring(filled, filled + 1), slot(puzzle, filled).getText().toString());
		assertEquals(23, shown(puzzle).length());
		// 500 minus 40 is 460, both stored and shown.
		assertEquals(460, KeepMyGold.readMygold(app));
		assertEquals("460", text(puzzle, R.id.content_txtgold));
	}

	@Test
	public void buyingALetterIsRefusedWithoutGoldOrFreeSlots() {
		// 30 gold is below the price of 40, so a toast refuses at once and no dialog opens.
		KeepMyGold.keepMygold(app, 30);
		Diagram_Description puzzle = openPuzzle(0);
		puzzle.findViewById(R.id.right_rl2).performClick();
		assertEquals("对不起金币不够，快去求助吧~", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		KeepMyGold.keepMygold(app, 500);
		// With every slot holding a wrong letter there is no free slot. The refusal toast shows
		// before any dialog, and the 500 gold stays.
		String wrong = wrongLetters(puzzle);
		for (int i = 0; i < answer.length(); i++) {
			tapLetter(puzzle, wrong.substring(i, i + 1));
		}
		puzzle.findViewById(R.id.right_rl2).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("当前答案已经全部点选"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(500, KeepMyGold.readMygold(app));
	}

	@Test
	public void removingALetterHidesOneWrongLetterForTwentyGold() {
		Diagram_Description puzzle = openPuzzle(0);
		String wrong = wrongLetters(puzzle);
		// right_rl3 removes a letter for 20: one wrong letter disappears, the grid drops to 23 and
		// gold drops to 480.
		puzzle.findViewById(R.id.right_rl3).performClick();
		assertTrue(latestDialogMessage().contains("20"));
		confirm();

		assertEquals(wrong.length() - 1, wrongLetters(puzzle).length());
		assertEquals(23, shown(puzzle).length());
		assertEquals(480, KeepMyGold.readMygold(app));
	}

	@Test
	public void removingWhenOnlyTheAnswerIsLeftCostsNothing() {
		Diagram_Description puzzle = openPuzzle(0);
		// Hides every cell whose letter is not in the answer, so only the answer's letters remain
		// and a removal has nothing to take.
		for (int i = 0; i < grid(puzzle).getChildCount(); i++) {
			ViewGroup cell = (ViewGroup) grid(puzzle).getChildAt(i);
			if (answer.indexOf(((Button) cell.getChildAt(0)).getText().charAt(0)) < 0) {
				cell.setVisibility(View.INVISIBLE);
			}
		}
		puzzle.findViewById(R.id.right_rl3).performClick();
		confirm();
		assertEquals("没有错误答案了！", ShadowToast.getTextOfLatestToast());
		assertEquals(answer.length(), shown(puzzle).length());
		assertEquals(500, KeepMyGold.readMygold(app));

		// Once the last answer letter sits in a slot the grid shows one fewer letter. A second
		// removal again charges nothing and adds exactly one toast.
		tapLetter(puzzle, answer.substring(answer.length() - 1));
		int toasts = ShadowToast.shownToastCount();
		puzzle.findViewById(R.id.right_rl3).performClick();
		confirm();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("没有错误答案了！", ShadowToast.getTextOfLatestToast());
		assertEquals(answer.length() - 1, shown(puzzle).length());
		assertEquals(500, KeepMyGold.readMygold(app));
	}

	@Test
	public void buyingALetterWhoseOnlyCopyStandsInAWrongSlotHidesNoOtherLetter() {
		Diagram_Description puzzle = openPuzzle(0);
		// corner is the letter in the grid's first cell. The wrong letters used below exclude it,
		// so that cell stays visible.
		String corner = ((Button) ((ViewGroup) grid(puzzle).getChildAt(0)).getChildAt(0)).getText().toString();
		int empty = -1;
		// Picks the first answer index whose letter occurs once, and moves to the next such index
		// if that letter equals corner. Letters that each occur once differ, so one move is
		// enough. With no once-only letter, empty stays -1 and substring throws.
		for (int i = 0; i < answer.length(); i++) {
			char c = answer.charAt(i);
			if (answer.indexOf(c) == answer.lastIndexOf(c) && (empty < 0 || corner.equals("" + answer.charAt(empty)))) {
				empty = i;
			}
		}
		String letter = answer.substring(empty, empty + 1);
		String wrong = wrongLetters(puzzle).replace(corner, "");
		// Slot i gets wrong letter i, except for one other slot (1 if empty is 0, else 0), which
		// gets the letter the empty slot needs. With answer ABC and empty 0 the slots read wrong,
		// A, wrong, and the click below frees slot 0.
		for (int i = 0; i < answer.length(); i++) {
			tapLetter(puzzle, i == (empty == 0 ? 1 : 0) ? letter : wrong.substring(i, i + 1));
		}
		slot(puzzle, empty).performClick();
		String before = shown(puzzle);

		// The freed slot's letter has its only copy already in a wrong slot. Buying fills the slot
		// with that letter, so no grid letter is hidden and 40 gold is spent.
		puzzle.findViewById(R.id.right_rl2).performClick();
		confirm();
		assertEquals(letter, slot(puzzle, empty).getText().toString());
		assertEquals(before, shown(puzzle));
		assertEquals(460, KeepMyGold.readMygold(app));
	}

	@Test
	public void spendingBelowTwentyGoldShowsTheWarning() {
		// 35 gold minus the removal price of 20 leaves 15, which is below 20, so a warning dialog
		// follows the confirm.
		KeepMyGold.keepMygold(app, 35);
		Diagram_Description puzzle = openPuzzle(0);
		puzzle.findViewById(R.id.right_rl3).performClick();
		confirm();
		assertEquals(15, KeepMyGold.readMygold(app));
		assertTrue(latestDialogMessage().startsWith("您的金币余额即将不足"));
	}

	@Test
	public void arrowsMoveBetweenOpenQuestionsOnly() {
		// The first two questions are open. At NO.1 the left arrow uses its no drawable and does
		// nothing, and right moves to NO.2. At NO.2 the right arrow turns to no because the third
		// question is not open, so a further right click stays.
		db.reviseState(order.get(1), "1");
		Diagram_Description puzzle = openPuzzle(0);
		Button left = (Button) puzzle.findViewById(R.id.content_btnleft);
		Button right = (Button) puzzle.findViewById(R.id.content_btnright);
		assertEquals(R.drawable.dia_desc_leftbtn_no, shadowOf(left.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dia_desc_rightbtn_yes, shadowOf(right.getBackground()).getCreatedFromResId());

		left.performClick();
		assertEquals("NO.1", text(puzzle, R.id.txtTitle));

		right.performClick();
		assertEquals("NO.2", text(puzzle, R.id.txtTitle));
		assertEquals(db.findall(order.get(1)).get(0), text(puzzle, R.id.content_txttype));
		assertEquals(R.drawable.dia_desc_rightbtn_no, shadowOf(right.getBackground()).getCreatedFromResId());

		right.performClick();
		assertEquals("NO.2", text(puzzle, R.id.txtTitle));

		left.performClick();
		assertEquals("NO.1", text(puzzle, R.id.txtTitle));
	}

	@Test
	public void pictureSoundGoldAndMenuControls() {
		Diagram_Description puzzle = openPuzzle(0);

		puzzle.findViewById(R.id.content_imgcar).performClick();
		// Tapping the picture shows framelayout, and tapping framelayout hides it as GONE.
		assertEquals(View.VISIBLE, puzzle.findViewById(R.id.framelayout).getVisibility());
		puzzle.findViewById(R.id.framelayout).performClick();
		assertEquals(View.GONE, puzzle.findViewById(R.id.framelayout).getVisibility());

		// Each press of the sound button flips Entity.MP_PLAYING.
		puzzle.findViewById(R.id.right_btn_video).performClick();
		assertFalse(Entity.MP_PLAYING);
		puzzle.findViewById(R.id.right_btn_video).performClick();
		assertTrue(Entity.MP_PLAYING);

		puzzle.findViewById(R.id.content_txtgold).performClick();
		assertTrue(latestDialogMessage().startsWith("想获得更多金币"));

		BidirSlidingLayout sliding = (BidirSlidingLayout) puzzle.findViewById(R.id.bidir_sliding_layout);
		// show_right_button toggles the sliding layout's side menu open and closed.
		puzzle.findViewById(R.id.show_right_button).performClick();
		assertTrue(sliding.isRightLayoutVisible());
		puzzle.findViewById(R.id.show_right_button).performClick();
		assertFalse(sliding.isRightLayoutVisible());
	}

	@Test
	public void backReturnsToTheListAndLeavingReleasesTheSounds() {
		// The screen is built without a position extra; back must start the question list and
		// finish the puzzle screen.
		ActivityController<Diagram_Description> controller = Robolectric.buildActivity(Diagram_Description.class,
				new Intent(app, Diagram_Description.class)).setup();
		Diagram_Description puzzle = controller.get();
		puzzle.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(DiagramActivity.class.getName(), shadowOf(puzzle).getNextStartedActivity().getComponent().getClassName());
		assertTrue(puzzle.isFinishing());

		// Destroying the screen must leave each of the players mp, mp_buy and mp_mainclick in END,
		// the state that release puts a media player in. The players are read as fields by name,
		// so renaming them breaks this test.
		controller.pause().stop().destroy();
		for (String player : new String[] { "mp", "mp_buy", "mp_mainclick" }) {
			MediaPlayer sound = ReflectionHelpers.getField(puzzle, player);
			assertEquals(player, ShadowMediaPlayer.State.END, shadowOf(sound).getState());
		}
	}
}
