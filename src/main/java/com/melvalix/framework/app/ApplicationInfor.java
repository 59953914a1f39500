/*
 * Application subclass that keeps process-wide state: one User, a chosen and a located Trade, one
 * Car, a replaceable Address and the Baidu map manager. Other code reaches it through
 * getApplicationInfor or by casting getApplication(), as the cart screen does to check login. The
 * final objects are created once and changed in place by callers; only the address can be swapped
 * for a new object.
 */
package com.melvalix.framework.app;

import android.content.Context;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.elt.framwork.app.CodeApplication;
import com.mivinor.vc.vo.Address;
import com.mivinor.vc.vo.Car;
import com.mivinor.vc.vo.Trade;
import com.melvalix.service.user.User;

/**
 * 应用程序类，保存全局状态：用户、当前位置、车辆、收货地址和地图管理器
 * ClassName: ApplicationInfor 
 * 
 */
public class ApplicationInfor extends CodeApplication {

	/**
	 * 极光推送注册ID
	 */
	public static String JpushId;
	/**
	 * 全局Context
	 */
	public static Context appContext;

	private static ApplicationInfor instance;

	/**
	 * 当前登录用户
	 */
	private final User user = new User();
	/**
	 * 当前选择的位置（行宫）
	 */
	private final Trade trade = new Trade();
	/**
	 * 定位得到的位置
	 */
	private final Trade gpsInfo = new Trade();
	/**
	 * 当前选择的车辆
	 */
	private final Car car = new Car();
	/**
	 * 收货地址
	 */
	private Address addres = new Address();
	/**
	 * 百度地图管理器
	 */
	private BMapManager mBMapMan;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first in onCreate. Until it runs, getApplicationInfor returns null, and CartHelper,
		// which reads appContext, cannot open its preferences.
		instance = this;
		appContext = getApplicationContext();
		mBMapMan = new BMapManager(this);
		mBMapMan.init(new MKGeneralListener() {
			@Override
			public void onGetNetworkState(int iError) {
			}

			@Override
			public void onGetPermissionState(int iError) {
			}
		});
	}

	public static ApplicationInfor getApplicationInfor() {
		return instance;
	}

	public User getUser_2() {
		return user;
	}

	public Trade getTrade() {
		return trade;
	}

	public Trade getGpsInfo() {
		return gpsInfo;
	}

	public Car getCar() {
		return car;
	}

	public Address getAddres() {
		return addres;
	}

	public void setAddres(Address addres) {
		this.addres = addres;
	}

	public BMapManager getmBMapMan() {
		return mBMapMan;
	}
}
