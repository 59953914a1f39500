/*
 * One address-history entry that CartHelper.addAdr stores as JSON. All four fields are made with
 * String.valueOf, so an absent value is stored as the text "null".
 */
package com.melvalix.service.cart;

/**
 * 搜索选择过的地址（历史记录）
 * ClassName: Adr 
 * 
 */
public class Adr {

	private String name;
	private String city;
	/**
	 * 经度
	 */
	private String lng;
	/**
	 * 纬度
	 */
	private String lat;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
}
