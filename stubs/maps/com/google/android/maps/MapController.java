/*
 * Stand-in for the Google Maps add-on for Android (com.google.android.maps), a device library
 * and map renderer that no registry serves. Only the members this app calls are here.
 */
package com.google.android.maps;

/** Moves its MapView; the move is immediate. */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** The move reads the point's coordinates at once. */
	public void animateTo(GeoPoint point) {
		mapView.center = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
		mapView.invalidate();
	}

	public int setZoom(int zoomLevel) {
		mapView.zoom = Math.max(1, Math.min(21, zoomLevel));
		mapView.invalidate();
		return mapView.zoom;
	}
}
