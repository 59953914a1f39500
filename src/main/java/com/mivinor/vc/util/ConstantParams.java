package com.mivinor.vc.util;

import com.elt.framwork.view.screen.ScreenAdaptiveHelper;

/**
 * 按屏幕宽度换算的常用尺寸（像素）
 * ClassName: ConstantParams 
 * 
 */
public class ConstantParams {

	/**
	 * 头部高度
	 */
	public static int header_height = ScreenAdaptiveHelper.wdp * 12;
	/**
	 * 头部及页面边距
	 */
	public static int header_padding = ScreenAdaptiveHelper.wdp * 2;
	/**
	 * 图标边距
	 */
	public static int icon_padding = ScreenAdaptiveHelper.wdp * 2;
	/**
	 * 图标宽高
	 */
	public static int icon_wh = ScreenAdaptiveHelper.wdp * 10;
	/**
	 * 列表边距
	 */
	public static int list_padding = ScreenAdaptiveHelper.wdp * 3;
	/**
	 * 搜索提示列表项边距
	 */
	public static int search_text_changelist_item_padding = ScreenAdaptiveHelper.wdp * 3;
	/**
	 * 店铺项边距
	 */
	public static int shop_item_padding = ScreenAdaptiveHelper.wdp * 2;
	/**
	 * 文字边距
	 */
	public static int text_padding = ScreenAdaptiveHelper.wdp;
}
