// Stand-in for the Baidu map SDK's MapView. No map is drawn: it is a plain view group that keeps its
// overlays, controller, zoom and centre. refresh() shows each overlay's markers as child views placed
// around the centre; a tap on a marker reaches its overlay, a tap elsewhere reaches onTap(GeoPoint, MapView).
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapView extends FrameLayout {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final List<View> overlayViews = new ArrayList<View>();
	private final Map<View, GeoPoint> points = new HashMap<View, GeoPoint>();
	private final Map<View, Integer> offsets = new HashMap<View, Integer>();
	boolean clickEnabled;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This stub ignores on and shows no zoom buttons, unlike the Baidu MapView, which shows its
	 * built-in zoom controls when on is true.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/** Redraws the overlays' markers. */
	public void refresh() {
		for (View v : overlayViews)
			removeView(v);
		overlayViews.clear();
		for (Overlay overlay : new ArrayList<Overlay>(overlays))
			overlay.show(this);
		requestLayout();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		overlays.clear();
		removeAllViews();
	}

	void addOverlayView(View v, GeoPoint pt) {
		place(v, pt, 0);
		overlayViews.add(v);
	}

	/** Shows v with its bottom centre yOffset pixels above the point. */
	void place(View v, GeoPoint pt, int yOffset) {
		if (v.getParent() != null)
			((android.view.ViewGroup) v.getParent()).removeView(v);
		addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		points.put(v, pt);
		offsets.put(v, yOffset);
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		points.remove(child);
		offsets.remove(child);
	}

	// Pixels per degree at the current zoom level (256 pixels span the world at level 0).
	private double scale() {
		return 256 * Math.pow(2, controller.zoom) / 360.0;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		GeoPoint c = controller.center;
		for (Map.Entry<View, GeoPoint> e : points.entrySet()) {
			View v = e.getKey();
			double x = getWidth() / 2.0;
			double y = getHeight() / 2.0;
			if (c != null) {
				x += (e.getValue().getLongitudeE6() - c.getLongitudeE6()) / 1E6 * scale();
				y -= (e.getValue().getLatitudeE6() - c.getLatitudeE6()) / 1E6 * scale();
			}
			v.setTranslationX((float) (x - v.getMeasuredWidth() / 2.0));
			v.setTranslationY((float) (y - v.getMeasuredHeight() - offsets.get(v)));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!clickEnabled)
			return super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint c = controller.center != null ? controller.center : new GeoPoint(0, 0);
			GeoPoint pt = new GeoPoint(
					(int) (c.getLatitudeE6() - (event.getY() - getHeight() / 2.0) / scale() * 1E6),
					(int) (c.getLongitudeE6() + (event.getX() - getWidth() / 2.0) / scale() * 1E6));
			for (Overlay overlay : new ArrayList<Overlay>(overlays))
				if (overlay.onTap(pt, this))
					break;
		}
		return true;
	}
}
