// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.util;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.LoadImgModel;
import com.elt.framwork.view.screen.TextAdaptiveHelper;

/**
 * Fluent access to a view tree: id() picks the current view inside the root,
 * and each mutator acts on the current view and returns this query.
 */
public class CodeQuery {

	private View root;

	private View view;

	public CodeQuery setRoot(View root) {
		this.root = root;
		this.view = root;
		return this;
	}

	public View getRoot() {
		return root;
	}

	public View getView() {
		return view;
	}

	public CodeQuery id(int id) {
		view = root.findViewById(id);
		return this;
	}

	/** Scales the root's text to the screen. */
	public CodeQuery textAdaptive() {
		TextAdaptiveHelper.changeViewSize(root);
		return this;
	}

	public CodeQuery padding(int left, int top, int right, int bottom) {
		view.setPadding(left, top, right, bottom);
		return this;
	}

	public CodeQuery width(int width) {
		ViewGroup.LayoutParams lp = layoutParams();
		lp.width = width;
		view.setLayoutParams(lp);
		return this;
	}

	public CodeQuery height(int height) {
		ViewGroup.LayoutParams lp = layoutParams();
		lp.height = height;
		view.setLayoutParams(lp);
		return this;
	}

	private ViewGroup.LayoutParams layoutParams() {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return lp;
	}

	public CodeQuery params(ViewGroup.LayoutParams params) {
		view.setLayoutParams(params);
		return this;
	}

	public CodeQuery click(OnClickListener listener) {
		view.setOnClickListener(listener);
		return this;
	}

	/** Enables or disables the view; stays in force when click() sets a listener afterwards. */
	public CodeQuery clickAble(boolean able) {
		view.setClickable(able);
		view.setEnabled(able);
		return this;
	}

	public CodeQuery text(CharSequence text) {
		((TextView) view).setText(text);
		return this;
	}

	public String getText() {
		return ((TextView) view).getText().toString();
	}

	public CodeQuery vision(int visibility) {
		view.setVisibility(visibility);
		return this;
	}

	public CodeQuery bgResource(int resId) {
		view.setBackgroundResource(resId);
		return this;
	}

	public CodeQuery bgColor(int color) {
		view.setBackgroundColor(color);
		return this;
	}

	public CodeQuery imageResource(int resId) {
		((ImageView) view).setImageResource(resId);
		return this;
	}

	public CodeQuery loadImg(String url) {
		AsyncLoadImgClient.loadImg(url, (ImageView) view);
		return this;
	}

	public CodeQuery loadImg(String url, IHandler<LoadImgModel> handler) {
		AsyncLoadImgClient.loadImg(url, (ImageView) view, 0, 0, handler);
		return this;
	}

	public CodeQuery addView(View child) {
		((ViewGroup) view).addView(child);
		return this;
	}

	public CodeQuery addView(View child, int index) {
		((ViewGroup) view).addView(child, index);
		return this;
	}

	public CodeQuery removeView(int index) {
		((ViewGroup) view).removeViewAt(index);
		return this;
	}
}
