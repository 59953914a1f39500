/*
 * Plain holder for a car's plate, type id, registration flag and engine displacement, all kept as
 * unchecked strings.
 */
package com.mivinor.vc.vo;

public class Car {

	/**
	 * 车牌
	 */
	private String name;

	/**
	 * 车的类型
	 */
	private String auto_id;
	
	/**
	 * 是否上牌
	 */
	private String is_card;

	/**
	 * 排量
	 */
	private String pai;

	public String getIs_card() {
		return is_card;
	}

	public void setIs_card(String is_card) {
		this.is_card = is_card;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuto_id() {
		return auto_id;
	}

	public void setAuto_id(String auto_id) {
		this.auto_id = auto_id;
	}

	public String getPai() {
		return pai;
	}

	public void setPai(String pai) {
		this.pai = pai;
	}

}
