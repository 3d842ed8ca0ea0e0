/*
 * Drives the system information page through Robolectric. setUp fakes a phone with the permission
 * granted and with a fixed device id, number, ready SIM and operator name. Each test opens the
 * page the way the front page's button does and reads values back through line(), which finds a
 * row by the text of its label. Updates are pushed in from outside: battery and Wi-Fi broadcasts,
 * a new service state on the telephony shadow, or fake clock time. They only show after the main
 * looper is idled, since receivers, listeners and timers deliver there.
 */
package com.samsung.diagnostics.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

/**
 * The system information page: its lines, and how battery, Wi-Fi, service state and timers update them.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemInfoPageTest {

	/**
	 * Set in setUp before every test; broadcasts are sent through it and system services are read
	 * from it.
	 */
	private Application mApp;
	/**
	 * Kept so that a test can change the service state or the permission after setUp has run.
	 */
	private ShadowTelephonyManager mTelephony;

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		// Granted so the page may read identity and number; the permission test takes access away
		// again through the telephony shadow instead.
		shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The maker is set in lower case, yet the device line is expected with a capital first
		// letter, followed by a space and the model.
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("GT-I9100");
		mTelephony = shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE));
		// The page reads these values, and the tests compare its lines with them literally.
		mTelephony.setDeviceId("356938035643809");
		mTelephony.setLine1Number("+447700900123");
		// A ready SIM gives the SIM line its 'Ready (...)' form, with the bracket filled from the
		// service state and the operator name.
		mTelephony.setSimState(TelephonyManager.SIM_STATE_READY);
		mTelephony.setSimOperatorName("Vodafone UK");
	}

	/** Opens the page from the front page's system information button, as the app does. */
	private static SystemInfoPage openSystemInfo() {
		// Set up fully, so that the button exists and its click listener is attached.
		FrontPage frontPage = Robolectric.buildActivity(FrontPage.class).setup().get();
		frontPage.findViewById(R.id.systemInfoButton).performClick();
		// The click only records the intent on the shadow. That intent is handed to a new
		// controller, so the page sees the same extras it gets in the app.
		Intent intent = shadowOf(frontPage).getNextStartedActivity();
		return Robolectric.buildActivity(SystemInfoPage.class, intent).setup().get();
	}

	/** The value shown on the line with this label. */
	private static String line(SystemInfoPage page, int label) {
		// Each child row holds a label view and a value view. The label's shown text is matched
		// against the resource string, so a changed label string still matches.
		LinearLayout entries = (LinearLayout) page.findViewById(R.id.layoutEntries);
		for (int i = 0; i < entries.getChildCount(); i++) {
			TextView textLabel = (TextView) entries.getChildAt(i).findViewById(R.id.textLabel);
			if (textLabel.getText().toString().equals(page.getString(label))) {
				return ((TextView) entries.getChildAt(i).findViewById(R.id.textItem)).getText().toString();
			}
		}
		// Null when no row has the label, so assertEquals fails showing the expected value rather
		// than throwing.
		return null;
	}

	@Test
	public void showsDeviceLinesAndFollowsBatteryWifiAndServiceState() {
		// Added before the page opens, so the account is there when the account line is filled.
		shadowOf(AccountManager.get(mApp)).addAccount(new Account("jane.smith@gmail.com", "com.google"));
		SystemInfoPage page = openSystemInfo();

		assertEquals("Samsung GT-I9100", line(page, R.string.sys_info_device_id));
		assertEquals("356938035643809", line(page, R.string.sys_info_imei));
		assertEquals("+447700900123", line(page, R.string.sys_info_phone_number));
		assertEquals("jane.smith@gmail.com", line(page, R.string.sys_info_google_account));
		// Before any Wi-Fi broadcast the line reads Off.
		assertEquals("Off", line(page, R.string.sys_info_wifi));
		// Only the width-by-height form is checked, since the size comes from the emulated
		// display.
		assertTrue(line(page, R.string.sys_info_screen_size).matches("\\d+x\\d+"));

		// Level 57 with USB power is expected to read '57% (charging)'.
		mApp.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
		// The receiver runs on the main looper; idling it delivers the broadcast before the line
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("57% (charging)", line(page, R.string.sys_info_battery_level));

		WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("HomeNet");
		shadowOf(info).setMacAddress("5c:0a:5b:12:34:56");
		// The connection info must be in place before the state broadcast below, which is when the
		// SSID and MAC lines are expected to change.
		shadowOf(wifi).setConnectionInfo(info);
		wifi.setWifiEnabled(true);
		mApp.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// The SSID is shown wrapped in double quotes.
		assertEquals("Connected to \"HomeNet\"", line(page, R.string.sys_info_wifi));
		assertEquals("5c:0a:5b:12:34:56", line(page, R.string.sys_info_wifi_mac_address));

		ServiceState inService = new ServiceState();
		inService.setState(ServiceState.STATE_IN_SERVICE);
		// The shadow passes the new state to the listeners registered with the telephony manager.
		// Idling then delivers it, and the SIM line takes the in-service form with the operator
		// name.
		mTelephony.setServiceState(inService);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Ready (Connected to Vodafone UK)", line(page, R.string.sys_info_sim));
	}

	@Test
	public void cpuMemoryAndUptimeRefreshOnTimers() {
		SystemInfoPage page = openSystemInfo();
		String uptime = line(page, R.string.sys_info_uptime);

		// Registered after the page opens, so this figure can only appear through a timer refresh.
		// With ShadowStatFs's 4096-byte blocks, 2048 blocks make 8 MB and 1024 free blocks make 4
		// MB, which gives '8.0MB (4.0MB free)'.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 2048, 1024, 1024);
		// Moves the main looper's clock on six seconds and runs whatever refresh timers fall due
		// in that span; each of the three lines needs at least one refresh within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

		assertNotEquals(uptime, line(page, R.string.sys_info_uptime));
		assertTrue(line(page, R.string.sys_info_cpu_usage).endsWith("%"));
		assertEquals("8.0MB (4.0MB free)", line(page, R.string.sys_info_memory_usage_internal));
	}

	@Test
	public void serviceStateAndBatteryPlugShowTheirTexts() {
		SystemInfoPage page = openSystemInfo();
		// Paired by index: each state is set in turn and the SIM line compared with the text at
		// the same position.
		int[] states = { ServiceState.STATE_EMERGENCY_ONLY, ServiceState.STATE_OUT_OF_SERVICE, ServiceState.STATE_POWER_OFF };
		String[] texts = { "Ready (emergency calls only)", "Ready (out of service)", "Radio off" };
		for (int i = 0; i < states.length; i++) {
			ServiceState serviceState = new ServiceState();
			serviceState.setState(states[i]);
			mTelephony.setServiceState(serviceState);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(texts[i], line(page, R.string.sys_info_sim));
		}

		mApp.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("100% (charged)", line(page, R.string.sys_info_battery_level));
		// With no plugged extra, the same full level reads discharging.
		mApp.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("100% (discharging)", line(page, R.string.sys_info_battery_level));
	}

	@Test
	public void withoutPhoneStatePermissionIdAndNumberAreUnknownAndLinesStillUpdate() {
		// With this off, the shadow throws SecurityException when the id or number is read, and
		// the page must still build and show the unknown text.
		mTelephony.setReadPhoneStatePermission(false);
		SystemInfoPage page = openSystemInfo();
		String unknown = page.getString(R.string.result_unknown);

		assertEquals(unknown, line(page, R.string.sys_info_imei));
		assertEquals(unknown, line(page, R.string.sys_info_phone_number));
		// The battery line still follows broadcasts, so the failed reads did not stop the page
		// from listening.
		mApp.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("57% (discharging)", line(page, R.string.sys_info_battery_level));
		// The e-mail text carries the same unknown value under the IMEI label, in 'label: value'
		// form.
		assertTrue(SystemInfoPage.getEmailInformation(page).contains(page.getString(R.string.sys_info_imei) + ": " + unknown));
	}

	@Test
	public void destroyedPageStopsFollowingServiceState() {
		// Built directly, with no intent extras, but still under setUp's telephony values.
		ActivityController<SystemInfoPage> controller = Robolectric.buildActivity(SystemInfoPage.class).setup();
		String sim = line(controller.get(), R.string.sys_info_sim);
		// After destroy the page must no longer be listening; a listener left registered would
		// rewrite the SIM line on the next idle.
		controller.destroy();

		ServiceState inService = new ServiceState();
		inService.setState(ServiceState.STATE_IN_SERVICE);
		mTelephony.setServiceState(inService);
		shadowOf(Looper.getMainLooper()).idle();
		// The destroyed activity's views can still be read, so unchanged text shows that no update
		// reached it.
		assertEquals(sim, line(controller.get(), R.string.sys_info_sim));
	}
}
