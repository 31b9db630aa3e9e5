/*
 * Drives Where am I, the map screens and the place searches against a local HTTP server that is
 * started once per class on a free port and serves a gazetteer file. Before each test the
 * "rayo.maps.api" property is pointed at that server, canned device-geocoder answers are cleared,
 * and AsyncTasks run inline, so a click followed by a looper idle completes a whole search.
 * unreachable redirects the property to a closed port to exercise network failures. press
 * simulates a held touch on the map. open and markers start a map screen with a "latnlng" extra
 * and read back the titles of the newest marker overlay.
 */
package rayo.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import rayo.stubs.MapsApiServer;
import rayo.stubs.ShadowDeviceGeocoder;

/** Where am I, the map screens and the place searches, against the web-service stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
	static MapsApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system choose a free port, and address() reports the resulting URL.
		server = new MapsApiServer(0, Paths.get(MapsApiServer.GAZETTEER));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() {
		// Reset before every test because unreachable overwrites this property.
		System.setProperty("rayo.maps.api", server.address());
		// Clears any Address answers that an earlier test queued.
		ShadowDeviceGeocoder.reset();
		// Runs each AsyncTask's background step on the calling thread, so its result is posted by
		// the time the main looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void unreachable() throws Exception {
		// Binds a free port and releases it when the try block ends, leaving a URL with nothing
		// listening, so requests fail to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("rayo.maps.api", "http://127.0.0.1:" + closed.getLocalPort());
		}
	}

	static String dialogMessage() {
		// Idles first, so a dialog that a posted callback shows exists before the latest one is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** A press held still on the map's middle for the given time. */
	static void press(MapView map, long millis) {
		long down = SystemClock.uptimeMillis();
		float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
		map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event shares the down time but is stamped millis later and 10 px to the right, so
		// an overlay can measure how long the press was held.
		map.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x + 10, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void whereAmINamesTheDistrictAndOpensItsPage() throws Exception {
		LaunchTest.fix(12.9750, 77.5900);
		HomeScreen home = LaunchTest.launch();
		home.findViewById(R.id.current_position).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The server's geocoding reply yields the district "Bangalore Urban", which becomes the
		// page name Bangalore_Urban.
		assertEquals("http://en.wikipedia.org/wiki/Bangalore_Urban",
				SearchTest.page(SearchTest.follow(home, Wikiwebview.class)).getLastLoadedUrl());

		Address address = new Address(Locale.US);
		address.setSubAdminArea("Mysore");
		// When the device geocoder returns an answer, its sub-admin area is what gets sent as the
		// "rayo.app" extra.
		ShadowDeviceGeocoder.setAnswers(Arrays.asList(address));
		assertEquals("Mysore", LaunchTest.clickAndNext(home, R.id.current_position).getStringExtra("rayo.app"));

		ShadowDeviceGeocoder.reset();
		unreachable();
		// With no geocoder answer and the server unreachable, nothing starts and a toast reports
		// the failure.
		assertNull(LaunchTest.clickAndNext(home, R.id.current_position));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not Able to get Your Posititon"));
	}

	@Test
	public void pointItOnMapNamesTheHeldPlace() {
		LaunchTest.fix(12.2958, 76.6394);
		HomeScreen home = LaunchTest.launch();
		home.findViewById(R.id.pointOnMap).performClick();
		PointMap pointMap = SearchTest.follow(home, PointMap.class);
		MapView map = pointMap.mapView;
		// The map centres on the fix in microdegrees, so 12.2958 × 1E6 = 12295800.
		assertEquals(12295800, map.getMapCenter().getLatitudeE6());
		assertEquals(76639400, map.getMapCenter().getLongitudeE6());
		List<Overlay> overlays = map.getOverlays();
		// The my-location overlay comes first and OnlyOverlay second; MapView offers touches from
		// the last overlay to the first, so OnlyOverlay is asked first.
		assertTrue(overlays.get(0) instanceof CustomMyLocation);
		assertTrue(overlays.get(1) instanceof OnlyOverlay);

		press(map, 300);
		// A 300 ms press is too short to count as a hold; the 1500 ms press below is long enough.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		press(map, 1500);
		// The press lands near the centre, at the Mysore fix, so the held place is named Mysore.
		assertEquals("Do wanna search about Mysore in Wikipedia", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://en.wikipedia.org/wiki/Mysore",
				SearchTest.page(SearchTest.follow(pointMap, Wikiwebview.class)).getLastLoadedUrl());
	}

	@Test
	public void pointOnMapOpensAndSaysWhenNothingIsFound() throws Exception {
		LaunchTest.fix(54.1523, -4.4861);
		PointOnMap pointOnMap = Robolectric.buildActivity(PointOnMap.class, new Intent()).setup().get();
		// PointOnMap toasts the fix it starts from as "lat,lng".
		assertEquals("54.1523,-4.4861", ShadowToast.getTextOfLatestToast());
		assertEquals(54152300, pointOnMap.mapView.getMapCenter().getLatitudeE6());
		unreachable();
		press(pointOnMap.mapView, 1500);
		// With the server unreachable, the held place cannot be named and the dialog says so.
		assertEquals("Sorry Information Not Availaible ", dialogMessage());
	}

	@Test
	public void mapScreensAddOneLocationOverlayAndFollowTheDeviceOnlyWhileShown() {
		Location fix = LaunchTest.fix(12.2958, 76.6394);
		ActivityController<PointMap> pointMap = Robolectric.buildActivity(PointMap.class).setup();
		ShadowLocationManager device = shadowOf(LaunchTest.locationManager());
		pointMap.pause();
		// Pausing PointMap takes both its my-location overlay and its location listener off the
		// device.
		assertFalse(device.getLocationUpdateListeners().contains(pointMap.get().mylocation));
		assertFalse(device.getLocationUpdateListeners().contains(pointMap.get().locationListener));
		pointMap.resume();
		assertTrue(device.getLocationUpdateListeners().contains(pointMap.get().mylocation));

		ActivityController<PointOnMap> pointOnMap = Robolectric.buildActivity(PointOnMap.class).setup();
		device.simulateLocation(fix);
		device.simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		// Two fixes still leave two overlays, so repeated fixes do not stack extra location
		// overlays.
		assertEquals(2, pointOnMap.get().mapView.getOverlays().size());
		pointOnMap.pause();
		assertFalse(device.getLocationUpdateListeners().contains(pointOnMap.get().myLoc));
		pointOnMap.resume();
		// Resuming re-registers both the my-location overlay and the listener.
		assertTrue(device.getLocationUpdateListeners().containsAll(Arrays.asList(pointOnMap.get().myLoc, pointOnMap.get().locationListener)));
	}

	@Test
	public void geocodingHandlersKeepTheDistrictAndTheLocation() throws Exception {
		GeocodingHandler geocoding = new GeocodingHandler();
		Xml.parse("<GeocodeResponse><status>OK</status><result>"
				+ "<address_component><long_name>Bengaluru</long_name><type>locality</type><type>political</type></address_component>"
				+ "<address_component><long_name>Bangalore Urban</long_name><type>administrative_area_level_2</type><type>political</type></address_component>"
				+ "<geometry><location><lat>12.97</lat><lng>77.59</lng></location><viewport><southwest><lat>1</lat></southwest></viewport></geometry>"
				+ "</result></GeocodeResponse>", geocoding);
		List<GeoAddress> components = geocoding.getResults();
		assertEquals(2, components.size());
		// type1 stays null for the locality component but holds administrative_area_level_2 for
		// the district, while type2 keeps "political" in both.
		assertNull(components.get(0).type1);
		assertEquals("political", components.get(0).type2);
		assertEquals("Bangalore Urban", components.get(1).name);
		assertEquals("administrative_area_level_2", components.get(1).type1);

		ReverseGeocodingHandler reverse = new ReverseGeocodingHandler();
		Xml.parse("<GeocodeResponse><status>OK</status><result><geometry><location><lat>54.1523</lat><lng>-4.4861</lng>"
				+ "</location><viewport><southwest><lat>54.0</lat></southwest></viewport></geometry></result></GeocodeResponse>", reverse);
		// Each reply gives one entry, and the viewport's southwest lat of 54.0 must not replace
		// the location's 54.1523.
		assertEquals(1, reverse.getResults().size());
		assertEquals("OK", reverse.getResults().get(0).status);
		assertEquals("54.1523", reverse.getResults().get(0).lat);
		assertEquals("-4.4861", reverse.getResults().get(0).lng);
		reverse = new ReverseGeocodingHandler();
		Xml.parse("<GeocodeResponse><status>ZERO_RESULTS</status></GeocodeResponse>", reverse);
		// A ZERO_RESULTS reply still gives one entry, carrying the status and null coordinates, so
		// callers have to check status.
		assertEquals(1, reverse.getResults().size());
		assertNull(reverse.getResults().get(0).lat);
		assertEquals("ZERO_RESULTS", reverse.getResults().get(0).status);

		Placeshandler places = new Placeshandler();
		Xml.parse("<PlaceSearchResponse><result><name>Koshy&apos;s &amp; Co</name><rating>4.1</rating></result></PlaceSearchResponse>", places);
		// Entities split the name across several character callbacks, and the handler must join
		// them into "Koshy's & Co".
		assertEquals("Koshy's & Co", places.getResults().get(0).name);
	}

	/** Opens a map screen as HomeScreen does, with the "latnlng" extra. */
	static <T extends Activity> T open(Class<T> screen, String latnlng) {
		return Robolectric.buildActivity(screen, new Intent().putExtra("latnlng", latnlng)).setup().get();
	}

	/** The titles of the markers the last search put on the map. */
	static List<String> markers(MapView map) {
		List<Overlay> overlays = map.getOverlays();
		// The last overlay holds the newest search's markers, and getItem sees them only after
		// populateNow.
		MyItemizedOverlay places = (MyItemizedOverlay) overlays.get(overlays.size() - 1);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < places.size(); i++) {
			titles.add(places.getItem(i).getTitle());
		}
		return titles;
	}

	@Test
	public void placeMapMarksThePlacesNearACity() {
		PlaceMap placeMap = open(PlaceMap.class, "12.9716,77.5946");
		// The screen centres on the latnlng extra, so 12.9716 → 12971600.
		assertEquals(12971600, placeMap.mapView.getMapCenter().getLatitudeE6());
		((EditText) placeMap.findViewById(R.id.nameofcity)).setText("Mysore");
		placeMap.findViewById(R.id.go).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The city is geocoded, then its places are marked in the order the server lists them.
		assertEquals(Arrays.asList("Mysore Palace", "Chamundi Hill"), markers(placeMap.mapView));
		// The map recentres on the searched city at 12.3052°, which is 12305200 microdegrees.
		assertEquals(12305200, placeMap.mapView.getMapCenter().getLatitudeE6());
		// A search hides the input bar, and the search key shows it again.
		assertEquals(View.GONE, placeMap.layout.getVisibility());
		placeMap.onKeyUp(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
		assertEquals(View.VISIBLE, placeMap.layout.getVisibility());

		((EditText) placeMap.findViewById(R.id.nameofcity)).setText("Atlantis");
		placeMap.findViewById(R.id.go).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A name the server cannot geocode only toasts.
		assertEquals("Sorry!!! Not able to find this Place", ShadowToast.getTextOfLatestToast());
		shadowOf(placeMap).clickMenuItem(R.id.enterfield);
		// The enterfield menu item also shows the input bar again.
		assertEquals(View.VISIBLE, placeMap.layout.getVisibility());

		((EditText) placeMap.findViewById(R.id.nameofcity)).setText("Nandi Hills");
		placeMap.findViewById(R.id.go).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Nandi Hills"), markers(placeMap.mapView));
	}

	@Test
	public void mapScreensOpenWithoutAPosition() {
		open(PlacesAroundMe.class, null);
		// Without a latnlng extra, PlacesAroundMe toasts, while PlaceMap still has a centre to
		// show.
		assertTrue(ShadowToast.showedToast("Problem Fetching Current Location"));
		PlaceMap placeMap = open(PlaceMap.class, null);
		assertNotNull(placeMap.mapView.getMapCenter());
	}

	@Test
	public void placesAroundMeMarksAndRefreshesAroundTheFix() throws Exception {
		PlacesAroundMe around = open(PlacesAroundMe.class, "12.9716,77.5946");
		shadowOf(Looper.getMainLooper()).idle();
		// On opening, the screen searches around its latnlng and marks the places it finds.
		assertEquals(Arrays.asList("Cubbon Park", "Lalbagh Botanical Garden", "Bangalore Palace"), markers(around.mapView));

		shadowOf(around).clickMenuItem(R.id.refresh);
		// Until the device reports a fix, refresh toasts instead of searching; the latnlng extra
		// is not treated as a fix.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry Location Fix is not Availaible"));
		shadowOf(LaunchTest.locationManager()).simulateLocation(LaunchTest.fix(12.31, 76.64));
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(around).clickMenuItem(R.id.refresh);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Mysore Palace", "Chamundi Hill"), markers(around.mapView));
		// After the device reports 12.31, 76.64, refresh searches there and recentres on 12310000.
		assertEquals(12310000, around.mapView.getMapCenter().getLatitudeE6());

		unreachable();
		shadowOf(around).clickMenuItem(R.id.refresh);
		shadowOf(Looper.getMainLooper()).idle();
		// With the server unreachable, refresh reports a network problem.
		assertEquals("Check Network Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theRadiusChosenInSettingsIsTheOneSearched() {
		PlacesAroundMe around = open(PlacesAroundMe.class, "12.9716,77.5946");
		shadowOf(around).clickMenuItem(R.id.settings);
		Preference settings = SearchTest.follow(around, Preference.class);
		((ListPreference) settings.findPreference("radius")).setValue("50000");
		around = open(PlacesAroundMe.class, "12.9716,77.5946");
		shadowOf(Looper.getMainLooper()).idle();
		// The 50000 radius saved in settings is read when the next screen opens, so Nandi Hills,
		// which is missing from the default list above, is now marked.
		assertTrue(markers(around.mapView).contains("Nandi Hills"));
	}

	@Test
	public void markersNeedARatingAboveTwoAndAPlainNameAndTheCentreIsExact() {
		PlaceMap placeMap = open(PlaceMap.class, "12.9716,77.5946");
		// Tea Stall's 2.0 fails the above-two rating rule, City Hospital is dropped by the name
		// rule, and Old Fort's 2.1 passes, so the map centres on 12.96 → 12960000.
		List<Result> found = Arrays.asList(new Result("Tea Stall", "12.97", "77.59", 2.0),
				new Result("City Hospital", "12.97", "77.59", 4.0), new Result("Old Fort", "12.96", "77.57", 2.1));
		placeMap.new PlacesAsyncTask().onPostExecute(found);
		assertEquals(Arrays.asList("Old Fort"), markers(placeMap.mapView));
		assertEquals(12960000, placeMap.mapView.getMapCenter().getLatitudeE6());

		PlacesAroundMe around = open(PlacesAroundMe.class, "-33.8688,151.2093");
		// Negative and large values must convert exactly: -33.8688 → -33868800 and 151.2093 →
		// 151209300.
		assertEquals(-33868800, around.p.getLatitudeE6());
		assertEquals(151209300, around.p.getLongitudeE6());
		around.new PlacesAsyncTask().onPostExecute(found);
		// PlacesAroundMe applies the same rating and name filter.
		assertEquals(Arrays.asList("Old Fort"), markers(around.mapView));
	}
}
