/*
 * Stand-in for the Google Maps add-on's OverlayItem, which no package registry serves:
 * a point on the map with a title and a snippet.
 */
package com.google.android.maps;

/**
 * Unlike the add-on, this has no marker.
 */
public class OverlayItem {

	private final GeoPoint mPoint;
	private final String mTitle;
	private final String mSnippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}
}
