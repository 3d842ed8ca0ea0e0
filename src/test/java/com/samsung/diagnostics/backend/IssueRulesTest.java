/*
 * Robolectric tests that set device state through shadows and settings (SIM state, flight mode,
 * stream volumes, Wi-Fi, Bluetooth support, sticky battery broadcasts), then ask an issue for its
 * list or an item whether it is a problem. Lists are compared as the simple class names of their
 * answers, in order. The static test mode switched on by one test is switched off after every
 * test. Items that wait on a broadcast or a phone callback are asked on a separate thread while
 * the test thread runs the main looper, so neither waits on the other.
 */
package com.samsung.diagnostics.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.samsung.diagnostics.ux.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Which problems an issue lists, and what its items read from the device.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueRulesTest {

	/**
	 * Every system service, setting and broadcast below goes through this Robolectric application
	 * context.
	 */
	private final Context mApp = RuntimeEnvironment.getApplication();

	/**
	 * Runs after every test, failing ones included, so test mode set by one test cannot change the
	 * lists built by the next.
	 */
	@After
	public void leaveTestMode() {
		AnswerDefault.setTestMode(false);
	}

	/**
	 * Turns answers into their simple class names, keeping order, so a whole list compares as one
	 * string such as "[ItemSim]".
	 */
	private static ArrayList<String> names(ArrayList<AnswerBase> answers) {
		ArrayList<String> names = new ArrayList<String>();
		for (AnswerBase answer : answers) {
			names.add(answer.getClass().getSimpleName());
		}
		return names;
	}

	/**
	 * Writes the system airplane-mode setting: 1 for on, 0 for off.
	 */
	private void setFlightMode(int on) {
		Settings.System.putInt(mApp.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, on);
	}

	@Test
	public void onlyTheProblemsOfTheHighestPriorityAreListed() {
		TelephonyManager phone = (TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		setFlightMode(1);
		// The SIM is absent too, yet only flight mode is listed, so the SIM problem ranks below
		// it.
		assertEquals("[ItemFlightMode]", names(new IssueCallConnectionGeneral().getList(mApp)).toString());

		setFlightMode(0);
		// With flight mode off, the absent SIM is now the highest problem left.
		assertEquals("[ItemSim]", names(new IssueCallConnectionGeneral().getList(mApp)).toString());

		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(phone).setSimOperator("23415");
		// A ready SIM with an operator code set still gives the operator item as the listed
		// problem.
		assertEquals("[ItemMobileOperator]", names(new IssueCallConnectionGeneral().getList(mApp)).toString());
	}

	@Test
	public void problemsOfEqualPriorityAreAllListedAndVolumesCountWhenLow() {
		AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
		int[] streams = { AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_MUSIC };
		for (int stream : streams) {
			// Volume 1 with flags 0 sets each stream low without showing any UI.
			audio.setStreamVolume(stream, 1, 0);
		}
		// All three low volumes share a priority and are all listed, ahead of the items this issue
		// lists regardless.
		assertEquals("[ItemSoundRingingVolume, ItemSoundMessageVolume, ItemSoundMediaVolume, ItemSoundVibrationTest,"
				+ " ItemSoundTest, ItemSoftwareUpdateMediumPriority]", names(new IssueSound().getList(mApp)).toString());

		for (int stream : streams) {
			audio.setStreamVolume(stream, audio.getStreamMaxVolume(stream), 0);
		}
		// At maximum volume the three volume items drop out and only the items listed regardless
		// remain.
		assertEquals("[ItemSoundVibrationTest, ItemSoundTest, ItemSoftwareUpdateMediumPriority]",
				names(new IssueSound().getList(mApp)).toString());
	}

	@Test
	public void testModeListsEveryItemAndIssueAllKeepsOnePerDescription() {
		AnswerDefault.setTestMode(true);
		// In test mode the Wi-Fi issue lists its items whether or not they are problems: 6 of
		// them.
		assertEquals(6, new IssueWifi().getList(mApp).size());
		ArrayList<AnswerBase> top = new QuestionTop().getList(mApp);
		// The top question ends its list with the all-issues entry.
		assertTrue(top.get(top.size() - 1) instanceof IssueAll);

		ArrayList<AnswerBase> all = new IssueAll().getList(mApp);
		HashSet<Integer> descriptions = new HashSet<Integer>();
		for (AnswerBase item : all) {
			// HashSet.add returns false on a duplicate, so this fails if two items share a
			// description.
			assertTrue(descriptions.add(item.getDescription()));
		}
		assertEquals(57, all.size());
		assertFalse(names(all).contains("ItemSoftwareUpdateMediumPriority"));
		// Neither of these two items is in the combined list, even in test mode.
		assertFalse(names(all).contains("ItemUSBConnectionMass"));
	}

	@Test
	public void wifiItemFollowsTheWifiState() {
		WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		assertTrue(new ItemWifiEnabled().isProblem(mApp));
		wifi.setWifiEnabled(true);
		assertFalse(new ItemWifiEnabled().isProblem(mApp));
	}

	@Test
	public void aPhoneWithoutWifiOrBluetoothHasThemOff() {
		// With no Wi-Fi service at all the item still reports Wi-Fi as a problem, the same as
		// Wi-Fi switched off.
		ShadowServiceManager.setServiceAvailability(Context.WIFI_SERVICE, false);
		assertTrue(new ItemWifiEnabled().isProblem(mApp));

		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		// Without Bluetooth support, only these two battery items remain listed.
		assertEquals("[ItemBatteryLifeGPSEnabled, ItemBatteryLifeBatteryHistory]", names(new IssueBatteryLife().getList(mApp)).toString());
		assertEquals(R.string.state_off, new ItemBtVisible().getValue(mApp, null));
		// The Bluetooth items read off and zero pairings in place of failing; a null intent is
		// passed.
		assertEquals(0, new ItemBtPairings().getValue(mApp, null));
	}

	@Test
	public void anItemAskedAgainReadsThePhoneAgain() throws Exception {
		ItemMobileOperator operator = new ItemMobileOperator();
		// No operator has been set, so the value reads as unknown and the item counts as a
		// problem.
		assertEquals(mApp.getString(R.string.result_unknown), operator.getValue(mApp, new Intent()));
		assertTrue(operator.isProblem(mApp));

		ItemCallForwarding forwarding = new ItemCallForwarding();
		// The answer is started before the item is asked; its thread waits until the item
		// registers its listener.
		answerCallForwarding(forwarding, false);
		assertFalse(isProblem(forwarding));
		answerCallForwarding(forwarding, true);
		assertTrue(isProblem(forwarding));
	}

	/** Answers the item's call-forwarding listener, as the phone does once it is registered. */
	private static void answerCallForwarding(final ItemCallForwarding item, final boolean on) {
		// Polls the item's flag every 10 ms; on interruption it returns without answering, and the
		// item is left waiting.
		new Thread(new Runnable() {
			public void run() {
				try {
					while (!item.mRegistered) {
						Thread.sleep(10);
					}
				} catch (InterruptedException e) {
					return;
				}
				item.mReceiver.onCallForwardingIndicatorChanged(on);
			}
		}).start();
	}

	/** Asks the item on another thread, as the diagnosis does, while the main thread delivers the battery broadcast. */
	private boolean isProblem(final ItemBase item) throws Exception {
		// A one-element array lets the anonymous Runnable hand its result back to this thread.
		final boolean[] result = new boolean[1];
		Thread check = new Thread(new Runnable() {
			public void run() {
				result[0] = item.isProblem(RuntimeEnvironment.getApplication());
			}
		});
		check.start();
		// Gives the item at most 5 seconds; each pass runs the main looper's queued work, such as
		// a sticky broadcast delivery, then waits up to 20 ms for the thread.
		long end = System.currentTimeMillis() + 5000;
		while (check.isAlive() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			check.join(20);
		}
		// Fails if the item is still waiting after the time limit.
		assertFalse(check.isAlive());
		return result[0];
	}

	@Test
	public void batteryLevelIsAProblemBelowItsThreshold() throws Exception {
		// At level 90 the battery is not low.
		mApp.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 90));
		assertFalse(isProblem(new ItemBatteryLevel()));

		mApp.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50));
		ItemBatteryLevel level = new ItemBatteryLevel();
		assertTrue(isProblem(level));
		// Asking the same item twice gives the same result, so it reads the level each time and
		// not only once.
		assertTrue(isProblem(level));
		// Level 50 is low for the battery item but not yet for the display item, whose threshold
		// lies lower, between 10 and 50.
		assertFalse(isProblem(new ItemDisplayBatteryLevel()));

		mApp.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 10));
		assertTrue(isProblem(new ItemDisplayBatteryLevel()));
	}
}
