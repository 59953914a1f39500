// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.util;

/** Looks a resource id up by name in the app's R; the default when the name is missing. */
public class ResUtil {

	public static int getDrawableId(String name, int defaultId) {
		return get("drawable", name, defaultId);
	}

	public static int getViewId(String name, int defaultId) {
		return get("id", name, defaultId);
	}

	private static int get(String type, String name, int defaultId) {
		try {
			return Class.forName("com.mivinor.vc.R$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			return defaultId;
		}
	}
}
