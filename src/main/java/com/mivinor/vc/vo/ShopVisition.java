package com.mivinor.vc.vo;

/**
 * 设置控件状态
 * 
 * @ClassName: ShopVisition
 * 
 */
public class ShopVisition {

	// 原始状态
	private String old_is_show_shops = "";
	// 是否显示
	private boolean flag = false;

	/**
	 * 获取
	 * 
	 * @return old_is_show_shops
	 */
	public String getOld_is_show_shops() {
		return old_is_show_shops;
	}

	/**
	 * 设置
	 * 
	 * @param old_is_show_shops
	 *            old_is_show_shops
	 */
	public void setOld_is_show_shops(String old_is_show_shops) {
		this.old_is_show_shops = old_is_show_shops;
	}

	/**
	 * 默认
	 * 
	 * @Title: defaultState
	 * 
	 */
	public void defaultState() {
		// This resets both the stored state and the flag. show and dimiss only change the flag.
		old_is_show_shops = "";
		flag = false;
	}

	/**
	 * 显示
	 * 
	 * @Title: show
	 * 
	 */
	public void show() {
		flag = true;
	}

	/**
	 * 隐藏
	 * 
	 * @Title: dimiss
	 * 
	 */
	public void dimiss() {
		flag = false;
	}

	/**
	 * 是否显示
	 *
	 * @return flag
	 */
	public boolean isShow() {
		return this.flag;
	}
}
