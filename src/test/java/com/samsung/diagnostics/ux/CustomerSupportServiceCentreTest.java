/*
 * Tests of the service-centre map screen, using a shadow geocoder that answers from a static table
 * of addresses to places and a fixed address for the phone's position. Each test resets that
 * table, sets the network country to gb, builds the activity, then waits for background look-ups
 * to put overlays on the MapView by polling while idling the main looper. Location fixes come
 * through the shadow LocationManager, and the search timer is driven by idling the main looper for
 * simulated time. Once a position is found, overlay 0 is the current position and the centres
 * overlay follows it.
 */
package com.samsung.diagnostics.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.samsung.diagnostics.ux.framework.ServiceCentreOverlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * The service centre map: the centres of the country on the map, the current position from GPS or network, the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlacesGeocoder.class)
public class CustomerSupportServiceCentreTest {

	/**
	 * The snippet expected for the current position: sHere's three address lines, then admin area
	 * and country name, joined with ", ".
	 */
	public static final String HERE = "10 Downing Street, London SW1A 2AA, UK, England, United Kingdom";

	private LocationManager mLocationManager;
	private TelephonyManager mTelephonyManager;

	/** Puts the centres of service_centres.xml, London (where the phone is) and Cork on the geocoder. */
	public static void placeCentres() {
		ShadowPlacesGeocoder.sPlaces.clear();
		ShadowPlacesGeocoder.sPlaces.put("Samsung House, 1000 Hillswood Drive, Chertsey, KT16 0PS",
				ShadowPlacesGeocoder.place("GB", 51.3866, -0.5252));
		ShadowPlacesGeocoder.sPlaces.put("Unit 4, Trafford Park Road, Manchester, M17 1HH",
				ShadowPlacesGeocoder.place("GB", 53.4668, -2.3103));
		ShadowPlacesGeocoder.sPlaces.put("The Bullring, Birmingham, B5 4BU",
				ShadowPlacesGeocoder.place("GB", 52.4774, -1.8937));
		ShadowPlacesGeocoder.sPlaces.put("Kinsale Road, Cork, T12 F6P2",
				ShadowPlacesGeocoder.place("IE", 51.8797, -8.4530));
		// The address the geocoder gives for the phone's own position.
		Address here = ShadowPlacesGeocoder.place("GB", 51.5034, -0.1276);
		here.setAddressLine(0, "10 Downing Street");
		here.setAddressLine(1, "London SW1A 2AA");
		here.setAddressLine(2, "UK");
		here.setAdminArea("England");
		here.setCountryName("United Kingdom");
		ShadowPlacesGeocoder.sHere = here;
	}

