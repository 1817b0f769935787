/*
 * Logs a user in by POSTing the typed username and password, then saves the returned token before
 * opening HomeActivity. initializeLogic loads the base url, the login button builds the request,
 * and the listener handles the reply. The token and url it stores in the "data" preferences are
 * what SendDataWorker later reads.
 */
package com.renrirex.apps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class LoginActivity extends AppCompatActivity {
	
	private HashMap<String, Object> fields = new HashMap<>();
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Holds "" until initializeLogic fills it, so requests are only built from it after onCreate
	 * has finished.
	 */
	private String url = "";
	
	private EditText e_username;
	private EditText e_password;
	private Button b_login;
	
	private SharedPreferences sp;
	private RequestNetwork rn;
	private RequestNetwork.RequestListener _rn_request_listener;
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.login);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		e_username = findViewById(R.id.e_username);
		e_password = findViewById(R.id.e_password);
		b_login = findViewById(R.id.b_login);
		sp = getSharedPreferences("data", Context.MODE_PRIVATE);
		rn = new RequestNetwork(this);
		
		// The listener is assigned further down but is only read when the button is clicked, and
		// by then it is set.
		b_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				fields = new HashMap<>();
				fields.put("username", e_username.getText().toString());
				fields.put("password", e_password.getText().toString());
				rn.setParams(fields, 1);
				rn.startRequestNetwork("POST", url.concat("login"), "login", _rn_request_listener);
			}
		});
		
		_rn_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// Only a body that starts like a JSON object is parsed; any other body gets a
				// generic message.
				if (_param2.startsWith("{")) {
					map = new Gson().fromJson(_param2, new TypeToken<HashMap<String, Object>>(){}.getType());
					if ((boolean)map.get("status")) {
						// Gson reads nested objects as LinkedTreeMap, hence the cast. commit
						// writes synchronously, so the token and url are saved before HomeActivity
						// starts.
						sp.edit().putString("app_token", ((LinkedTreeMap<String, Object>)map.get("results")).get("app_token").toString()).putString("url", url).commit();
						intent.setClass(getApplicationContext(), HomeActivity.class);
						startActivity(intent);
						finish();
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), map.get("message").toString());
					}
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), "Something wrong");
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				SketchwareUtil.showMessage(getApplicationContext(), _param2);
			}
		};
	}
	
	private void initializeLogic() {
		url = sp.getString("url", getString(R.string.url));
	}
}
