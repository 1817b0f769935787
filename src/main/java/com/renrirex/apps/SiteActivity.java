/*
 * Shows a portal page in a WebView: on creation it posts the stored app token as JSON to the
 * stored portal URL plus the page named in the intent, then loads the returned body as HTML or
 * toasts the error message. initialize must run before initializeLogic, which uses the
 * preferences, network helper and listener that initialize creates.
 */
package com.renrirex.apps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class SiteActivity extends AppCompatActivity {
	
	private HashMap<String, Object> fields = new HashMap<>();
	
	private WebView webview1;
	
	private SharedPreferences sp;
	private RequestNetwork rn;
	private RequestNetwork.RequestListener _rn_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.site);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		webview1 = findViewById(R.id.webview1);
		webview1.getSettings().setJavaScriptEnabled(true);
		webview1.getSettings().setSupportZoom(true);
		sp = getSharedPreferences("data", Context.MODE_PRIVATE);
		rn = new RequestNetwork(this);
		
		_rn_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// A null base URL loads the body as given; JavaScript was enabled in initialize.
				webview1.loadDataWithBaseURL(null, _param2, "text/html", "UTF-8", null);
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				SketchwareUtil.showMessage(getApplicationContext(), _param2);
			}
		};
	}
	
	private void initializeLogic() {
		fields = new HashMap<>();
		fields.put("app_token", sp.getString("app_token", ""));
		rn.setParams(fields, 1);
		rn.startRequestNetwork("POST", sp.getString("url", "").concat(getIntent().getStringExtra("page")), "site", _rn_request_listener);
	}
}
