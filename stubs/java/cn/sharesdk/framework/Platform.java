// Stand-in for ShareSDK's Platform, a third-party sign-in. There is no such service here: showUser
// signs in as the user that the system property stub.share.<name>.userId names (user name and icon from
// stub.share.<name>.userName and .userIcon) and reports onComplete, or reports onCancel when none is set.
// The listener hears on the main thread.
package cn.sharesdk.framework;

import java.util.HashMap;

import android.os.Handler;
import android.os.Looper;

public class Platform {
	// The action code showUser reports.
	private static final int ACTION_USER_INFOR = 8;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void removeAccount() {
		db.userId = null;
		db.userName = null;
		db.userIcon = null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disabled) {
	}

	/**
	 * This stub never reports onError, while ShareSDK does when the request fails.
	 */
	public void showUser(String account) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String userId = System.getProperty("stub.share." + name + ".userId");
				if (listener == null)
					return;
				if (userId == null || userId.length() == 0) {
					listener.onCancel(Platform.this, ACTION_USER_INFOR);
					return;
				}
				db.userId = userId;
				db.userName = System.getProperty("stub.share." + name + ".userName", userId);
				db.userIcon = System.getProperty("stub.share." + name + ".userIcon", "");
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", db.userId);
				res.put("nickname", db.userName);
				listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
			}
		});
	}
}
