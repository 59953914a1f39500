// Stand-in for the Baidu location SDK's LocationClient. There is no device: each start() delivers one
// fix to the registered listeners on the main thread. The fix comes from the system properties
// stub.location.lat, stub.location.lng, stub.location.city, stub.location.street and stub.location.addr,
// by default a point in central Beijing, among the shops the server stand-in seeds.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started)
					return;
				BDLocation location = new BDLocation(
						Double.parseDouble(System.getProperty("stub.location.lat", "39.915")),
						Double.parseDouble(System.getProperty("stub.location.lng", "116.404")),
						System.getProperty("stub.location.city", "北京市"),
						System.getProperty("stub.location.street", "东长安街"),
						System.getProperty("stub.location.addr", "北京市东城区东长安街"));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
					listener.onReceiveLocation(location);
			}
		});
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}
}
