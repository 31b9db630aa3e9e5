/*
 * Stand-in for the Google Maps add-on for Android (com.google.android.maps), a device library
 * and map renderer that no registry serves. Only the members this app calls are here.
 */
package com.google.android.maps;

/** One marker: where, and what it says. */
public class OverlayItem {
	protected final GeoPoint mPoint;
	protected final String mTitle;
	protected final String mSnippet;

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
