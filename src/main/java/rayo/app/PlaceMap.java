/*
 * Map screen that searches for establishments around a typed city and marks them. onCreate sets up
 * the map, a my-location overlay and the Go button, and centres the map on an optional "latnlng"
 * extra. Go starts PlacesAsyncTask, which geocodes the city and builds a Places search URL from
 * the radius preference. It then fetches and parses the XML into Result objects, and on the UI
 * thread it adds a marker overlay. The fields latitude, longitude, latnlng and radius are shared
 * and are rewritten by the background task and by reverseGeocoding.
 */
package rayo.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

import java.io.IOException;
import java.util.List;

public class PlaceMap extends MapActivity {
	MapController mc;
	Spinner spinner;
	
	EditText city;
	String url ;
	LinearLayout layout;
	Address address;
	String place ;

	double latitude;
	double longitude;
	/**
	 * Current centre as "lat,lng" in decimal degrees; written from the intent extra, by the
	 * background task and by reverseGeocoding.
	 */
	String latnlng;
	/**
	 * Search radius in metres as sent in the Places request; the task reads it from the "radius"
	 * preference with a default of 20000.
	 */
	String radius;
	SharedPreferences pref;
	MapView mapView;
	CustomMyLocation mylocation;
	List<Overlay> mapOverlays;
	
