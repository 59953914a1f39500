package com.mivinor.vc.vo;

import android.view.View;

/**
 * 选项卡
 */
public class TabItem {

	/**
	 * 图标ID
	 */
	private int imgId;

	/**
	 * 获取
	 *
	 * @return imgId
	 */
	public int getImgId() {
		return imgId;
	}

	private View pagerView;

	/**
	 * 获取
	 *
	 * @return pagerView
	 */
	public View getPagerView() {
		return pagerView;
	}

	/**
	 * 设置
	 *
	 * @param pagerView pagerView
	 */
	public TabItem setPagerView(View pagerView) {
		this.pagerView = pagerView;
		return this;
	}

	/**
	 * 设置
	 *
	 * @param imgId imgId
	 */
	public TabItem setImgId(int imgId) {
		this.imgId = imgId;
		return this;
	}

	/**
	 * 获取
	 *
	 * @return text
	 */
	public String getText() {
		return text;
	}

	/**
	 * 设置
	 *
	 * @param buzId text
	 */
	public TabItem setText(String buzId) {
		// The parameter name aside, this value is the tab title.
		this.text = buzId;
		return this;
	}

	/**
	 * text 标题
	 */
	private String text;

	/**
	 * with
	 * 
	 * @Title: with
	 *
	 */
	public static TabItem with() {
		// Build with with() and chain the setters. imgId is 0 until set.
		return new TabItem();
	}

}
