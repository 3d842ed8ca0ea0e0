/*
 * Opens the about page the way the front page does, by clicking its menu item and building the
 * activity from the intent that click started, then checks the version line and that a touch on a
 * blank text view finishes the page.
 */
package com.samsung.diagnostics.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about page, opened from the front page menu: version line, closed by a touch. */
@RunWith(RobolectricTestRunner.class)
public class AboutApplicationTest {

	@Test
	public void showsVersionAndAnyTouchCloses() {
		FrontPage frontPage = Robolectric.buildActivity(FrontPage.class).setup().get();
		shadowOf(frontPage).clickMenuItem(R.id.aboutApplication);
		Intent intent = shadowOf(frontPage).getNextStartedActivity();
		AboutApplication about = Robolectric.buildActivity(AboutApplication.class, intent).setup().get();

		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.textVersion)).getText().toString());
		assertFalse(about.isFinishing());
		// MotionEvent.obtain takes a down time and event time; the same uptime for both gives a
		// fresh down event at (5, 5) with no meta state.
		long now = SystemClock.uptimeMillis();
		about.findViewById(R.id.textBlank3).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(about.isFinishing());
	}
}