	/**
	 * Builds a fix with the given provider, accuracy in metres and time, so tests can make one fix
	 * newer or less accurate than another.
	 */
	public static Location fix(String provider, double latitude, double longitude, float accuracy, long time) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(accuracy);
		location.setTime(time);
		return location;
	}

	/** Waits for the map's background look-ups to put the given number of overlays on it. */
	public static void waitForOverlays(MapView map, int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end && map.getOverlays().size() < count) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, map.getOverlays().size());
	}

	/** Waits for the map's background look-up to put a current position on it in place of the given first overlay. */
	public static void waitForPosition(MapView map, Overlay before) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end && map.getOverlays().get(0) == before) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotSame(before, map.getOverlays().get(0));
	}

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The screen reads the centres of this network country when it is set.
		shadowOf(mTelephonyManager).setNetworkCountryIso("gb");
		placeCentres();
		// Clears the flags a previous test may have left on the shadow geocoder.
		ShadowPlacesGeocoder.sOnMainThread = false;
		ShadowPlacesGeocoder.sHold = null;
	}

	@Test
	public void centresOfNetworkCountryAndCurrentPositionGoOnMap() throws Exception {
		CustomerSupportServiceCentre screen = Robolectric.buildActivity(CustomerSupportServiceCentre.class).setup().get();
		MapView map = (MapView) screen.findViewById(R.id.mapServiceCentre);
		// The search for the current position is told as soon as the screen opens.
		assertEquals(screen.getString(R.string.toast_start_search), ShadowToast.getTextOfLatestToast());

		waitForOverlays(map, 1);
		ServiceCentreOverlay centres = (ServiceCentreOverlay) map.getOverlays().get(0);
		// Only the three GB centres are on the map; Cork is left out.
		assertEquals(3, centres.size());
		assertEquals("Samsung Service Centre Manchester", centres.getItem(1).getTitle());
		// Points are stored as integer microdegrees, so they are divided by 1E6 and compared
		// within 1E-5 degrees.
		assertEquals(53.4668, centres.getItem(1).getPoint().getLatitudeE6() / 1E6, 1E-5);
		assertEquals(-2.3103, centres.getItem(1).getPoint().getLongitudeE6() / 1E6, 1E-5);

		// A GPS fix accurate to 10 m at time 1000.
		shadowOf(mLocationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 51.5034, -0.1276, 10, 1000));
		waitForPosition(map, centres);
		assertEquals(2, map.getOverlays().size());
		ServiceCentreOverlay current = (ServiceCentreOverlay) map.getOverlays().get(0);
		assertEquals(screen.getString(R.string.current_position), current.getItem(0).getTitle());
		assertEquals(HERE, current.getItem(0).getSnippet());
		// The centres overlay stays the same object, now second behind the position.
		assertEquals(centres, map.getOverlays().get(1));
		GeoPoint centre = map.getMapCenter();
		assertEquals(51.5034, centre.getLatitudeE6() / 1E6, 1E-5);
		assertEquals(-0.1276, centre.getLongitudeE6() / 1E6, 1E-5);

		// When the search time is over, the address is shown
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		waitForPosition(map, current);
		assertEquals(HERE, ShadowToast.getTextOfLatestToast());
		// Once the search time is over, no location listener is left registered.
		assertTrue(shadowOf(mLocationManager).getLocationUpdateListeners().isEmpty());

		// The same menu item switches satellite view on, then off again.
		shadowOf(screen).clickMenuItem(R.id.showSatellite);
		assertTrue(map.isSatellite());
		shadowOf(screen).clickMenuItem(R.id.showSatellite);
		assertFalse(map.isSatellite());

		shadowOf(screen).clickMenuItem(R.id.findCurrentPosition);
		assertEquals(screen.getString(R.string.toast_start_search), ShadowToast.getTextOfLatestToast());
		// A new search registers the screen itself as listener on the network provider.
		assertTrue(shadowOf(mLocationManager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).contains(screen));
	}

	@Test
	public void lessAccurateNetworkFixLeavesGpsFixOnMap() throws Exception {
		CustomerSupportServiceCentre screen = Robolectric.buildActivity(CustomerSupportServiceCentre.class).setup().get();
		MapView map = (MapView) screen.findViewById(R.id.mapServiceCentre);
		waitForOverlays(map, 1);

		shadowOf(mLocationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 51.5034, -0.1276, 10, 1000));
		waitForPosition(map, map.getOverlays().get(0));
		// The network fix is newer but 500 m accurate against 10 m, so the map stays centred on
		// the GPS fix although the first overlay is replaced.
		shadowOf(mLocationManager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 51.52, -0.10, 500, 2000));
		waitForPosition(map, map.getOverlays().get(0));
		assertEquals(51.5034, map.getMapCenter().getLatitudeE6() / 1E6, 1E-5);

		Overlay shown = map.getOverlays().get(0);
		// At the end of the search the more accurate GPS fix is still the one shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		waitForPosition(map, shown);
		assertEquals(51.5034, map.getMapCenter().getLatitudeE6() / 1E6, 1E-5);
	}

	@Test
	public void lookUpsRunInBackgroundAndMapChangesOnUiThread() throws Exception {
		// The latch holds the geocoder's look-up until it is counted down after the screen has
		// opened.
		ShadowPlacesGeocoder.sHold = new CountDownLatch(1);
		CustomerSupportServiceCentre screen = Robolectric.buildActivity(CustomerSupportServiceCentre.class).setup().get();
		MapView map = (MapView) screen.findViewById(R.id.mapServiceCentre);
		ShadowPlacesGeocoder.sHold.countDown();
		long end = System.currentTimeMillis() + 10000;
		// Waits until something has been posted to the main looper, that is, until the background
		// look-up has handed back its result.
		while (System.currentTimeMillis() < end && shadowOf(Looper.getMainLooper()).isIdle()) {
			Thread.sleep(20);
		}
		// The centres are read; they go on the map when the UI thread takes them
		assertEquals(0, map.getOverlays().size());
		waitForOverlays(map, 1);

		shadowOf(mLocationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 51.5034, -0.1276, 10, 1000));
		waitForPosition(map, map.getOverlays().get(0));
		// The shadow geocoder records whether it was ever called on the main thread; it never was.
		assertFalse(ShadowPlacesGeocoder.sOnMainThread);
	}

	@Test
	public void searchStartedAgainRunsItsFullTimeAndTellsWhenNoPositionWasFound() throws Exception {
		CustomerSupportServiceCentre screen = Robolectric.buildActivity(CustomerSupportServiceCentre.class).setup().get();
		// Thirty seconds into the first search it is started again from the menu.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		shadowOf(screen).clickMenuItem(R.id.findCurrentPosition);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		// Forty seconds after the restart, 70 seconds after the first start, it is still
		// listening, so the restart began a full new search time.
		assertFalse(shadowOf(mLocationManager).getLocationUpdateListeners().isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		// Twenty seconds later the restarted search has ended with no fix found and says so.
		assertTrue(shadowOf(mLocationManager).getLocationUpdateListeners().isEmpty());
		assertEquals(screen.getString(R.string.toast_stop_search), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void locationSwitchedOffIsToldAndNothingIsSearched() throws Exception {
		// With both providers off the user is told, no listener is registered, and the centres
		// still go on the map.
		shadowOf(mLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(mLocationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		CustomerSupportServiceCentre screen = Robolectric.buildActivity(CustomerSupportServiceCentre.class).setup().get();

		assertEquals(screen.getString(R.string.toast_gps_switched_off), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(mLocationManager).getLocationUpdateListeners().isEmpty());
		waitForOverlays((MapView) screen.findViewById(R.id.mapServiceCentre), 1);
	}

	@Test
	public void withoutNetworkCountryCentresOfCountryAtLocationAreRead() throws Exception {
		// An empty network country makes the screen use the country of the located position, here
		// IE.
		shadowOf(mTelephonyManager).setNetworkCountryIso("");
		ShadowPlacesGeocoder.sHere = ShadowPlacesGeocoder.place("IE", 51.90, -8.47);
		CustomerSupportServiceCentre screen = Robolectric.buildActivity(CustomerSupportServiceCentre.class).setup().get();
		MapView map = (MapView) screen.findViewById(R.id.mapServiceCentre);

		// Idling the main looper delivers the network fix before waiting for the two overlays.
		shadowOf(mLocationManager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 51.90, -8.47, 100, 1000));
		shadowOf(Looper.getMainLooper()).idle();
		waitForOverlays(map, 2);
		// The centres of the located country come second, behind the current position.
		ServiceCentreOverlay centres = (ServiceCentreOverlay) map.getOverlays().get(1);
		assertEquals(2, centres.size());
		assertEquals("Samsung Service Centre Dublin", centres.getItem(0).getTitle());
		assertEquals("Samsung Service Centre Cork", centres.getItem(1).getTitle());
		assertEquals(51.8797, centres.getItem(1).getPoint().getLatitudeE6() / 1E6, 1E-5);
	}
}
