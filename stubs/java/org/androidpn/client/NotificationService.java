// Stand-in for the androidpn push client's NotificationService. There is no push server here: the
// service holds no connection, so no message ever arrives.
package org.androidpn.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NotificationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
