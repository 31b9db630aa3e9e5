/*
 * Shows a map of establishments near a point: onCreate takes a "lat,lng" string from the launching
 * intent and a radius preference, builds a Places XML search URL and hands it to PlacesAsyncTask.
 * That task fetches the response through Browser, parses it with Placeshandler, and on the UI
 * thread adds one marker overlay holding the results that pass the rating and keyword checks. The
 * refresh menu item repeats the search around the my-location overlay's position, which onResume
 * and onPause switch on and off.
 */
package rayo.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class PlacesAroundMe extends MapActivity{
	MapView mapView;
	List<Overlay> mapOverlays;
	LinearLayout layout;
	EditText city;
	GeoPoint p;
	MapController mc;
	Address address;
	double latitude; double longitude;
	Spinner spinner;
	String place;
	/**
	 * Text of the form "lat,lng" in degrees, or null when the intent carries no extras.
	 */
	String latnlng;
	String radius;
	String url;
	SharedPreferences pref;
	CustomMyLocation mylocation;


	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.maps);
		pref=PreferenceManager.getDefaultSharedPreferences(this);

		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			latnlng= null;

		} else {
			latnlng= extras.getString("latnlng");
		}
		
        place = "New York";

		layout = findViewById(R.id.uservalue);
		mapView = findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		mc = mapView.getController();
		layout.setVisibility(View.GONE);
		//my location
		mylocation=new CustomMyLocation(this,mapView);	
		//adding the overlays to the mapView
		mapOverlays=mapView.getOverlays();
		mapOverlays.add(mylocation);

		// Kept as text and pasted into the URL unchanged; "20000" when the preference was never
		// set.
		radius=pref.getString("radius", "20000");
		try {
			// With a null latnlng, getGeoPoint throws NullPointerException, which is caught below,
			// so p stays null and the map is not moved.
			p=getGeoPoint(latnlng);
		} 
		catch (NullPointerException e) {
			Toast.makeText(this,"Problem Fetching Current Location", Toast.LENGTH_LONG).show();				
		}
		
		url=buildUrl(latnlng,radius);
		new PlacesAsyncTask().execute(url);
		
		if(p != null) mc.animateTo(p);
		mc.setZoom(12);	

	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}	
	
	public String buildUrl(String latnln, String radius){
		// For latnln "40.5,-74.25" and radius "20000" this yields
		// ...location=40.5,-74.25&radius=20000&types=establishment&sensor=true before the key is
		// appended.
		String url = "https://maps.googleapis.com/maps/api/place/search/xml?"
			+ "location="+latnln+"&radius="+radius+"&types=establishment&sensor=true";
		// logged before the key is appended so the key stays out of the log
		Log.e("url", "url is"+url);
		url = url + "&key="
		+ "YOUR_API_KEY";
					
		return url;
	}
	
	//To get the GeoPoint Using latitude and logitude
		public GeoPoint getGeoPoint(String latnlng){
		   // Splits at the first comma: "40.5,-74.25" gives index 4, latitude 40.5 and longitude
		   // -74.25, so the GeoPoint gets 40500000 and -74250000 microdegrees, truncated toward
		   // zero by the int cast. Without a comma indexOf returns -1 and substring throws.
		   int index=latnlng.indexOf(",");
		   Double latitude= Double.parseDouble(latnlng.substring(0, index));
		   Double longitude= Double.parseDouble(latnlng.substring(index+1, latnlng.length()));
	return new GeoPoint((int)(latitude*1E6),(int)(longitude*1E6));
 }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.placesaroundme, menu);
		return true;
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for refresh and settings so the menu event counts as consumed; other items
		// return false.
		boolean handled = true;
		Intent settings;
		switch (item.getItemId()) {

		case R.id.refresh:
			placesOnCurrentLocation();
			break;

		case R.id.settings:
			settings=new Intent(this,Preference.class);
			startActivity(settings);
			break;

		default:
			handled = false;	

		}

		return handled;        
	}

	/**
	 * Returns 0 when a search was started and 1 when the fix or the overlay position is missing.
	 */
	private int placesOnCurrentLocation() {
		int errorCode=1;
		Location loc=mylocation.getLastFix();
		GeoPoint geoPoint = mylocation.getMyLocation();
		// Both the last fix and the overlay's position must exist; otherwise only the toast is
		// shown and 1 is returned.
		if (loc==null||geoPoint==null) {
			Toast.makeText(this, "Sorry Location Fix is not Availaible \n Try after SomeTime", Toast.LENGTH_LONG).show();
		}

		else {	
	        // Microdegrees back to degrees, e.g. 40500000 becomes 40.5, giving the same "lat,lng"
	        // form that buildUrl and getGeoPoint expect.
	        String location = new StringBuilder("").append(geoPoint.getLatitudeE6()/1E6).append(",").append(geoPoint.getLongitudeE6()/1E6).toString();
			radius="10000";//10 KM
			String url=buildUrl(location, radius);
			GeoPoint p=getGeoPoint(location);
			mc.animateTo(p);
			mc.setZoom(12);	
			new PlacesAsyncTask().execute(url);
			errorCode=0;//No error
	    }
		
		return errorCode;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mylocation.enableCompass();
		mylocation.enableMyLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mylocation.disableCompass();
		mylocation.disableMyLocation();
	}

	
	public class PlacesAsyncTask extends AsyncTask<String, Void, List<Result>>  {

		/**
		 * Shown before the fetch and dismissed in onPostExecute whether or not results came back.
		 */
		public ProgressDialog dialog = new ProgressDialog(PlacesAroundMe.this);

		@Override
		protected void onPreExecute() {

			dialog.setMessage("Loading Places......");
			dialog.show();

		}

		@Override
		protected List<Result>  doInBackground(String... params) {
			// Null is returned if either the fetch or the parse throws, and onPostExecute treats
			// null as a network problem.
			List<Result> result=null;
			Log.e("background", "do in background");
			Browser browser=new Browser();
			String response;
			try {
				
				response=browser.getResponse(params[0]);				
			} catch (Exception e) {
				return  result;
			}
			Placeshandler placeshandler=new Placeshandler();
			try {
				Xml.parse(response, placeshandler);
			} catch (Exception e) {
				Log.e("exception", "exception");
				return result;
			}
			
			result=placeshandler.getResults();
			return result;
		}

		@Override
		protected void onPostExecute(List<rayo.app.Result> results) {
			dialog.dismiss();
			if(results != null){
			    List<Overlay> mapOverlays = mapView.getOverlays();
			    Drawable drawable = getResources().getDrawable(R.drawable.androidmarker);
			    Browser browser=new Browser();
			    
			    MyItemizedOverlay itemizedmapOverlay = new MyItemizedOverlay(drawable,mapView);
			    for(Result r : results){
			    
			    //only building the POI if it is rated above 2 and its name passes the keyword check
			    if(r.rating >2 && browser.checkTheKeyword(r.name)){
			    // The handler's strings are degrees; scaling by 1E6 and casting gives the
			    // microdegree ints GeoPoint takes.
			    double lng = Double.parseDouble(r.lng)*1E6;
			    double lat = Double.parseDouble(r.lat)*1E6;
			    GeoPoint point = new GeoPoint((int)lat,(int)lng);	
			    OverlayItem overlayItem=new OverlayItem(point, r.name, r.name);
			    itemizedmapOverlay.addOverlay(overlayItem);
			    }
			    }
			    // The overlay is added even when no result passed the filter, and each completed
			    // search adds a further overlay to the map's list.
			    mapOverlays.add(itemizedmapOverlay);
			    itemizedmapOverlay.populateNow();
			    mapView.invalidate();
			}
			else
			    Toast.makeText(PlacesAroundMe.this, "Check Network Connection", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The search key reveals the input layout hidden in onCreate and consumes the event; other
		// keys go to the superclass, but false is returned regardless.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			layout.setVisibility(View.VISIBLE);
			return true;
		}
		else {
			super.onKeyUp(keyCode,event);
			return false;
		}
	}
	
	
	
}
