/*
 * Tests LoginActivity against the local portal: the right password stores the returned token and
 * opens HomeActivity, which then asks for user info with that token, and a refused login shows the
 * server's message.
 */
package com.renrirex.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends PortalTest {
	
	/**
	 * Only the portal URL is stored, no token, then the form is filled and submitted; the request
	 * runs in the background, so callers wait for the outcome.
	 */
	private LoginActivity login(String password) {
		RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putString("url", url()).commit();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.e_username)).setText("ravi");
		((EditText) activity.findViewById(R.id.e_password)).setText(password);
		activity.findViewById(R.id.b_login).performClick();
		return activity;
	}
	
	@Test
	public void rightPasswordOpensHomeWithTheBalance() {
		answers.put("login", "{\"status\":true,\"message\":\"ok\",\"results\":{\"app_token\":\"t9\"}}");
		LoginActivity activity = login("secret");
		waitFor(() -> activity.isFinishing());
		// The login body holds the two fields in this key order.
		assertEquals("{\"password\":\"secret\",\"username\":\"ravi\"}", asked.get("login"));
		assertEquals("t9", activity.getSharedPreferences("data", 0).getString("app_token", ""));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		
		answers.put("appInfo", "{\"status\":true,\"results\":{\"web_name\":\"Portal\",\"web_note\":\"hi\"}}");
		answers.put("userInfo", "{\"status\":true,\"results\":{\"balance\":\"250.50\",\"today_sele_amt\":\"1\",\"today_walletload_amt\":\"2\",\"today_walletdebit_amt\":\"3\",\"today_margin\":\"4\",\"monthly_margin\":\"5\",\"success_recharge_amt\":\"6\",\"pending_recharge_amt\":\"7\"}}");
		// WorkManager needs the startup provider before HomeActivity is created.
		Robolectric.setupContentProvider(InitializationProvider.class, "com.renrirex.apps.androidx-startup");
		// Built from the intent the login started, the home screen must send the token t9 saved by
		// the login.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		waitFor(() -> "250.50".equals(((TextView) home.findViewById(R.id.t_balance)).getText().toString()));
		assertEquals("{\"app_token\":\"t9\"}", asked.get("userInfo"));
	}
	
	@Test
	public void wrongPasswordShowsTheServersMessage() {
		answers.put("login", "{\"status\":false,\"message\":\"Invalid username or password\"}");
		login("nope");
		waitForToast("Invalid username or password");
	}
}
