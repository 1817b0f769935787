package com.renrirex.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends PortalTest {
	
	private LoginActivity login(String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.getSharedPreferences("data", 0).edit().putString("url", url()).commit();
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.e_username)).setText("ravi");
		((EditText) activity.findViewById(R.id.e_password)).setText(password);
		activity.findViewById(R.id.b_login).performClick();
		return activity;
	}
	
	@Test
	public void rightPasswordOpensHomeWithTheBalance() throws Exception {
		answer("{\"status\":true,\"message\":\"ok\",\"results\":{\"app_token\":\"t9\"}}");
		LoginActivity activity = login("secret");
		waitFor(() -> activity.isFinishing());
		RecordedRequest request = server.takeRequest();
		assertEquals("/api/login", request.getPath());
		assertEquals("{\"password\":\"secret\",\"username\":\"ravi\"}", request.getBody().readUtf8());
		assertEquals("t9", activity.getSharedPreferences("data", 0).getString("app_token", ""));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		
		answer("{\"status\":true,\"results\":{\"web_name\":\"Portal\",\"web_note\":\"hi\"}}",
			"{\"status\":true,\"results\":{\"balance\":\"250.50\",\"today_sele_amt\":\"1\",\"today_walletload_amt\":\"2\",\"today_walletdebit_amt\":\"3\",\"today_margin\":\"4\",\"monthly_margin\":\"5\",\"success_recharge_amt\":\"6\",\"pending_recharge_amt\":\"7\"}}");
		Robolectric.setupContentProvider(InitializationProvider.class, "com.renrirex.apps.androidx-startup");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		TextView balance = home.findViewById(R.id.t_balance);
		waitFor(() -> "250.50".equals(balance.getText().toString()));
		assertEquals("t9", server.takeRequest().getBody().readUtf8().replaceAll(".*\"app_token\":\"([^\"]*)\".*", "$1"));
	}
	
	@Test
	public void wrongPasswordShowsTheServersMessage() {
		answer("{\"status\":false,\"message\":\"Invalid username or password\"}");
		LoginActivity activity = login("nope");
		waitForToast("Invalid username or password");
	}
}
