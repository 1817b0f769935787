/*
 * Shows a server-side history list for a chosen date range and lets the user share any entry as an
 * image. onCreate binds the views, then initializeLogic runs once the storage permission request
 * has been answered. It fills both date fields with today, builds the request URL from the saved
 * base URL plus the "page" extra, and picks the title. The date pickers write into the From and To
 * fields through _putDate, which the shared mode field steers. The search button checks both dates
 * and posts them with the saved token, and the response listener turns the JSON "results" array
 * into rows for Listview1Adapter, each of which can share its receipt section as a PNG.
 */
package com.renrirex.apps;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class HistoryActivity extends AppCompatActivity {

	private Toolbar _toolbar;
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;

	private LinearLayout linear1;
	private LinearLayout l_findPanel;
	private ListView listview1;
	private FrameLayout l_df;
	private FrameLayout l_dt;
	private LinearLayout l_find;
	private LinearLayout l_dfrom;
	private TextView t_title1;
	private TextView t_from;
	private LinearLayout l_dto;
	private TextView textview3;
	private TextView t_to;
	private ImageView i_search;

	private SharedPreferences sp;
	private RequestNetwork rn;
	private RequestNetwork.RequestListener _rn_request_listener;

	private String url = "";
	/**
	 * Mirrors the From text at search time or after a pick; the value sent to the server is always
	 * re-read from t_from on click, not taken from this field.
	 */
	private String dfrom = "";
	private String dto = "";
	private String exp = "";
	private HashMap<String, Object> fields = new HashMap<>();
	/**
	 * Selects which date field _putDate fills: 1 for From, 2 for To. Each picker's click handler
	 * sets it before its dialog opens, and any other value makes _putDate change nothing on
	 * screen.
	 */
	private double mode = 0;
	private HashMap<String, Object> responseMap = new HashMap<>();
	private String resultsJson = "";
	private boolean match = false;
	private ArrayList<HashMap<String, Object>> results = new ArrayList<>();
	/**
	 * Shared by initializeLogic, which formats today from it, and _putDate, which rebuilds it from
	 * the picked year, month and day.
	 */
	private Calendar cal = Calendar.getInstance();
	/**
	 * Reused for every share, so the flag, extra, action and type are set again on each call
	 * before the chooser starts.
	 */
	private Intent sendReceipt = new Intent();

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.history);
		initialize(_savedInstanceState);
		// If either storage permission is missing, both are requested together under code 1000,
		// and initializeLogic waits for the callback instead of running here.
		if(ContextCompat.checkSelfPermission(HistoryActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(HistoryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
			ActivityCompat.requestPermissions(HistoryActivity.this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	@Override
	public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
		super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
		// Only the request code is checked, so initializeLogic runs whether or not the permissions
		// were granted, and the screen is set up either way.
		if (_requestCode == 1000) {
			initializeLogic();
		}
	}

	private void initialize(Bundle _savedInstanceState) {
		_app_bar = findViewById(R.id._app_bar);
		_coordinator = findViewById(R.id._coordinator);
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// Shows the up arrow; the navigation listener below maps its tap to onBackPressed so it
		// behaves like the back button.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				onBackPressed();
			}
		});

		linear1 = findViewById(R.id.linear1);
		l_findPanel = findViewById(R.id.l_findPanel);
		listview1 = findViewById(R.id.listview1);
		l_df = findViewById(R.id.l_df);
		l_dt = findViewById(R.id.l_dt);
		l_find = findViewById(R.id.l_find);
		l_dfrom = findViewById(R.id.l_dfrom);
		t_title1 = findViewById(R.id.t_title1);
		t_from = findViewById(R.id.t_from);
		l_dto = findViewById(R.id.l_dto);
		textview3 = findViewById(R.id.textview3);
		t_to = findViewById(R.id.t_to);
		i_search = findViewById(R.id.i_search);
		// The token and the base URL read later come from this private "data" preferences file.
		sp = getSharedPreferences("data", Activity.MODE_PRIVATE);
		rn = new RequestNetwork(this);

		l_df.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Marks the next picked date as the From date before the dialog opens, because the
				// shared _putDate callback reads mode to choose the target field.
				mode = 1;
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				// The dialog starts on today's date. DatePicker reports the month zero-based,
				// which matches Calendar.MONTH, so _putDate can store it unchanged.
				DatePickerDialog datePickerDialog = new DatePickerDialog(_view.getContext(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						_putDate(year, month, dayOfMonth);
					}
				}, year, month, day);
				datePickerDialog.setTitle("Date");
				datePickerDialog.show();
			}
		});

		l_dt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same flow as the From picker, but mode 2 routes the picked date into the To
				// field.
				mode = 2;
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog datePickerDialog = new DatePickerDialog(_view.getContext(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						_putDate(year, month, dayOfMonth);
					}
				}, year, month, day);
				datePickerDialog.setTitle("Date");
				datePickerDialog.show();
			}
		});

		l_find.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Accepts dates in yyyy-MM-dd form for years 1900-2099
				exp = "^((19|20)\\d\\d)-(0?[1-9]|1[012])-(0?[1-9]|[12][0-9]|3[01])$";
				// Both dates are read from the text views, so a value typed or set by
				// initializeLogic is checked the same way as one from the picker. The pattern
				// allows one- or two-digit months and days, so "7" and "07" both pass, while a
				// month of "13" or a year starting "18" fails.
				dfrom = t_from.getText().toString();
				dto = t_to.getText().toString();
				match = dfrom.matches(exp);
				// From is checked first, so when both are malformed only the From error is shown.
				if (match) {
					match = dto.matches(exp);
					if (match) {
						// A fresh map is built for every search so nothing from an earlier request
						// carries over. "search_input" is always sent empty.
						fields = new HashMap<>();
						fields.put("app_token", sp.getString("app_token", ""));
						fields.put("from_date", dfrom);
						fields.put("to_date", dto);
						fields.put("search_input", "");
						rn.setParams(fields, 1);
						// The "history" tag is echoed back to the listener, which ignores
						// responses carrying any other tag.
						rn.startRequestNetwork("POST", url, "history", _rn_request_listener);
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "Wrong format of date \"To\"");
					}
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), "Wrong format of date \"From\"");
				}
			}
		});

		// This listener is assigned after the find handler that passes it, but the handler reads
		// the field only when tapped, after initialize has finished.
		_rn_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {

				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				if ("history".equals(_tag)) {
					// Only a body starting with "{" is parsed as JSON. Anything else, such as an
					// HTML error page, just shows a generic message.
					if (_response.startsWith("{")) {
						// Gson parses into untyped maps here, so JSON numbers become Double and
						// "status" must be a JSON boolean for the cast below.
						responseMap = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
						if ((boolean)responseMap.get("status")) {
							// "results" is first an untyped Gson value. Serializing it back to
							// JSON and parsing it with a typed token produces the list of maps the
							// adapter expects.
							resultsJson = new Gson().toJson(responseMap.get("results"));
							results = new Gson().fromJson(resultsJson, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
							// A new adapter over the new list replaces the old one, so rows from a
							// previous search disappear even when the new result is empty.
							listview1.setAdapter(new Listview1Adapter(results));
							((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
							if (results.size() == 0) {
								SketchwareUtil.showMessage(getApplicationContext(), "Nothing found");
							}
						}
						else {
							// When status is false, the server's "message" text is shown instead
							// of changing the list.
							SketchwareUtil.showMessage(getApplicationContext(), responseMap.get("message").toString());
						}
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "Something wrong");
					}
				}
			}
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;

				// Transport failures surface only as a toast of the error text. The list keeps
				// whatever it showed before.
				SketchwareUtil.showMessage(getApplicationContext(), _message);
			}
		};
	}

	private void initializeLogic() {
		// Passing 0, 0, 10dp and 10dp rounds only the bottom-right and bottom-left corners, so the
		// search panel looks attached to the toolbar above it.
		_Round(0, 0, SketchwareUtil.getDip(getApplicationContext(), 10), SketchwareUtil.getDip(getApplicationContext(), 10), "#ffffff", l_findPanel);
		l_findPanel.setElevation(SketchwareUtil.getDip(getApplicationContext(), 4));
		i_search.setColorFilter(0xFF2196F3, PorterDuff.Mode.MULTIPLY);
		// The anonymous GradientDrawable subclass sets a 5dp corner radius, a 2dp blue stroke and
		// a white fill, then returns itself so the setup fits in one expression.
		l_dfrom.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns((int)SketchwareUtil.getDip(getApplicationContext(), 5), (int)SketchwareUtil.getDip(getApplicationContext(), 2), 0xFF2196F3, 0xffffffff));
		l_dto.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns((int)SketchwareUtil.getDip(getApplicationContext(), 5), (int)SketchwareUtil.getDip(getApplicationContext(), 2), 0xFF2196F3, 0xffffffff));
		cal = Calendar.getInstance();
		// Both fields start at today in the same yyyy-MM-dd form the search pattern expects, so a
		// search with no picks queries only today.
		t_from.setText(new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()));
		t_to.setText(new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()));
		// The endpoint is the saved base URL followed by the "page" extra, so the page name
		// selects both the server path and the title.
		url = sp.getString("url", "").concat(getIntent().getStringExtra("page"));
		listview1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// A page value other than the three listed leaves the default title in place.
		switch (getIntent().getStringExtra("page")) {
			case "tokensHistory":
				setTitle("Coupons History");
				break;
			case "rechargeHistory":
				setTitle("Recharge History");
				break;
			case "walletHistory":
				setTitle("Wallet History");
				break;
		}
	}

	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}

	public void _putDate(final double _y, final double _m, final double _d) {
		// Resetting to a fixed instant first means the formatted result depends only on the three
		// values set next. Only year, month and day appear in the output, so the time part does
		// not matter.
		cal.setTimeInMillis(0);
		cal.set(Calendar.YEAR, (int)(_y));
		cal.set(Calendar.MONTH, (int)(_m));
		cal.set(Calendar.DATE, (int)(_d));
		// The month index arrives zero-based, so index 0 formats as "01" in the yyyy-MM-dd text
		// shown below.
		switch ((int)mode) {
			case 1:
				dfrom = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
				t_from.setText(dfrom);
				break;
			case 2:
				dto = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
				t_to.setText(dto);
				break;
		}
	}


	/**
	 * Each corner's radius is repeated as an x and y pair, giving the eight floats setCornerRadii
	 * needs in top-left, top-right, bottom-right, bottom-left order. The color must be a string
	 * Color.parseColor accepts, such as "#ffffff".
	 */
	public void _Round(final double _topLeftRadius, final double _topRightRadius, final double _bottomRightRadius, final double _bottomLeftRadius, final String _color, final View _view) {
		android.graphics.drawable.GradientDrawable g = new android.graphics.drawable.GradientDrawable(); g.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE); g.setCornerRadii(new float[]{(float)_topLeftRadius,(float)_topLeftRadius,(float)_topRightRadius,(float)_topRightRadius,(float)_bottomRightRadius,(float)_bottomRightRadius,(float)_bottomLeftRadius,(float)_bottomLeftRadius}); g.setColor(Color.parseColor(_color)); _view.setBackground(g);
	}

	public void _shareReceipt(final View _view) {
		// The drawing cache is switched on just long enough to copy it. createBitmap makes an
		// independent bitmap, so the cache can be disabled right after.
		_view.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(_view.getDrawingCache());
		_view.setDrawingCacheEnabled(false);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless, so the 100 quality value has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

		byte[] bb = bytes.toByteArray();

		// Receipts go under the first external media directory. The same "receipt.png" name is
		// used every time, so each share overwrites the previous image.
		File mediaStorageDir = new File(getExternalMediaDirs()[0], "img/receipts");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()){
			mediaStorageDir.mkdirs();
		}
		File receipt = new File(mediaStorageDir, "receipt.png");
		try {receipt.createNewFile();} catch (IOException e) { }
		// The content URI comes from the package's ".fileprovider" authority, and the read-grant
		// flag below lets the receiving app open it.
		Uri uri = FileProvider.getUriForFile(HistoryActivity.this, getPackageName() + ".fileprovider", receipt);
		try (FileOutputStream fos = new FileOutputStream(receipt)) {
			fos.write(bb);
		} catch (IOException e) { }
		sendReceipt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sendReceipt.putExtra(Intent.EXTRA_STREAM, uri);
		sendReceipt.setAction(Intent.ACTION_SEND);
		sendReceipt.setType("image/png");
		// The chooser lets the user pick any app that accepts an image/png stream.
		startActivity(Intent.createChooser(sendReceipt, "Send receipt"));
	}

	/**
	 * Renders each result map as one card. A field row is shown only when its key is present in
	 * the map.
	 */
	public class Listview1Adapter extends BaseAdapter {
		/**
		 * Holds the list passed to the constructor. getCount and getView read from it directly.
		 */
		ArrayList<HashMap<String, Object>> _data;
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}

		@Override
		public int getCount() {
			return _data.size();
		}

		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}

		@Override
		public long getItemId(int _index) {
			// The position doubles as the row id.
			return _index;
		}

		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			// A recycled view is reused when supplied, so every optional row below must be reset
			// on each bind.
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.hist, null);
			}

			final CardView cardview1 = _view.findViewById(R.id.cardview1);
			final LinearLayout l_receipt = _view.findViewById(R.id.l_receipt);
			final ImageView i_share = _view.findViewById(R.id.i_share);
			final LinearLayout l_mark = _view.findViewById(R.id.l_mark);
			final LinearLayout linear12 = _view.findViewById(R.id.linear12);
			final LinearLayout l_head = _view.findViewById(R.id.l_head);
			final LinearLayout l_user = _view.findViewById(R.id.l_user);
			final LinearLayout l_agent = _view.findViewById(R.id.l_agent);
			final LinearLayout l_order = _view.findViewById(R.id.l_order);
			final LinearLayout l_date = _view.findViewById(R.id.l_date);
			final LinearLayout l_from = _view.findViewById(R.id.l_from);
			final LinearLayout l_to = _view.findViewById(R.id.l_to);
			final LinearLayout l_mode = _view.findViewById(R.id.l_mode);
			final LinearLayout l_type = _view.findViewById(R.id.l_type);
			final LinearLayout l_number = _view.findViewById(R.id.l_number);
			final LinearLayout l_operator = _view.findViewById(R.id.l_operator);
			final LinearLayout l_qty = _view.findViewById(R.id.l_qty);
			final LinearLayout l_ref = _view.findViewById(R.id.l_ref);
			final LinearLayout l_amount = _view.findViewById(R.id.l_amount);
			final LinearLayout l_debit = _view.findViewById(R.id.l_debit);
			final LinearLayout l_margin = _view.findViewById(R.id.l_margin);
			final LinearLayout l_opening = _view.findViewById(R.id.l_opening);
			final LinearLayout l_closing = _view.findViewById(R.id.l_closing);
			final LinearLayout l_remark = _view.findViewById(R.id.l_remark);
			final LinearLayout l_status = _view.findViewById(R.id.l_status);
			final TextView textview38 = _view.findViewById(R.id.textview38);
			final TextView textview15 = _view.findViewById(R.id.textview15);
			final TextView t_username = _view.findViewById(R.id.t_username);
			final TextView textview19 = _view.findViewById(R.id.textview19);
			final TextView t_agent_name = _view.findViewById(R.id.t_agent_name);
			final TextView textview21 = _view.findViewById(R.id.textview21);
			final TextView t_order_id = _view.findViewById(R.id.t_order_id);
			final TextView textview22 = _view.findViewById(R.id.textview22);
			final TextView t_date_time = _view.findViewById(R.id.t_date_time);
			final TextView textview34 = _view.findViewById(R.id.textview34);
			// These row-local t_from and t_to hide the activity's date fields of the same names
			// inside this method.
			final TextView t_from = _view.findViewById(R.id.t_from);
			final TextView textview35 = _view.findViewById(R.id.textview35);
			final TextView t_to = _view.findViewById(R.id.t_to);
			final TextView textview36 = _view.findViewById(R.id.textview36);
			final TextView t_mode = _view.findViewById(R.id.t_mode);
			final TextView textview37 = _view.findViewById(R.id.textview37);
			final TextView t_type = _view.findViewById(R.id.t_type);
			final TextView textview23 = _view.findViewById(R.id.textview23);
			final TextView t_number = _view.findViewById(R.id.t_number);
			final TextView textview24 = _view.findViewById(R.id.textview24);
			final TextView t_operator = _view.findViewById(R.id.t_operator);
			final TextView textview32 = _view.findViewById(R.id.textview32);
			final TextView t_qty = _view.findViewById(R.id.t_qty);
			final TextView textview25 = _view.findViewById(R.id.textview25);
			final TextView t_ref_id = _view.findViewById(R.id.t_ref_id);
			final TextView textview26 = _view.findViewById(R.id.textview26);
			final TextView t_amount = _view.findViewById(R.id.t_amount);
			final TextView textview27 = _view.findViewById(R.id.textview27);
			final TextView t_debit_amt = _view.findViewById(R.id.t_debit_amt);
			final TextView textview28 = _view.findViewById(R.id.textview28);
			final TextView t_margin = _view.findViewById(R.id.t_margin);
			final TextView textview33 = _view.findViewById(R.id.textview33);
			final TextView t_opening_balance = _view.findViewById(R.id.t_opening_balance);
			final TextView textview29 = _view.findViewById(R.id.textview29);
			final TextView t_closing_balance = _view.findViewById(R.id.t_closing_balance);
			final TextView textview30 = _view.findViewById(R.id.textview30);
			final TextView t_remark = _view.findViewById(R.id.t_remark);
			final TextView textview31 = _view.findViewById(R.id.textview31);
			final TextView t_status = _view.findViewById(R.id.t_status);

			// Each block first hides its row and then shows it only if the key exists. Without the
			// reset, a recycled card that showed "margin" would keep the old margin on an entry
			// that has none.
			if (_position < _data.size()) {
				l_order.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("order_id")) {
					l_order.setVisibility(View.VISIBLE);
					// Values are printed with toString, so a JSON number such as 5 appears as
					// "5.0" because Gson parsed it as a Double.
					t_order_id.setText(_data.get((int)_position).get("order_id").toString());
				}
				l_number.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("number")) {
					l_number.setVisibility(View.VISIBLE);
					t_number.setText(_data.get((int)_position).get("number").toString());
				}
				l_operator.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("operator")) {
					l_operator.setVisibility(View.VISIBLE);
					t_operator.setText(_data.get((int)_position).get("operator").toString());
				}
				l_ref.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("ref_id")) {
					l_ref.setVisibility(View.VISIBLE);
					t_ref_id.setText(_data.get((int)_position).get("ref_id").toString());
				}
				l_debit.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("debit_amt")) {
					l_debit.setVisibility(View.VISIBLE);
					t_debit_amt.setText(_data.get((int)_position).get("debit_amt").toString());
				}
				l_margin.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("margin")) {
					l_margin.setVisibility(View.VISIBLE);
					t_margin.setText(_data.get((int)_position).get("margin").toString());
				}
				l_qty.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("qty")) {
					l_qty.setVisibility(View.VISIBLE);
					t_qty.setText(_data.get((int)_position).get("qty").toString());
				}
				l_from.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("from")) {
					l_from.setVisibility(View.VISIBLE);
					t_from.setText(_data.get((int)_position).get("from").toString());
				}
				l_to.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("to")) {
					l_to.setVisibility(View.VISIBLE);
					t_to.setText(_data.get((int)_position).get("to").toString());
				}
				l_mode.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("mode")) {
					l_mode.setVisibility(View.VISIBLE);
					t_mode.setText(_data.get((int)_position).get("mode").toString());
				}
				l_type.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("type")) {
					l_type.setVisibility(View.VISIBLE);
					t_type.setText(_data.get((int)_position).get("type").toString());
				}
				l_amount.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("amount")) {
					l_amount.setVisibility(View.VISIBLE);
					t_amount.setText(_data.get((int)_position).get("amount").toString());
				}
				l_opening.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("opening_balance")) {
					l_opening.setVisibility(View.VISIBLE);
					t_opening_balance.setText(_data.get((int)_position).get("opening_balance").toString());
				}
				l_closing.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("closing_balance")) {
					l_closing.setVisibility(View.VISIBLE);
					t_closing_balance.setText(_data.get((int)_position).get("closing_balance").toString());
				}
				l_remark.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("remark")) {
					l_remark.setVisibility(View.VISIBLE);
					t_remark.setText(_data.get((int)_position).get("remark").toString());
				}
				l_user.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("username")) {
					l_user.setVisibility(View.VISIBLE);
					t_username.setText(_data.get((int)_position).get("username").toString());
				}
				l_agent.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("agent_name")) {
					l_agent.setVisibility(View.VISIBLE);
					t_agent_name.setText(_data.get((int)_position).get("agent_name").toString());
				}
				l_date.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("date_time")) {
					l_date.setVisibility(View.VISIBLE);
					t_date_time.setText(_data.get((int)_position).get("date_time").toString());
				}
				// The marker defaults to red and turns green only for an exact match of the four
				// listed status strings, so "SUCCESS" or a missing status stays red.
				l_mark.setBackgroundColor(0xFFD50000);
				l_status.setVisibility(View.GONE);
				if (_data.get((int)_position).containsKey("status")) {
					l_status.setVisibility(View.VISIBLE);
					t_status.setText(_data.get((int)_position).get("status").toString());
					if (Arrays.asList("success", "approved", "Success", "Approved").contains(_data.get((int)_position).get("status").toString())) {
						l_mark.setBackgroundColor(0xFF00C853);
					}
				}
			}
			l_head.setVisibility(View.VISIBLE);
			// A new listener is set on every bind so the share icon captures this row's own
			// l_receipt, not a recycled card's earlier content.
			i_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					_shareReceipt(l_receipt);
				}
			});

			return _view;
		}
	}
}
