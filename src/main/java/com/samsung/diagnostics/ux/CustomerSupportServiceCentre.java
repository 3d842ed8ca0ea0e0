/*
 * Shows the device's position and nearby service centres on a map. onCreate starts a location
 * search over the GPS and network providers, holding a full wake lock and arming a 60-second
 * timeout. Each fix is filtered by bestLocation and handed to setLocation on a worker thread,
 * which reverse-geocodes it and posts the map changes to the UI thread through mUpdateHandler.
 * Once the map is first laid out, another worker thread parses the service centre XML resource for
 * the current country, geocodes each centre and posts the resulting overlay, which setLocation
 * keeps on the map beside the position pin. onPause stops updates, releases the wake lock and
 * cancels pending callbacks.
 */
package com.samsung.diagnostics.ux;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.Overlay;
import com.samsung.diagnostics.helpers.TextStyleFactory;
import com.samsung.diagnostics.ux.framework.BaseMapActivity;
import com.samsung.diagnostics.ux.framework.DoubleTapMapView;
import com.samsung.diagnostics.ux.framework.Logger;
import com.samsung.diagnostics.ux.framework.ServiceCentreOverlay;
import com.samsung.diagnostics.ux.framework.ServiceCentreOverlayItem;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

public class CustomerSupportServiceCentre extends BaseMapActivity implements LocationListener {
	private LocationManager mLocationManager;
	private MapController mMapController;
	private PowerManager.WakeLock mWakeLock;
	private Location mCurrentLocation = null;
	private boolean mShowSatellite = false;
	private Handler mTimerHandler = new Handler();
	/**
	 * Milliseconds the search runs before mGPSWait stops it.
	 */
	private final int mWaitTime = 60000;
	/**
	 * Milliseconds by which one fix must differ in time from another to count as clearly newer or
	 * older in bestLocation.
	 */
	private final int mNewerTime = 10000;
	/**
	 * Accuracy difference, in metres, above which a fix counts as clearly less accurate in
	 * bestLocation.
	 */
	private final int mAccuracy = 150;
	/**
	 * Set by every fix and cleared by the find-position menu item; it decides whether the timeout
	 * shows the stop toast and whether the final plot shows the address.
	 */
	private boolean mPositionObtained = false;

	private DoubleTapMapView mMap;
	private int mPinWidth;
	private int mPinHeight;

	/**
	 * Stays null until populateServiceCentres posts a non-empty overlay; setLocation adds it back
	 * after clearing the overlays, and while it is null setLocation may retry the lookup with a
	 * geocoded country.
	 */
	private ServiceCentreOverlay mServiceCentres = null;

	private Handler mUpdateHandler = new Handler();

	/**
	 * Timeout posted by findLocation; it stops updates and plots the best fix found so far.
	 */
	private Runnable mGPSWait = new Runnable() {
		public void run() {
			stopLocation(true);
		}
	};

