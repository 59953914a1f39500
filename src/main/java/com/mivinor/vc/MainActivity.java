package com.mivinor.vc;

import com.melvalix.framework.app.SlidingMenuActivity;
import com.melvalix.framework.util.BaseSlidingMenu;

/**
 * 商城主界面：侧栏菜单（LeftView）所在的 SlidingMenuActivity。
 * 这里只有 LeftView 调用的 getMenu()；菜单的建立随商城首页一起写（issue 15）。
 */
public class MainActivity extends SlidingMenuActivity {

	private BaseSlidingMenu menu;

	public BaseSlidingMenu getMenu() {
		return menu;
	}
}
