// Stand-in for the Baidu map SDK's ItemizedOverlay: keeps its items and shows each as a marker view;
// a tap on a marker calls onTap(index).
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable marker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
		this.marker = marker;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public void addItem(List<Item> list) {
		items.addAll(list);
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	void show(MapView mapView) {
		for (int i = 0; i < items.size(); i++) {
			final int index = i;
			ImageView v = new ImageView(mapView.getContext());
			v.setImageDrawable(items.get(i).marker != null ? items.get(i).marker : marker);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onTap(index);
				}
			});
			mapView.addOverlayView(v, items.get(i).getPoint());
		}
	}
}
