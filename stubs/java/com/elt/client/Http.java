// Stand-in for the in-house client com.elt.client (no registry serves it): written from its callers.
package com.elt.client;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared plumbing of the clients: HttpURLConnection on background threads, replies on the main looper. */
class Http {

	static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "elt-http");
		t.setDaemon(true);
		return t;
	});

	static void onMain(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** GET when body is null, else POST of a form body. */
	static byte[] request(String url, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		try {
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[8192];
				for (int n; (n = in.read(b)) > 0;) {
					buf.write(b, 0, n);
				}
				return buf.toByteArray();
			}
		} finally {
			conn.disconnect();
		}
	}

	/** An object reply becomes a one-element list, an array its elements. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> parse(String text) throws JSONException {
		Object value = convert(new JSONTokener(text).nextValue());
		if (value instanceof Map) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			list.add((Map<String, Object>) value);
			return list;
		}
		if (value instanceof List) {
			return (List<Map<String, Object>>) value;
		}
		throw new JSONException("not a JSON object or array: " + text);
	}

	private static Object convert(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject obj = (JSONObject) value;
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Iterator<String> keys = obj.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, convert(obj.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray arr = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < arr.length(); i++) {
				list.add(convert(arr.get(i)));
			}
			return list;
		}
		return value == JSONObject.NULL ? null : value;
	}
}
