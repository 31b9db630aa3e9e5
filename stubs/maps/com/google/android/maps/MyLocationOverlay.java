/*
 * Stand-in for the Google Maps add-on for Android (com.google.android.maps), a device library
 * and map renderer that no registry serves. Only the members this app calls are here.
 */
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Follows the device's position through LocationManager's GPS and network providers while
 * enabled. The compass is a device sensor this stand-in does not have.
 */
public class MyLocationOverlay extends Overlay implements LocationListener {
	private final MapView mapView;
	private final LocationManager locationManager;
	private Location lastFix;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.mapView = mapView;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean enableMyLocation() {
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
		}
		return true;
	}

	public void disableMyLocation() {
		locationManager.removeUpdates(this);
	}

	public boolean enableCompass() {
		return false;
	}

	public void disableCompass() {
	}

	public Location getLastFix() {
		return lastFix;
	}

	public GeoPoint getMyLocation() {
		if (lastFix == null) {
			return null;
		}
		return new GeoPoint((int) (lastFix.getLatitude() * 1E6), (int) (lastFix.getLongitude() * 1E6));
	}

	public void onLocationChanged(Location location) {
		lastFix = location;
		mapView.invalidate();
	}
}