	@Override
	
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.maps);

		Bundle extras = getIntent().getExtras();
		if(extras == null) {
			latnlng=null;
		} else {
			latnlng = extras.getString("latnlng");
		}
		
		place="New York";	
		mapView = findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		mc = mapView.getController();
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		layout=findViewById(R.id.uservalue);
	    city = findViewById(R.id.nameofcity);
		Button go = findViewById(R.id.go);
	
		mylocation = new CustomMyLocation(this, mapView);
		// Markers are later added to this same overlay list in onPostExecute.
		mapOverlays = mapView.getOverlays();
		mapOverlays.add(mylocation);
		
		go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed text goes to the task as params[0]; an empty name is still sent.
				String nameOfCity = city.getEditableText().toString().trim();
				// Get the place array and add to overlay
				new PlacesAsyncTask().execute(nameOfCity);
			
				
			}
		
			
		});
		// getGeoPoint needs a non-null "lat,lng" string containing a comma; without one the map
		// keeps its centre.
		if(latnlng != null) {
			GeoPoint p= getGeoPoint(latnlng);
			mc.animateTo(p);
		}
		 // Zoom 12 is applied whether or not the map was moved.
		 mc.setZoom(12);

	}
	
	public class PlacesAsyncTask extends AsyncTask<String, Void, List<Result>> {
		/**
		 * Each task instance has its own dialog; it is shown before the lookup and dismissed first
		 * thing in onPostExecute.
		 */
		public ProgressDialog dialog = new ProgressDialog(PlaceMap.this);

		protected void onPreExecute() {
			
			dialog.setMessage("Loading Places......");
			dialog.show();
			
		}

		@Override
		protected List<Result> doInBackground(String... params) {
			Log.e("background", "do in background");
				List<Address> addresses =null;
			Browser browser = new Browser();
			List<Result> result ;
			String nameOfCity=params[0];
			String place_url=null;
			Geocoder citytoLat = new Geocoder(getApplicationContext());
			// Allows up to two Geocoder attempts; each IOException uses one up.
			int counter = 2;

			do {
				
				try {
					Log.e("background", "Try getting started");
				    addresses = citytoLat.getFromLocationName(nameOfCity,
					1);
					
					Log.e("background", "Try started");
					// A Geocoder answer with no match ends the task with null and skips the web
					// fallback.
					if (addresses.isEmpty()) {
						return null;
					}
					latitude = addresses.get(0).getLatitude();
					Log.e("background", "lat returning some value");
					longitude = addresses.get(0).getLongitude();
					
					// Overwrites the activity's shared latnlng from the worker thread.
					latnlng = latitude + "," + longitude;
						Log.e("latnlng", latnlng+"<---ohh its working");
					radius=pref.getString("radius", "20000");
					place_url = buildUrl(latnlng,radius);
					
					// The concatenation is never null, so the first attempt that does not throw
					// always leaves the loop.
					if(latnlng!=null)
				 break;
				
				} catch (IOException e1) {
					counter--;
					Log.e("counter", "value of"+counter);
				}
			} while(counter>0); 
			result=null;
			// addresses stays null only when both Geocoder attempts threw, so only then is the web
			// geocoding service tried.
			if(addresses==null) {
				String geocodingurl = GeocodeBuildUrl(nameOfCity);
				Browser geocodingBrowser = new Browser();
				String xml;
				ReverseGeocodingHandler geocodingHandler = new ReverseGeocodingHandler();
				
				try {
					xml = geocodingBrowser.getResponse(geocodingurl);
					Xml.parse(xml, geocodingHandler);
					Log.e("xml", "geocode xml is"+xml);
				} catch (Exception e) {
					return result;
				}
				List<ReverseGeocodingHandler.ReverseGeo>	locations = geocodingHandler.getResults();
				Log.e("status"," msg");
				// The first parsed location must report status ok, compared case-insensitively, or
				// the task returns null.
				if(!locations.get(0).status.toLowerCase().equals("ok")) {
					return null;
				}
					try {
						// Unlike the Geocoder path, this coordinate string is not stored in
						// latnlng.
						String ltnlng = locations.get(0).lat+","+locations.get(0).lng;
						radius=pref.getString("radius", "20000");
						Log.e("string", "latnlng geocode"+ltnlng);
						place_url = buildUrl(ltnlng,radius);
					}catch(Exception e) {
						Log.e("null","null"+locations.get(0).lat+","+locations.get(0).lng);
					}
				
			}
			// Any fetch or parse failure returns null, which onPostExecute reports as a place that
			// could not be found.
			String text;
			try {
				text = browser.getResponse(place_url);
			} catch (Exception e) {
				return result;
			}
			Placeshandler handler = new Placeshandler();
			try {
				Xml.parse(text, handler);
			} catch (Exception e) {
				return result;
			}
			result = handler.getResults();
			return result;
		}
		
		/**
		 * Builds the same request as the activity's buildUrl, but without logging.
		 */
		public String buildUrl(String latnln, String radius) {
			return "https://maps.googleapis.com/maps/api/place/search/xml?"
					+ "location=" + latnln
					+ "&radius=" + radius
					+ "&types=establishment&sensor=true&"
					+ "key=YOUR_API_KEY";
		}
		
		/**
		 * Forward geocoding by name; Uri.encode escapes spaces and reserved characters, e.g. New
		 * York becomes New%20York.
		 */
		public String GeocodeBuildUrl(String nameofPlace) {
			String GeocodeUrl= "http://maps.googleapis.com/maps/api/geocode/xml?address="
			+ Uri.encode(nameofPlace)
			+ "&sensor=true";
			Log.e("url", " "+GeocodeUrl);
			
			return GeocodeUrl;
		}

		@Override
		protected void onPostExecute(List<Result> result) {
			dialog.dismiss();
			
			// Acts as a flag: the first accepted result centres the map at zoom 10, and later
			// results only add markers.
			int counter=0;	
			
			List<Overlay> mapOverlays = mapView.getOverlays();
			Drawable drawable = getResources().getDrawable(R.drawable.androidmarker);
			MyItemizedOverlay itemizedmapOverlay = new MyItemizedOverlay(drawable, mapView);
			Browser br=new Browser();
			if(result == null) {
				Toast.makeText(PlaceMap.this,"Sorry!!! Not able to find this Place", Toast.LENGTH_LONG).show();
			}else {
				for (Result res : result) {
					// Only results rated above 2.0 that also pass Browser.checkTheKeyword get a
					// marker.
					if(res.rating > 2.0) {
						if(br.checkTheKeyword(res.name))
						{
						// Coordinates arrive as decimal-degree strings and are scaled to
						// microdegrees, e.g. "12.5" becomes 12500000.
						double longitudeE6 = (Double.parseDouble(res.lng)) * 1E6;
						double latitudeE6 = (Double.parseDouble(res.lat)) * 1E6;
						GeoPoint p = new GeoPoint((int) latitudeE6, (int) longitudeE6);
						
						if(counter==0)
						{
							mc.animateTo(p);
							mc.setZoom(10);	
							counter++;
						}
						OverlayItem overlayItem = new OverlayItem(p, res.name,res.name);
					itemizedmapOverlay.addOverlay(overlayItem);
					}}
				}
		}
			// The overlay is added and the input row hidden even when result is null or nothing
			// passed the filters, which leaves an empty overlay on the map.
			mapOverlays.add(itemizedmapOverlay);
			itemizedmapOverlay.populateNow();
			mapView.invalidate();
			layout.setVisibility(View.GONE);
		}

	}
		
	public String buildUrl(String latnln,String radius) {
		String uri = "https://maps.googleapis.com/maps/api/place/search/xml?"
				+ "location=" + latnln
				+ "&radius=" + radius
				+ "&types=establishment&sensor=true&"
				+ "key=YOUR_API_KEY";
		Log.e("url", "url is"+uri);
		return (uri);	
		
	}
	
	/**
	 * Geocodes city on the calling thread, stores its coordinates and a radius of 10000, then also
	 * starts PlacesAsyncTask, which geocodes the name again and uses the preference radius. If the
	 * Geocoder throws IOException, the previous latnlng and radius are used for centring.
	 */
	public  void reverseGeocoding(String city) {
		
		 Geocoder geocoder = new Geocoder(getApplicationContext());
		try
		 { 
             List<Address> addresses = geocoder.getFromLocationName(city, 1);
             
             latitude=addresses.get(0).getLatitude();
             longitude=addresses.get(0).getLongitude();
             latnlng= (latitude + "," + longitude);
         radius="10000";
              url = buildUrl(latnlng,radius);
              new PlacesAsyncTask().execute(city);
                                       
         } catch (IOException e) {  
       }   
		GeoPoint p = getGeoPoint(latnlng);

			url=buildUrl(latnlng,radius);
			
		mc.animateTo(p);
		 mc.setZoom(12);
		
	}
	
	/**
	 * Splits at the first comma, so the string must be "lat,lng"; e.g. "12.5,-3.25" gives
	 * GeoPoint(12500000, -3250000), with the int casts truncating toward zero.
	 */
	public GeoPoint getGeoPoint(String latnlng) {
			int index = latnlng.indexOf(",");
			Double latitude = Double.parseDouble(latnlng.substring(0, index));
			Double longitude = Double.parseDouble(latnlng.substring(index + 1,latnlng.length()));
	
		return new GeoPoint((int) (latitude * 1E6), (int)(longitude * 1E6));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.placemap, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) 
		{
		
			case R.id.settings:
				{
				// Opens the app's rayo.app.Preference screen.
				Intent i = new Intent(PlaceMap.this,rayo.app.Preference.class);
					startActivity(i);
					return true;
				}
			case R.id.enterfield:
			{
				
				
				// Shows the city input row, which onPostExecute hides again after a search.
				layout.setVisibility(View.VISIBLE);
					return true;
					
				
			}

			default:
				return false;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Compass and location updates run only between onResume and onPause, which turns both
		// off.
		mylocation.enableCompass();
		 mylocation.enableMyLocation();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mylocation.disableCompass();
		mylocation.disableMyLocation();
	}
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			layout.setVisibility(View.VISIBLE);
			return true;
		} else {
			// Other keys go to the base handler, but its result is dropped and false is returned.
			super.onKeyUp(keyCode, event);
		}
		return false;
	}	
}
