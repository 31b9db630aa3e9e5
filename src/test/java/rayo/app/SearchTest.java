/*
 * Exercises HomeScreen's Wikipedia, WikiTravel, voice and system searches and its menu, following
 * each started intent into the next activity as Android would. A GPS fix is set before each test
 * so that HomeScreen launches with a position. Typed queries are normalised into the page path,
 * and an empty entry gives a toast. Wikiwebview loads the page, retitles itself once loading
 * reaches 100, keeps followed links inside itself, and offers back and home from its menu.
 */
package rayo.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.ListPreference;
import android.speech.RecognizerIntent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	HomeScreen home;

	@Before
	public void fix() {
		LaunchTest.fix(12.9716, 77.5946);
	}

	/** Starts the activity that the screen started last, as Android would. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails at once if the screen started a different activity.
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Builds the target from that same intent, so its action and extras carry over.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static ShadowWebView page(Wikiwebview wiki) {
		return shadowOf((WebView) wiki.findViewById(R.id.webview));
	}

	@Test
	public void wikipediaSearchOpensThePageAndTheViewShowsIt() {
		home = LaunchTest.launch();
		home.findViewById(R.id.searcch).performClick();
		// Searching with the field empty gives the invalid-entry toast.
		assertEquals("Enter a valid entry!!! ", ShadowToast.getTextOfLatestToast());

		((EditText) home.findViewById(R.id.url)).setText("isle of man");
		home.findViewById(R.id.searcch).performClick();
		Wikiwebview wiki = follow(home, Wikiwebview.class);
		ShadowWebView web = page(wiki);
		// "isle of man" is normalised to the page Isle_of_Man.
		assertEquals("http://en.wikipedia.org/wiki/Isle_of_Man", web.getLastLoadedUrl());

		web.getWebChromeClient().onProgressChanged(wiki.webview, 50);
		assertNotEquals("Isle of Man", wiki.getTitle().toString());
		web.getWebChromeClient().onProgressChanged(wiki.webview, 100);
		// The title changes to the de-normalised page name only at progress 100, not at 50.
		assertEquals("Isle of Man", wiki.getTitle().toString());

		// Returning true keeps the link inside this WebView, which loads it itself.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(wiki.webview, "http://en.wikipedia.org/wiki/Douglas"));
		assertEquals("http://en.wikipedia.org/wiki/Douglas", web.getLastLoadedUrl());
		web.setCanGoBack(true);
		shadowOf(wiki).clickMenuItem(R.id.oldscreen);
		// With history present, the oldscreen menu item goes back exactly once.
		assertEquals(1, web.getGoBackInvocations());
		shadowOf(wiki).clickMenuItem(R.id.homescreen);
		assertEquals(HomeScreen.class.getName(), shadowOf(wiki).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wikiTravelDialogOpensTheWikiTravelPage() {
		home = LaunchTest.launch();
		home.findViewById(R.id.wikitravel_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Enter a valid entry!!! ", ShadowToast.getTextOfLatestToast());
		// Confirming the WikiTravel dialog with no text toasts and starts no activity.
		assertNull(shadowOf(home).getNextStartedActivity());

		home.findViewById(R.id.wikitravel_button).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("new york");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// "new york" becomes New_York on the mobile WikiTravel host.
		assertEquals("http://m.wikitravel.org/en/New_York", page(follow(home, Wikiwebview.class)).getLastLoadedUrl());

		home.findViewById(R.id.wikitravel_button).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button dismisses the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void voiceSearchOpensTheTopMatch() {
		home = LaunchTest.launch();
		assertFalse(home.findViewById(R.id.voice_search).isEnabled());
		// With no activity that handles speech recognition, the voice button is disabled at launch
		// and a toast explains why.
		assertEquals("Recognizer not present", ShadowToast.getTextOfLatestToast());

		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "speech";
		recognizer.activityInfo.name = "speech.Recognizer";
		// Registers a recognizer for the recognize-speech action; the check happens at launch,
		// which is why HomeScreen is launched again.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		home = LaunchTest.launch();
		home.findViewById(R.id.voice_search).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("eiffel tower", "eiffel tower paris")));
		// Of the two results, the first match "eiffel tower" is searched, giving Eiffel_Tower.
		shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, heard);
		assertEquals("http://en.wikipedia.org/wiki/Eiffel_Tower", page(follow(home, Wikiwebview.class)).getLastLoadedUrl());
	}

	@Test
	public void systemSearchOpensThePage() {
		Intent search = new Intent(Intent.ACTION_SEARCH).setPackage("rayo.app").putExtra(SearchManager.QUERY, "bay of the islands");
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(search, 0);
		// ACTION_SEARCH within the package resolves to Wikiwebview, which reads
		// SearchManager.QUERY as the query.
		assertEquals(Wikiwebview.class.getName(), target.activityInfo.name);
		Wikiwebview wiki = Robolectric.buildActivity(Wikiwebview.class, search).setup().get();
		assertEquals("http://en.wikipedia.org/wiki/Bay_of_the_Islands", page(wiki).getLastLoadedUrl());
	}

	@Test
	public void menuOpensSettingsHelpAndAbout() {
		home = LaunchTest.launch();
		shadowOf(home).clickMenuItem(R.id.settings);
		Preference settings = follow(home, Preference.class);
		ListPreference radius = (ListPreference) settings.findPreference("radius");
		// The radius list offers 20000 among its values.
		assertTrue(Arrays.asList(radius.getEntryValues()).contains("20000"));

		shadowOf(home).clickMenuItem(R.id.help);
		ViewGroup help = follow(home, Help.class).findViewById(android.R.id.content);
		assertTrue(((TextView) help.getChildAt(0)).getText().toString().contains("Where am I"));
		shadowOf(home).clickMenuItem(R.id.about);
		ViewGroup about = follow(home, About.class).findViewById(android.R.id.content);
		// The about layout's second child shows the about_body string.
		assertEquals(home.getString(R.string.about_body), ((TextView) ((ViewGroup) about.getChildAt(0)).getChildAt(1)).getText().toString());
	}
}
