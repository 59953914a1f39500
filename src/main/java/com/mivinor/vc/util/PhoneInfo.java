/*
 * Gives the app a stable device id: the first call stores a random UUID with its dashes removed
 * (32 hex characters) in the private preferences file phone_info under imei, and later calls from
 * any instance read that same value back.
 */
package com.mivinor.vc.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 手机信息
 * ClassName: PhoneInfo 
 * 
 */
public class PhoneInfo {

	private final Context context;

	public PhoneInfo(Context context) {
		this.context = context;
	}

	/**
	 * getIMEI:本机的固定标识，第一次使用时生成并保存在手机上. <br/>
	 */
	public String getIMEI() {
		SharedPreferences sp = context.getSharedPreferences("phone_info",
				Context.MODE_PRIVATE);
		String imei = sp.getString("imei", null);
		if (imei == null) {
			imei = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("imei", imei).commit();
		}
		return imei;
	}
}
