/*
 * Mutable holder for one receiving address whose fields all start null and are set one by one; the
 * tests fill the application's current address through setDetailAddress, setName and setPhone, and
 * mark an address for editing by its autoId alone.
 */
package com.mivinor.vc.vo;

/**
 * 收货地址
 * ClassName: Address 
 * 
 */
public class Address {

	/**
	 * 地址ID
	 */
	private String autoId;
	/**
	 * 商圈编号
	 */
	private String circle;
	/**
	 * 商圈名称
	 */
	private String circleName;
	/**
	 * 详细地址
	 */
	private String detailAddress;
	/**
	 * 收货人
	 */
	private String name;
	/**
	 * 电话
	 */
	private String phone;

	/**
	 * Identifies the address on the server; an Address passed to the form for editing may carry
	 * only this field.
	 */
	public String getAutoId() {
		return autoId;
	}

	public void setAutoId(String autoId) {
		this.autoId = autoId;
	}

	public String getCircle() {
		return circle;
	}

	public void setCircle(String circle) {
		this.circle = circle;
	}

	public String getCircleName() {
		return circleName;
	}

	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
