// Server stand-in (stands in for the app's PHP backend): the nearby shops of the map and the shop
// list (getServiceCorp), the province and city lists of the address setting (getprovinces, getcity)
// and the address search (getLocation).
// Seed data: shops and services come from stubs/data/home.json (tables "shops" and "services");
// stubs/data/map.json holds "provinces" (auto_code, modules_name), "cities" (auto_code, modules_name,
// parent_code = the province's auto_code) and "places" (uid, name, address, city, location{lng, lat}).
// A shop's content_num (orders done) counts the rows of table "orders" whose corp_id is the shop.
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MapTasks {

	private static final int PAGE_SIZE = 10;

	private MapTasks() {
	}

	static void register(Map<String, Task> tasks) {
		tasks.put("com_userService/getServiceCorp", MapTasks::getServiceCorp);
		// ProvinceActivity: every province.
		tasks.put("com_userService/getprovinces", r -> Reply.list(Store.table("provinces")));
		// CityActivity: the cities of the province auto_code.
		tasks.put("com_userService/getcity", r -> Reply.list(Store.where("cities", "parent_code", r.param("auto_code"))));
		tasks.put("com_userService/getLocation", MapTasks::getLocation);
	}

	/**
	 * BaiduMapActivity, NearbyService: one row per service of category proid, with its shop's name,
	 * position (content_x = lng, content_y = lat), address, star, image and distance (km) from gps
	 * ("lng,lat"). Only shops within scope km when scope is sent. sort: 12 nearest first, 11 farthest
	 * first, 5 best star first, 6 lowest star first. Pages of PAGE_SIZE rows.
	 */
	private static Object getServiceCorp(Request r) {
		String gps = r.param("gps", "");
		double scope = Double.parseDouble(r.param("scope", "" + Double.MAX_VALUE));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> s : Store.where("services", "proid", r.param("proid"))) {
			Map<String, Object> shop = Store.find("shops", "auto_id", s.get("corp_id"));
			if (shop == null)
				continue;
			double km = Store.distance(gps, shop.get("content_x") + "," + shop.get("content_y"));
			if (km > scope)
				continue;
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("auto_id", s.get("auto_id"));
			row.put("corp_id", shop.get("auto_id"));
			row.put("corp_name", shop.get("corp_name"));
			row.put("content_name", s.get("content_name"));
			row.put("content_price", s.get("content_price"));
			row.put("content_desc", shop.get("content_desc"));
			row.put("content_img", shop.get("content_img"));
			row.put("content_address", shop.get("content_address"));
			row.put("content_x", shop.get("content_x"));
			row.put("content_y", shop.get("content_y"));
			row.put("content_star", shop.get("content_star"));
			row.put("content_num", "" + Store.where("orders", "corp_id", shop.get("auto_id")).size());
			row.put("distance", km == Double.MAX_VALUE ? "" : String.format("%.2f", km));
			row.put("km", km);
			rows.add(row);
		}
		Comparator<Map<String, Object>> byKm = Comparator.comparingDouble(m -> (Double) m.get("km"));
		Comparator<Map<String, Object>> byStar = Comparator.comparingDouble(m -> Double.parseDouble("" + m.get("content_star")));
		String sort = r.param("sort", "12");
		if (sort.equals("11"))
			rows.sort(byKm.reversed());
		else if (sort.equals("5"))
			rows.sort(byStar.reversed().thenComparing(byKm));
		else if (sort.equals("6"))
			rows.sort(byStar.thenComparing(byKm));
		else
			rows.sort(byKm);
		List<Map<String, Object>> out = Store.page(rows, Math.max(1, Integer.parseInt(r.param("page", "1"))), PAGE_SIZE);
		for (Map<String, Object> row : out)
			row.remove("km");
		return Reply.list(out);
	}

	/** SearchMainActivity: the places of city whose name holds key, as {"status":"1","results":[...]}. */
	private static Object getLocation(Request r) {
		String key = r.param("key", "");
		String city = r.param("city", "");
		List<Map<String, Object>> found = Store.filter("places",
				p -> !key.isEmpty() && city.equals(p.get("city")) && ("" + p.get("name")).contains(key));
		return Reply.of("status", "1", "results", Reply.copy(found));
	}
}
