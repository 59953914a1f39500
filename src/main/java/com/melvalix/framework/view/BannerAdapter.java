/*
 * Builds one full-size image view per banner entry for a Gallery-hosted banner. It shows a
 * placeholder drawable until the image at the subclass-supplied URL loads asynchronously and is
 * set as the bitmap.
 */
package com.melvalix.framework.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.LoadImgModel;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.R;
import com.melvalix.framework.app.ApplicationInfor;

import java.util.Map;

public abstract class BannerAdapter extends
		BaseBannerAdapter<Map<String, Object>> {

	@Override
	public View setConvertView(int position, Map<String, Object> data,
			View convertView, ViewGroup p) {
		// A new view is made on every call; convertView is not reused.
		ImageView img = new ImageView(ApplicationInfor.appContext);
		Gallery.LayoutParams params = new Gallery.LayoutParams(
				Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT);
		img.setLayoutParams(params);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setImageResource(R.drawable.bj_new);

		// An entry that fails CheckUtil.isNotNull keeps only the placeholder, and no load starts.
		if (CheckUtil.isNotNull(data)) {
			AsyncLoadImgClient.loadImg(getImageUrl(data), img, img.getWidth(),
					img.getHeight(), new IHandler<LoadImgModel>() {

						@Override
						public void handler(LoadImgModel result) {
							// The callback writes to the view carried in the result rather than to
							// the local img.
							result.getView().setImageBitmap(result.getBitmap());
						}
					});
		}
		return img;
	}

	protected abstract String getImageUrl(Map<String, Object> data);

}
