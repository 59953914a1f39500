// Stand-in for the in-house client com.elt.client (no registry serves it): written from its callers.
package com.elt.client;

import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.http.model.PostModel;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Asynchronous JSON requests. Callbacks run on the main looper: on success
 * handler() then finish(); on failure finish() then fail().
 */
public class AsyncHttpClient {

	/** Replies of getAsync by URL. */
	private static final Map<String, String> cache = new ConcurrentHashMap<String, String>();

	public static void getAsyncNoCache(String url, IHandler<GetModel> handler) {
		get(url, false, handler);
	}

	/**
	 * GET that answers from the cache unless refresh is true; every fetched reply is cached.
	 * params is unused: callers pass null and put the query in the url.
	 */
	public static void getAsync(String url, Map<String, Object> params, boolean refresh, IHandler<GetModel> handler) {
		String cached = refresh ? null : cache.get(url);
		if (cached == null) {
			get(url, true, handler);
			return;
		}
		Http.onMain(() -> {
			try {
				handler.handler(new GetModel(Http.parse(cached)));
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
			handler.finish();
		});
	}

	private static void get(String url, boolean keep, IHandler<GetModel> handler) {
		Http.POOL.execute(() -> {
			try {
				String text = new String(Http.request(url, null), StandardCharsets.UTF_8);
				List<Map<String, Object>> result = Http.parse(text);
				if (keep) {
					cache.put(url, text);
				}
				Http.onMain(() -> {
					handler.handler(new GetModel(result));
					handler.finish();
				});
			} catch (Exception e) {
				System.out.println("GET failed: " + url + " " + e);
				Http.onMain(() -> failed(handler));
			}
		});
	}

	/** POST of params as a form body (values as text, null values left out). */
	public static void postAsync(String url, Map<String, Object> params, IHandler<PostModel> handler) {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (e.getValue() == null) {
					continue;
				}
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		Http.POOL.execute(() -> {
			try {
				List<Map<String, Object>> result = Http.parse(
						new String(Http.request(url, body.toString()), StandardCharsets.UTF_8));
				Http.onMain(() -> {
					handler.handler(new PostModel(result));
					handler.finish();
				});
			} catch (Exception e) {
				System.out.println("POST failed: " + url + " " + e);
				Http.onMain(() -> failed(handler));
			}
		});
	}

	private static void failed(IHandler<?> handler) {
		handler.finish();
		handler.fail();
	}
}
