package rayo.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Wikiwebviewclient extends WebViewClient {

	/*
	 * Loads every followed link inside this webview instead of an external browser
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url){
		view.loadUrl(url);
		// Returning true tells WebView the load was handled here.
		return true;
	}
	
}
