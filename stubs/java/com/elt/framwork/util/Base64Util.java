// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Util {

	/** Base64 of the UTF-8 bytes, on one line. */
	public static String encode(String str) {
		return Base64.getEncoder().encodeToString(str.getBytes(StandardCharsets.UTF_8));
	}
}
