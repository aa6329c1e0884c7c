/*
 * Drives the Cordova-based MainActivity under Robolectric by passing prompt strings straight to
 * its web chrome client, which is the bridge that page JavaScript uses to call native plugins.
 * launch runs before each test and stores the string returned by a gap_init prompt as the secret.
 * exec and viewerReturns then embed that secret in their prompts to call the ARViewer plugin and
 * read back its replies.
 */
package com.galdatro.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.galdatro.univu.UnityPlayerNativeActivity;
import com.siemens.fairsandevents.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ARViewerTest {

	private static final String PAGE = "file:///android_asset/www/index.html";

	private MainActivity activity;
	private WebView webView;
	private String secret;

	@Before
	public void launch() {
		activity = Robolectric.setupActivity(MainActivity.class);
		webView = (WebView) shadowOf(activity).getContentView();
		// The returned string becomes the secret, which every later gap and gap_poll prompt
		// carries.
		secret = prompt("", "gap_init:0");
	}

	private String prompt(String message, String defaultValue) {
		// The result's callback does nothing, and the answer is read from getStringResult right
		// after onJsPrompt.
		JsPromptResult result = new JsPromptResult(r -> { });
		((SystemWebChromeClient) shadowOf(webView).getWebChromeClient()).onJsPrompt(webView, PAGE, message, defaultValue, result);
		return result.getStringResult();
	}

	private String exec(String action) {
		// The default value carries the secret, the service ARViewer, the action and the callback
		// id ARViewer1. The "[]" message is an empty argument list.
		return prompt("[]", "gap:[" + secret + ",'ARViewer','" + action + "','ARViewer1']");
	}

	private String viewerReturns(int resultCode) {
		exec("startViewer");
		// Delivers resultCode for the intent that startViewer launched, as if the viewer had
		// finished, and the gap_poll prompt then collects the queued plugin message.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, null);
		return prompt("", "gap_poll:" + secret);
	}

	@Test
	public void loadsPackagedStartPage() throws Exception {
		assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
		activity.getAssets().open("www/index.html");
		activity.getAssets().open("www/cordova.js");
	}

	@Test
	public void startViewerShowsPlayer() {
		exec("startViewer");
		var started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(233, started.requestCode);
		assertEquals(UnityPlayerNativeActivity.class, shadowOf(started.intent).getIntentClass());
		var viewer = Robolectric.buildActivity(UnityPlayerNativeActivity.class, started.intent).setup().get();
		assertEquals(UnityPlayer.class, shadowOf(viewer).getContentView().getClass());
	}

	@Test
	public void viewerResultReachesPage() {
		// Each message starts with its length and then gives the status and callback id. For
		// example, "S01 ARViewer1 sOpenHelp" is 23 characters long. Result code 77 yields OpenHelp
		// and code 0 yields OK.
		assertEquals("23 S01 ARViewer1 sOpenHelp", viewerReturns(77));
		assertEquals("17 S01 ARViewer1 sOK", viewerReturns(0));
	}

	@Test
	public void unknownActionFails() {
		// An unknown action comes back directly from exec as an F09 failure, with no poll needed.
		assertEquals("29 F09 ARViewer1 sInvalid action", exec("stop"));
	}
}
