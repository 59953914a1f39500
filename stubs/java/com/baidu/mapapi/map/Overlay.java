// Stand-in for the Baidu map SDK's Overlay, the base of what MapView.getOverlays() holds.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Overlay {

	/** A tap on the map outside any marker. */
	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}

	/** Adds this overlay's markers to the map; called by MapView.refresh(). */
	void show(MapView mapView) {
	}
}
