// Stand-in for ShareSDK's ShareSDK entry point: hands out one Platform per name.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

public class ShareSDK {
	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	/**
	 * Does nothing in this stub; ShareSDK's own initSDK sets up the SDK.
	 */
	public static void initSDK(Context context) {
	}

	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}

	public static void removeCookieOnAuthorize(boolean remove) {
	}

	public static void logDemoEvent(int event, Platform platform) {
	}
}
