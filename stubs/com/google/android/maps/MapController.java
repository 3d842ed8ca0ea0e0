/*
 * Stand-in for the Google Maps add-on's MapController, which no package registry serves:
 * it keeps the zoom level and the centre that the screen sets.
 */
package com.google.android.maps;

public class MapController {

	/** Zoom levels of the Maps add-on run from 1 to 21. */
	private static final int MAX_ZOOM = 21;

	private int mZoom = 1;
	GeoPoint mCenter = new GeoPoint(0, 0);

	public int setZoom(int zoomLevel) {
		mZoom = Math.max(1, Math.min(MAX_ZOOM, zoomLevel));
		return mZoom;
	}

	public void animateTo(GeoPoint point) {
		mCenter = point;
	}

	public boolean zoomInFixing(int xPixel, int yPixel) {
		if (mZoom >= MAX_ZOOM) {
			return false;
		}
		mZoom++;
		return true;
	}
}
