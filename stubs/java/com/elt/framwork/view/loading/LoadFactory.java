// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.view.loading;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.mivinor.vc.R;

/** Lays layout loading_view over the activity's content (call after setContentView); it starts hidden. */
public class LoadFactory {

	public static ILoad newsLoad(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		final ViewGroup layer = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.loading_view, content, false);
		content.addView(layer);
		layer.setVisibility(View.GONE);
		// Children are taken by position: ids such as "loading" and "refresh" belong to the screens.
		final View icon = layer.getChildAt(0);
		final View retry = layer.getChildAt(1);
		return new ILoad() {

			@Override
			public void loading() {
				layer.setVisibility(View.VISIBLE);
				retry.setVisibility(View.GONE);
				icon.setVisibility(View.VISIBLE);
				icon.startAnimation(AnimationUtils.loadAnimation(icon.getContext(), R.anim.loading_rotate_icon));
			}

			@Override
			public void dimiss() {
				icon.clearAnimation();
				layer.setVisibility(View.GONE);
			}

			@Override
			public void loadingFail(final ILoadingRefresh refresh) {
				icon.clearAnimation();
				icon.setVisibility(View.GONE);
				retry.setVisibility(View.VISIBLE);
				layer.setVisibility(View.VISIBLE);
				retry.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loading();
						refresh.refresh();
					}
				});
			}
		};
	}
}
