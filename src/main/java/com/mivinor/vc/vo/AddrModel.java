/*
 * Serializable address record holding city, district, trading area, an id and a district code.
 * getAddress joins the first three with single spaces for display.
 */
package com.mivinor.vc.vo;

import java.io.Serializable;

/**
 * 地址类
 * ClassName: AddrModel 
 * 
 */
public class AddrModel implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 城市
	 */
	private String city;
	/**
	 * 县级（区）
	 */
	private String area;
	/**
	 * 商圈
	 */
	private String trading_area;
	/**
	 * 自增ID
	 */
	private String auto_id;
	/**
	 * 县级（区）编号
	 */
	private String auto_code;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getTrading_area() {
		return trading_area;
	}

	public void setTrading_area(String trading_area) {
		this.trading_area = trading_area;
	}

	public String getAuto_id() {
		return auto_id;
	}

	public void setAuto_id(String auto_id) {
		this.auto_id = auto_id;
	}

	public String getAuto_code() {
		return auto_code;
	}

	public void setAuto_code(String auto_code) {
		this.auto_code = auto_code;
	}
	
	/**
	 * Example: city A, area B and trading_area C give "A B C"; a null field appears as the text
	 * "null".
	 */
	public String getAddress(){
		return city+" "+area+" "+trading_area;
	}
	
}
