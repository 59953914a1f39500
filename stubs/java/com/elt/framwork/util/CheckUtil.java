// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Each check is false for null or empty. */
public class CheckUtil {

	public static boolean isNotNullMap(Map<?, ?> map) {
		return map != null && !map.isEmpty();
	}

	public static boolean isNotNullList(List<?> list) {
		return list != null && !list.isEmpty();
	}

	public static boolean isNotNullString(String str) {
		return str != null && str.length() > 0;
	}

	public static boolean isNotNull(Object obj) {
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).length() > 0;
		}
		if (obj instanceof Collection) {
			return !((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return !((Map<?, ?>) obj).isEmpty();
		}
		return obj != null;
	}
}
