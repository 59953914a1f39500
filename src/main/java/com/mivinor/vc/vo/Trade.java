/*
 * Describes the current location with ids, names, city, address, a count of address switches and a
 * coordinate; all fields are plain except the point, which is created once and only ever updated
 * in place.
 */
package com.mivinor.vc.vo;

/**
 * 行宫（当前位置）
 * ClassName: Trade 
 * 
 */
public class Trade {

	/**
	 * 行宫ID
	 */
	private String trade_id;
	/**
	 * 行宫名称（未定位时为空串：商城首页 onStart 直接取其长度）
	 */
	private String trade_name = "";
	/**
	 * 城市
	 */
	private String city;
	/**
	 * 详细地址
	 */
	private String address;
	/**
	 * 切换地址的次数
	 */
	private int num;
	/**
	 * 坐标
	 */
	private final GPSPoint point = new GPSPoint();

	public String getTrade_id() {
		return trade_id;
	}

	public void setTrade_id(String trade_id) {
		this.trade_id = trade_id;
	}

	public String getTrade_name() {
		return trade_name;
	}

	public void setTrade_name(String trade_name) {
		this.trade_name = trade_name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * Returns the held object itself, so changes made through this reference change this Trade's
	 * coordinate.
	 */
	public GPSPoint getPoint() {
		return point;
	}

	/**
	 * 设置坐标，先经度后纬度
	 */
	public void setGPSPoint(double x, double y) {
		point.setGPSPoint(x, y);
	}
}
