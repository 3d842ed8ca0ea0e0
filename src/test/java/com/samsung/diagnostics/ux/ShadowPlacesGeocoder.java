package com.samsung.diagnostics.ux;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The geocoding service for the tests. Robolectric's ShadowGeocoder keeps its addresses per Geocoder, while the
 * service centre screen makes a new Geocoder for each look-up, and on SDK 35 a look-up by name passes it by.
 * This one answers every Geocoder from the places a test gives.
 */
@Implements(Geocoder.class)
public class ShadowPlacesGeocoder {

	/** Addresses by the text looked up. */
	public static final Map<String, Address> sPlaces = new HashMap<String, Address>();
	/** The address that any location turns into, or null. */
	public static Address sHere;
	/** Whether a location was turned into an address on the main thread. */
	public static boolean sOnMainThread;
	/** Holds look-ups by name until a test counts it down, or null. */
	public static CountDownLatch sHold;

	/**
	 * Only the country code and coordinates are set, which is all the service centre screen gets
	 * back from a look-up.
	 */
	public static Address place(String countryCode, double latitude, double longitude) {
		Address address = new Address(java.util.Locale.UK);
		address.setCountryCode(countryCode);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		return address;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		// The |= keeps this true once any reverse look-up has run on the main thread, so a later
		// background look-up cannot clear it.
		sOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
		List<Address> addresses = new ArrayList<Address>();
		if (sHere != null) {
			addresses.add(sHere);
		}
		return addresses;
	}

	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) throws InterruptedException {
		// This blocks the calling thread until the test counts the latch down, so a test can check
		// the screen while a look-up by name is still pending.
		if (sHold != null) {
			sHold.await();
		}
		List<Address> addresses = new ArrayList<Address>();
		// An unknown name gives an empty list, not null. A known one gives a single address,
		// whatever maxResults is.
		if (sPlaces.containsKey(locationName)) {
			addresses.add(sPlaces.get(locationName));
		}
		return addresses;
	}
}
