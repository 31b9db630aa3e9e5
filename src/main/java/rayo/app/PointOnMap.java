package rayo.app;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.List;

/**
 * Like PointMap, but the my-location overlay is added only once a fresh fix arrives, and updates
 * stop on pause and start again on resume.
 */
public class PointOnMap extends MapActivity {
	MapView mapView;
	GeoPoint p;
	double longitude;
	double latitude;
	List<Overlay> listOfOverlay;
	double longitud;
	double latitud;
	CustomMyLocation myLoc;
	LocationListener locationListener;
	LocationManager locationManager;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.maps);

		mapView = findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		MapController mc = mapView.getController();

		locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);

		locationListener = new LocationListener() {

			// Runs for every update from either provider; only the first adds the overlay, which
			// then follows the device itself.
			public void onLocationChanged(Location location) {
				// Called when a new location is found; adds a my-location overlay.
				if(myLoc != null) return;
				listOfOverlay=mapView.getOverlays();
		        myLoc= new CustomMyLocation(PointOnMap.this, mapView);
				listOfOverlay.add(myLoc);
				myLoc.enableMyLocation();
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {}

			public void onProviderEnabled(String provider) {}

			public void onProviderDisabled(String provider) {}
		};

		// Register the listener with the Location Manager to receive location updates
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		Location locs;  
		if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))     
			locs = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		else  
			locs = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if(locs!=null) {
			longitude=locs.getLongitude();
			latitude=locs.getLatitude(); 
		}
		// Without a last fix this stays 0,0. The cast truncates to whole microdegrees.
		int longitudeE6=(int)(longitude * 1E6);
		int latitudeE6=(int)(latitude * 1E6);
		GeoPoint g=new GeoPoint(latitudeE6, longitudeE6);
		// Shows the truncated value, e.g. 12.3456789 appears as 12.345678.
		Toast.makeText(getBaseContext(), 
				latitudeE6/1E6+","+
						longitudeE6/1E6, 
						Toast.LENGTH_SHORT).show();
		mc.animateTo(g);
		mc.setZoom(10);
		
		OnlyOverlay mapOverlay=new OnlyOverlay(this,mapView,g);
		listOfOverlay=mapView.getOverlays();
		listOfOverlay.add(mapOverlay);
		
		mapView.invalidate();	
	}


	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	@Override  
	protected void onPause() {
		super.onPause();
		
		// onResume registers the updates again.
		locationManager.removeUpdates(locationListener);
		if(myLoc != null) myLoc.disableMyLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		if(myLoc != null) myLoc.enableMyLocation();
	}

	


}
