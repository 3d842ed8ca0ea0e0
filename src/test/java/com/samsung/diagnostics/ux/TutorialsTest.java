/*
 * Opens the tutorials page as the front page does and checks which buttons show and the view
 * intents they send. Those intents are read from the shadow's record of started activities, and
 * nothing is opened in a browser.
 */
package com.samsung.diagnostics.ux;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The tutorials page, opened from the front page's tutorial button. */
@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {

	private static Tutorials openTutorials() {
		FrontPage frontPage = Robolectric.buildActivity(FrontPage.class).setup().get();
		// The click is only recorded by the shadow; the recorded intent is then fed into a new
		// Tutorials controller.
		frontPage.findViewById(R.id.tutorialButton).performClick();
		Intent intent = shadowOf(frontPage).getNextStartedActivity();
		return Robolectric.buildActivity(Tutorials.class, intent).setup().get();
	}

	@Test
	public void buttonsOpenTheirPages() {
		Tutorials tutorials = openTutorials();
		// The tutorial button is hidden on this page, while the videos button shows when a videos
		// address exists.
		assertEquals(View.GONE, tutorials.findViewById(R.id.tutorialButton).getVisibility());
		assertEquals(View.VISIBLE, tutorials.findViewById(R.id.videosButton).getVisibility());

		tutorials.findViewById(R.id.onlineSupportButton).performClick();
		Intent page = shadowOf(tutorials).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The button sends a view action whose data is the address string from resources.
		assertEquals(tutorials.getString(R.string.tutorial_online_troubleshooting), page.getDataString());

		tutorials.findViewById(R.id.videosButton).performClick();
		page = shadowOf(tutorials).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(tutorials.getString(R.string.tutorial_online_videos), page.getDataString());
	}

	@Test
	public void toastWhenNothingOpensThePage() {
		Tutorials tutorials = openTutorials();
		// With activity checking on, starting an intent that no activity handles throws, and the
		// page is expected to answer with a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		tutorials.findViewById(R.id.onlineSupportButton).performClick();
		assertEquals(tutorials.getString(R.string.toast_online_troubleshoot), ShadowToast.getTextOfLatestToast());
	}

	/** src/test/res/values-de has no videos address. */
	@Test
	@Config(qualifiers = "de")
	public void videosButtonHiddenWithoutAddress() {
		// Built directly, without the front page, since only the resources for this locale matter.
		Tutorials tutorials = Robolectric.buildActivity(Tutorials.class).setup().get();
		assertEquals(View.GONE, tutorials.findViewById(R.id.videosButton).getVisibility());
	}
}
