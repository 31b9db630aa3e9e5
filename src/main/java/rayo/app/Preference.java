package rayo.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. The "radius" it stores is read by the place searches.
 */
public class Preference extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
