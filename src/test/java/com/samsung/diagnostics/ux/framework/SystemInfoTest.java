/*
 * Checks that SystemInfo reports device, telephony, Wi-Fi and process state through its getters,
 * and that battery broadcasts update both its battery getters and the callback handed to it. Each
 * test first sets shadow state, then builds a fresh SystemInfo whose callback records the last
 * three strings in a field. Battery values arrive only once the main looper is idled after a
 * broadcast, and destroy() must stop further broadcasts from reaching the callback.
 */
package com.samsung.diagnostics.ux.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

/**
 * The SystemInfo helper: its getters over telephony, Wi-Fi and processes, and its battery callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemInfoTest {

	private Application mApp;
	private ShadowTelephonyManager mTelephony;
	/**
	 * Last status, voltage and temperature passed to the callback; null means it has not run since
	 * last cleared.
	 */
	private String[] mCallback;

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		// Granted in setUp because reading the device id through TelephonyManager needs
		// READ_PHONE_STATE.
		shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		mTelephony = shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE));
	}

	private SystemInfo newSystemInfo() {
		return new SystemInfo(mApp, new SystemInfo.IBatteryInfoCallback() {
			@Override
			public void callback(String status, String voltage, String temp) {
				mCallback = new String[] { status, voltage, temp };
			}
		});
	}

	@Test
	public void gettersReportDeviceStateAndBatteryReachesCallback() {
		ShadowBuild.setModel("GT-I9100");
		mTelephony.setDeviceId("356938035643809");
		mTelephony.setNetworkOperatorName("Vodafone UK");
		mTelephony.setSimState(TelephonyManager.SIM_STATE_READY);
		WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
		// Enabling Wi-Fi is what the getter reports as "On"; the RSSI of -40 set below reads as
		// "4/4".
		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setRssi(-40);
		shadowOf(wifi).setConnectionInfo(info);
		ActivityManager am = (ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE);
		// Three empty process records are enough: the getter reports only their count, "3".
		shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo(),
				new ActivityManager.RunningAppProcessInfo(), new ActivityManager.RunningAppProcessInfo()));
		SystemInfo systemInfo = newSystemInfo();

		assertEquals("GT-I9100", systemInfo.getModel());
		assertEquals("356938035643809", systemInfo.getImei());
		assertEquals("Vodafone UK", systemInfo.getProvider());
		assertEquals(Build.VERSION.RELEASE, systemInfo.getAndroidVersion());
		assertEquals("Ready", systemInfo.getSimStatus());
		assertEquals("On", systemInfo.getWifiStatus());
		assertEquals("4/4", systemInfo.getWiFiSignalStrength());
		assertEquals("3", systemInfo.getActiveProcesses());

		// Worked values: level 40 of scale 50 is 80 percent, shown as "80/100"; 3912 becomes
		// "3.912V" and 287 becomes "28.7C".
		mApp.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
				.putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_VOLTAGE, 3912)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 287));
		// The broadcast is only delivered to registered receivers when the main looper runs, so
		// the getters are read after this.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("80/100", systemInfo.getBatteryStatus());
		assertEquals("3.912V", systemInfo.getBatteryVoltage());
		assertEquals("28.7C", systemInfo.getBatteryTemperature());
		// The callback must receive the same three texts the getters return, in status, voltage,
		// temperature order.
		assertEquals(Arrays.asList("80/100", "3.912V", "28.7C"), Arrays.asList(mCallback));

		systemInfo.destroy();
		// Cleared first so a value left from the earlier broadcast cannot pass for a new callback.
		mCallback = null;
		mApp.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// Still null after idling, so the broadcast sent after destroy() never reached the
		// callback.
		assertNull(mCallback);
	}

	@Test
	public void simStatesMapToTheirTexts() {
		SystemInfo systemInfo = newSystemInfo();
		// Parallel to simTexts: both arrays must keep the same length and order, since the loop
		// pairs them by index; the ready state is covered in the other test.
		int[] simStates = { TelephonyManager.SIM_STATE_ABSENT, TelephonyManager.SIM_STATE_NETWORK_LOCKED,
				TelephonyManager.SIM_STATE_PIN_REQUIRED, TelephonyManager.SIM_STATE_PUK_REQUIRED, TelephonyManager.SIM_STATE_UNKNOWN };
		String[] simTexts = { "No SIM card", "Locked to another network", "PIN required", "PUK required", "Unknown" };
		// One SystemInfo is reused, so getSimStatus must read the current SIM state on each call
		// rather than a value cached at construction.
		for (int i = 0; i < simStates.length; i++) {
			mTelephony.setSimState(simStates[i]);
			assertEquals(simTexts[i], systemInfo.getSimStatus());
		}
	}
}
