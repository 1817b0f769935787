package com.renrirex.apps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A portal of the test's own on 127.0.0.1, and the waits for the app's answers from it. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {
	
	protected MockWebServer server = new MockWebServer();
	
	@Before
	public void startPortal() throws Exception {
		server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
	}
	
	@After
	public void stopPortal() throws Exception {
		server.shutdown();
	}
	
	protected String url() {
		return server.url("/api/").toString();
	}
	
	protected void answer(String... bodies) {
		for (String body : bodies) {
			server.enqueue(new MockResponse().setBody(body));
		}
	}
	
	protected void logIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("app_token", "t1").putString("url", url()).commit();
	}
	
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
	
	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
