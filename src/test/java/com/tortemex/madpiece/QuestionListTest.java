/*
 * Runs the question list screen, DiagramActivity, under Robolectric after a first launch, with the
 * question order read from GetPosition and two rows' states set through DbHelper before each test.
 * The tests check how a row draws its number, answer and badge for each state, which row the list
 * opens at, which taps start the puzzle screen with its position, and that the back key finishes
 * the screen.
 */
package com.tortemex.madpiece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.utils.DbHelper;
import com.tortemex.utils.GetPosition;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QuestionListTest {
	private final DbHelper db = new DbHelper();
	private List<String> order;

	@Before
	public void installed() throws Exception {
		// Index i of this order is list position i: the assertions read the database through
		// order.get(i) for the row at position i.
		order = GetPosition.getPosition(Phone.open(Phone.firstLaunch()));
		// State "2" makes position 1 the solved row and state "1" makes position 2 an open,
		// unsolved one; position 0 already has "1", and position 3 keeps its first-launch state,
		// which the test expects to be locked.
		db.reviseState(order.get(1), "2");
		db.reviseState(order.get(2), "1");
	}

	private DiagramActivity openList() {
		DiagramActivity list = Robolectric.buildActivity(DiagramActivity.class).setup().get();
		// Runs what setup posted to the main thread, so the rows and the scroll position are in
		// place before a test reads them.
		ShadowLooper.idleMainLooper();
		return list;
	}

	@Test
	public void rowsShowTheirQuestionsByState() {
		ListView listView = (ListView) openList().findViewById(R.id.diagram_listview);
		ListAdapter adapter = listView.getAdapter();
		// There are 201 rows for the 200 questions; the extra row at position 200 is checked at
		// the end to show no number.
		assertEquals(201, adapter.getCount());

		// A null convertView inflates a fresh row, so no recycled view carries another state's
		// visibility into the check.
		View first = adapter.getView(0, null, listView);
		assertEquals("1", db.findIsState(order.get(0)));
		// Row numbers are position plus one: position 0 gives "NO.1" and position 3 gives "NO.4".
		assertEquals("NO.1", text(first, R.id.diagram_num));
		assertEquals(View.VISIBLE, first.findViewById(R.id.diagram_ivcar).getVisibility());
		assertEquals(View.INVISIBLE, first.findViewById(R.id.diagram_answer).getVisibility());

		View solved = adapter.getView(1, null, listView);
		assertEquals("答案:" + db.findBy_answer(order.get(1)), text(solved, R.id.diagram_answer));
		assertEquals(View.VISIBLE, solved.findViewById(R.id.diagram_answer).getVisibility());
		assertEquals(R.drawable.diagram_through, badge(solved));

		View unlocked = adapter.getView(2, null, listView);
		assertEquals(View.VISIBLE, unlocked.findViewById(R.id.diagram_ivcar).getVisibility());
		assertEquals(View.INVISIBLE, unlocked.findViewById(R.id.diagram_answer).getVisibility());
		assertEquals(R.drawable.diagram_unthrough, badge(unlocked));

		View locked = adapter.getView(3, null, listView);
		assertEquals("NO.4", text(locked, R.id.diagram_num));
		assertEquals(View.INVISIBLE, locked.findViewById(R.id.diagram_ivcar).getVisibility());

		View last = adapter.getView(200, null, listView);
		assertEquals(View.INVISIBLE, last.findViewById(R.id.diagram_num).getVisibility());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int badge(View row) {
		// The shadow gives the resource id the drawable was loaded from, so the two badge pictures
		// can be told apart.
		return shadowOf(((ImageView) row.findViewById(R.id.diagram_isThrough)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listScrollsToTheQuestionInProgress() {
		ListView listView = (ListView) openList().findViewById(R.id.diagram_listview);
		// The list does not open at the top but at position 1, the row given state "2".
		assertEquals(1, listView.getFirstVisiblePosition());
	}

	@Test
	public void tappingAnOpenRowStartsItsPuzzleAndALockedRowNothing() {
		DiagramActivity list = openList();
		ListView listView = (ListView) list.findViewById(R.id.diagram_listview);

		// Position 3 is locked, so the click must start nothing.
		listView.performItemClick(null, 3, 3);
		assertNull(shadowOf(list).getNextStartedActivity());

		listView.performItemClick(null, 2, 2);
		Intent puzzle = shadowOf(list).getNextStartedActivity();
		assertEquals(Diagram_Description.class.getName(), puzzle.getComponent().getClassName());
		// The default of -1 makes a missing "position" extra fail rather than pass.
		assertEquals(2, puzzle.getIntExtra("position", -1));
		assertTrue(list.isFinishing());
	}

	@Test
	public void backClosesTheList() {
		DiagramActivity list = openList();
		// Calls onKeyDown directly with a back key-down event instead of dispatching it through
		// the window.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(list.isFinishing());
	}
}
