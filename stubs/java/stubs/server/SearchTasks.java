// Server stand-in (stands in for the app's PHP backend): the mall's product search and shop pages
// (com_appService): search suggestions (searchtips), the product lists of the results and of a
// shop (prolists, shoplists) with their sort and filter (searchfilter), a product's page and
// pictures (proview, proimage), a shop's page (corpview), collecting a product or a shop
// (app_addCollect) and the cities with their districts and trading areas (getcitylists).
// The products, shops, brands and categories are MallTasks' (stubs/data/mall.json). Seed data of
// this area: stubs/data/search.json, tables
//   product_images  auto_id, product_id, content_img (a product's pictures beside its content_img)
//   shop_deals      member_id (a mall_shops member_id), order_num (deals done)
//   city_areas      auto_id, auto_code, modules_name, parent_code (a "cities" auto_code, map.json)
//   trade_areas     auto_id, auto_code, modules_name, parent_code (a city_areas auto_code)
// This class writes table "collects": auto_id, member_id, type ("1" product, "2" shop), item_id
// (a mall_products auto_id or a mall_shops member_id), create_time.
// The list filters: keyword (in the product's name), auto_code (a category; ROOT, the filter's
// default, is every category), brand (a mall_brands auto_id), price ("min-max", either end may be
// empty); sort: 3/4 sales up/down, 7/8 price up/down, else the seed order.
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class SearchTasks {

	/** The category code that stands for all categories (util/Field's default in FilterActivity). */
	static final String ROOT = "1000";

	private SearchTasks() {
	}

	static void register(Map<String, Task> tasks) {
		// SearchMainActivity: {"results":[{"name"}]}, the product names holding key.
		tasks.put("com_appService/searchtips", SearchTasks::searchtips);
		// SearchResultMainActivity (PullListViewHelper): {"datalist":[product with "shop":[...]]}.
		tasks.put("com_appService/prolists", r -> Reply.list(page(r, withShops(products(r, Store.table("mall_products"))))));
		// ShopMainActivity, ShopProductsActivity: {"datalist":[offer]} of one shop (member_id).
		tasks.put("com_appService/shoplists", SearchTasks::shoplists);
		// FilterActivity: a plain array of {label, sub:[{label, value, vars, auto_code?}]}.
		tasks.put("com_appService/searchfilter", SearchTasks::searchfilter);
		// ProductFinalActivity (auto_id a product's or an offer's): the product with attach (label/value)
		// and shop; proimage a plain array.
		tasks.put("com_appService/proview", SearchTasks::proview);
		tasks.put("com_appService/proimage", SearchTasks::proimage);
		// ShopMainActivity: {"status":"1","data":{...}}.
		tasks.put("com_appService/corpview", SearchTasks::corpview);
		tasks.put("com_appService/app_addCollect", SearchTasks::addCollect);
		// AddrFilterActivity: a plain array of cities, each "city":[district, each "trade":[...]].
		tasks.put("com_appService/getcitylists", SearchTasks::getcitylists);
	}

	private static double price(Map<String, Object> p) {
		return Double.parseDouble("" + p.get("content_preprice"));
	}

	private static Object searchtips(Request r) {
		String key = r.param("key", "").trim();
		TreeSet<String> names = new TreeSet<String>();
		if (!key.isEmpty())
			for (Map<String, Object> p : Store.table("mall_products"))
				if (("" + p.get("content_name")).toLowerCase().contains(key.toLowerCase()))
					names.add("" + p.get("content_name"));
		List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
		for (String n : names)
			if (results.size() < r.num("row", 10))
				results.add(Reply.of("name", n));
		return Reply.with("results", results);
	}

	/** The rows that match the request's keyword, auto_code, brand and price, in its sort order. */
	private static List<Map<String, Object>> products(Request r, List<Map<String, Object>> rows) {
		String keyword = r.param("keyword", "").trim().toLowerCase();
		String code = r.param("auto_code", ROOT);
		String brand = r.param("brand", "");
		String[] range = r.param("price", "-").split("-", -1);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : rows) {
			if (!("" + p.get("content_name")).toLowerCase().contains(keyword))
				continue;
			if (!code.equals(ROOT) && !("" + p.get("auto_code")).startsWith(code))
				continue;
			if (!brand.isEmpty() && !brand.equals("" + p.get("brand_id")))
				continue;
			if (!range[0].isEmpty() && price(p) < Double.parseDouble(range[0]))
				continue;
			if (range.length > 1 && !range[1].isEmpty() && price(p) >= Double.parseDouble(range[1]))
				continue;
			out.add(p);
		}
		Comparator<Map<String, Object>> sales = Comparator.comparingLong(p -> Long.parseLong("" + p.get("content_sales")));
		Comparator<Map<String, Object>> prices = Comparator.comparingDouble(SearchTasks::price);
		switch (r.param("sort", "")) {
		case "3": out.sort(sales); break;
		case "4": out.sort(sales.reversed()); break;
		case "7": out.sort(prices); break;
		case "8": out.sort(prices.reversed()); break;
		default: break;
		}
		return out;
	}

	/** One page (page from 1, row a page) of the rows. */
	private static List<Map<String, Object>> page(Request r, List<Map<String, Object>> rows) {
		return Store.page(rows, Math.max(1, r.num("page", 1)), Math.max(1, r.num("row", 10)));
	}

	/**
	 * A shop's offer (a mall_shop_products row) as the lists send it: the product's fields under the
	 * offer's own auto_id, with product_id and the shop's member_id and corp_name; null when the
	 * product or the shop is gone.
	 */
	static Map<String, Object> offer(Map<String, Object> sp) {
		Map<String, Object> p = Store.find("mall_products", "auto_id", sp.get("product_id"));
		Map<String, Object> s = Store.find("mall_shops", "member_id", sp.get("member_id"));
		if (p == null || s == null)
			return null;
		Map<String, Object> out = new LinkedHashMap<String, Object>(p);
		out.put("auto_id", sp.get("auto_id"));
		out.put("product_id", p.get("auto_id"));
		out.put("member_id", s.get("member_id"));
		out.put("corp_name", s.get("content_name"));
		return out;
	}

	/** The offers of the mall_shop_products rows whose field equals value. */
	private static List<Map<String, Object>> offers(String field, Object value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> sp : Store.where("mall_shop_products", field, value)) {
			Map<String, Object> o = offer(sp);
			if (o != null)
				out.add(o);
		}
		return out;
	}

	/** The product of a mall_products auto_id, or of an offer's auto_id (the rows of a shop's page). */
	private static Map<String, Object> product(String id) {
		Map<String, Object> sp = Store.find("mall_shop_products", "auto_id", id);
		return Store.find("mall_products", "auto_id", sp == null ? id : sp.get("product_id"));
	}

	private static List<Map<String, Object>> withShops(List<Map<String, Object>> rows) {
		List<Map<String, Object>> out = Reply.copy(rows);
		for (Map<String, Object> p : out)
			p.put("shop", offers("product_id", p.get("auto_id")));
		return out;
	}

	private static Object shoplists(Request r) {
		Map<String, Object> shop = Store.find("mall_shops", "member_id", r.param("member_id"));
		if (shop == null)
			return Reply.fail("没有这个店铺");
		return Reply.list(page(r, products(r, offers("member_id", shop.get("member_id")))));
	}

	private static Map<String, Object> option(Object label, Object value, String vars) {
		return Reply.of("label", label, "value", value, "vars", vars);
	}

	private static Object searchfilter(Request r) {
		String code = r.param("auto_code", ROOT);
		List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
		Map<String, Object> all = option("全部", ROOT, "auto_code");
		all.put("auto_code", ROOT);
		categories.add(all);
		for (Map<String, Object> c : Store.table("mall_categories")) {
			Map<String, Object> o = option(c.get("modules_name"), c.get("auto_code"), "auto_code");
			o.put("auto_code", c.get("auto_code"));
			categories.add(o);
		}
		List<Map<String, Object>> brands = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> b : Store.table("mall_brands"))
			if (code.equals(ROOT) || ("" + b.get("auto_code")).startsWith(code))
				brands.add(option(b.get("content_name"), b.get("auto_id"), "brand"));
		// Price bands of 100 that the category's products fall in.
		TreeSet<Integer> bands = new TreeSet<Integer>();
		for (Map<String, Object> p : Store.table("mall_products"))
			if (code.equals(ROOT) || ("" + p.get("auto_code")).startsWith(code))
				bands.add((int) (price(p) / 100));
		List<Map<String, Object>> prices = new ArrayList<Map<String, Object>>();
		for (int b : bands)
			prices.add(option(b * 100 + "-" + (b + 1) * 100 + "元", b * 100 + "-" + (b + 1) * 100, "price"));
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		out.add(Reply.of("label", "分类", "sub", categories));
		out.add(Reply.of("label", "品牌", "sub", brands));
		out.add(Reply.of("label", "价格", "sub", prices));
		return out;
	}

	private static Object proview(Request r) {
		Map<String, Object> p = product(r.param("auto_id"));
		if (p == null)
			return Reply.fail("没有这个商品");
		Map<String, Object> out = new LinkedHashMap<String, Object>(p);
		out.put("status", "1");
		out.put("product_id", p.get("auto_id"));
		Map<String, Object> brand = Store.find("mall_brands", "auto_id", p.get("brand_id"));
		Map<String, Object> category = Store.find("mall_categories", "auto_code", p.get("auto_code"));
		List<Map<String, Object>> attach = new ArrayList<Map<String, Object>>();
		attach.add(Reply.of("label", "品牌", "value", brand == null ? "" : brand.get("content_name")));
		attach.add(Reply.of("label", "分类", "value", category == null ? "" : category.get("modules_name")));
		attach.add(Reply.of("label", "市场价", "value", p.get("content_price")));
		attach.add(Reply.of("label", "销量", "value", p.get("content_sales")));
		out.put("attach", attach);
		out.put("shop", offers("product_id", p.get("auto_id")));
		return out;
	}

	private static Object proimage(Request r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		Map<String, Object> p = product(r.param("auto_id"));
		if (p != null)
			out.add(Reply.of("content_img", p.get("content_img")));
		for (Map<String, Object> i : Store.where("product_images", "product_id", p == null ? "" : p.get("auto_id")))
			out.add(Reply.of("content_img", i.get("content_img")));
		return out;
	}

	private static Object corpview(Request r) {
		Map<String, Object> s = Store.find("mall_shops", "member_id", r.param("member_id"));
		if (s == null)
			return Reply.fail("没有这个店铺");
		Map<String, Object> data = new LinkedHashMap<String, Object>(s);
		data.put("nums", "" + Store.where("mall_shop_products", "member_id", s.get("member_id")).size());
		Map<String, Object> deals = Store.find("shop_deals", "member_id", s.get("member_id"));
		data.put("order_num", deals == null ? "0" : deals.get("order_num"));
		return Reply.with("data", data);
	}

	private static Object addCollect(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		String type = r.param("type", ""), id = r.param("auto_id", "");
		boolean exists = type.equals("1") ? Store.find("mall_products", "auto_id", id) != null
				: type.equals("2") && Store.find("mall_shops", "member_id", id) != null;
		if (!exists)
			return Reply.fail("收藏的对象不存在");
		for (Map<String, Object> c : Store.where("collects", "member_id", m.get("auto_id")))
			if (type.equals(c.get("type")) && id.equals(c.get("item_id")))
				return Reply.fail("已经收藏过了");
		Store.insert("collects", Reply.of("member_id", m.get("auto_id"), "type", type, "item_id", id,
				"create_time", "" + System.currentTimeMillis() / 1000));
		return Reply.ok("收藏成功");
	}

	private static Object getcitylists(Request r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : Store.table("cities")) {
			Map<String, Object> city = new LinkedHashMap<String, Object>(c);
			List<Map<String, Object>> areas = Reply.copy(Store.where("city_areas", "parent_code", c.get("auto_code")));
			for (Map<String, Object> a : areas)
				a.put("trade", Reply.copy(Store.where("trade_areas", "parent_code", a.get("auto_code"))));
			city.put("city", areas);
			out.add(city);
		}
		return out;
	}
}
