/*
 * Checks the hidden switch on the front page by feeding it raw touch events. touch() builds one
 * event at the current uptime and dispatches it, press() sends down and up pairs, and gesture()
 * plays the whole sequence of presses and two swipes. The switch is a static flag on AnswerDefault
 * that outlives any activity, so it is cleared after each test. The tests read the flag back,
 * together with the top bar image, the test mode marker and what the question lists offer.
 */
package com.samsung.diagnostics.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.samsung.diagnostics.backend.AnswerBase;
import com.samsung.diagnostics.backend.AnswerDefault;
import com.samsung.diagnostics.backend.IssueAll;
import com.samsung.diagnostics.backend.IssueCamera;
import com.samsung.diagnostics.backend.QuestionTop;
import com.samsung.diagnostics.ux.framework.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The hidden test mode: presses and two swipes on the front page toggle it. */
@RunWith(RobolectricTestRunner.class)
public class TestModeTest {

	@After
	public void resetTestMode() {
		// Static state can carry over between tests in one run; clearing it means each test starts
		// outside test mode.
		AnswerDefault.setTestMode(false);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The last argument is the meta state. The event is recycled right after dispatch, so it
		// must not be kept once dispatch returns.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void press(View view, int times) {
		for (int i = 0; i < times; i++) {
			// A press is a down and an up at the same point, (10, 10).
			touch(view, MotionEvent.ACTION_DOWN, 10, 10);
			touch(view, MotionEvent.ACTION_UP, 10, 10);
		}
	}

	/** 3 presses on the picture, 5 on the description, a swipe right, then a swipe down. */
	private static void gesture(FrontPage frontPage) {
		gesture(frontPage, 100, 100);
	}

	/** The gesture, with both swipes starting at (x, y). */
	private static void gesture(FrontPage frontPage, float x, float y) {
		View picture = frontPage.findViewById(R.id.customerSupportPicture);
		View description = frontPage.findViewById(R.id.frontPageDescription);
		press(picture, 3);
		press(description, 5);
		// The swipe right moves 200 along x and the swipe down 300 along y, both starting from (x,
		// y). From (100, 100) they end at (300, 100) and (100, 400).
		touch(description, MotionEvent.ACTION_DOWN, x, y);
		touch(description, MotionEvent.ACTION_UP, x + 200, y);
		touch(description, MotionEvent.ACTION_DOWN, x, y);
		touch(description, MotionEvent.ACTION_UP, x, y + 300);
	}

	private static int topBar(FrontPage frontPage) {
		ImageView title = (ImageView) frontPage.findViewById(R.id.title);
		// Gives the resource id the title image was made from, so the bar colour can be compared
		// with drawable ids.
		return shadowOf(title.getDrawable()).getCreatedFromResId();
	}

	private static int issuesListingAll(FrontPage frontPage) {
		int found = 0;
		// Counts the entries of the top question's list that are IssueAll; test mode is expected
		// to add exactly one.
		for (AnswerBase answer : new QuestionTop().getList(frontPage)) {
			if (answer instanceof IssueAll) {
				found++;
			}
		}
		return found;
	}

	@Test
	public void gestureTogglesTestMode() throws Exception {
		FrontPage frontPage = Robolectric.buildActivity(FrontPage.class).setup().get();
		// a device that is not rooted, whatever host runs the test
		Field rooted = BaseActivity.class.getDeclaredField("mRooted");
		// The field is private on BaseActivity, so it is reached by reflection, after setup and
		// before any touch is sent.
		rooted.setAccessible(true);
		rooted.setBoolean(frontPage, false);
		View testModeImage = frontPage.findViewById(R.id.testModeImage);

		gesture(frontPage);
		assertTrue(AnswerDefault.getTestMode());
		assertEquals(R.drawable.top_bar_red_background, topBar(frontPage));
		assertEquals(View.VISIBLE, testModeImage.getVisibility());
		assertEquals(1, issuesListingAll(frontPage));
		// every item of an issue, whatever its state (their priorities differ)
		assertEquals(3, new IssueCamera().getList(frontPage).size());

		// The same gesture a second time switches the mode back, restoring the blue bar and hiding
		// the marker.
		gesture(frontPage);
		assertFalse(AnswerDefault.getTestMode());
		assertEquals(R.drawable.top_bar_blue_background, topBar(frontPage));
		assertEquals(View.GONE, testModeImage.getVisibility());
		assertEquals(0, issuesListingAll(frontPage));
	}

	@Test
	public void swipeDownFromWhereTheSwipeRightStartedToggles() {
		FrontPage frontPage = Robolectric.buildActivity(FrontPage.class).setup().get();
		// Both swipes start at (20, 100). The swipe right ends at (220, 100) and the swipe down at
		// (20, 400).
		gesture(frontPage, 20, 100);
		assertTrue(AnswerDefault.getTestMode());
	}

	@Test
	public void swipesWithoutThePressesDoNothing() {
		FrontPage frontPage = Robolectric.buildActivity(FrontPage.class).setup().get();
		View description = frontPage.findViewById(R.id.frontPageDescription);
		// The same five presses and swipes as the gesture, with no presses on the picture first,
		// so the sequence must not be accepted.
		press(description, 5);
		touch(description, MotionEvent.ACTION_DOWN, 100, 100);
		touch(description, MotionEvent.ACTION_UP, 300, 100);
		touch(description, MotionEvent.ACTION_DOWN, 100, 100);
		touch(description, MotionEvent.ACTION_UP, 100, 400);

		assertFalse(AnswerDefault.getTestMode());
	}
}
