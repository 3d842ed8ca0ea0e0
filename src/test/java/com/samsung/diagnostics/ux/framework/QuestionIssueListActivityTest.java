/*
 * Walks the question tree through the list screen. The front page's button opens the top question,
 * and list clicks start the same screen again for a sub-question or an issue. An issue screen runs
 * its checks in the background behind a progress dialog. holdBackgroundWork swaps in an executor
 * that captures AsyncTask work, so each test decides when checks run. runBackgroundWork runs the
 * held work on real threads, then idles the main looper so that results and the dialog's dismissal
 * are delivered.
 */
package com.samsung.diagnostics.ux.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.diagnostics.backend.IssueBase;
import com.samsung.diagnostics.backend.IssueCallConnectionGeneral;
import com.samsung.diagnostics.backend.IssueWifi;
import com.samsung.diagnostics.backend.ItemBase;
import com.samsung.diagnostics.backend.ItemWifiSupport;
import com.samsung.diagnostics.backend.QuestionInternet;
import com.samsung.diagnostics.ux.FrontPage;
import com.samsung.diagnostics.ux.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * The question tree: the front page's Troubleshoot opens the top question, a question opens its own list.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionIssueListActivityTest {

	/** An issue whose only check finds nothing wrong here. */
	public static class NothingWrong extends IssueBase {
		@Override
		protected void addAllItems(ArrayList<ItemBase> list) {
			// Its only check is the Wi-Fi support item.
			list.add(new ItemWifiSupport());
		}

		@Override
		public int getHeading() {
			// Borrows the Wi-Fi heading string so the screen has a title.
			return R.string.internet_wifi_heading;
		}
	}

	/** The checks the app hands to AsyncTask, run when the test says. */
	private final ArrayList<Runnable> mBackground = new ArrayList<Runnable>();

	@Before
	public void holdBackgroundWork() {
		// Installed before any screen is built, so tasks a screen starts during setup wait in
		// mBackground while the test looks at the dialog.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable command) {
				mBackground.add(command);
			}
		});
	}

	/** Runs each held check on a new worker thread, as AsyncTask's pool does, and waits for it. */
	private void runBackgroundWork() throws InterruptedException {
		// Takes tasks in order, one at a time; work queued by a running task is appended to the
		// list and picked up by the same loop.
		while (!mBackground.isEmpty()) {
			Thread worker = new Thread(mBackground.remove(0));
			worker.start();
			// join makes each task finish before the next starts and before results are looked at.
			worker.join();
		}
		// AsyncTask posts its result handling to the main looper, so idling here applies the
		// results and dismisses the dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(QuestionIssueListActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static TextView heading(ListView list, int position) {
		// Builds the row straight from the adapter, so headings can be read without the list
		// laying out its children.
		View row = list.getAdapter().getView(position, null, list);
		return (TextView) row.findViewById(R.id.itemHeading);
	}

	@Test
	public void troubleshootOpensQuestionsAndAQuestionOpensItsIssues() {
		FrontPage front = Robolectric.buildActivity(FrontPage.class).setup().get();
		front.findViewById(R.id.troubleshootButton).performClick();
		Intent top = shadowOf(front).getNextStartedActivity();

		QuestionIssueListActivity topList = Robolectric.buildActivity(QuestionIssueListActivity.class, top).setup().get();
		ListView list = topList.getListView();
		assertEquals(topList.getString(R.string.top_question), ((TextView) topList.findViewById(R.id.heading)).getText().toString());
		// The top question has eleven entries, and the one at index 1 is the internet question.
		assertEquals(11, list.getAdapter().getCount());
		assertEquals(topList.getString(R.string.internet_heading), heading(list, 1).getText().toString());

		shadowOf(list).performItemClick(1);
		Intent internet = shadowOf(topList).getNextStartedActivity();
		// The sub-question is named in the LIST extra by its class name.
		assertEquals(QuestionInternet.class.getName(), internet.getStringExtra(QuestionIssueListActivity.LIST));

		QuestionIssueListActivity internetList = Robolectric.buildActivity(QuestionIssueListActivity.class, internet).setup().get();
		// A question list has no checks to run, so the run tests button is not visible on it.
		assertTrue(internetList.mRunTests.getVisibility() != View.VISIBLE);
		assertEquals(2, internetList.getListView().getAdapter().getCount());
		shadowOf(internetList.getListView()).performItemClick(1);
		assertEquals(IssueWifi.class.getName(),
				shadowOf(internetList).getNextStartedActivity().getStringExtra(QuestionIssueListActivity.LIST));
	}

	@Test
	public void openingAnIssueRunsItsChecksAndListsTheHighestPriorityProblems() throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);

		// The issue's own getIntent builds the start intent, so the screen opens the way the app
		// opens it.
		QuestionIssueListActivity issue = Robolectric.buildActivity(QuestionIssueListActivity.class,
				new IssueWifi().getIntent(app)).setup().get();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// Right after setup the dialog is up and exactly one task is held.
		assertEquals(1, mBackground.size());

		runBackgroundWork();
		assertFalse(progress.isShowing());
		ListView list = issue.getListView();
		// With Wi-Fi off, the Wi-Fi enabled item is the only problem listed, and the description
		// switches to the text for a non-empty list.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(app.getString(R.string.wifi_enabled_heading), heading(list, 0).getText().toString());
		assertEquals(app.getString(R.string.items_in_list), text(issue, R.id.description));
	}

	@Test
	public void theCallsDiagnosisFinishesAsTheFirstWorkAfterTheStart() throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		// Flight mode on makes the flight mode item the top problem once the diagnosis runs.
		Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		QuestionIssueListActivity issue = Robolectric.buildActivity(QuestionIssueListActivity.class,
				new IssueCallConnectionGeneral().getIntent(app)).setup().get();

		// Runs only the work queued since setup; that must already end the dialog and show the
		// result.
		runBackgroundWork();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(app.getString(R.string.flight_mode_heading), heading(issue.getListView(), 0).getText().toString());
	}

	@Test
	public void aDiagnosisKeptOverARecreationEndsOnTheNewScreen() throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		ActivityController<QuestionIssueListActivity> controller = Robolectric.buildActivity(QuestionIssueListActivity.class,
				new IssueWifi().getIntent(app)).setup();
		Dialog before = ShadowDialog.getLatestDialog();

		// Recreation destroys the screen and builds a new one. Still exactly one held task shows
		// the diagnosis is carried over, not started again. The old dialog is gone while the new
		// screen shows its own.
		controller.recreate();
		assertEquals(1, mBackground.size());
		assertFalse(before.isShowing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		runBackgroundWork();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// controller.get() now returns the new activity, which is the one that receives the
		// result.
		assertEquals(1, controller.get().getListView().getAdapter().getCount());
	}

	@Test
	public void aListThatCannotBeMadeClosesTheScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionIssueListActivity.class);
		// No class stands behind this name; create alone must be enough to make the screen finish.
		intent.putExtra(QuestionIssueListActivity.LIST, "com.samsung.diagnostics.backend.NoSuchIssue");
		assertTrue(Robolectric.buildActivity(QuestionIssueListActivity.class, intent).create().get().isFinishing());
	}

	@Test
	public void cancellingOffersRunTestsAndNoProblemLeadsToTheFrontPage() throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionIssueListActivity.class);
		intent.putExtra(QuestionIssueListActivity.LIST, NothingWrong.class.getName());
		QuestionIssueListActivity issue = Robolectric.buildActivity(QuestionIssueListActivity.class, intent).setup().get();

		// Cancelling the dialog stops the diagnosis. Idling runs the cancel handling, which shows
		// the toast and the run tests controls.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(issue.getString(R.string.toast_progress_canceled), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, issue.mRunTests.getVisibility());
		assertEquals(View.VISIBLE, issue.findViewById(R.id.runTestsDescription).getVisibility());
		assertEquals(View.GONE, issue.mFrontPage.getVisibility());

		// Run tests starts the diagnosis again with a new dialog and task. With nothing wrong
		// found, the screen then hides run tests and offers the front page button.
		issue.mRunTests.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		runBackgroundWork();
		assertEquals(View.GONE, issue.mRunTests.getVisibility());
		assertEquals(issue.getString(R.string.no_items_in_list), text(issue, R.id.description));
		assertEquals(View.VISIBLE, issue.mFrontPage.getVisibility());

		issue.mFrontPage.performClick();
		// The front page button starts FrontPage by its class.
		assertEquals(FrontPage.class.getName(), shadowOf(issue).getNextStartedActivity().getComponent().getClassName());
	}
}
