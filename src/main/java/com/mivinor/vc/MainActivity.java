/*
 * Builds the main screen in order: it sets the layout, binds a LeftView to this activity and gives
 * it to a new BaseSlidingMenu. Only then does LeftView show its default content.
 */
package com.mivinor.vc;

import android.os.Bundle;

import com.mivinor.vc.view.LeftView;
import com.melvalix.framework.app.SlidingMenuActivity;
import com.melvalix.framework.util.BaseSlidingMenu;

/**
 * 商城主界面：侧栏菜单（LeftView）所在的 SlidingMenuActivity，内容区是 LeftView 的默认 Fragment。
 */
public class MainActivity extends SlidingMenuActivity {

	private BaseSlidingMenu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidingmenumain);
		LeftView left = new LeftView();
		left.view(this);
		menu = new BaseSlidingMenu(this);
		menu.setSlidingMenuView(left);
		left.defaultFragment();
	}

	public BaseSlidingMenu getMenu() {
		return menu;
	}
}
