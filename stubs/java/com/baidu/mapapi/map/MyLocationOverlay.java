// Stand-in for the Baidu map SDK's MyLocationOverlay: shows its marker at the LocationData it was
// given; a tap on the marker calls dispatchTap().
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	private LocationData data;
	private Drawable marker;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	/** No compass exists here. */
	public void enableCompass() {
	}

	protected boolean dispatchTap() {
		return false;
	}

	@Override
	void show(MapView mapView) {
		if (data == null)
			return;
		ImageView v = new ImageView(mapView.getContext());
		v.setImageDrawable(marker);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dispatchTap();
			}
		});
		mapView.addOverlayView(v, new GeoPoint((int) (data.latitude * 1E6), (int) (data.longitude * 1E6)));
	}
}
