// Stand-in for the Baidu map SDK's MKSearch. There is no search service here: every search is
// answered through the listener, on the main thread, with no result and a non-zero error code.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	// Error code of an answer with no result.
	private static final int NO_RESULT = 100;

	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public void setDrivingPolicy(int policy) {
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetDrivingRouteResult(null, NO_RESULT);
			}
		});
		return 0;
	}

	public int reverseGeocode(GeoPoint pt) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetAddrResult(null, NO_RESULT);
			}
		});
		return 0;
	}

	public void destory() {
		listener = null;
	}
}
