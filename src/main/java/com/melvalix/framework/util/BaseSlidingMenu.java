/*
 * Wraps SlidingMenu so it is built with the activity it will attach to. Every constructor stores
 * that activity, which setSlidingMenuView later needs in order to attach the menu over the
 * activity's content and install the given panel's view as the menu.
 */
package com.melvalix.framework.util;

import android.util.AttributeSet;

import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.melvalix.framework.app.SlidingMenuActivity;
import com.slidingmenu.lib.SlidingMenu;

public class BaseSlidingMenu extends SlidingMenu {

	private SlidingMenuActivity context;

	public BaseSlidingMenu(SlidingMenuActivity context, int slideStyle) {
		super(context, slideStyle);
		init(context);
	}

	public BaseSlidingMenu(SlidingMenuActivity context) {
		super(context);
		init(context);
	}

	private void init(SlidingMenuActivity context) {
		this.context = context;

	}

	public BaseSlidingMenu(SlidingMenuActivity context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseSlidingMenu(SlidingMenuActivity context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setSlidingMenuView(ISlidingMenuView view) {
		initSlidingMenuView(view);
	}

	private void initSlidingMenuView(ISlidingMenuView view) {
		// Shadow width and behind offset both scale with the screen-adaptive unit wdp, so a wdp of
		// 10 gives 220 pixels for each; the menu view is set last, after attaching.
		setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		setShadowWidth(ScreenAdaptiveHelper.wdp * 22);
		setBehindOffset(ScreenAdaptiveHelper.wdp * 22);
		setFadeDegree(0.35f);
		attachToActivity(context, SlidingMenu.SLIDING_CONTENT);
		setMenu(view.getContentView());
	}

	public void openMenu() {
		showMenu();
	}

	public void closeMenu() {
		showContent();
	}

}
