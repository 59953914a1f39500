// Stand-in for the in-house client com.elt.client (no registry serves it): written from its callers.
package com.elt.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.LoadImgModel;

import java.util.Map;
import java.util.WeakHashMap;

/** Loads image URLs into ImageViews off the main thread; the last request for a view wins. */
public class AsyncLoadImgClient {

	/** The latest pending request of each view (touched on the main thread only). */
	private static final Map<ImageView, Object> pending = new WeakHashMap<ImageView, Object>();

	/** Sets the loaded image on the view. */
	public static void loadImg(String url, ImageView view) {
		loadImg(url, view, 0, 0, null);
	}

	/**
	 * Loads the image, scaled to w x h unless either is 0, and hands it to handler, which sets it
	 * itself; with no handler the image is set on the view.
	 */
	public static void loadImg(final String url, final ImageView view, final int w, final int h,
			final IHandler<LoadImgModel> handler) {
		final Object request = new Object();
		pending.put(view, request);
		Http.POOL.execute(() -> {
			Bitmap bitmap = null;
			try {
				byte[] data = Http.request(url, null);
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap != null && w > 0 && h > 0) {
					bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
				}
			} catch (Exception e) {
				System.out.println("image failed: " + url + " " + e);
			}
			final Bitmap result = bitmap;
			Http.onMain(() -> {
				if (pending.get(view) != request) {
					return;
				}
				pending.remove(view);
				if (handler == null) {
					if (result != null) {
						view.setImageBitmap(result);
					}
				} else if (result != null) {
					handler.handler(new LoadImgModel(view, result));
					handler.finish();
				} else {
					handler.finish();
					handler.fail();
				}
			});
		});
	}

	/** Forgets the view's pending load, so it no longer sets the view. */
	public static void cache(ImageView view) {
		pending.remove(view);
	}
}
