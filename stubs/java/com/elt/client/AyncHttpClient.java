// Stand-in for the in-house client com.elt.client (no registry serves it): written from its callers.
package com.elt.client;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Synchronous GET on the calling thread. */
public class AyncHttpClient {

	/**
	 * The reply shaped as GetModel.getResult(), or an empty list when the request fails.
	 * params and cache are unused: callers pass null and put the query in the url.
	 */
	public static List<?> get(String url, Map<String, Object> params, boolean cache) {
		try {
			return Http.parse(new String(Http.request(url, null), StandardCharsets.UTF_8));
		} catch (Exception e) {
			System.out.println("GET failed: " + url + " " + e);
			return new ArrayList<Object>();
		}
	}
}
