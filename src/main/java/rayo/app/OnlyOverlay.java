/*
 * Overlay that turns a long press on the map into a place lookup. The touch handler records where
 * and when a finger went down and up. When the press lasted over a second and stayed within 50
 * pixels, it converts the touch point to a GeoPoint and starts MyAsyncTask. The task shows a
 * progress dialog and resolves the point to a sub-admin area name with the platform Geocoder,
 * falling back to the web geocoding XML service. It then either reports that nothing was found or
 * offers to open Wikiwebview for that name, carrying the name in the field add.
 */
package rayo.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.io.IOException;
import java.util.List;

public class OnlyOverlay extends Overlay {
	Context context;
	MapView mapview;
	GeoPoint p;
	/**
	 * Holds the name found by the latest lookup; doInBackground resets it to null before each
	 * lookup.
	 */
	String add;
	public OnlyOverlay(Context context,MapView mapview,GeoPoint p) {
		this.context=context;
		this.mapview=mapview;
		this.p=p;
	}
	@Override
public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		super.draw(canvas, mapView, shadow);
		return true;
	}
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		return super.onTap(p, mapView);
	}
	/**
	 * Touch state kept across calls: down position and time come from ACTION_DOWN, and up position
	 * and time from ACTION_UP, so the long-press test compares the latest of each.
	 */
	int prevEvent=0;
	long startTime=0, endTime=0;
	int x_down=0, y_down=0, x_up=0, y_up=0;
	public boolean onTouchEvent(MotionEvent e, MapView mapView) {	
		boolean flag=true;
		if(e.getAction()==MotionEvent.ACTION_DOWN) {
			x_down=(int) e.getX();
			y_down=(int) e.getY();
			
			startTime=e.getEventTime();
			Log.e("x_down","x_down"+x_down);
		}else if(e.getAction()==MotionEvent.ACTION_UP) {
			x_up=(int) e.getX();
			y_up=(int) e.getY();
		
			endTime=e.getEventTime();
		}
		Log.e("start n end","x_down is "+x_down+" and x_up"+x_up);
		// a press held longer than a second without moving far is treated as a long press
		if((endTime-startTime)>1000) {
			// The window is 50 pixels each way, with the lower bound inclusive and the upper
			// exclusive: with x_down 200, any x_up from 150 to 249 passes, and the same holds for
			// y.
			if((x_up>=x_down-50) && (x_up<x_down+50)) {
				if((y_up>=y_down-50) && (y_up<y_down+50)) {
					// Clearing both times stops the same press from firing again on the next
					// event, since this test runs on every event and not only on ACTION_UP.
					startTime=0;
					endTime=0;
					// Uses the current event's coordinates, which on ACTION_UP are the same as
					// x_up and y_up.
					GeoPoint p = mapView.getProjection().fromPixels((int) e.getX(), (int) e.getY());
					new MyAsyncTask().execute(p);
					
					prevEvent = e.getAction();
					
					
				}else {
					// Touches that do not qualify go to the base Overlay handler, and its return
					// value becomes this method's result.
					flag=super.onTouchEvent(e, mapView);
				}
			}else {
				flag=super.onTouchEvent(e, mapView);
			}
		}else{
			flag=super.onTouchEvent(e, mapView);
		}
	
		 return flag  ;
	}
	
	class MyAsyncTask extends AsyncTask<GeoPoint, Void, String> {
		/**
		 * Created with the task, so each lookup has its own progress dialog, which onPostExecute
		 * dismisses in both branches.
		 */
		ProgressDialog dialogue=new ProgressDialog(context);
		
		protected void onPreExecute() {
			
			dialogue.setMessage("Loading.......");
			dialogue.show();
			
		 }
		

		protected String doInBackground(GeoPoint... params) {
		
			Geocoder geoCoder = new Geocoder(context.getApplicationContext());
			
			// Decimal degrees from the E6 microdegree ints, e.g. 40712800 becomes 40.7128; kept as
			// the input for the web fallback.
			String latnlng=(params[0].getLatitudeE6()/1e6)+","+(params[0].getLongitudeE6()/1e6);
			// Allows two Geocoder attempts; only an IOException uses one up.
			int counter=2;
			add = null;
				do{
					try {
						List<Address> addresses = geoCoder.getFromLocation((params[0].getLatitudeE6() / 1E6),	(params[0].getLongitudeE6() / 1E6), 1); 
						Log.e("latitude", "lat "+params[0].getLatitudeE6()+"long "+ params[0].getLongitudeE6());
						if(addresses.size() > 0) 
						{ 
							for(int i=0; i<addresses.get(0).getMaxAddressLineIndex(); i++)
								add += addresses.get(0).getAddressLine(i) + "\n"; 
							add = addresses.get(0).getSubAdminArea();
							
							Log.e("add", "address is"+add);
						}
						
						// A Geocoder call that completes but yields no name returns null at once,
						// so the retry loop and the web fallback run only when both attempts threw
						// IOException.
						if(add==null){
							
						return add;}
						
					} catch (IOException e) {
						Log.e("geocoder", "problem in geocoding");
						counter--;
					}
				}while ((counter>0) && add==null); 
				if(add==null) {
					add=geocoding(latnlng);
					
				}
			 
			return add;
		
		}

		protected void onProgressUpdate(Void... values) { }

		protected void onPostExecute(String result) {
			

			// builder1 holds the not-found message and builder holds the Wikipedia prompt; only
			// one of them is shown.
			AlertDialog.Builder builder=new AlertDialog.Builder(context);
			AlertDialog.Builder builder1=new AlertDialog.Builder(context);
			
			// The dialog depends on this task's own result, since a later lookup may already have
			// changed the field add.
			if(result==null){
				
			 builder1.create();
				builder1.setMessage("Sorry Information Not Availaible ")
				.setCancelable(true)
				.setPositiveButton("OK", 

				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,@SuppressWarnings("unused") int id) {
				dialog.cancel();
					} 
				}
				).show();
				dialogue.dismiss();
			}else if(result!=null)
			{
				
				Log.e("post", "result is"+result);
				builder.setTitle("Tourist Guide");
				builder.setIcon(R.drawable.icon);
				
				builder.setMessage("Do wanna search about "+result+" in Wikipedia")
			       .setCancelable(true)
			       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   // Passes the place name to Wikiwebview under the extra key rayo.app.
			        	   Intent i1= new Intent(context,Wikiwebview.class );
							i1.putExtra("rayo.app",result);
			           context.startActivity(i1);
			          }
			       })
			       .setNegativeButton("No!! Thanks", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	 
			                dialog.cancel();
			           }
			       }).show();
			dialogue.dismiss();
			}
		
		}
		//geocoding
		String geocoding(String latnlng) {
			String url = buildUrl(latnlng);
			Browser browser = new Browser();
			String xml;
			GeocodingHandler handler = new GeocodingHandler();
			String nameofplace = null;
			try {
				xml = browser.getResponse(url);
				Xml.parse(xml, handler);
				Log.e("xml", "xml is parsed");
			} catch (Exception e) {
				return null;
			}
			// Takes the first parsed result whose type1 is administrative_area_level_2 and type2
			// is political; the method returns null when none matches or when fetching or parsing
			// threw.
			List<GeoAddress> results = handler.getResults();
			
			for (GeoAddress geo : results) {
				if(geo.type1!=null && geo.type2!=null)
				{
					if(geo.type1.equals("administrative_area_level_2") && geo.type2.equals("political"))	
					{ 
						nameofplace= geo.name;
						break;
					}
				}
				
			}
			return (nameofplace);
		}
		/**
		 * Reverse-geocoding request to the Google geocoding XML service, with latnlng given as
		 * "lat,lng" in decimal degrees.
		 */
		private String buildUrl(String latnlng) {
			return "http://maps.googleapis.com/maps/api/geocode/xml?latlng="
					+ latnlng+ "&sensor=true";
		}

	
	}

}
