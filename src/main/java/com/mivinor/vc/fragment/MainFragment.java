/*
 * Hosts the four bottom tabs in one container. Fragments are created on first use, then hidden and
 * shown on later switches. An intent's "type" extra picks the starting tab, through onCreate or
 * onNewIntent. Checking a radio button triggers onCheckedChanged, which calls show. show gates the
 * member tab on login and records the last non-member tab in the static type.
 */
package com.mivinor.vc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.mivinor.vc.BeanFragmentActivity;
import com.mivinor.vc.IlpMain;
import com.mivinor.vc.LoginActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.ShoppingCartHomeActivity;
import com.melvalix.framework.app.ApplicationInfor;

/**
 * 车服务主界面：底部四个标签 首页(IlpMain)、购物车、会员中心(UserHome)、更多(Main_More)。
 * intent 的 "type"：1 首页，2/13 购物车，12 会员中心，4 更多。
 * 静态 type 记下最后显示的 首页(1)、购物车(2) 或 更多(4)，登录页返回时据此回到原标签；
 * 会员中心要先登录，未登录时打开登录页（"main"），登录后以 "12" 回到会员中心。
 */
public class MainFragment extends BeanFragmentActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Static, so other screens can read which tab was last shown. Set only for tabs 0, 1 and 3, as
	 * 1, 2 and 4.
	 */
	public static int type = 1;

	/**
	 * Index in this array is the tab index used by tabs, current, show and newTab.
	 */
	private static final int[] TAB_IDS = { R.id.rbOne, R.id.rbTwo, R.id.rbThree, R.id.rbFour };
	/**
	 * Filled lazily by show, and each fragment is kept so its state survives tab switches.
	 */
	private Fragment[] tabs = new Fragment[4];
	/**
	 * -1 means no tab shown yet. show uses it to skip hiding and to fall back to tab 0.
	 */
	private int current = -1;
	private RadioGroup bottomRg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		bottomRg = (RadioGroup) findViewById(R.id.bottomRg);
		bottomRg.setOnCheckedChangeListener(this);
		showType(getIntent());
	}

	/** 主界面是 singleTask：别的页面带 "type" 回到主界面时，由新 intent 选择标签。 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest "type".
		setIntent(intent);
		showType(intent);
	}

	private void showType(Intent intent) {
		String t = intent.getStringExtra("type");
		// Null or unknown types, including "1", stay on tab 0.
		int tab = 0;
		if ("2".equals(t) || "13".equals(t)) {
			tab = 1;
		} else if ("12".equals(t)) {
			tab = 2;
		} else if ("4".equals(t)) {
			tab = 3;
		}
		// Changing the checked button fires onCheckedChanged, which calls show. Checking the
		// button already checked changes nothing.
		bottomRg.check(TAB_IDS[tab]);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == checkedId) {
				show(i);
			}
		}
	}

	/** 显示首页（UserHome 退出登录后调用） */
	public void main() {
		// Goes through the same check and listener path as a user tap.
		bottomRg.check(R.id.rbOne);
	}

	private Fragment newTab(int i) {
		switch (i) {
		case 0:
			return new IlpMain();
		case 1:
			return new ShoppingCartHomeActivity();
		case 2:
			return new UserHome();
		case 3:
			return new Main_More();
		}
		// Never reached for indexes 0–3, the only ones show passes.
		return null;
	}

	private void show(int i) {
		// Avoids a fragment transaction when the same tab is selected again.
		if (i == current) {
			return;
		}
		// The member tab needs a logged-in user. For example, with cart (1) showing, tapping
		// rbThree opens the login page and checks rbTwo again. That fires show(1), which returns
		// at once because 1 is current. On first start with no tab shown, it falls back to tab 0.
		if (i == 2 && !((ApplicationInfor) getApplication()).getUser_2().isLogin()) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("main", "main");
			startActivity(intent);
			bottomRg.check(TAB_IDS[current < 0 ? 0 : current]);
			return;
		}
		// Created on first use only.
		if (tabs[i] == null) {
			tabs[i] = newTab(i);
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			ft.hide(tabs[current]);
		}
		// An added fragment is only shown again, so it is not recreated.
		if (tabs[i].isAdded()) {
			ft.show(tabs[i]);
		} else {
			ft.add(R.id.frameLayout_container, tabs[i]);
		}
		ft.commit();
		current = i;
		// Tab 2 is left out because the login page returns to the tab recorded here.
		if (i != 2) {
			type = i + 1;
		}
	}
}
