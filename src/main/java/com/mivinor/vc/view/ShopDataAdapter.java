/*
 * Flattens shops into a list of maps, one per product in shop order, each holding only the
 * product's auto_id and quantity string.
 */
package com.mivinor.vc.view;

import com.melvalix.service.cart.Product;
import com.melvalix.service.cart.Shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopDataAdapter {
	public static final ArrayList<HashMap<String, Object>> objToList(
			List<Shop> shops) {
		ArrayList<HashMap<String, Object>> will_submit_shops = new ArrayList<HashMap<String, Object>>();

		for (Shop shop : shops) {
			// A shop whose product list is null throws here.
			for (Product product : shop.getProducts()) {

				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("auto_id", product.getAuto_id());
				item.put("num", product.getContent_num());

				will_submit_shops.add(item);
			}

		}
		return will_submit_shops;
	}
}
