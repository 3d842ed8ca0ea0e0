/*
 * Drives the service centre screen under Robolectric with seeded centres and a simulated GPS fix,
 * then taps markers and checks the details dialog each tap opens. setUp builds the activity, waits
 * for one map overlay, feeds a location fix and waits for a second, so each test starts with the
 * current-position overlay at index 0 and the centres at index 1. The tests check the dialog's
 * texts, which of its dial and directions buttons show for an entry, the intents those buttons
 * start, and that dialling depends on the SIM state.
 */
package com.samsung.diagnostics.ux.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.samsung.diagnostics.ux.CustomerSupportServiceCentre;
import com.samsung.diagnostics.ux.CustomerSupportServiceCentreTest;
import com.samsung.diagnostics.ux.R;
import com.samsung.diagnostics.ux.ShadowPlacesGeocoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A tap on a marker of the service centre map: the details dialog, dial and directions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlacesGeocoder.class)
public class ServiceCentreOverlayTest {

	/**
	 * Also the activity whose started intents the tests read back through its shadow.
	 */
	private CustomerSupportServiceCentre mScreen;
	private TelephonyManager mTelephonyManager;
	private ServiceCentreOverlay mCurrentPosition;
	private ServiceCentreOverlay mCentres;

	@Before
	public void setUp() throws Exception {
		mTelephonyManager = (TelephonyManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Set before the activity is built, so the country is already fixed when setup() runs the
		// screen's lifecycle.
		shadowOf(mTelephonyManager).setNetworkCountryIso("gb");
		// Seeded before buildActivity so the centres are in place when setup() drives onCreate and
		// onResume.
		CustomerSupportServiceCentreTest.placeCentres();
		mScreen = Robolectric.buildActivity(CustomerSupportServiceCentre.class).setup().get();
		MapView map = (MapView) mScreen.findViewById(R.id.mapServiceCentre);
		// Waiting for one overlay before the fix keeps the order fixed: the second overlay can
		// then only appear after the location arrives.
		CustomerSupportServiceCentreTest.waitForOverlays(map, 1);

		LocationManager locationManager = (LocationManager) mScreen.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).simulateLocation(
				CustomerSupportServiceCentreTest.fix(LocationManager.GPS_PROVIDER, 51.5034, -0.1276, 10, 1000));
		CustomerSupportServiceCentreTest.waitForOverlays(map, 2);
		// A cast failure here means the overlay order changed; both tests rely on position at 0
		// and centres at 1.
		mCurrentPosition = (ServiceCentreOverlay) map.getOverlays().get(0);
		mCentres = (ServiceCentreOverlay) map.getOverlays().get(1);
	}

	/**
	 * onTap must return true, and the newest dialog must be a showing ServiceCentreDetails, or the
	 * cast or an assertion fails.
	 */
	private static ServiceCentreDetails tap(ServiceCentreOverlay overlay, int index) {
		assertTrue(overlay.onTap(index));
		ServiceCentreDetails dialog = (ServiceCentreDetails) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * Fails with a cast or null error if the id is missing or not a TextView in the dialog's
	 * layout.
	 */
	private static String text(ServiceCentreDetails dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void tappedCentreShowsDetailsDialsAndGivesDirections() {
		// Set before tapping because dialling does nothing without a ready SIM, as the second test
		// shows.
		shadowOf(mTelephonyManager).setSimState(TelephonyManager.SIM_STATE_READY);
		ServiceCentreDetails dialog = tap(mCentres, 0);
		assertEquals(mScreen.getString(R.string.customer_support_service_centre_details), text(dialog, R.id.textLabel));
		assertEquals("Samsung Service Centre Chertsey", text(dialog, R.id.name));
		assertEquals("Samsung House, 1000 Hillswood Drive, Chertsey, KT16 0PS\n\nDistance: 18.98 miles",
				text(dialog, R.id.address));

		dialog.findViewById(R.id.buttonDial).performClick();
		// getNextStartedActivity removes the intent it returns, so each read sees only the intent
		// from the click just made.
		Intent call = shadowOf(mScreen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01932 455000", call.getDataString());
		assertFalse(dialog.isShowing());

		// The dial click closed the dialog, so a fresh tap is needed before trying directions.
		dialog = tap(mCentres, 0);
		dialog.findViewById(R.id.buttonDirections).performClick();
		Intent directions = shadowOf(mScreen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// The navigation query is the centre's postcode, not its full address.
		assertEquals("google.navigation:q=KT16 0PS", directions.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void missingPartsHideTheirButtonsAndDialWaitsForReadySim() {
		// Birmingham takes repairs in but has no phone number
		ServiceCentreDetails dialog = tap(mCentres, 2);
		assertEquals(View.GONE, dialog.findViewById(R.id.buttonDial).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.buttonDirections).getVisibility());
		dialog.dismiss();

		// The current position has an address only
		dialog = tap(mCurrentPosition, 0);
		assertEquals(mScreen.getString(R.string.current_position), text(dialog, R.id.name));
		assertEquals(CustomerSupportServiceCentreTest.HERE, text(dialog, R.id.address));
		assertEquals(View.GONE, dialog.findViewById(R.id.buttonDial).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.buttonDirections).getVisibility());
		dialog.dismiss();

		shadowOf(mTelephonyManager).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		dialog = tap(mCentres, 1);
		// The button's visibility follows the centre's phone number, not the SIM state; only the
		// click checks the SIM.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.buttonDial).getVisibility());
		dialog.findViewById(R.id.buttonDial).performClick();
		// No click earlier in this test started anything, so null means this click queued nothing.
		assertNull(shadowOf(mScreen).getNextStartedActivity());
		assertTrue(dialog.isShowing());
	}
}
