// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.util;

import java.util.HashMap;
import java.util.Map;

/** In-memory hand-over of objects between screens; get() leaves the entry in place. */
public class IntentBundle {

	private static final Map<String, Object> values = new HashMap<String, Object>();

	public static void add(String key, Object value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public static Object get(String key) {
		return values.get(key);
	}
}
