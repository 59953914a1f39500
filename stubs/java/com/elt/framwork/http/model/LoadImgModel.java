// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.http.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** A loaded image and the view that asked for it. */
public class LoadImgModel {

	private final ImageView view;
	private final Bitmap bitmap;

	public LoadImgModel(ImageView view, Bitmap bitmap) {
		this.view = view;
		this.bitmap = bitmap;
	}

	public ImageView getView() {
		return view;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
