/*
 * Checks that SiteActivity posts the stored token to the page named in its intent and loads the
 * portal's answer into its WebView unchanged as text/html.
 */
package com.renrirex.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class SiteActivityTest extends PortalTest {
	
	@Test
	public void showsThePortalsPageForTheUser() {
		logIn();
		// The body has % and # so the test also checks they reach the WebView as sent.
		answers.put("userCreate", "<h3>userCreate</h3>100% #1");
		SiteActivity site = Robolectric.buildActivity(SiteActivity.class, new Intent(RuntimeEnvironment.getApplication(), SiteActivity.class).putExtra("page", "userCreate")).setup().get();
		ShadowWebView page = shadowOf((WebView) site.findViewById(R.id.webview1));
		waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
		assertEquals("<h3>userCreate</h3>100% #1", page.getLastLoadDataWithBaseURL().data);
		assertEquals("text/html", page.getLastLoadDataWithBaseURL().mimeType);
		assertEquals("{\"app_token\":\"t1\"}", asked.get("userCreate"));
	}
}
