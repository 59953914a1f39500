/*
 * Measures, lays out and draws a view onto a new ARGB_8888 bitmap of its measured size.
 */
package com.mivinor.vc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 地图工具
 * ClassName: BMapUtil 
 * 
 */
public class BMapUtil {

	/**
	 * getBitmapFromView:把一个（未显示的）View画成图片，用于地图弹出框. <br/>
	 */
	public static Bitmap getBitmapFromView(View view) {
		// Both specs are UNSPECIFIED, so the view takes its own wanted size.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// max(1, …) keeps the size valid, since createBitmap rejects a width or height of zero.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
				Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
