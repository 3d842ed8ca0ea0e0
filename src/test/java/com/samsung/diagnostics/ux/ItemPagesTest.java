/*
 * Opens item pages as activities under Robolectric and holds the AsyncTask work they start in a
 * list, so each test decides when values are read. open builds a page and then drains that work.
 * runBackgroundWork must also be called after anything that makes a page reread, such as a
 * broadcast or an applied setting. Assertions compare text with app string resources and icons
 * with the drawable resource ids their images were created from.
 */
package com.samsung.diagnostics.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.diagnostics.backend.ItemBatteryLevel;
import com.samsung.diagnostics.backend.ItemBtPairings;
import com.samsung.diagnostics.backend.ItemFlightMode;
import com.samsung.diagnostics.backend.ItemNoDefaultApn;
import com.samsung.diagnostics.backend.ItemSoundRingingVolume;
import com.samsung.diagnostics.backend.ItemWifiSignal;
import com.samsung.diagnostics.ux.framework.BarGraphView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * The pages of one item: its value (read in the background), its settings and its refresh by broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemPagesTest {

	/**
	 * Taken from Robolectric at construction, which happens once for each test method.
	 */
	private final Context mApp = RuntimeEnvironment.getApplication();

	/** The values the pages read through AsyncTask, read when the test says. */
	private final ArrayList<Runnable> mBackground = new ArrayList<Runnable>();

	@Before
	public void holdBackgroundWork() {
		// Swaps in the executor that paused AsyncTask shadows use, so each background job is
		// queued in mBackground instead of running. It is set in @Before, before any page is
		// built, so no page's first read escapes the queue.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable command) {
				mBackground.add(command);
			}
		});
	}

	/**
	 * First idles the looper so tasks posted from onCreate or a receiver reach the executor. Then
	 * it runs the queued jobs in order until none remain, including jobs added by earlier jobs.
	 * Finally it idles again so the onPostExecute results reach the views.
	 */
	private void runBackgroundWork() {
		shadowOf(Looper.getMainLooper()).idle();
		while (!mBackground.isEmpty()) {
			mBackground.remove(0).run();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private <T extends Activity> T open(Class<T> page, Intent intent) {
		T activity = Robolectric.buildActivity(page, intent).setup().get();
		runBackgroundWork();
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int icon(Activity activity, int id) {
		// Compares icons by the R.drawable id the ImageView's drawable was created from, not by
		// bitmap.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void itemPageShowsValueOpensSettingsAndRereadsOnBroadcast() {
		// Airplane mode is turned on before the page opens, so the first read must give state_on
		// and the good icon.
		Settings.System.putInt(mApp.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		ItemString page = open(ItemString.class, new ItemFlightMode().getIntent(mApp));

		assertEquals(mApp.getString(R.string.flight_mode_heading), text(page, R.id.heading));
		assertEquals(mApp.getString(R.string.flight_mode_description), text(page, R.id.description));
		assertEquals(mApp.getString(R.string.flight_mode_setting_nav), text(page, R.id.navigation));
		assertEquals(mApp.getString(R.string.state_on), text(page, R.id.value));
		assertEquals(R.drawable.good_icon, icon(page, R.id.valueIconString));

		page.findViewById(R.id.settingButton).performClick();
		// The setting button starts its screen for a result, so the intent is read with
		// getNextStartedActivityForResult.
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(page).getNextStartedActivityForResult().intent.getAction());

		Settings.System.putInt(mApp.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		// The broadcast only triggers a reread. The new value comes from a queued background job,
		// so runBackgroundWork has to run before the value changes to state_off.
		mApp.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
		runBackgroundWork();
		assertEquals(mApp.getString(R.string.state_off), text(page, R.id.value));
		assertEquals(R.drawable.bad_icon, icon(page, R.id.valueIconString));

		page.findViewById(R.id.returnToFrontPage).performClick();
		assertEquals(FrontPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signalPageShowsTheBarGraphAndSummaryOfTheItem() {
		ItemSignal page = open(ItemSignal.class, new ItemBatteryLevel().getIntent(mApp));
		// The level extra 60 on the bar's 0 to 100 range must give the battery_level_good summary.
		mApp.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 60));
		runBackgroundWork();

		BarGraphView bar = (BarGraphView) page.findViewById(R.id.barGraphSignal);
		assertEquals(View.VISIBLE, page.findViewById(R.id.barGraphLayout).getVisibility());
		// The bar graph keeps its range and value in private fields, read here by reflection under
		// these names, so renaming those fields breaks these lines.
		assertEquals(0f, (Float) ReflectionHelpers.getField(bar, "mMinValue"), 0f);
		assertEquals(100f, (Float) ReflectionHelpers.getField(bar, "mMaxValue"), 0f);
		assertEquals(60f, (Float) ReflectionHelpers.getField(bar, "mValue"), 0f);
		assertEquals(mApp.getString(R.string.battery_level_state), text(page, R.id.summaryTitle));
		assertEquals(mApp.getString(R.string.battery_level_good), text(page, R.id.summary));

		WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
		// An RSSI of -40 must fill the bar, so the value is compared with the bar's own maximum,
		// whatever that maximum is.
		WifiInfo excellent = ShadowWifiInfo.newInstance();
		shadowOf(excellent).setRssi(-40);
		shadowOf(wifi).setConnectionInfo(excellent);
		bar = (BarGraphView) open(ItemSignal.class, new ItemWifiSignal().getIntent(mApp)).findViewById(R.id.barGraphSignal);
		assertEquals((Float) ReflectionHelpers.getField(bar, "mMaxValue"), (Float) ReflectionHelpers.getField(bar, "mValue"));
	}

	@Test
	public void signalPageShowsANumberWithItsUnitsAndAStringIdAsItsText() {
		ItemSignal page = open(ItemSignal.class, new ItemBtPairings().getIntent(mApp));

		// An item with no range hides the bar graph layout. It shows the number and its units
		// string, with the summary as a space plus the units in parentheses.
		assertEquals(View.GONE, page.findViewById(R.id.barGraphLayout).getVisibility());
		assertEquals("0", text(page, R.id.value));
		assertEquals(mApp.getString(R.string.bluetooth_pair), text(page, R.id.units));
		assertEquals(" (" + mApp.getString(R.string.bluetooth_pair) + ")", text(page, R.id.summary));

		// With no default APN, the value is the apn_not_set string, not a number.
		page = open(ItemSignal.class, new ItemNoDefaultApn().getIntent(mApp));
		assertEquals(mApp.getString(R.string.apn_not_set), text(page, R.id.value));
	}

	@Test
	public void volumeSettingShowsTheLevelDialogAndSetsTheStreamOnApply() {
		AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_RING);
		// Flags 0 sets the ring volume to 1 without showing system UI, and level 1 must read as
		// level_low.
		audio.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
		ItemString page = open(ItemString.class, new ItemSoundRingingVolume().getIntent(mApp));
		assertEquals(mApp.getString(R.string.level_low), text(page, R.id.value));

		page.findViewById(R.id.settingButton).performClick();
		Dialog level = ShadowDialog.getLatestDialog();
		assertTrue(level instanceof SettingLevel);
		assertEquals(mApp.getString(R.string.sound_ringing_volume_heading),
				((TextView) level.findViewById(R.id.textLabel)).getText().toString());
		// The dialog label has the form "current/max (level)", for example "1/7 (low)" when the
		// maximum is 7.
		assertEquals("1/" + max + " (" + mApp.getString(R.string.level_low) + ")",
				((TextView) level.findViewById(R.id.textValue)).getText().toString());

		((SeekBar) level.findViewById(R.id.seekValue)).setProgress(max);
		assertEquals(max + "/" + max + " (" + mApp.getString(R.string.level_excellent) + ")",
				((TextView) level.findViewById(R.id.textValue)).getText().toString());
		level.findViewById(R.id.applySettings).performClick();
		// Apply closes the dialog and queues the page's reread, so the background work must be
		// drained before the value and icon show level_excellent.
		runBackgroundWork();

		assertFalse(level.isShowing());
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(mApp.getString(R.string.level_excellent), text(page, R.id.value));
		assertEquals(R.drawable.signal_excellent, icon(page, R.id.valueIconString));
	}
}
