/*
 * One cart line, which Gson stores in CartHelper's JSON with the field names as keys, so renaming
 * a field leaves existing saved carts without that value. Count and price are text: the cart
 * screen parses content_num as an int and content_price as a BigDecimal to build the total.
 */
package com.melvalix.service.cart;

/**
 * 购物车里的商品
 * ClassName: Product 
 * 
 */
public class Product {

	/**
	 * 商品ID
	 */
	private String auto_id;
	private String content_img;
	private String content_name;
	/**
	 * 数量
	 */
	private String content_num;
	/**
	 * 单价
	 */
	private String content_price;
	/**
	 * 店铺ID
	 */
	private String member_id;
	private String shop_name;
	/**
	 * "1" 表示下单时不选中
	 */
	private String pay;

	public String getAuto_id() {
		return auto_id;
	}

	public void setAuto_id(String auto_id) {
		this.auto_id = auto_id;
	}

	public String getContent_img() {
		return content_img;
	}

	public void setContent_img(String content_img) {
		this.content_img = content_img;
	}

	public String getContent_name() {
		return content_name;
	}

	public void setContent_name(String content_name) {
		this.content_name = content_name;
	}

	public String getContent_num() {
		return content_num;
	}

	public void setContent_num(String content_num) {
		this.content_num = content_num;
	}

	public String getContent_price() {
		return content_price;
	}

	public void setContent_price(String content_price) {
		this.content_price = content_price;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getPay() {
		return pay;
	}

	/**
	 * Any value other than "1", including null, leaves the product chosen for the total and for
	 * submission.
	 */
	public void setPay(String pay) {
		this.pay = pay;
	}
}
