// Stand-in for the Baidu map SDK's PopupOverlay: shows one popup (a view, or a row of bitmaps) on its
// MapView over a point; a tap on it reaches the PopupClickListener with the index of the bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
	private final MapView mapView;
	private final PopupClickListener listener;
	private View shown;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(View view, GeoPoint pt, int yOffset) {
		hidePop();
		view.setOnClickListener(click(0));
		mapView.place(view, pt, yOffset);
		shown = view;
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint pt, int yOffset) {
		LinearLayout row = new LinearLayout(mapView.getContext());
		for (int i = 0; i < bitmaps.length; i++) {
			ImageView v = new ImageView(mapView.getContext());
			v.setImageBitmap(bitmaps[i]);
			v.setOnClickListener(click(i));
			row.addView(v);
		}
		showPopup(row, pt, yOffset);
	}

	public void hidePop() {
		if (shown != null && shown.getParent() == mapView)
			mapView.removeView(shown);
		shown = null;
	}

	private View.OnClickListener click(final int index) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClickedPopup(index);
			}
		};
	}
}
