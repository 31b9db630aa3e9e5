/*
 * Centres a map at zoom 10 on the device's last known location and marks it. GPS is read when that
 * provider is enabled, the network provider otherwise. The point feeds both the map controller and
 * an OnlyOverlay marker, which sits beside a CustomMyLocation overlay. The location listener is
 * registered for both providers in onCreate and onResume and removed in onPause, the same window
 * in which the compass and location tracking run.
 */
package rayo.app;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;

import java.util.List;

public class PointMap extends MapActivity {
	MapView mapView;
	LinearLayout layout;
	GeoPoint p;
	double longitude;
	double latitude;
	MyLocationOverlay mylocation;
	List<Overlay> listOfOverlay;
	double longitud;
	double latitud;
	LocationListener locationListener;
	LocationManager locationManager;


	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.maps);

		mapView = findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		MapController mc = mapView.getController();
		layout = findViewById(R.id.uservalue);
		layout.setVisibility(View.GONE);

		locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
		  
	      // Its callbacks are empty, so incoming updates change none of this activity's fields or
	      // the map position set here.
	      locationListener = new LocationListener() {

	          public void onLocationChanged(Location location) {
	              // Called when a new location is found.
	        	  
	          }

	          public void onStatusChanged(String provider, int status, Bundle extras) {}

	          public void onProviderEnabled(String provider) {}

	          public void onProviderDisabled(String provider) {}
	        };
	        
	        // Register the listener with the Location Manager to receive location updates
	        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
	        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
	        Location locs;  
	        // An enabled GPS provider is preferred even when it has no last fix; the network
	        // provider is then not consulted.
	        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))     
	              locs = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	        else  
	              locs = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	        // Without a fix, latitude and longitude keep their default 0.0 and the map centres at
	        // 0,0.
	        if(locs!=null) {
	              longitude=locs.getLongitude();
	              latitude=locs.getLatitude(); 
	        }
	        // Degrees to microdegrees truncated toward zero, e.g. 12.5 becomes 12500000.
	        int longitudeE6=(int)(longitude * 1E6);
	        int latitudeE6=(int)(latitude * 1E6);
	        GeoPoint g=new GeoPoint(latitudeE6, longitudeE6);
	        mc.animateTo(g);
	        mc.setZoom(10);
	        
	        mylocation=new CustomMyLocation(this,mapView);
	        listOfOverlay=mapView.getOverlays();
	        // Enabled here and again on every resume; onPause turns them off.
	        mylocation.enableCompass();
	        mylocation.enableMyLocation();
	        listOfOverlay.add(mylocation);
	        
	        // The marker gets the start point g, the same point the controller animated to.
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
	protected void onResume() {
		super.onResume();
		// Updates, compass and location tracking run only between onResume and onPause.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		mylocation.enableCompass();
		mylocation.enableMyLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removes this listener's registration for both providers at once.
		locationManager.removeUpdates(locationListener);
		mylocation.disableCompass();
		mylocation.disableMyLocation();
	}
	

}
