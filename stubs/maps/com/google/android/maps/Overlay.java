/*
 * Stand-in for the Google Maps add-on for Android (com.google.android.maps), a device library
 * and map renderer that no registry serves. Only the members this app calls are here.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

/** A layer of a MapView: it may draw, and takes taps and touches before the map does. */
public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}

	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}

	/** Returning true keeps the event from the overlays below and from the map. */
	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
		return false;
	}
}
