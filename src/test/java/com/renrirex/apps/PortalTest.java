/*
 * Each test starts a server on a free port before it runs and stops it after it ends. logIn points
 * the app's preferences at that server, and waitFor drives the main looper while background
 * requests finish.
 */
package com.renrirex.apps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A portal of the test's own on 127.0.0.1: it answers each call with the body put in answers, and keeps what was sent in asked. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {
	
	protected final MockWebServer server = new MockWebServer();
	/**
	 * Concurrent maps because the server's dispatcher thread writes and reads them while the test
	 * thread does too.
	 */
	protected final Map<String, String> answers = new ConcurrentHashMap<>();
	protected final Map<String, String> asked = new ConcurrentHashMap<>();
	
	@Before
	public void startPortal() throws Exception {
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				// The call name is the path after /api/, e.g. /api/login gives login; a later call
				// with the same name overwrites its recorded body, and a name with no answer gets
				// 404.
				String name = request.getPath().substring("/api/".length());
				asked.put(name, request.getBody().readUtf8());
				return answers.containsKey(name) ? new MockResponse().setBody(answers.get(name)) : new MockResponse().setResponseCode(404);
			}
		});
		// Port 0 lets the system choose a free port.
		server.start(InetAddress.getByName("127.0.0.1"), 0);
	}
	
	@After
	public void stopPortal() throws Exception {
		server.shutdown();
	}
	
	protected String url() {
		return server.url("/api/").toString();
	}
	
	protected void logIn() {
		// Writes token t1 and the server URL into the data preferences, which the activities read.
		RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("app_token", "t1").putString("url", url()).commit();
	}
	
	protected static void waitFor(BooleanSupplier condition) {
		// Up to 500 rounds of a 10 ms sleep and a main looper idle, about five seconds plus the
		// idle time; idling runs the callbacks that background threads posted with runOnUiThread.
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
