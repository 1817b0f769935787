/*
 * Tests HomeActivity against the local portal: the dashboard filled from the appInfo and userInfo
 * answers, error handling, the banner timer, the bottom bar screens, the tiles that open other
 * activities, the help desk and logout. open stores a token, sets both answers and runs the
 * activity through setup. The two requests then run on background threads, so tests wait until the
 * expected text shows. tile builds an item view straight from a grid's adapter to click it, and
 * opened takes the next started activity and returns its page extra.
 */
package com.renrirex.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends PortalTest {
	
	/**
	 * Starts the androidx startup provider so WorkManager is initialized before HomeActivity
	 * schedules work; JUnit runs this after the superclass's startPortal.
	 */
	@Before
	public void startWorkManager() {
		Robolectric.setupContentProvider(InitializationProvider.class, "com.renrirex.apps.androidx-startup");
	}
	
	/**
	 * App info with a note inside a paragraph and a logo field, used to check how the note is
	 * rewritten and which fields the help desk lists.
	 */
	private static final String APP = "{\"status\":true,\"results\":{\"web_name\":\"Renrirex\",\"web_note\":\"<p>Offer 5% #1</p>\",\"web_logo\":\"logo.png\",\"help_mobile\":\"9000\"}}";
	
	/**
	 * Figures 11 to 17 run in the order of the ids checked in the first test, so each field can be
	 * matched to its key.
	 */
	private static String user(String usertype, String balance) {
		return "{\"status\":true,\"results\":{\"username\":\"ravi\",\"owner_name\":\"Ravi\",\"usertype\":\"" + usertype + "\",\"mobile_no\":\"98\",\"balance\":\"" + balance + "\",\"today_sele_amt\":\"11\",\"today_walletload_amt\":\"12\",\"today_walletdebit_amt\":\"13\",\"today_margin\":\"14\",\"monthly_margin\":\"15\",\"success_recharge_amt\":\"16\",\"pending_recharge_amt\":\"17\"}}";
	}
	
	private HomeActivity open(String userInfo) {
		logIn();
		answers.put("appInfo", APP);
		answers.put("userInfo", userInfo);
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}
	
	private static String text(HomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}
	
	/**
	 * The view comes from getView with no recycled view, so it is a fresh item, not the one in the
	 * grid; clicking it runs the listener the adapter set on it.
	 */
	private static View tile(HomeActivity home, int grid, int position) {
		AdapterView<?> view = home.findViewById(grid);
		return view.getAdapter().getView(position, null, view).findViewById(R.id.cardview1);
	}
	
	/**
	 * Visibility of the latest dialog's window is read as whether the loading dialog is still up.
	 */
	private static boolean waiting() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView().getVisibility() == View.VISIBLE;
	}
	
	private static String opened(HomeActivity home, Class<?> activity) {
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(activity.getName(), next.getComponent().getClassName());
		return next.getStringExtra("page");
	}
	
	@Test
	public void dashboardShowsTheServersFiguresAndRefreshAsksAgain() throws Exception {
		HomeActivity home = open(user("retailer", "100.00"));
		// Exactly one dialog opens while the two requests run.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		waitFor(() -> "100.00".equals(text(home, R.id.t_balance)) && "Renrirex".equals(text(home, R.id.textview51)));
		assertFalse(waiting());
		assertEquals("{\"app_token\":\"t1\"}", asked.get("appInfo"));
		assertEquals("{\"app_token\":\"t1\"}", asked.get("userInfo"));
		// The paragraph tags of web_note are replaced by a red bold tag before the note is loaded.
		assertTrue(shadowOf((WebView) home.findViewById(R.id.wv_note)).getLastLoadDataWithBaseURL().data.contains("<b style='color:red'>Offer 5% #1</b>"));
		int[] figures = {R.id.t_sale, R.id.t_load, R.id.t_debit, R.id.t_mtoday, R.id.t_mmonth, R.id.t_rsuccess, R.id.t_rpending};
		for (int i = 0; i < figures.length; i++) {
			assertEquals(String.valueOf(11 + i), text(home, figures[i]));
		}
		// t_rsuccess is filled but hidden.
		assertEquals(View.GONE, home.findViewById(R.id.t_rsuccess).getVisibility());
		open(user("retailer", "100.00"));
		// A second launch leaves one work entry under this tag, not two.
		assertEquals(1, WorkManager.getInstance(home).getWorkInfosByTag("Sending data to server").get().size());
		
		// Refresh asks for user info again, so the new balance answer shows up.
		answers.put("userInfo", user("retailer", "80.00"));
		home.findViewById(R.id.l_refresh).performClick();
		waitFor(() -> "80.00".equals(text(home, R.id.t_balance)));
	}
	
	@Test
	public void userInfoErrorsAreShown() throws Exception {
		HomeActivity home = open("{\"status\":false,\"message\":\"Session expired\"}");
		waitForToast("Session expired");
		// Status false drops the stored token, opens LoginActivity and finishes the home screen.
		assertNull(home.getSharedPreferences("data", 0).getString("app_token", null));
		opened(home, LoginActivity.class);
		assertTrue(home.isFinishing());
		
		open("Internal error");
		waitForToast("Something wrong");
		// A body that is not JSON gives a generic toast and still closes the loading dialog.
		assertFalse(waiting());
		
		server.shutdown();
		open(user("retailer", "1"));
		waitFor(() -> !waiting());
		// With the server down both calls fail; whichever error comes last is shown with its
		// call's label, user or app, on the line before the message.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("(user|app)\nConnection refused"));
	}
	
	@Test
	public void bannersMoveOnEveryFiveSecondsTillTheScreenIsGone() throws Exception {
		HomeActivity home = open(user("retailer", "1"));
		ViewPager banner = home.findViewById(R.id.vp_banner);
		assertEquals(3, banner.getAdapter().getCount());
		assertEquals(0, banner.getCurrentItem());
		// A second home screen, destroyed at once, checks that its timer stops with it.
		ActivityController<HomeActivity> gone = Robolectric.buildActivity(HomeActivity.class).setup();
		ViewPager goneBanner = gone.get().findViewById(R.id.vp_banner);
		gone.pause().stop().destroy();
		// Sleeping past one five-second period before idling the looper lets the first pager's due
		// move run.
		Thread.sleep(5400);
		waitFor(() -> banner.getCurrentItem() == 1);
		assertEquals(0, goneBanner.getCurrentItem());
	}
	
	@Test
	public void bottomBarShowsEachScreenAndProfileListsTheUser() {
		HomeActivity home = open(user("retailer", "1"));
		waitFor(() -> "1".equals(text(home, R.id.t_balance)));
		int[] screens = {R.id.l_home, R.id.l_profile, R.id.l_report, R.id.l_more};
		// Item ids 0 to 3 select the home, profile, report and more screens; going from 3 down to
		// 0 makes each selection a change from the one before.
		for (int item = 3; item >= 0; item--) {
			((BottomNavigationView) home.findViewById(R.id.bn1)).setSelectedItemId(item);
			for (int i = 0; i < screens.length; i++) {
				assertEquals(i == item ? View.VISIBLE : View.GONE, home.findViewById(screens[i]).getVisibility());
			}
		}
		Adapter profile = ((AdapterView<?>) home.findViewById(R.id.lv_user)).getAdapter();
		// The profile lists four user fields with their labels, one row each.
		String[] rows = {"User Name=ravi", "Owner Name=Ravi", "Role=retailer", "Mobile no=98"};
		assertEquals(rows.length, profile.getCount());
		for (int i = 0; i < rows.length; i++) {
			View row = profile.getView(i, null, null);
			assertEquals(rows[i], ((TextView) row.findViewById(R.id.t_name)).getText() + "=" + ((TextView) row.findViewById(R.id.t_value)).getText());
		}
	}
	
	@Test
	public void servicesAndReportsOpenTheirPages() {
		HomeActivity home = open(user("retailer", "1"));
		tile(home, R.id.g_services, 0).performClick();
		assertEquals("mobileRecharge", opened(home, SiteActivity.class));
		assertEquals(View.GONE, tile(home, R.id.g_services, 9).getVisibility());
		assertEquals(View.GONE, tile(home, R.id.g_services, 10).getVisibility());
		// Report tiles 0 to 2 open HistoryActivity with these pages in this order.
		String[] pages = {"rechargeHistory", "tokensHistory", "walletHistory"};
		for (int i = 0; i < pages.length; i++) {
			tile(home, R.id.g_report, i).performClick();
			assertEquals(pages[i], opened(home, HistoryActivity.class));
		}
	}
	
	@Test
	public void moreOffersUserPagesToAllButRetailers() {
		HomeActivity home = open(user("distributor", "1"));
		// The more grid is rebuilt once user info arrives: four tiles for a distributor, the first
		// two opening user pages, and two for a retailer.
		waitFor(() -> ((AdapterView<?>) home.findViewById(R.id.g_more)).getAdapter().getCount() == 4);
		tile(home, R.id.g_more, 0).performClick();
		assertEquals("userCreate", opened(home, SiteActivity.class));
		tile(home, R.id.g_more, 1).performClick();
		assertEquals("userList", opened(home, SiteActivity.class));
		
		HomeActivity retailer = open(user("retailer", "1"));
		waitFor(() -> "1".equals(text(retailer, R.id.t_balance)));
		assertEquals(2, ((AdapterView<?>) retailer.findViewById(R.id.g_more)).getAdapter().getCount());
	}
	
	@Test
	public void helpDeskShowsTheAppInfoButTheLogo() {
		HomeActivity home = open(user("retailer", "1"));
		waitFor(() -> "Renrirex".equals(text(home, R.id.textview51)) && "1".equals(text(home, R.id.t_balance)));
		tile(home, R.id.g_more, 0).performClick();
		// For a retailer the first more tile starts DeskActivity, built here from the started
		// intent.
		DeskActivity desk = Robolectric.buildActivity(DeskActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		android.view.ViewGroup entries = desk.findViewById(R.id.l_desk);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < entries.getChildCount(); i++) {
			shown.append(((TextView) entries.getChildAt(i).findViewById(R.id.t_name)).getText()).append('=').append(((TextView) entries.getChildAt(i).findViewById(R.id.t_value)).getText()).append(';');
		}
		// Of the four app info fields the desk lists three, leaving out web_logo.
		assertEquals(3, entries.getChildCount());
		assertTrue(shown.toString(), shown.toString().contains("web_name=Renrirex;") && shown.toString().contains("help_mobile=9000;") && !shown.toString().contains("web_logo"));
	}
	
	@Test
	public void logoutAsksFirst() {
		HomeActivity home = open(user("retailer", "1"));
		waitFor(() -> "1".equals(text(home, R.id.t_balance)));
		// The second more tile asks before logging out; the negative button keeps the token and
		// the screen.
		tile(home, R.id.g_more, 1).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !ask.isShowing());
		assertEquals("t1", home.getSharedPreferences("data", 0).getString("app_token", null));
		assertFalse(home.isFinishing());
		
		tile(home, R.id.g_more, 1).performClick();
		// The positive button clears the token, finishes the screen and opens LoginActivity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> home.isFinishing());
		assertNull(home.getSharedPreferences("data", 0).getString("app_token", null));
		opened(home, LoginActivity.class);
	}
}
