package com.gartetor.wenhuatong.logic;

import android.os.AsyncTask;

import com.gartetor.task.AsyncTaskListener;
import com.gartetor.util.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the culture tasks: GETs getUrl(params) and parses the JSON answer in the background, then
 * reports to the listener (which may be null) on the main thread. The default reads a list answer,
 * {"result":1,"list":[...]}: each item through onUpdateProgress, then Boolean success.
 */
public abstract class JsonLoadTask extends AsyncTask<Object, Object, Object> {
	private AsyncTaskListener listener;

	public void setAsyncTaskListener(AsyncTaskListener listener) {
		this.listener = listener;
	}

	/**
	 * The request URL; by default the URL passed to execute.
	 */
	protected String getUrl(Object... params) {
		return (String) params[0];
	}

	protected Object parseItem(JSONObject item) throws JSONException {
		return item;
	}

	protected Object parse(JSONObject json) throws JSONException {
		if (json.optInt("result") != 1) {
			return Boolean.FALSE;
		}
		JSONArray list = json.getJSONArray("list");
		for (int i = 0; i < list.length() && !isCancelled(); i++) {
			publishProgress(parseItem(list.getJSONObject(i)));
		}
		return Boolean.TRUE;
	}

	/**
	 * The result when the request or its answer fails.
	 */
	protected Object onFailure() {
		return Boolean.FALSE;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			return parse(new JSONObject(get(getUrl(params))));
		} catch (Exception e) {
			L.i(getClass().getSimpleName(), e.toString());
			return onFailure();
		}
	}

	private static String get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onPreExecute();
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		if (listener != null) {
			listener.onUpdateProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (listener != null) {
			listener.onPostExecute(result);
		}
	}
}
