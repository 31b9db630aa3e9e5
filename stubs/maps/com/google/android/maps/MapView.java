/*
 * Stand-in for the Google Maps add-on for Android (com.google.android.maps), a device library
 * and map renderer that no registry serves. Only the members this app calls are here.
 */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: it keeps its centre and zoom, and hands each touch to its overlays, the last added
 * first. It draws no tiles.
 */
public class MapView extends ViewGroup {
	private static final int TILE_SIZE = 256;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** There are no zoom buttons to show. */
	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	/** Web Mercator: the world is TILE_SIZE * 2^zoom pixels wide, the centre in the view's middle. */
	public Projection getProjection() {
		return new Projection() {
			public GeoPoint fromPixels(int x, int y) {
				double world = TILE_SIZE * Math.pow(2, zoom);
				double lat = Math.toRadians(center.getLatitudeE6() / 1E6);
				double px = (center.getLongitudeE6() / 1E6 + 180) / 360 * world + x - getWidth() / 2.0;
				double py = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * world
						+ y - getHeight() / 2.0;
				double lng = px / world * 360 - 180;
				double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
				return new GeoPoint((int) (latitude * 1E6), (int) (lng * 1E6));
			}
		};
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTouchEvent(event, this)) {
				return true;
			}
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
