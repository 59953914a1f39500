/*
 * Account and contact details of the signed-in user, held in memory in one instance owned by
 * ApplicationInfor.
 */
package com.melvalix.service.user;

/**
 * 登录用户
 * ClassName: User 
 * 
 */
public class User {

	/**
	 * 帐号（手机号），登录时作为ID提交
	 */
	private String name;
	/**
	 * 密码的MD5值，登录时作为PWD提交
	 */
	private String pwd;
	/**
	 * 联系人姓名
	 */
	private String username;
	/**
	 * 联系电话
	 */
	private String phone;
	/**
	 * 是否已登录
	 */
	private boolean login;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/**
	 * 提交用的密码：setPwd 存的已是MD5值
	 */
	public String getMd5_pwd() {
		// Returns the stored value unchanged; no hashing happens here.
		return pwd;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isLogin() {
		return login;
	}

	/**
	 * Only sets the in-memory flag. The cart screen checks isLogin before it submits an order.
	 */
	public void loginIn() {
		login = true;
	}

	public void loginOut() {
		login = false;
	}
}
