package rayo.app;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class Wikiwebview extends Activity {

	String place; //location user entered in search bar from the home screen
	String url; // string formatted for the url of the page to load
	WebView webview; // web view actually displaying the page
	Browser browser; // the distributer of neat methods to alter the url
	final int WIKIPEDIA = 0; //site to load the page from
	final int WIKITRAVEL = 1; //site to load the page from
	int whichSite = WIKIPEDIA;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		// Get the intent that started this activity
		Intent intent = getIntent();
		
		 //This if statement checks to see if the intent came from a search
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			place = intent.getStringExtra(SearchManager.QUERY);
		} else {
			// Launches from other screens pass the place under the "rayo.app" extra.
			place = intent.getStringExtra("rayo.app");
		}
		
		 //This line shows the progress bar in the window title
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		// This runs after requestFeature because Android rejects feature requests once content is
		// set.
		setContentView(R.layout.wikiweb);
		browser = new Browser();
		
		// checkUrl sets whichSite, so it has to run before the load below picks a site.
		place = checkUrl(place);
		url = browser.normalizeString(place);
		
		webview = findViewById(R.id.webview);
		 //Keeps followed links inside the webview
		webview.setWebViewClient(new Wikiwebviewclient());
		 //Enables webview to execute JavaScript
		webview.getSettings().setJavaScriptEnabled(true);
		if (whichSite == WIKIPEDIA){
			webview.loadUrl("http://en.wikipedia.org/wiki/" + url);
		} else {
			webview.loadUrl("http://m.wikitravel.org/en/" + url);
		}

		final Activity wikiwebview = this;
		webview.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int progress){
				// WebView reports 0 to 100 but the window bar spans 0 to 10000, so 57 becomes
				// 5700.
				wikiwebview.setProgress(progress * 100);
				url = browser.deNormalizeString(url);
				// The title is only set once the page has fully loaded.
				if (progress == 100){
					wikiwebview.setTitle(url);
				}
				
			}
		});
	};
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wikiwebview, menu);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.homescreen:
                //Create the home screen intent
                Intent i = new Intent(this, HomeScreen.class);
                //Start it
                startActivity(i);
                return true;
            case R.id.oldscreen:
            	if (webview.canGoBack()){
            		webview.goBack();
            	}
            	return true;
            default:
                return false;
        }
    }
	
	/*
	 * A leading '1' selects Wikitravel and is stripped; otherwise Wikipedia is used
	 */
	public String checkUrl(String place){
		// place must be non-empty, since charAt(0) throws on an empty string. For example "1Paris"
		// loads "Paris" from Wikitravel.
		if (place.charAt(0) == '1'){
			place = place.substring(1);
			whichSite = WIKITRAVEL;
		} else {
			whichSite = WIKIPEDIA;
		}
		return place;
	}


}
