// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.view.screen;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Scales the text of a view tree to the screen width (layouts are drawn for a 320dp-wide screen). */
public class TextAdaptiveHelper {

	public static void changeViewSize(View view) {
		float scale = ScreenAdaptiveHelper.width / (320 * Resources.getSystem().getDisplayMetrics().density);
		if (scale != 1f) {
			scale(view, scale);
		}
	}

	private static void scale(View view, float scale) {
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				scale(group.getChildAt(i), scale);
			}
		}
	}
}
