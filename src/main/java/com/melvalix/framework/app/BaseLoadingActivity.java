/*
 * Adds a loading view from LoadFactory after the base layout setup runs; getLoading() returns null
 * until setContentView(int) is called.
 */
package com.melvalix.framework.app;

import com.elt.framwork.view.loading.ILoad;
import com.elt.framwork.view.loading.LoadFactory;

/**
 * 
 * ClassName: BaseLoadingActivity 
 *
 */
public class BaseLoadingActivity extends BaseActivity {
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		load = LoadFactory.newsLoad(this);
	}
	/**
	 * load
	 */
	private ILoad load;
	/**
	 * 获取
	 *
	 * @return load
	 */
	public ILoad getLoading() {
		return load;
	}
	
	

}