	private Runnable mUpdateMap = new Runnable() {
		public void run() {
			mMap.invalidate();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_support_service_centre);

		mMap = (DoubleTapMapView) findViewById(R.id.mapServiceCentre);

		ViewTreeObserver observer = mMap.getViewTreeObserver();
		// Pin sizes are read here, after layout, and the centre lookup starts only now, so
		// populateServiceCentres already has mPinWidth and mPinHeight when it sizes its markers.
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Drawable drawable = getResources().getDrawable(R.drawable.map_pin_blue);
				Display display = getWindowManager().getDefaultDisplay();
				DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				mPinWidth = drawable.getIntrinsicWidth();
				mPinHeight = drawable.getIntrinsicHeight();
				Thread serviceCentreLocationsThread = new Thread(new Runnable() {
					public void run() {
						populateServiceCentres();
					}
				});
				serviceCentreLocationsThread.start();

				// Removing the listener keeps the lookup from starting again on later layouts.
				mMap.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});

		mMapController = mMap.getController();
		mMapController.setZoom(12);
		mMap.setBuiltInZoomControls(true);
		mMap.setSatellite(mShowSatellite);

		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Shows the last GPS fix, if any, while waiting, and gives bestLocation a baseline to
		// compare new fixes against.
		mCurrentLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		findLocation();
		TextStyleFactory.appyStyleToTextView("BANNER_BOLD_WHITE", (TextView) findViewById(R.id.topBannerTitle));
	}

	@Override
	protected void onPause() {
		// findLocation leaves mWakeLock null when both providers are off.
		if (mWakeLock != null) {
			if (mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}
		super.onPause();
		// onResume does not restart the search; the find-position menu item starts it again.
		mLocationManager.removeUpdates(this);

		mTimerHandler.removeCallbacks(mGPSWait);

		mUpdateHandler.removeCallbacks(mUpdateMap);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void findLocation() {
		try {
			boolean gpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean networkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			// With both providers off only a toast is shown and no timeout is armed.
			if (!gpsEnabled && !networkEnabled) {
				Toast.makeText(getBaseContext(), R.string.toast_gps_switched_off, Toast.LENGTH_LONG).show();
			} else {
				PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);

				if (mWakeLock == null) {
					mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Don't dim");
				}

				// Releasing first keeps a restarted search from acquiring the reference-counted
				// lock a second time.
				if (mWakeLock.isHeld()) {
					mWakeLock.release();
				}

				mWakeLock.acquire();

				// Zero minimum time and distance request every update from both providers; each
				// one arrives in onLocationChanged.
				mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this, null);
				mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this, null);
				// Removing first gives a restarted search the full 60 seconds instead of the
				// earlier deadline.
				mTimerHandler.removeCallbacks(mGPSWait);
				mTimerHandler.postDelayed(mGPSWait, mWaitTime);
				Toast.makeText(getBaseContext(), R.string.toast_start_search, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Logger.log(e);
		}
	}

	/**
	 * Plots the final best fix on a worker thread, with an address toast only if some fix arrived
	 * during this search. The stop toast shows only when this runs with showMessage set and no fix
	 * has arrived.
	 */
	private void stopLocation(boolean showMessage) {
		Thread setLocation = new Thread(new Runnable() {
			public void run() {
				setLocation(mCurrentLocation, mPositionObtained);
			}
		});
		setLocation.start();
		mLocationManager.removeUpdates(this);
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		if (showMessage == true && mPositionObtained == false) {
			Toast.makeText(getBaseContext(), R.string.toast_stop_search, Toast.LENGTH_SHORT).show();
		}
	}

	private void setLocation(final Location location, final boolean showAddress) {
		if (location != null) {
			// GeoPoint takes microdegrees, so a latitude of 51.5 becomes 51500000.
			final GeoPoint point = new GeoPoint((int) (location.getLatitude() * 1000000),
					(int) (location.getLongitude() * 1000000));
			// Reverse geocoding can block on the network, so callers run this method off the UI
			// thread.
			final String address = convertLocationToAddress(location);

			// The address is looked up on this worker thread, the map is changed on the UI thread
			mUpdateHandler.post(new Runnable() {
				public void run() {
					// Skip a position that a newer one has replaced during the look-up
					if (location != mCurrentLocation) {
						return;
					}
					if (showAddress == true && address.length() > 0) {
						Toast.makeText(getBaseContext(), address, Toast.LENGTH_SHORT).show();
					}

					mMapController.animateTo(point);
					List<Overlay> overlays = mMap.getOverlays();

					overlays.clear();
					ServiceCentreOverlayItem pos = new ServiceCentreOverlayItem(point, getString(R.string.current_position),
							address);
					Drawable pin = getResources().getDrawable(R.drawable.map_pin_blue);
					// The bounds are half the drawable's size and end at y 0, so the pin's bottom
					// centre sits on the point; a 40 by 60 pin gives bounds -10, -30, 10, 0.
					pin.setBounds(-mPinWidth / 4, -mPinHeight / 2, mPinWidth / 4, 0);
					ServiceCentreOverlay currentPos = new ServiceCentreOverlay(pin, CustomerSupportServiceCentre.this);
					currentPos.addOverlay(pos);
					overlays.add(currentPos);
					// Clearing the overlays also removed the centres, so they are added back after
					// the position pin.
					if (mServiceCentres != null) {
						mServiceCentres.setCurrentPosition(location);
						overlays.add(mServiceCentres);
					}

					mMap.invalidate();

					TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					String country = tm.getNetworkCountryIso();
					// With no network country code, the start-up lookup had nothing to match, so
					// the centres are looked up again with the country geocoded from this fix, and
					// only while mServiceCentres is still null.
					if (country.length() == 0 && mServiceCentres == null)
					{
						Thread serviceCentreLocationsThread = new Thread(new Runnable() {
							public void run() {
								populateServiceCentres(location);
							}
						});
						serviceCentreLocationsThread.start();
					}
				}
			});
		}
	}

	/**
	 * Joins every address line of the first geocoder result, then the admin area and country when
	 * present, with ", " between parts; for example lines "1 High St" and "Town" plus country "UK"
	 * give "1 High St, Town, UK". Returns an empty string when there is no result or the lookup
	 * throws IOException.
	 */
	private String convertLocationToAddress(Location location) {
		String address = "";
		Geocoder geoCoder = new Geocoder(getBaseContext(), Locale.getDefault());

		if (geoCoder != null) {
			try {
				List<Address> addresses = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

				if (addresses.size() > 0) {
					Address currentAddress = addresses.get(0);
					for (int index = 0; index <= currentAddress.getMaxAddressLineIndex(); index++) {
						address += currentAddress.getAddressLine(index) + ", ";
					}
					if (currentAddress.getAdminArea() != null) {
						address += currentAddress.getAdminArea() + ", ";
					}
					if (currentAddress.getCountryName() != null) {
						address += currentAddress.getCountryName() + ", ";
					}
				}
				// Drops the ", " left after the last part.
				if (address.length() > 2) {
					address = address.substring(0, address.length() - 2);
				}
			} catch (IOException e) {
				Logger.log(e);
			}
		}
		return address;
	}

	/**
	 * Geocodes a centre's "address, postcode" text to the coordinates of its first match. If
	 * nothing matches, the retry drops the text before the first comma; with no comma, indexOf
	 * gives -1 and the same text is tried again. When neither lookup finds a result, the returned
	 * Location keeps its initial coordinates.
	 */
	private Location convertAddressToLocation(String address) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		Geocoder geoCoder = new Geocoder(getBaseContext(), Locale.getDefault());

		if (geoCoder != null) {
			List<Address> addresses = null;
			try {
				addresses = geoCoder.getFromLocationName(address, 1);
				if (addresses.size() > 0) {
					Address currentAddress = addresses.get(0);
					l.setLongitude(currentAddress.getLongitude());
					l.setLatitude(currentAddress.getLatitude());
				}
			} catch (IOException e) {
				Logger.log(e);
			} finally {
				// Retry without the part before the first comma
				if (addresses == null || addresses.size() == 0) {
					int comma = address.indexOf(",");
					String newAddress = address.substring(comma + 1);
					try {
						addresses = geoCoder.getFromLocationName(newAddress, 1);
						if (addresses.size() > 0) {
							Address currentAddress = addresses.get(0);
							l.setLongitude(currentAddress.getLongitude());
							l.setLatitude(currentAddress.getLatitude());
						}
					} catch (Exception e) {
						Logger.log(e);
					}
				}
			}
		}
		return l;
	}

	/**
	 * Every fix from either provider marks the search as successful; the fix that bestLocation
	 * keeps is plotted on a worker thread without an address toast.
	 */
	public void onLocationChanged(final Location location) {
		mPositionObtained = true;
		mCurrentLocation = bestLocation(location);
		Thread setLocation = new Thread(new Runnable() {
			public void run() {
				setLocation(mCurrentLocation, false);
			}
		});
		setLocation.start();
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.findCurrentPosition:
			mPositionObtained = false;
			findLocation();
			break;
		case R.id.showSatellite:
			// Flips between satellite and map view.
			mShowSatellite = mShowSatellite ? false : true;
			mMap.setSatellite(mShowSatellite);
			mMap.invalidate();
			break;
		default:
			super.onOptionsItemSelected(item);
			break;
		}
		// Returns true for every item, including those passed to the base class.
		return true;
	}

	/**
	 * Keeps the current fix unless the new one is better. A fix more than 10 s older is rejected
	 * and one more than 10 s newer is taken. Otherwise a more accurate fix is always taken, and a
	 * newer one is taken if it is not less accurate, or less accurate by at most 150 m and from
	 * the same provider. Example: a fix 5 s newer reporting 140 m against 40 m is taken only from
	 * the same provider, and one reporting 200 m is never taken.
	 */
	private Location bestLocation(Location newLocation) {
		if (mCurrentLocation != null) {
			// Check whether the new location fix is newer or older
			long timeDelta = newLocation.getTime() - mCurrentLocation.getTime();
			boolean isSignificantlyNewer = timeDelta > mNewerTime;
			boolean isSignificantlyOlder = timeDelta < -mNewerTime;
			boolean isNewer = timeDelta > 0;

			// If it's been more than ten seconds since the current location, use
			// the new location
			if (isSignificantlyOlder) {
				newLocation = mCurrentLocation;
			} else if (!isSignificantlyNewer) {
				// Check whether the new location fix is more or less accurate
				int accuracyDelta = (int) (newLocation.getAccuracy() - mCurrentLocation.getAccuracy());
				boolean isLessAccurate = accuracyDelta > 0;
				boolean isMoreAccurate = accuracyDelta < 0;
				boolean isSignificantlyLessAccurate = accuracyDelta > mAccuracy;

				// Check if the old and new location are from the same provider
				boolean isFromSameProvider = sameProvider(newLocation.getProvider(), mCurrentLocation.getProvider());

				// Determine location quality using a combination of timeliness
				// and accuracy
				if (!isMoreAccurate
						&& !(isNewer && ((isLessAccurate == false) || (isSignificantlyLessAccurate == false && isFromSameProvider == true)))) {
					newLocation = mCurrentLocation;
				}
			}
		}
		return newLocation;
	}

	private boolean sameProvider(String provider1, String provider2) {
		// Treats two null provider names as equal.
		return provider1 == null ? provider2 == null : provider1.equals(provider2);
	}

	@SuppressWarnings("resource")
	void populateServiceCentres() {
		populateServiceCentres(null);
	}

	@SuppressWarnings("resource")
	void populateServiceCentres(Location currentLocation) {
		XmlResourceParser xpp = null;
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String country = tm.getNetworkCountryIso();
			if (currentLocation != null) {
				Geocoder geoCoder = new Geocoder(getBaseContext(), Locale.getDefault());

				try {
					List<Address> addresses = geoCoder.getFromLocation(currentLocation.getLatitude(),
							currentLocation.getLongitude(), 1);
					if (addresses.size() > 0) {
						Address currentAddress = addresses.get(0);
						if (currentAddress.getCountryCode() != null) {
							country = currentAddress.getCountryCode();
						}
					}
				} catch (Exception e) {
					Logger.log(e);
				}
			}

			Drawable marker = getResources().getDrawable(R.drawable.map_pin_red);
			// Same half-size bounds as the position pin, so both kinds of pin anchor at their
			// bottom centre.
			marker.setBounds(-mPinWidth / 4, -mPinHeight / 2, mPinWidth / 4, 0);
			final ServiceCentreOverlay serviceCentres = new ServiceCentreOverlay(marker, this);
			boolean countryFound = false;
			boolean add = false;

			xpp = getResources().getXml(R.xml.service_centres);
			while (xpp.getEventType() != XmlResourceParser.END_DOCUMENT) {
				xpp.next();
				if (xpp.getEventType() == XmlResourceParser.START_TAG) {
					if (xpp.getName().equals("region")) {
						xpp.next();
						if (xpp.getEventType() == XmlResourceParser.START_TAG) {
							if (xpp.getName().equals("name")) {
								xpp.next();
								countryFound = xpp.getText().toUpperCase().equals(country.toUpperCase());

								if (countryFound == true) {
									// Skips to the end of the region's name element before reading
									// centres.
									do {
										xpp.next();
									} while (xpp.getEventType() != XmlPullParser.END_TAG);

									xpp.next();
									// Runs until the closing region tag, so only the matched
									// region's centres are read.
									while (xpp.getEventType() != XmlPullParser.END_TAG || xpp.getName().equals("region") == false) {
										if (xpp.getEventType() == XmlPullParser.START_TAG) {
											if (xpp.getName().equals("centre")) {
												xpp.next();
												String name = "";
												String address = "";
												String postcode = "";
												String number = "";
												while (xpp.getEventType() != XmlPullParser.END_TAG
														|| xpp.getName().equals("centre") == false) {
													if (xpp.getEventType() == XmlPullParser.START_TAG) {
														String tag = xpp.getName();
														xpp.next();
														if (tag.equals("name")) {
															name = xpp.getText();
														} else if (tag.equals("address")) {
															address = xpp.getText();
														} else if (tag.equals("postcode")) {
															postcode = xpp.getText();
														} else if (tag.equals("phone_number")) {
															number = xpp.getText();
														}
													}
													xpp.next();
												}
												// Each centre is geocoded in turn on this worker
												// thread, which is the slow part of loading.
												Location l = convertAddressToLocation(address + ", " + postcode);
												GeoPoint point = new GeoPoint((int) (l.getLatitude() * 1000000),
														(int) (l.getLongitude() * 1000000));
												serviceCentres.addOverlay(new ServiceCentreOverlayItem(point, name,
														address, postcode, number));
												add = true;
											}
											xpp.next();
										}
									}
								}
							}
							xpp.next();
						}
					}
				}
			}
			if (add == true) {
				// The map's overlays change on the UI thread only
				mUpdateHandler.post(new Runnable() {
					public void run() {
						List<Overlay> overlays = mMap.getOverlays();
						mServiceCentres = serviceCentres;
						overlays.add(mServiceCentres);
					}
				});
				mUpdateHandler.post(mUpdateMap);
			}
		} catch (Exception ex) {
			Logger.log(ex);
		} finally {
			// Closing in finally releases the parser even when parsing or geocoding throws.
			if (xpp != null) {
				xpp.close();
			}
		}
	}
}
