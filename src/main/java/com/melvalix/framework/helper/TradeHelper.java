/*
 * Copies a server result map into the trade object held by ApplicationInfor, changing that shared
 * object in place.
 */
package com.melvalix.framework.helper;

import android.app.Activity;

import com.mivinor.vc.vo.Trade;
import com.melvalix.framework.app.ApplicationInfor;

import java.util.Map;

/**
 * 
 * ClassName: TradeHelper
 * 
 * 
 */
public class TradeHelper {

	/**
	 * activity
	 */
	private final Activity activity;

	/**
	 * TradeHelper
	 * 
	 * @param activity
	 */
	public TradeHelper(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * initTrade 设置行宫
	 * 
	 * @Title: initTrade
	 * 
	 */
	public void initTrade(Map<String, Object> item) {
		ApplicationInfor app = (ApplicationInfor) activity.getApplication();
		Trade t = app.getTrade();
		// The id is always taken; the name and coordinates are taken only when GpsHelper.isCheck
		// is false.
		t.setTrade_id("" + item.get("auto_id"));
		if (!GpsHelper.isCheck) {
			t.setTrade_name("" + item.get("modules_name"));
			// content_xy is read as "x,y": "120.1,30.2" sets the point (120.1, 30.2), and a
			// non-numeric part resets it to (0, 0).
			String[] xy = ("" + item.get("content_xy")).split(",");
			try {
				double x = Double.parseDouble(xy[0]);
				double y = Double.parseDouble(xy[1]);
				t.setGPSPoint(x, y);
			} catch (NumberFormatException e) {
				t.setGPSPoint(0, 0);
				e.printStackTrace();
			}
		}
	}
}
