package rayo.app;

import android.content.Context;

import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

/**
 * The my-location overlay of the map screens.
 */
public class CustomMyLocation extends MyLocationOverlay {

	public CustomMyLocation(Context context, MapView mapView) {
		super(context, mapView);
	}
}
