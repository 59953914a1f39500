// Stand-in for the androidpn push client's ServiceManager. No push message ever arrives here, so the
// notification icon is never shown.
package org.androidpn.client;

import android.content.Context;

public class ServiceManager {

	public ServiceManager(Context context) {
	}

	public void setNotificationIcon(int iconId) {
	}
}
