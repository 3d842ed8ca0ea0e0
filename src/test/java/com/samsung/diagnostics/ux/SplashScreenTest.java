package com.samsung.diagnostics.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The launch: the splash screen hands a Samsung device on to the front page.
 * Run alone, the first test is the app's start: it prints what the front page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	/** Waits out the splash time, then returns the activity the splash started, or null. */
	private static Intent waitForNextActivity(SplashScreen splash, long millis) throws InterruptedException {
		// This polls every 50 ms and returns early once the splash finishes itself. It gives null
		// if nothing was started within the time.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end && !splash.isFinishing()) {
			Thread.sleep(50);
		}
		return shadowOf(splash).getNextStartedActivity();
	}

	/**
	 * This appends one "Class: text" line for each visible TextView, depth first, and buttons
	 * count as TextViews. A group that is not visible returns before recursing, so its children
	 * are never printed.
	 */
	private static void print(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void samsungDeviceReachesFrontPage() throws Exception {
		ShadowBuild.setManufacturer("Samsung");
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

		// If nothing starts within 6 s, next is null and the next line fails with a
		// NullPointerException rather than an assertion message.
		Intent next = waitForNextActivity(splash, 6000);
		assertEquals(FrontPage.class.getName(), next.getComponent().getClassName());

		FrontPage frontPage = Robolectric.buildActivity(FrontPage.class, next).setup().get();
		StringBuilder shown = new StringBuilder();
		print(frontPage.findViewById(R.id.layoutScroll), shown);
		System.out.println("Front page of " + frontPage.getString(R.string.app_name) + ":\n" + shown);
		assertTrue(shown.toString().contains(frontPage.getString(R.string.button_troubleshoot)));
	}

	@Test
	public void rootedDeviceIsWarnedWithNoShellLeftAndFrontPageStartedOnce() throws Exception {
		ShadowBuild.setManufacturer("Samsung");
		// Child processes are counted before the splash starts. Any shell the root check starts
		// must have exited within 3 s.
		long processes = ProcessHandle.current().children().count();
		// the screen is turned off and on again during the splash time
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().pause().resume().get();
		// The second resume happens at this time, so a timer it started would count from here.
		long resumed = System.currentTimeMillis();

		// this host has su: the device is seen as rooted
		View top = splash.findViewById(R.id.layoutTopLevel);
		assertEquals(R.drawable.void_warranty_splash, shadowOf(top.getBackground()).getCreatedFromResId());
		long end = System.currentTimeMillis() + 3000;
		while (ProcessHandle.current().children().count() > processes && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertTrue(ProcessHandle.current().children().count() <= processes);

		assertEquals(FrontPage.class.getName(), waitForNextActivity(splash, 6000).getComponent().getClassName());
		// a timer started by the second resume would start it again within the splash time from then
		Thread.sleep(Math.max(0, resumed + 4500 - System.currentTimeMillis()));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void otherMakerIsWarnedAndStopsAtSplash() throws Exception {
		ShadowBuild.setManufacturer("Acme");
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

		assertEquals(splash.getString(R.string.non_samsung_warning), ShadowToast.getTextOfLatestToast());
		// The loop ends early here because the splash finishes itself. Null means no activity was
		// started.
		assertNull(waitForNextActivity(splash, 6000));
		assertTrue(splash.isFinishing());
	}
}
