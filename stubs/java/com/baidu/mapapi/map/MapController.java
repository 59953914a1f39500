// Stand-in for the Baidu map SDK's MapController: keeps the zoom level and centre of its MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;
	int zoom = 12;
	GeoPoint center;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableClick(boolean enable) {
		mapView.clickEnabled = enable;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
		mapView.requestLayout();
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
		mapView.requestLayout();
	}
}
