/*
 * A shop in the cart with its products. CartHelper matches shops by shop_name and stores the whole
 * list as JSON.
 */
package com.melvalix.service.cart;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车里的店铺及其商品
 * ClassName: Shop 
 * 
 */
public class Shop {

	private String member_id;
	private String shop_name;
	private List<Product> products = new ArrayList<Product>();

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

	/**
	 * Returns the live list, which CartHelper edits in place through iterators.
	 */
	public List<Product> getProducts() {
		return products;
	}

	public void addProduct(Product product) {
		products.add(product);
	}
}
