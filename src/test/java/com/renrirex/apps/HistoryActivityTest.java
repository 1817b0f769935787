/*
 * Tests HistoryActivity against the local portal of PortalTest: its title and default dates, the
 * date pickers, the search request and its rows, the messages for bad input and bad answers, and
 * sharing a receipt image. Each test logs in, opens the activity for one history page and clicks
 * its views. It then waits on the main looper until the expected screen state or toast appears and
 * checks what the portal was sent.
 */
package com.renrirex.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class HistoryActivityTest extends PortalTest {
	
	/**
	 * Two entries: a success with number, amount and time, and a failure with operator and remark,
	 * so the row layout is checked with either set of fields missing.
	 */
	private static final String ENTRIES = "{\"status\":true,\"results\":["
		+ "{\"order_id\":\"R1\",\"number\":\"98765\",\"amount\":\"199\",\"date_time\":\"2026-12-01 10:15:00\",\"status\":\"success\"},"
		+ "{\"order_id\":\"R2\",\"operator\":\"Jio\",\"remark\":\"Wrong number\",\"status\":\"failed\"}]}";
	
	/**
	 * Granting storage permissions is optional so a test can check the permission request the
	 * activity makes when they are missing.
	 */
	private HistoryActivity open(String page, boolean granted) {
		logIn();
		if (granted) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("page", page);
		return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
	}
	
	private static TextView field(View view, int id) {
		return view.findViewById(id);
	}
	
	private static TextView field(HistoryActivity history, int id) {
		return history.findViewById(id);
	}
	
	/**
	 * Clicks a date field, sets the newest DatePickerDialog to the given day of January 2026
	 * (month 0, as DatePicker months start at zero), confirms, and waits until the dialog closes
	 * so its result is applied.
	 */
	private static void pick(HistoryActivity history, int field, int day) {
		history.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2026, 0, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !picker.isShowing());
	}
	
	@Test
	public void titleDatesAndPickersOnceStorageIsAnswered() {
		HistoryActivity history = open("tokensHistory", false);
		String[] asked = shadowOf(history).getLastRequestedPermission().requestedPermissions;
		// The screen is checked only after the permission request is answered, here with both
		// permissions denied under request code 1000.
		history.onRequestPermissionsResult(1000, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		assertEquals("Coupons History", history.getTitle().toString());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today, field(history, R.id.t_from).getText().toString());
		assertEquals(today, field(history, R.id.t_to).getText().toString());
		pick(history, R.id.l_df, 5);
		pick(history, R.id.l_dt, 9);
		// Picked days come back zero-padded: day 5 gives 2026-01-05.
		assertEquals("2026-01-05", field(history, R.id.t_from).getText().toString());
		assertEquals("2026-01-09", field(history, R.id.t_to).getText().toString());
	}
	
	@Test
	public void findListsEachEntryWithItsFieldsAndMark() {
		answers.put("rechargeHistory", ENTRIES);
		HistoryActivity history = open("rechargeHistory", true);
		assertEquals("Recharge History", history.getTitle().toString());
		// An unpadded day is accepted and sent as typed, as the request body below shows.
		field(history, R.id.t_from).setText("2026-12-1");
		field(history, R.id.t_to).setText("2026-12-05");
		history.findViewById(R.id.l_find).performClick();
		ListView list = history.findViewById(R.id.listview1);
		waitFor(() -> list.getChildCount() == 2);
		// The body carries both dates, the stored token and an empty search_input, in this key
		// order.
		assertEquals("{\"from_date\":\"2026-12-1\",\"to_date\":\"2026-12-05\",\"app_token\":\"t1\",\"search_input\":\"\"}", asked.get("rechargeHistory"));
		View success = list.getChildAt(0);
		View failed = list.getChildAt(1);
		assertEquals("R1 98765 199 2026-12-01 10:15:00 success", field(success, R.id.t_order_id).getText() + " " + field(success, R.id.t_number).getText() + " " + field(success, R.id.t_amount).getText() + " " + field(success, R.id.t_date_time).getText() + " " + field(success, R.id.t_status).getText());
		// Fields absent from an entry hide their whole line: the success row has no operator or
		// remark, the failed row no number.
		assertEquals(View.GONE, success.findViewById(R.id.l_operator).getVisibility());
		assertEquals(View.GONE, success.findViewById(R.id.l_remark).getVisibility());
		// Each status sets its own mark color, checked on the mark view's ColorDrawable.
		assertEquals(0xFF00C853, ((ColorDrawable) success.findViewById(R.id.l_mark).getBackground()).getColor());
		assertEquals("Jio Wrong number", field(failed, R.id.t_operator).getText() + " " + field(failed, R.id.t_remark).getText());
		assertEquals(View.GONE, failed.findViewById(R.id.l_number).getVisibility());
		assertEquals(0xFFD50000, ((ColorDrawable) failed.findViewById(R.id.l_mark).getBackground()).getColor());
	}
	
	@Test
	public void findSaysWhatIsWrong() throws Exception {
		HistoryActivity history = open("walletHistory", true);
		View find = history.findViewById(R.id.l_find);
		field(history, R.id.t_from).setText("2026-13-01");
		find.performClick();
		// Month 13 fails the date check before any request is sent.
		waitForToast("Wrong format of date \"From\"");
		field(history, R.id.t_from).setText("2026-12-01");
		field(history, R.id.t_to).setText("12/05/2026");
		find.performClick();
		waitForToast("Wrong format of date \"To\"");
		// No call reached the portal for either bad date.
		assertTrue(asked.isEmpty());
		
		field(history, R.id.t_to).setText("2026-12-05");
		answers.put("walletHistory", "{\"status\":true,\"results\":[]}");
		find.performClick();
		// Each answer shape maps to its own toast: empty results, status false with the server's
		// message, a body that is not JSON, and a refused connection after the server stops.
		waitForToast("Nothing found");
		answers.put("walletHistory", "{\"status\":false,\"message\":\"Session expired\"}");
		find.performClick();
		waitForToast("Session expired");
		answers.put("walletHistory", "Server error");
		find.performClick();
		waitForToast("Something wrong");
		server.shutdown();
		find.performClick();
		waitForToast("Connection refused");
	}
	
	@Test
	public void shareSavesTheReceiptAndSendsItThroughTheFileProvider() {
		// Registers an external media directory so the receipt can be written under it.
		ShadowEnvironment.addExternalDir("media");
		answers.put("rechargeHistory", ENTRIES);
		HistoryActivity history = open("rechargeHistory", true);
		history.findViewById(R.id.l_find).performClick();
		ListView list = history.findViewById(R.id.listview1);
		waitFor(() -> list.getChildCount() == 2);
		list.getChildAt(0).findViewById(R.id.i_share).performClick();
		
		// The receipt image is saved under img/receipts in the first external media directory.
		File receipt = new File(history.getExternalMediaDirs()[0], "img/receipts/receipt.png");
		assertTrue(receipt.length() > 0);
		Intent chooser = shadowOf(history).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		// The share intent grants read access to a content URI of the app's FileProvider
		// authority.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.renrirex.apps.fileprovider", uri.getAuthority());
		assertTrue(uri.getPath().endsWith("/img/receipts/receipt.png"));
	}
}
