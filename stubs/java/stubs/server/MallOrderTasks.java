// Server stand-in (stands in for the app's PHP backend): the mall's orders and member pages
// (com_appService): pricing the cart (app_addCart) and placing an order (app_addOrder), the order
// lists and an order (orderlist, unorderlist, okorderlist, orderview), the receiving addresses
// (addrlist, addAddr, app_delAddr, app_setDefaultaddr), the address search (mapSearch_app), the
// service phone (getconfig), the cities the mall delivers to (circleCity) and the collected products
// and shops (profavlist, corpfavlist, app_delCollect). The payment page of a mall order is OrderTasks'
// billing stand-in (content_type=0 picks table mall_orders); only a test's own markPaid marks it paid.
//
// Read: mall_products, mall_shops, mall_shop_products, mall_categories (MallTasks, stubs/data/mall.json),
// trade_areas (SearchTasks), places (MapTasks), collects (written by SearchTasks.app_addCollect:
// auto_id, member_id, type "1" product / "2" shop, item_id). Seed data of this area:
// stubs/data/mallorder.json, tables
//   mall_cities   auto_code, modules_name (the cities the mall delivers to, without 市)
//   site_config   type, value (getconfig: site_tel, ...)
// This class writes:
// - "addresses": auto_id, member_id, value (the trade area code sent as frm[content_circle]),
//   content_circle (its name, "" when unknown), content_addr, content_name, content_mobile,
//   content_x, content_y (lng, lat), is_default ("1" for one address of the member);
// - "mall_quotes": auto_id (sent back as appid), member_id, total, carriage — one per pricing;
// - "mall_orders": auto_id, content_sn, member_id, corp_id and corp_name (the first item's shop),
//   items (product_id: the offer's auto_id, content_name, content_img, corp_id, corp_name, num, price), address_id,
//   content_addr, content_name, content_mobile, paytype ("13" online, "3" cash on delivery),
//   carriage, total_price (items + carriage), pay_total (left to pay online: 0 for paytype 3),
//   status ("1" submitted, "2" on its way, "3" done), paid ("0", "1" only through markPaid), create_time.
// Mall shop comments would be table "mall_comments" (member_id = the shop); nothing writes it.
package stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class MallOrderTasks {

	/** Orders a page of the order lists. */
	static final int PAGE_SIZE = 6;
	/** Orders below this total pay the carriage. */
	static final BigDecimal FREE_CARRIAGE = new BigDecimal("100");
	static final BigDecimal CARRIAGE = new BigDecimal("10");

	private MallOrderTasks() {
	}

	static void register(Map<String, Task> tasks) {
		// ConfirmOrderActivity: prices datum (Base64 JSON {"cart":[{auto_id, num}]}).
		tasks.put("com_appService/app_addCart", MallOrderTasks::addCart);
		// ConfirmOrderActivity (signed with ID and PWD): appid, datum {paytype, cart, express, address}.
		tasks.put("com_appService/app_addOrder", MallOrderTasks::addOrder);
		// OrdersActivity: {"datalist":[order]} page by page; OrderDetailActivity: {"order":{...}}.
		tasks.put("com_appService/orderlist", r -> orders(r, o -> true));
		tasks.put("com_appService/unorderlist", r -> orders(r, o -> !"3".equals(o.get("status"))));
		tasks.put("com_appService/okorderlist", r -> orders(r, o -> "3".equals(o.get("status"))));
		tasks.put("com_appService/orderview", Task.onOwnRow("mall_orders", "auto_id", "没有这个订单",
				(r, m, o) -> Reply.with("order", order(o))));
		// AddressListManagerActivity (ID/PWD), CommonAddressActivity, AddressChangeActivity: {"datalist":[address]}.
		tasks.put("com_appService/addrlist", MallOrderTasks::addrlist);
		// ReceivingLocationAddActivity: auto_id ("" for a new one) and frm[...]; {"data":{"auto_id"}}.
		tasks.put("com_appService/addAddr", MallOrderTasks::addAddr);
		tasks.put("com_appService/app_delAddr", Task.onOwnRow("addresses", "auto_id", "没有这个地址", MallOrderTasks::delAddr));
		tasks.put("com_appService/app_setDefaultaddr", Task.onOwnRow("addresses", "auto_id", "没有这个地址",
				MallOrderTasks::setDefaultAddr));
		// SearchMainActivity with the ISearch of ReceivingLocationAddActivity or AddressChangeActivity.
		tasks.put("com_appService/mapSearch_app", MallOrderTasks::mapSearch);
		// AddressChangeActivity: {"data":{type: value}}.
		tasks.put("com_appService/getconfig", MallOrderTasks::getconfig);
		// CityChangeActivity: {"data":[city]}; AddressChangeActivity: "city", the served city named by city.
		tasks.put("com_appService/circleCity", MallOrderTasks::circleCity);
		// CommodityCollectActivity, CommercialCollectActivity.
		tasks.put("com_appService/profavlist", MallOrderTasks::profavlist);
		tasks.put("com_appService/corpfavlist", MallOrderTasks::corpfavlist);
		// The mall's form: auto_id is the collects row (the car-service app_delCollect is OrderTasks').
		tasks.put("com_appService/app_delCollect", Task.onOwnRow("collects", "auto_id", "没有这项收藏", (r, m, c) -> {
			Store.table("collects").remove(c);
			return Reply.ok("已取消收藏");
		}));
	}

	/**
	 * Marks the mall order paid, as a real payment would. Only tests call this: no request path of
	 * the billing stand-in marks anything paid.
	 */
	public static void markPaid(String orderSn) {
		OrderTasks.markPaid("mall_orders", orderSn, "order");
	}

	// ---- pricing and orders (the cart's helpers are OrderTasks') ----

	/** The cart's items, each an offer (auto_id) at its own shop (unknown offers and counts below 1 left out). */
	private static List<Map<String, Object>> items(Map<String, Object> datum) {
		return OrderTasks.items(datum, (id, num) -> {
			Map<String, Object> sp = Store.find("mall_shop_products", "auto_id", id);
			Map<String, Object> o = sp == null ? null : SearchTasks.offer(sp);
			return o == null ? null : OrderTasks.item(o, o.get("member_id"), o.get("corp_name"), num);
		});
	}

	private static BigDecimal carriage(BigDecimal total) {
		return total.compareTo(FREE_CARRIAGE) >= 0 ? BigDecimal.ZERO : CARRIAGE;
	}

	private static Object addCart(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		List<Map<String, Object>> items = items(OrderTasks.datum(r));
		if (items.isEmpty())
			return Reply.fail("购物车中没有商品");
		BigDecimal total = OrderTasks.total(items), carriage = carriage(total);
		Map<String, Object> quote = Store.insert("mall_quotes", Reply.of("member_id", m.get("auto_id"),
				"total", total.toPlainString(), "carriage", carriage.toPlainString()));
		Map<String, Object> data = Reply.of("appid", quote.get("auto_id"), "carriage", carriage.toPlainString(),
				"totals", total.toPlainString(), "totalspay", total.add(carriage).toPlainString(), "shop", OrderTasks.shops(items));
		return Reply.with("data", data);
	}

	/** A failed app_addOrder: the form reads data.order_sn before it looks at the status. */
	private static Map<String, Object> orderFail(String msg) {
		Map<String, Object> out = Reply.fail(msg);
		out.put("data", new LinkedHashMap<String, Object>());
		return out;
	}

	private static Object addOrder(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		Map<String, Object> quote = Store.owned("mall_quotes", r.param("appid"), m);
		if (quote == null)
			return orderFail("订单已失效，请重新提交");
		Map<String, Object> datum = OrderTasks.datum(r);
		List<Map<String, Object>> items = items(datum);
		if (items.isEmpty())
			return orderFail("购物车中没有商品");
		String paytype = String.valueOf(datum.get("paytype"));
		if (!paytype.equals("13") && !paytype.equals("3"))
			return orderFail("请选择支付方式");
		Map<String, Object> addr = Store.owned("addresses", datum.get("address"), m);
		if (addr == null)
			return orderFail("请填写收货地址");
		BigDecimal total = OrderTasks.total(items), carriage = carriage(total), price = total.add(carriage);
		Map<String, Object> order = Reply.of("content_sn", "", "member_id", m.get("auto_id"),
				"corp_id", items.get(0).get("corp_id"), "corp_name", items.get(0).get("corp_name"), "items", items,
				"address_id", addr.get("auto_id"), "content_addr", addr.get("content_addr"),
				"content_name", addr.get("content_name"), "content_mobile", addr.get("content_mobile"),
				"paytype", paytype, "carriage", carriage.toPlainString(), "total_price", price.toPlainString(),
				"pay_total", paytype.equals("3") ? "0" : price.toPlainString(), "status", "1", "paid", "0",
				"create_time", Store.now());
		Store.insert("mall_orders", order);
		order.put("content_sn", OrderTasks.sn("M", order));
		Store.table("mall_quotes").remove(quote);
		return Reply.of("status", "1", "msg", "订单提交成功", "data", Reply.of("order_sn", order.get("content_sn")));
	}

	/** An order as the lists and the detail page read it. */
	private static Map<String, Object> order(Map<String, Object> o) {
		boolean unpaid = "13".equals(o.get("paytype")) && !"1".equals(o.get("paid"));
		String status = "" + o.get("status");
		String label = unpaid ? "待付款" : status.equals("3") ? "已完成" : status.equals("2") ? "配送中" : "待发货";
		List<Map<String, Object>> sub = new ArrayList<Map<String, Object>>();
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> items = (List<Map<String, Object>>) o.get("items");
		for (Map<String, Object> i : items)
			sub.add(Reply.of("product_id", i.get("product_id"), "content_name", i.get("content_name"),
					"content_img", i.get("content_img"), "corp_name", i.get("corp_name"),
					"single_price", i.get("price"), "content_num", i.get("num")));
		return Reply.of("auto_id", o.get("auto_id"), "content_sn", o.get("content_sn"), "content_status", label,
				"_content_status", status, "is_pay", "1".equals(o.get("paid")) ? "1" : "0", "payment_id", o.get("paytype"),
				"content_total", o.get("total_price"), "carriage", o.get("carriage"), "corp_name", o.get("corp_name"),
				"content_addr", o.get("content_addr"), "content_name", o.get("content_name"),
				"content_mobile", o.get("content_mobile"), "create_time", o.get("create_time"), "modules_sub", sub);
	}

	/** The member's orders that match, newest first, PAGE_SIZE a page (page from 1). */
	private static Object orders(Request r, Predicate<Map<String, Object>> which) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		List<Map<String, Object>> rows = Store.filter("mall_orders", o -> Store.owns(m, o) && which.test(o));
		Collections.reverse(rows);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : Store.page(rows, Math.max(1, r.num("page", 1)), PAGE_SIZE))
			out.add(order(o));
		return Reply.list(out);
	}

	// ---- receiving addresses ----

	private static Object addrlist(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		return Reply.list(Store.where("addresses", "member_id", m.get("auto_id")));
	}

	private static Object addAddr(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		String addr = r.param("frm[content_addr]", "").trim(), name = r.param("frm[content_name]", "").trim();
		String mobile = r.param("frm[content_mobile]", "").trim();
		if (addr.isEmpty())
			return Reply.fail("请填写详细地址");
		if (name.isEmpty())
			return Reply.fail("请填写联系人");
		if (!mobile.matches("1\\d{10}"))
			return Reply.fail("请填写正确的联系电话");
		Map<String, Object> row;
		if (r.param("auto_id", "").isEmpty()) {
			List<Map<String, Object>> mine = Store.where("addresses", "member_id", m.get("auto_id"));
			row = Store.insert("addresses", Reply.of("member_id", m.get("auto_id"), "is_default", mine.isEmpty() ? "1" : "0"));
		} else {
			row = Store.owned("addresses", r.param("auto_id"), m);
			if (row == null)
				return Reply.fail("没有这个地址");
		}
		String circle = r.param("frm[content_circle]", "");
		Map<String, Object> area = circle.isEmpty() ? null : Store.find("trade_areas", "auto_code", circle);
		row.put("value", circle);
		row.put("content_circle", area == null ? "" : area.get("modules_name"));
		row.put("content_addr", addr);
		row.put("content_name", name);
		row.put("content_mobile", mobile);
		row.put("content_x", r.param("frm[content_x]", ""));
		row.put("content_y", r.param("frm[content_y]", ""));
		return Reply.of("status", "1", "msg", "地址已保存", "data", Reply.of("auto_id", row.get("auto_id")));
	}

	private static Object delAddr(Request r, Map<String, Object> m, Map<String, Object> row) {
		Store.table("addresses").remove(row);
		return Reply.ok("地址已删除");
	}

	private static Object setDefaultAddr(Request r, Map<String, Object> m, Map<String, Object> row) {
		for (Map<String, Object> a : Store.where("addresses", "member_id", m.get("auto_id")))
			a.put("is_default", a == row ? "1" : "0");
		return Reply.ok("已设为默认地址");
	}

	// ---- place search, service phone and cities ----

	private static String city(Object name) {
		return String.valueOf(name).replace("市", "").trim();
	}

	private static Object mapSearch(Request r) {
		String key = r.param("key", "").trim(), city = city(r.param("city", ""));
		List<Map<String, Object>> found = Store.filter("places",
				p -> !key.isEmpty() && city(p.get("city")).equals(city) && ("" + p.get("name")).contains(key));
		return Reply.with("results", Reply.copy(found));
	}

	private static Object getconfig(Request r) {
		Map<String, Object> c = Store.find("site_config", "type", r.param("type"));
		if (c == null)
			return Reply.fail("没有这项设置");
		return Reply.with("data", Reply.of(c.get("type"), c.get("value")));
	}

	private static Object circleCity(Request r) {
		String city = city(r.param("city", ""));
		Map<String, Object> served = Store.find("mall_cities", "modules_name", city);
		return Reply.of("status", "1", "msg", "", "city", served == null ? "" : served.get("modules_name"),
				"data", Reply.copy(Store.table("mall_cities")));
	}

	// ---- collections ----

	private static List<Map<String, Object>> collects(Map<String, Object> m, String type) {
		return Store.filter("collects", c -> Store.owns(m, c) && type.equals(String.valueOf(c.get("type"))));
	}

	private static Object profavlist(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : collects(m, "1")) {
			Map<String, Object> p = Store.find("mall_products", "auto_id", c.get("item_id"));
			// A product no longer sold is sent as false; the list leaves it out.
			out.add(Reply.of("auto_id", c.get("auto_id"), "product_id", c.get("item_id"), "product", p == null ? false
					: Reply.of("content_name", p.get("content_name"), "content_img", p.get("content_img"),
							"content_price", p.get("content_preprice"))));
		}
		return Reply.list(out);
	}

	private static Object corpfavlist(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : collects(m, "2")) {
			Map<String, Object> s = Store.find("mall_shops", "member_id", c.get("item_id"));
			if (s == null)
				continue;
			// The shop's main line: the categories of the products it sells.
			Set<String> major = new LinkedHashSet<String>();
			for (Map<String, Object> sp : Store.where("mall_shop_products", "member_id", s.get("member_id"))) {
				Map<String, Object> p = Store.find("mall_products", "auto_id", sp.get("product_id"));
				Map<String, Object> cat = p == null ? null : Store.find("mall_categories", "auto_code", p.get("auto_code"));
				if (cat != null)
					major.add("" + cat.get("modules_name"));
			}
			out.add(Reply.of("auto_id", c.get("auto_id"), "product_id", s.get("member_id"), "content_name", s.get("content_name"),
					"content_img", s.get("content_img"), "content_addr", s.get("content_addr"),
					"content_major", String.join("、", major),
					"content_commentcount", "" + Store.where("mall_comments", "member_id", s.get("member_id")).size()));
		}
		return Reply.list(out);
	}
}
