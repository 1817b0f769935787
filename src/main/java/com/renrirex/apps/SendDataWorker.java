/*
 * Background job that posts the saved app_token to the saved url plus "getPushNotifications" and
 * turns the reply into a WorkManager result. An IOException asks for a retry, a JSON object with
 * status true counts as success, and any other reply is a failure.
 */
package com.renrirex.apps;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;

public class SendDataWorker extends Worker {
	
	public SendDataWorker(@NonNull Context _context, @NonNull WorkerParameters _params) {
		super(_context, _params);
	}
	
	@NonNull
	@Override
	public Result doWork() {
		SharedPreferences sp = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE);
		HashMap<String, Object> fields = new HashMap<>();
		fields.put("app_token", sp.getString("app_token", ""));
		String response;
		try {
			response = RequestNetwork.request("POST", sp.getString("url", "").concat("getPushNotifications"), fields, 1, new HashMap<String, Object>());
		} catch (IOException _e) {
			return Result.retry();
		}
		if (response.startsWith("{")) {
			HashMap<String, Object> map = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>(){}.getType());
			// Boolean.TRUE.equals treats a missing or non-boolean status as false instead of
			// throwing.
			if (Boolean.TRUE.equals(map.get("status"))) {
				return Result.success();
			}
		}
		return Result.failure();
	}
}
