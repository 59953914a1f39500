/*
 * Keeps the cart and the address history as Gson JSON strings in a private preferences file. Each
 * method reads the whole list, changes it in memory and writes it back with commit. Nothing is
 * cached, so separate instances work on the same saved data. Cart entries are grouped by shop name
 * and identified by auto_id.
 */
package com.melvalix.service.cart;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvalix.framework.app.ApplicationInfor;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车和地址历史，以JSON保存在手机上（SharedPreferences "cart"），
 * 所以每次 newInstance 得到的都是同一份数据
 * ClassName: CartHelper 
 * 
 */
public class CartHelper implements ICartService {

	private static final String SHOPS = "shops";
	private static final String ADRS = "adrs";

	private final SharedPreferences sp;
	private final Gson gson = new Gson();

	private CartHelper() {
		sp = ApplicationInfor.appContext.getSharedPreferences("cart",
				Context.MODE_PRIVATE);
	}

	public static CartHelper newInstance() {
		return new CartHelper();
	}

	/**
	 * getAllShop:购物车里的全部店铺，没有时为空列表. <br/>
	 */
	public List<Shop> getAllShop() {
		// The default "[]" gives an empty list when nothing has been saved yet.
		List<Shop> shops = gson.fromJson(sp.getString(SHOPS, "[]"),
				new TypeToken<List<Shop>>() {
				}.getType());
		return shops;
	}

	private void saveShops(List<Shop> shops) {
		// commit writes synchronously, so a read right after it sees the change.
		sp.edit().putString(SHOPS, gson.toJson(shops)).commit();
	}

	/**
	 * add:把商品加入购物车，按店铺名归到同一店铺下；已有的商品数量加一. <br/>
	 */
	public void add(Map<String, Object> item, String shopName) {
		List<Shop> shops = getAllShop();
		Shop shop = null;
		// The loop has no break, so if several shops share the name, the last one is used.
		for (Shop one : shops) {
			if (shopName.equals(one.getShop_name())) {
				shop = one;
			}
		}
		if (shop == null) {
			shop = new Shop();
			// A new shop takes its member_id from the first item added to it. String.valueOf turns
			// a missing key into "null".
			shop.setMember_id(String.valueOf(item.get("member_id")));
			shop.setShop_name(shopName);
			shops.add(shop);
		}
		String id = String.valueOf(item.get("auto_id"));
		Product product = null;
		for (Product one : shop.getProducts()) {
			if (id.equals(one.getAuto_id())) {
				product = one;
			}
		}
		if (product == null) {
			product = new Product();
			product.setAuto_id(id);
			product.setContent_name(String.valueOf(item.get("content_name")));
			product.setContent_img(String.valueOf(item.get("content_img")));
			product.setContent_price(String.valueOf(item.get("content_preprice")));
			product.setContent_num("1");
			product.setMember_id(shop.getMember_id());
			product.setShop_name(shopName);
			shop.addProduct(product);
		} else {
			// The count is stored as text, so it is parsed and rewritten: "2" becomes "3".
			product.setContent_num((Integer.parseInt(product.getContent_num()) + 1) + "");
		}
		saveShops(shops);
	}

	@Override
	public void update(Product product) {
		List<Shop> shops = getAllShop();
		for (Shop shop : shops) {
			List<Product> products = shop.getProducts();
			for (int i = 0; i < products.size(); i++) {
				// Every product with that auto_id, in any shop, is replaced by the given object.
				if (products.get(i).getAuto_id().equals(product.getAuto_id())) {
					products.set(i, product);
				}
			}
		}
		saveShops(shops);
	}

	/**
	 * deleteProduct:按商品ID删除，店铺没有商品了也一并删除. <br/>
	 */
	@Override
	public void deleteProduct(Product product) {
		List<Shop> shops = getAllShop();
		Iterator<Shop> it = shops.iterator();
		while (it.hasNext()) {
			Shop shop = it.next();
			Iterator<Product> pit = shop.getProducts().iterator();
			while (pit.hasNext()) {
				if (pit.next().getAuto_id().equals(product.getAuto_id())) {
					pit.remove();
				}
			}
			// Checked after removal, so a shop left with no products is dropped and is never
			// stored empty.
			if (shop.getProducts().isEmpty()) {
				it.remove();
			}
		}
		saveShops(shops);
	}

	/**
	 * addAdr:记下搜索选择的地址，最新的在前，同名的只留一条. <br/>
	 */
	public void addAdr(Map<String, Object> item) {
		// item must carry a location map, which supplies lng and lat.
		Map<String, Object> location = (Map<String, Object>) item.get("location");
		Adr adr = new Adr();
		adr.setName(String.valueOf(item.get("name")));
		adr.setCity(String.valueOf(item.get("city")));
		adr.setLng(String.valueOf(location.get("lng")));
		adr.setLat(String.valueOf(location.get("lat")));
		List<Adr> adrs = getAllAdr();
		Iterator<Adr> it = adrs.iterator();
		while (it.hasNext()) {
			if (it.next().getName().equals(adr.getName())) {
				it.remove();
			}
		}
		// Older entries with the same name have been removed, so the new one goes first. The list
		// has no size limit.
		adrs.add(0, adr);
		sp.edit().putString(ADRS, gson.toJson(adrs)).commit();
	}

	/**
	 * getAllAdr:地址历史，没有时为空列表. <br/>
	 */
	public List<Adr> getAllAdr() {
		List<Adr> adrs = gson.fromJson(sp.getString(ADRS, "[]"),
				new TypeToken<List<Adr>>() {
				}.getType());
		return adrs;
	}

	public void delAllAdr() {
		// Removing the key makes getAllAdr fall back to an empty list.
		sp.edit().remove(ADRS).commit();
	}
}
