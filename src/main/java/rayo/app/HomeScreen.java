/*
 * A home screen that offers several ways to look up a place: typed text, voice recognition, a
 * WikiTravel dialog, the device's current position, and map screens. On each resume it checks
 * connectivity and reads a last-known location from GPS or the network provider. If it finds none,
 * it turns the location buttons into a toast and starts LocAsyncTask, which polls until a fix
 * appears. The listeners share the fields goAheadLoc, locs, latitude and longitude with both async
 * tasks. GeoAsyncTask turns the current position into a place name. Every route ends by opening
 * Wikiwebview with the name in the "rayo.app" extra, or a map screen with an optional "latnlng"
 * extra. onPause stops the location updates and cancels the polling task.
 */
package rayo.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.util.Xml;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeScreen extends Activity {

	/**
	 * onActivityResult matches this code to tell the recognizer's reply apart from other results.
	 */
	protected static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	LocationManager locationManager; 
	LocationListener locationListener;	
	Address add;
	Location locs;
	AsyncTask<Void,Void,Void> locAsyncTask;
	double longitude;
	double latitude;
	/**
	 * This flag gates the current-position, map and nearby-places buttons. onResume sets it to
	 * false when no location is found, and only LocAsyncTask.onPostExecute sets it back to true.
	 */
	Boolean goAheadLoc = true;
    ConnectivityManager cm;
    Button places;
    Button wikitravel_button;
	
	Boolean isNetworkConnected=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.homescreen);
        
    }

    @Override
    public boolean onSearchRequested (){
    	return super.onSearchRequested();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only a successful recognition is handled; a cancelled one, or any other request, just
    	// passes through to super.
    	if(requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK){
    		ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

    		// Only the first of the returned matches is used as the search text.
    		String place = matches.get(0);     		
    		Intent i = new Intent(this, Wikiwebview.class);
    		i.putExtra("rayo.app", place);
    		startActivity(i);
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }
	
	private void showSorryToast(){
		Toast.makeText(this, "Location is Not Availaible...\n Please Start after Some time", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * A connection that is still connecting also counts as online.
	 */
	public boolean isOnline() {
		cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		Log.e("isonline","is called");
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			Log.e("isonline","true is returned");
			return true;
	    }
	      return false;
	 }
	


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homescreen, menu);
        return true;
    }
	
	   @Override
	   public boolean onOptionsItemSelected(MenuItem item) { 
	        boolean isCalled = true;
	            // Unknown items return false so the framework can go on handling them.
	            switch (item.getItemId()) {
	                case R.id.settings:
	                	Intent i = new Intent(this, Preference.class);
	                	startActivity(i);
	                    break;
	                case R.id.help:
	                	Intent j = new Intent(this, Help.class);
	                	startActivity(j);
	                	break;
	                case R.id.about:
	                	Intent k = new Intent(this, About.class);
	                	startActivity(k);
	                	break;
	                default :
	                	isCalled = false;
	            }
	            return isCalled;
	    }
	
	

	
	void connectionDialog(){
		
		AlertDialog.Builder noConnection = new AlertDialog.Builder(this);
		noConnection.setMessage("Internet Connection is required")
		.setCancelable(true)
		.setNegativeButton("exit",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				HomeScreen.this.finish();
				
			}
		})
		.setPositiveButton("Settings",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i=new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(i);
				
			}
		});
		noConnection.show();	
	}
	
	@Override
	protected void onResume(){
		super.onResume();    	

        
        // Connectivity is checked again on every resume. When offline, nothing below runs and only
        // the connection dialog appears.
        isNetworkConnected = isOnline();
        if(isNetworkConnected){
        	
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// The callbacks are empty; the location is read back through getLastKnownLocation. The
			// update requests only keep the providers active.
			locationListener = new LocationListener(){

	        
	        @Override
	        public void onLocationChanged(Location location) {
	        
	        }
	        @Override
	        public void onProviderDisabled(String provider) {
	        
	        }
	        @Override
	        public void onProviderEnabled(String provider) {
	        
	        }
	        @Override
	        public void onStatusChanged(String provider, int status, Bundle extras) {
	        }
			};

			// A minimum time and distance of 0 ask each provider for updates as often as it can
			// give them.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0,  0, locationListener);
			
			// GPS is preferred whenever it is enabled, even if its last fix is null while the
			// network provider has one.
			if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
				locs = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}else{
				locs = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if(locs == null){
				// turning goAheadLoc to false 
				Log.e("enter","loc is null");
				goAheadLoc = false;
				// The settings prompt appears only when GPS is off; with GPS on but no fix yet,
				// polling starts silently.
				if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ){ 
					AlertDialog.Builder builder = new AlertDialog.Builder(this); 
					builder.setMessage("Yout GPS seems to be disabled, do you want to enable it?") 
					.setCancelable(false) 
					        .setPositiveButton("Yes", new DialogInterface.OnClickListener() { 
					            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) { 
					                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)); 
					            } 
					        }) 
					        .setNegativeButton("No", new DialogInterface.OnClickListener() { 
					            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) { 
					                 dialog.cancel(); 
					            } 
					        }); 
					final AlertDialog alert = builder.create(); 
					
					// informing that gps is disabled
					alert.show(); 
				}
				// starting the locAsynctask
				Log.e("starting","starting LocAsynctask");
				// A new polling task starts on every resume that finds no location; onPause cancels it.
				locAsyncTask = new LocAsyncTask().execute() ;
				}
			
			// Without a fix, latitude and longitude keep their earlier values, or 0.0 on a first
			// run, and the map buttons then omit the "latnlng" extra.
			if(locs != null){
				longitude = locs.getLongitude();
				latitude = locs.getLatitude();
			}
			
			
			         
			final EditText edit;
			final Button  button, location, onMap, voice_search;
			
			// final so the anonymous listeners below can use them
	        edit = findViewById(R.id.url);
			button = findViewById(R.id.searcch);
			location = findViewById(R.id.current_position);
			onMap = findViewById(R.id.pointOnMap);
			voice_search = findViewById(R.id.voice_search);
			wikitravel_button = findViewById(R.id.wikitravel_button);
			PackageManager pm = getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
			// Voice search is wired only if some activity handles ACTION_RECOGNIZE_SPEECH;
			// otherwise the button is disabled and a toast explains why.
			if(activities.size() != 0){
				voice_search.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
						intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
						intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Wikipedia Voice Search");
						startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
					}
				});
			}else{
				voice_search.setEnabled(false);
				Toast.makeText(this, "Recognizer not present", Toast.LENGTH_LONG).show();
			}
			// searching the web by the input of user   
	        button.setOnClickListener(new View.OnClickListener() {
	        	public void onClick(View v) {
	        			// Input is trimmed, so text made only of spaces counts as empty and is
	        			// rejected.
	        			String place = edit.getText().toString().trim();
	        			if(place.equals("")){
	        				Toast.makeText(HomeScreen.this, "Enter a valid entry!!! ", Toast.LENGTH_LONG).show();
	                    }else{
	                    	Intent i=new Intent(HomeScreen.this,Wikiwebview.class);
	                    	i.putExtra("rayo.app",place );
	                    	startActivity(i);
	                    	
	                    }
	        }
	        });
	        
	        location.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// When goAheadLoc is true, locs was set either in onResume or by LocAsyncTask.
					if(goAheadLoc){
						// loc is not null
						latitude = locs.getLatitude();
						longitude = locs.getLongitude();
						new GeoAsyncTask().execute(locs);
					}else{
						// loc is null showing toast
						showSorryToast();
					}
				}
			});
	        
	        
	        onMap.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(goAheadLoc){
						// not null go ahead 
						Intent i=new Intent(HomeScreen.this,rayo.app.PointMap.class);
			    		startActivity(i);
					}else{
						showSorryToast();
					}
				}
			});

	        
	        places = findViewById(R.id.places);
	        
	        places.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(goAheadLoc){
						Intent i = new Intent(HomeScreen.this, rayo.app.PlaceMap.class);
						// The extra is sent only when both coordinates are non-zero. For example,
						// 12.97 and 77.59 give "12.97,77.59", while a latitude of exactly 0 drops
						// the extra altogether.
						if((longitude != 0) && (latitude != 0 )){
							i.putExtra("latnlng",""+latitude+","+longitude);
						}
			    		startActivity(i);
					}else{
						// location not available, just show toast
						showSorryToast();
					}
				}
			});

	        
	        // wikitravel
	        wikitravel_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder alert = new AlertDialog.Builder(HomeScreen.this);
					alert.setTitle("WikiTravel");
					final EditText edit = new EditText(HomeScreen.this);
					alert.setView(edit);
					edit.setSingleLine(true);
					alert.setIcon(R.drawable.icon);
					alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String place = edit.getText().toString().trim();
							if(place.equals("")){
	        				Toast.makeText(HomeScreen.this, "Enter a valid entry!!! ", Toast.LENGTH_LONG).show();
	                    }else{
	                    	// prefixed with "1" for a WikiTravel lookup
	                    	String str = "1"+place;
	                    	Intent i = new Intent(HomeScreen.this, Wikiwebview.class);
	                    	i.putExtra("rayo.app", str);
	                    	startActivity(i);
	                    	
	                    }
						}
					})
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					alert.create();
					alert.show();
				}
			});
	        
	        final Button placesAroundMe = findViewById(R.id.places_around_location);
	        placesAroundMe.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(goAheadLoc){
					Intent i = new Intent(HomeScreen.this, rayo.app.PlacesAroundMe.class);
					if((longitude != 0 ) && (latitude !=0  )){
						i.putExtra("latnlng",""+latitude+","+longitude);
					}
		    		startActivity(i);
					}else{
						showSorryToast();
					}
				}
			});			
			
        }else{
        	Log.e("else","else is called");
        	connectionDialog();
        }
	}
    
    @Override
    protected void onPause(){
    	super.onPause();
    	// The listener exists only if onResume found the device online, so the check avoids
    	// calling removeUpdates on an unset manager.
    	if(locationListener != null){
			locationManager.removeUpdates(locationListener);
		}
    	// cancel(true) interrupts the worker, and the polling loop also checks isCancelled on each
    	// pass.
    	if(locAsyncTask != null){
    		locAsyncTask.cancel(true);
    	}
    }
    
	/**
	 * Turns a Location into a place name on a worker thread, shows a progress dialog while it
	 * runs, and opens Wikiwebview with the result.
	 */
	public class GeoAsyncTask extends AsyncTask<Location, Void, String>{
		
		/**
		 * The dialog is built when the task is constructed, which happens on the UI thread in the
		 * button listener.
		 */
		public ProgressDialog dialog = new ProgressDialog(HomeScreen.this);
		final String type = "administrative_area_level_1";
		Browser browser;

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please Wait......");
			dialog.show();
		}

		@Override
		protected String doInBackground(Location... params) {
			String link;
			// Coordinates are joined as "latitude,longitude", for example "12.97,77.59", for the
			// latlng query parameter.
			String latnlng=  params[0].getLatitude()+","+params[0].getLongitude();
			link = buildUrl(latnlng);
			browser = new Browser();
			String place = null;
			String text;
			try{
					// The web request runs before the Geocoder is tried. A non-200 reply makes
					// getResponse throw, the exception is caught, and the task ends with null,
					// which shows the failure toast.
					text = browser.getResponse(link);
				
			}catch (Exception e) {
				return null;
			}
			GeocodingHandler geocodingHandler = new GeocodingHandler();
			// trying the platform geocoder first
			place = geocoding(params[0]);
			if(place != null){
				Log.e(place, place);
				return place;
			}else{
				// geocoder gave nothing, parsing the xml instead
				try{
					Xml.parse(text, geocodingHandler);
					Log.e("xml","xml is parsed");
				}catch (Exception e){
					// parsing fails
					Log.e("null", "null in xml exception");
					// return null in case of error
					return null;
				}
				Log.e("xml",text);
				List<GeoAddress> addresses = geocodingHandler.getResults();
				if(!addresses.isEmpty()){
					Log.e("xml", "xyz"+addresses.get(0).name);
				}
				// The handler sets type1 only to administrative_area_level_2 and type2 only to
				// political. The first component carrying both is therefore returned; the inner
				// comparison with the level_1 type only logs.
				for(GeoAddress address:addresses){
					if(address.type1 != null && address.type2 != null){
						if(address.type1.equals(type) && address.type2.equals("political")){
							Log.e("else", "else is called"+address.name);
						}
						// first component carrying both types
						return address.name;
					}			
				}
				// no suitable component found
				return null;
			}
		}
		
		@Override
		protected void onPostExecute(String place){
			dialog.dismiss();
			Log.e("else", "dfalsfjasl is called");
			// A null result, from a failed request, parse or lookup, shows a toast instead of
			// opening the article view.
			if(place == null){
				Log.e("else", "null is the value of result");
				Toast.makeText(HomeScreen.this, "Not Able to get Your Posititon....\nCheck your Network Connection", Toast.LENGTH_LONG).show();
			}else {
				Log.e("else", "else is called");
				Intent i=new Intent(HomeScreen.this,Wikiwebview.class);
				i.putExtra("rayo.app",place);
				startActivity(i);	
				}
		}
		
		public String buildUrl(String latlng){
			
			// Browser.getResponse may swap the maps.googleapis.com base for the rayo.maps.api
			// system property.
			return "http://maps.googleapis.com/maps/api/geocode/xml?latlng="+latlng+"&sensor=true";
		}
	
		String geocoding(Location location){
			
			String add  = null;
			Geocoder geoCoder = new Geocoder(getApplicationContext());
			// Only an IOException decrements the counter, so at most two attempts are made on I/O
			// failure. A successful call returns at once, even when it found no sub-admin area.
			int counter = 2;
			do {
				try{
					Log.e("geocoder", "try statement getting started");
					 List<Address> addresses = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					 Log.e("latitude", "lat "+location.getLatitude()+"long "+location.getLongitude());
					 if (addresses.size() > 0)   
					 {
					        // The result ends up being just getSubAdminArea, because the next line
					        // replaces whatever the loop appended.
					        for (int index = 0; index < addresses.get(0).getMaxAddressLineIndex(); index++)  
					            add += addresses.get(0).getAddressLine(index) + "\n"; 
					        add = addresses.get(0).getSubAdminArea();
					        Log.e("add", "address is"+add); 
					 }
					 if(add == null){
						 return add;
					 }
				}catch (IOException e) {  
					Log.e("geocoder", "problem in geocoding");
					--counter;
				}
				Log.e("Counter","counter is"+counter);
			}while(counter>0 && add==null);
			return add;
		}
	}
	

    
	/**
	 * Blocks its worker thread until either provider reports a last-known location. It then
	 * re-enables the location buttons. Cancelling it ends the polling.
	 */
	class LocAsyncTask extends AsyncTask<Void,Void,Void>{

		/**
		 * The updates are requested again so the providers keep producing fixes that the polling
		 * below can read.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// This worker thread has no Looper, so the updates are delivered on the main one.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener, Looper.getMainLooper());
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0,  0, locationListener, Looper.getMainLooper());
			// polling for the getLastKnownLocation
			while(!isCancelled() && (locs = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)) == null){
				
				if((locs = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)) != null){
					break;
				}

			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			// enabling the goAheadLoc if location is not null 
			goAheadLoc = true;
			// A cancelled task gets onCancelled instead of this method, so here locs holds the
			// location that ended the loop.
			latitude = locs.getLatitude();
			longitude = locs.getLongitude();
			Toast.makeText(HomeScreen.this, "Location is Now Availaible", Toast.LENGTH_LONG).show();
		}
		
	}
    


}
