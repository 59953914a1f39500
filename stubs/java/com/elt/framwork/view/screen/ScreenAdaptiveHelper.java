// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.view.screen;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen units taken from the display before any screen reads them. */
public class ScreenAdaptiveHelper {

	/** Screen width in pixels. */
	public static int width;

	/** Pixels per 1/100 of the screen width. */
	public static int wdp;

	/** Pixels per 1/100 of the screen height. */
	public static int hdp;

	static {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		width = dm.widthPixels;
		wdp = dm.widthPixels / 100;
		hdp = dm.heightPixels / 100;
	}
}
