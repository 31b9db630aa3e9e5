/*
 * Collects place markers in a list; populateNow then makes ItemizedOverlay pull each one through
 * size and createItem, so markers added after that call are not seen by getItem until populateNow
 * runs again.
 */
package rayo.app;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * Holds the place markers of one search. populateNow must be called once all are added.
 */
public class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	private ArrayList<OverlayItem> overlays = new ArrayList<OverlayItem>();

	public MyItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		// Anchors the marker at its bottom middle, so its tip sits on the place.
		super(boundCenterBottom(defaultMarker));
	}

	public void addOverlay(OverlayItem overlay) {
		overlays.add(overlay);
	}

	public void populateNow() {
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return overlays.get(i);
	}

	@Override
	public int size() {
		return overlays.size();
	}
}
