// Server stand-in (stands in for the app's PHP backend): the mall's splash, home and browsing
// tasks (com_appService): the app recommendations (viewList: the splash picture and the page a
// recommendation opens), the home banner (recommendList), hot products (hotProList), partner brands
// (cooperativeBrand), the shops near a place (hotCorpList) and the categories with their brands
// (ctglists). getversion and the article view are ArticleTasks'.
// Seed data: stubs/data/mall.json, tables
//   app_recommends      auto_id, content_name, content_img, url
//   mall_banners        auto_id, content_name, content_img, content_body
//   mall_categories     auto_id, auto_code, modules_name
//   mall_brands         auto_id, content_name, content_img, content_body, auto_code (its category), partner ("1")
//   mall_products       auto_id, content_name, content_img, content_price (market), content_preprice (ours),
//                       content_body, brand_id, auto_code (its category), content_sales
//   mall_shops          member_id, content_name, content_img, content_addr, content_tel, content_star (0-10),
//                       content_xy ("lng,lat"), content_body
//   mall_shop_products  auto_id, member_id, product_id (a shop's offer of a product; its auto_id, apart
//                       from every mall_products auto_id, is the id the cart and the order carry)
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MallTasks {

	private MallTasks() {
	}

	static void register(Map<String, Task> tasks) {
		// ImgService.getshopGl (first item's content_img), HtmlView (item "index": url): a plain array.
		tasks.put("com_appService/viewList", r -> Reply.copy(Store.table("app_recommends")));
		// NewMainActivity banner: {"datalist":[content_img, content_name, content_body]}.
		tasks.put("com_appService/recommendList", r -> Reply.list(Store.table("mall_banners")));
		// NewMainActivity: the best-selling products, at most row.
		tasks.put("com_appService/hotProList", MallTasks::hotProList);
		// NewMainActivity: the partner brands, at most row.
		tasks.put("com_appService/cooperativeBrand", MallTasks::cooperativeBrand);
		// RecommendShopActivity: the shops nearest gps first, page by page.
		tasks.put("com_appService/hotCorpList", MallTasks::hotCorpList);
		// AssortmentBuy: a plain array of categories, each with its brands.
		tasks.put("com_appService/ctglists", MallTasks::ctglists);
	}

	private static List<Map<String, Object>> first(List<Map<String, Object>> rows, int n) {
		return rows.subList(0, Math.max(0, Math.min(n, rows.size())));
	}

	private static Object hotProList(Request r) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(Store.table("mall_products"));
		rows.sort(Comparator.comparingLong((Map<String, Object> p) -> Long.parseLong("" + p.get("content_sales"))).reversed());
		return Reply.list(first(rows, r.num("row", 10)));
	}

	private static Object cooperativeBrand(Request r) {
		return Reply.list(first(Store.where("mall_brands", "partner", "1"), r.num("row", 10)));
	}

	private static Object hotCorpList(Request r) {
		List<Map<String, Object>> rows = Store.table("mall_shops");
		String gps = r.param("gps");
		if (gps != null)
			rows = Store.byDistance(rows, gps, s -> "" + s.get("content_xy"));
		return Reply.list(Store.page(rows, Math.max(1, r.num("page", 1)), r.num("row", 10)));
	}

	private static Object ctglists(Request r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : Store.table("mall_categories")) {
			Map<String, Object> item = new LinkedHashMap<String, Object>(c);
			List<Map<String, Object>> brands = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : Store.where("mall_brands", "auto_code", c.get("auto_code")))
				brands.add(Reply.of("auto_id", b.get("auto_id"), "content_name", b.get("content_name"), "auto_code", b.get("auto_code")));
			item.put("brand", brands);
			out.add(item);
		}
		return out;
	}
}
