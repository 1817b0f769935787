package com.renrirex.apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in its host, Robolectric (not a test: surefire leaves it out unless it is named).
 * It opens the launcher activity of the manifest, LoginActivity, logs in with -Dusername and -Dpassword
 * at the address of the app's settings (the portal stand-in of stubs/), and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	
	@Test
	public void start() throws Exception {
		// Home schedules work, so WorkManager must be initialized first.
		Robolectric.setupContentProvider(InitializationProvider.class, "com.renrirex.apps.androidx-startup");
		// Starts whatever activity the manifest names as launcher rather than naming one.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.renrirex.apps");
		Activity login = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		((EditText) login.findViewById(R.id.e_username)).setText(System.getProperty("username", ""));
		((EditText) login.findViewById(R.id.e_password)).setText(System.getProperty("password", ""));
		login.findViewById(R.id.b_login).performClick();
		// Either login finishes or a toast appears, and a toast means the login failed.
		PortalTest.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
		if (!login.isFinishing()) {
			throw new AssertionError("login: " + ShadowToast.getTextOfLatestToast());
		}
		Activity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// A filled balance shows that userInfo has answered.
		PortalTest.waitFor(() -> ((TextView) home.findViewById(R.id.t_balance)).length() > 0);
		StringBuilder screen = new StringBuilder("Home screen:");
		// Each line is the view's resource name and its text.
		for (int id : new int[] {R.id.textview51, R.id.t_balance, R.id.t_sale, R.id.t_load, R.id.t_debit, R.id.t_mtoday, R.id.t_mmonth, R.id.t_rsuccess, R.id.t_rpending}) {
			screen.append("\n  ").append(home.getResources().getResourceEntryName(id)).append(": ").append(((TextView) home.findViewById(id)).getText());
		}
		System.out.println(screen);
	}
}
