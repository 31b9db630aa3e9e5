/*
 * Launches HomeScreen under Robolectric and checks how its buttons are wired by network and
 * location state. Helpers that the other tests reuse set the device's last GPS fix, start the
 * launcher activity, and click a button and return whatever activity it started. A fix set before
 * launch is forwarded as a "lat,lng" extra. With no network, the launch shows the connection
 * dialog and leaves the places button without a listener. With GPS off, the places button toasts
 * and starts nothing until a network fix turns up.
 */
package rayo.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** Gives the device a last GPS fix. */
	static Location fix(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		// Stored as the last known GPS location, so a screen launched afterwards reads it; for
		// example 12.9716, 77.5946 reaches PlaceMap as "12.9716,77.5946".
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		return fix;
	}

	static HomeScreen launch() {
		// Uses the package's launch intent, so HomeScreen starts as it would from the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("rayo.app");
		return Robolectric.buildActivity(HomeScreen.class, launch).setup().get();
	}

	static Intent clickAndNext(HomeScreen home, int button) {
		home.findViewById(button).performClick();
		// Click handlers may post work to the main looper, so idling runs that work before the
		// started activity is read; null comes back if nothing was started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void onlineWithFixWiresTheButtons() {
		fix(12.9716, 77.5946);
		HomeScreen home = launch();
		Intent next = clickAndNext(home, R.id.places);
		assertEquals(PlaceMap.class.getName(), next.getComponent().getClassName());
		assertEquals("12.9716,77.5946", next.getStringExtra("latnlng"));
		assertEquals(PlacesAroundMe.class.getName(), clickAndNext(home, R.id.places_around_location).getComponent().getClassName());
		assertEquals(PointMap.class.getName(), clickAndNext(home, R.id.pointOnMap).getComponent().getClassName());
	}

	@Test
	public void offlineShowsOnlyTheConnectionDialog() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see itself as offline at launch.
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeScreen home = launch();
		assertEquals("Internet Connection is required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(home.findViewById(R.id.places).hasOnClickListeners());
	}

	@Test
	public void withoutFixTheLocationButtonsWaitForOne() throws Exception {
		// With GPS disabled the launch shows the enable-GPS dialog, and no GPS fix is available.
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		HomeScreen home = launch();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("GPS seems to be disabled"));
		assertNull(clickAndNext(home, R.id.places));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Location is Not Availaible"));

		Location network = new Location(LocationManager.NETWORK_PROVIDER);
		network.setLatitude(12.2958);
		network.setLongitude(76.6394);
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
		// The network fix is picked up after a delay, so the test polls up to 100 times at 50 ms,
		// about five seconds, idling the looper until the "now available" toast appears.
		for (int i = 0; i < 100 && !"Location is Now Availaible".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Location is Now Availaible", ShadowToast.getTextOfLatestToast());
		assertEquals("12.2958,76.6394", clickAndNext(home, R.id.places).getStringExtra("latnlng"));
	}
}
