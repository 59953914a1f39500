/*
 * Hosts fragments in R.id.frameLayout_container, chosen by class name. Each fragment is created by
 * reflection on first use and then reused from a per-activity cache. defaultFragment adds the
 * first fragment, and changeFragment replaces whatever is showing, so defaultFragment is meant to
 * run once, before any changeFragment.
 */
package com.melvalix.framework.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.elt.framwork.app.CodeFramgentActivity;
import com.elt.framwork.util.CodeReflectHelper;
import com.mivinor.vc.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 使用slidingMenu的横屏主要基类
 * ClassName: SlidingMenuActivity 
 *  
 */
public class SlidingMenuActivity extends CodeFramgentActivity {
	
	/**
	 * Keyed by fully qualified class name, so each fragment class has at most one instance per
	 * activity, kept for the activity's lifetime.
	 */
	private final Map<String, Fragment> cache = new HashMap<String, Fragment>();
	
	/**
	 * 动态添加fragment
	 * @Title: changeFragment 
	 *
	 */
	public void changeFragment(String fragmentClassName) {
		Fragment frament = initFragment(fragmentClassName);
		changeFragment(frament);
	}
	
	/**
	 * 默认Fragment
	 * @Title: defaultFragment 
	 *
	 */
	public void defaultFragment(String fragmentClassName){
		Fragment frament = initFragment(fragmentClassName);
		firstFragment(frament);
	}

	/**
	 * 初始化fragment
	 * @Title: initFragment 
	 *
	 */
	private Fragment initFragment(String fragmentClassName) {
		Fragment frament = cache.get(fragmentClassName);
		if (frament == null) {
			frament = (Fragment) CodeReflectHelper.newInstance(fragmentClassName);
			cache.put(fragmentClassName, frament);
		}
		frament = cache.get(fragmentClassName);
		return frament;
	}

	/**
	 * 第一次显示的时候，切换Fragment
	 * @Title: firstFragment 
	 *
	 */
	private void firstFragment(Fragment fragment) {
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// add places the fragment on top of anything already in the container, whereas replace in
		// changeFragment removes existing fragments first.
		fragmentTransaction.add(R.id.frameLayout_container, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * 
	 * changeFragment:切换Fragment. <br/>
	 * 
	 * @param frament
	 */
	private void changeFragment(Fragment frament) {
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.frameLayout_container, frament);
		// commit() is applied asynchronously and throws IllegalStateException if called after the
		// activity has saved its state.
		fragmentTransaction.commit();
	}
}
