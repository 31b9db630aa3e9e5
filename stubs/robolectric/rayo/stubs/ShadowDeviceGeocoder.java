/*
 * Stand-in for the device's geocoding backend: a Robolectric shadow of Geocoder that, like a
 * device without a backend, throws IOException unless a test gave it answers.
 */
package rayo.stubs;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(Geocoder.class)
public class ShadowDeviceGeocoder {
	private static List<Address> answers;

	/** What both look-ups answer from now on; null makes them throw again. */
	public static void setAnswers(List<Address> addresses) {
		answers = addresses;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
		return answer();
	}

	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
		return answer();
	}

	private static List<Address> answer() throws IOException {
		if (answers == null) {
			throw new IOException("Service not Available");
		}
		return answers;
	}

	@Resetter
	public static void reset() {
		answers = null;
	}
}
