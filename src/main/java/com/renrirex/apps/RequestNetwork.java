/*
 * Runs HTTP calls off the main thread and hands each outcome back on the main thread of the given
 * Activity. A caller sets the params map and body type with setParams, then calls
 * startRequestNetwork. That starts a new thread, which calls the static request method and then
 * posts either onResponse with the body and headers or onErrorResponse with an IOException
 * message.
 */
package com.renrirex.apps;

import android.app.Activity;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestNetwork {
	
	private HashMap<String, Object> params = new HashMap<>();
	private int requestType = 0;
	private Activity activity;
	
	public RequestNetwork(Activity _activity) {
		activity = _activity;
	}
	
	public void setParams(HashMap<String, Object> _params, int _requestType) {
		params = _params;
		requestType = _requestType;
	}
	
	public void startRequestNetwork(final String _method, final String _url, final String _tag, final RequestListener _requestListener) {
		// Copies the current map reference and type into finals, so a setParams call made after
		// this point does not change this request; changes made inside the same map still reach
		// it.
		final HashMap<String, Object> _params = params;
		final int _requestType = requestType;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Filled by request with the response headers before onResponse runs.
				final HashMap<String, Object> _headers = new HashMap<>();
				try {
					final String _response = request(_method, _url, _params, _requestType, _headers);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_requestListener.onResponse(_tag, _response, _headers);
						}
					});
				} catch (final IOException _e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// String.valueOf turns a null message into the text "null".
							_requestListener.onErrorResponse(_tag, String.valueOf(_e.getMessage()));
						}
					});
				}
			}
		}).start();
	}
	
	/** Sends the request and gives the body of the answer; type 1 sends the params as a JSON body. */
	public static String request(String _method, String _url, HashMap<String, Object> _params, int _requestType, HashMap<String, Object> _headers) throws IOException {
		HttpURLConnection _connection = (HttpURLConnection) new URL(_url).openConnection();
		_connection.setRequestMethod(_method);
		_connection.setConnectTimeout(15000);
		_connection.setReadTimeout(15000);
		// Type 1 writes the params as a JSON object, e.g. {"app_token":"t1"}; any other type sends
		// no body.
		if (_requestType == 1) {
			_connection.setDoOutput(true);
			_connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream _out = _connection.getOutputStream()) {
				_out.write(new Gson().toJson(_params).getBytes(StandardCharsets.UTF_8));
			}
		}
		try {
			// A code of 400 or more reads the error stream, which can be null, leaving the body
			// empty.
			InputStream _in = _connection.getResponseCode() < 400 ? _connection.getInputStream() : _connection.getErrorStream();
			ByteArrayOutputStream _body = new ByteArrayOutputStream();
			if (_in != null) {
				byte[] _buffer = new byte[4096];
				for (int _n; (_n = _in.read(_buffer)) != -1; ) {
					_body.write(_buffer, 0, _n);
				}
				_in.close();
			}
			for (Map.Entry<String, List<String>> _header : _connection.getHeaderFields().entrySet()) {
				// HttpURLConnection lists the status line under a null key; skipping it keeps only
				// named headers, with repeated values joined by commas.
				if (_header.getKey() != null) {
					_headers.put(_header.getKey(), String.join(", ", _header.getValue()));
				}
			}
			return _body.toString("UTF-8");
		} finally {
			_connection.disconnect();
		}
	}
	
	public interface RequestListener {
		void onResponse(String _param1, String _param2, HashMap<String, Object> _param3);
		void onErrorResponse(String _param1, String _param2);
	}
}
