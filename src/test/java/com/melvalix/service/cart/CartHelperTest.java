/*
 * Checks the device cart through several newInstance() calls and the cart service, expecting all
 * of them to see one cart: adding groups lines by shop name in first-added order, a repeated
 * product id in the same shop merges into a quantity, and deletion matches on auto_id alone.
 */
package com.melvalix.service.cart;

import static org.junit.Assert.assertEquals;

import com.melvalix.service.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The cart kept on the device: grouped by shop, deleted by product id, the same for every newInstance(). */
@RunWith(RobolectricTestRunner.class)
public class CartHelperTest {

	/**
	 * Minimal cart entry: id, a name built from it, unit price and a fixed member_id.
	 */
	private static Map<String, Object> item(String id, String price) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("auto_id", id);
		m.put("content_name", "service " + id);
		m.put("content_preprice", price);
		m.put("member_id", "7");
		return m;
	}

	@Test
	public void groupsByShopAndDeletesById() {
		CartHelper.newInstance().add(item("1", "80"), "Shop A");
		CartHelper.newInstance().add(item("2", "30"), "Shop B");
		CartHelper.newInstance().add(item("3", "200"), "Shop A");
		// Re-adding id 1 to the same shop merges into one line with quantity "2", so that shop
		// ends up with two lines.
		CartHelper.newInstance().add(item("1", "80"), "Shop A");

		List<Shop> shops = CartHelper.newInstance().getAllShop();
		assertEquals(2, shops.size());
		assertEquals("Shop A", shops.get(0).getShop_name());
		List<Product> a = shops.get(0).getProducts();
		assertEquals(2, a.size());
		assertEquals("1", a.get(0).getAuto_id());
		assertEquals("2", a.get(0).getContent_num());
		assertEquals("80", a.get(0).getContent_price());
		assertEquals("Shop B", shops.get(1).getShop_name());

		// A product built elsewhere (e.g. from the order reply) is matched on its id alone.
		Product ordered = new Product();
		ordered.setAuto_id("2");
		// Deletes one product through the service and one through the helper, expecting both to
		// reach the same cart; only the id is set on the product passed in.
		ServiceFactory.getCartService().deleteProduct(ordered);
		ordered.setAuto_id("1");
		CartHelper.newInstance().deleteProduct(ordered);

		shops = CartHelper.newInstance().getAllShop();
		assertEquals(1, shops.size());
		assertEquals("Shop A", shops.get(0).getShop_name());
		assertEquals(1, shops.get(0).getProducts().size());
		assertEquals("3", shops.get(0).getProducts().get(0).getAuto_id());
	}
}
