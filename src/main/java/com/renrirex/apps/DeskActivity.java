/*
 * Shows the key/value pairs stored as JSON under "appInfo" in the "data" preferences as a list.
 * onCreate binds the container and preferences in initialize, then initializeLogic parses the JSON
 * and inflates one "user" row per entry, filling in its name and value.
 */
package com.renrirex.apps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class DeskActivity extends AppCompatActivity {
	
	private HashMap<String, Object> appInfo = new HashMap<>();
	
	private LinearLayout l_desk;
	
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.desk);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		l_desk = findViewById(R.id.l_desk);
		sp = getSharedPreferences("data", Context.MODE_PRIVATE);
	}
	
	private void initializeLogic() {
		// A missing key falls back to "{}", which gives an empty map and no rows. Gson reads JSON
		// numbers as Double, so a stored 5 is shown as "5.0".
		appInfo = new Gson().fromJson(sp.getString("appInfo", "{}"), new TypeToken<HashMap<String, Object>>(){}.getType());
		for (String _key : appInfo.keySet()) {
			View _row = getLayoutInflater().inflate(R.layout.user, l_desk, false);
			((TextView)_row.findViewById(R.id.t_name)).setText(_key);
			((TextView)_row.findViewById(R.id.t_value)).setText(appInfo.get(_key).toString());
			l_desk.addView(_row);
		}
	}
}
