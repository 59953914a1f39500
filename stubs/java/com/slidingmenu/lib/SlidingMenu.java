// Replacement for the SlidingMenu library's SlidingMenu: a view holding a menu behind and the content
// above it. attachToActivity moves the activity's content into it; showMenu and showContent switch
// between the two. The menu leaves the behind offset of the screen free at its right. There is no
// dragging, shadow or fade: the touch mode, shadow width and fade degree change nothing.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;

	public SlidingMenu(Activity activity, int slideStyle) {
		// The library's constructor attaches to the activity; this one doesn't.
		this(activity);
	}

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(View.GONE);
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidth(int width) {
	}

	public void setBehindOffset(int offset) {
		((LayoutParams) behind.getLayoutParams()).rightMargin = offset;
		behind.requestLayout();
	}

	public void setFadeDegree(float degree) {
	}

	/** Puts the activity's content views above the menu and this view in their place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		behind.removeAllViews();
		if (menu.getParent() != null)
			((ViewGroup) menu.getParent()).removeView(menu);
		behind.addView(menu);
	}

	public void showMenu() {
		behind.setVisibility(View.VISIBLE);
		// The library leaves the content showing beside the menu; here it is hidden.
		above.setVisibility(View.GONE);
	}

	public void showContent() {
		above.setVisibility(View.VISIBLE);
		behind.setVisibility(View.GONE);
	}
}
