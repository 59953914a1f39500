// Server stand-in (stands in for the app's PHP backend and its payment page): the car-service
// service and store pages (proview, corpview, corpview_new), store favourites (addfav,
// app_delCollect), pricing the cart (app_addCart), placing an order (app_addOrder) and the payment
// page pay/app_js/alipayapi.php, which is a billing stand-in: it always answers unpaid, and only a
// test's own call (OrderTasks.markPaid) marks an order paid.
//
// Tables: shops and services come from stubs/data/home.json; member_cars are CarTasks', reliefcards
// CardTasks'. Reviews are read from table "reviews" (product_id = a services auto_id,
// member_id, content_body, content_star, create_time). This class writes:
// - "favourites": auto_id, member_id, corp_id (a shops auto_id), create_time;
// - "order_quotes": auto_id (sent back as appid), member_id, total — one per app_addCart pricing;
// - "orders": auto_id, content_sn (the order_sn), member_id, corp_id and corp_name (the first
//   item's shop), items (list of product_id, content_name, content_img, corp_id, corp_name, num,
//   price), car_id, car_name, content_carnum, content_addr, content_x, content_y (lng, lat),
//   content_name (contact name), content_mobile, content_desc (remark), content_license (the
//   uploaded photo's file name, "" without one), card_id ("" without a rescue card), paytype
//   ("2" online, "3" pay at the shop), total_price (sum of the items), pay_total (what is left to
//   pay online: 0 with a rescue card or paytype 3), content_status ("1" submitted), paid
//   ("0", "1" only through markPaid), create_time.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderTasks {

	private OrderTasks() {
	}

	static void register(Map<String, Task> tasks) {
		// ilp/Service_Desc, ilp/Shop_Service: the service auto_id with its shop and reviews.
		tasks.put("com_userService/proview", OrderTasks::proview);
		// ilp/Store_Desc: the shop member_id (a shops auto_id); corpview_new also says whether the
		// member keeps it as a favourite.
		tasks.put("com_userService/corpview", r -> corpview(r, null));
		tasks.put("com_userService/corpview_new", r -> {
			Map<String, Object> m = r.member();
			return m == null ? Reply.noMember() : corpview(r, m);
		});
		tasks.put("com_userService/addfav", OrderTasks::addfav);
		tasks.put("com_userService/app_delCollect", OrderTasks::delCollect);
		// ilp/OrderSubmitActivity: prices datum (Base64 JSON {"cart":[{auto_id, num}]}) with car_id
		// (or the member's first car) and card_id.
		tasks.put("com_userService/app_addCart", OrderTasks::addCart);
		// ilp/OrderSubmitActivity (multipart through loopj): places the order.
		tasks.put("com_userService/app_addOrder", OrderTasks::addOrder);
		// ilp/CardPay: the payment page of order_sn.
		tasks.put("/pay/app_js/alipayapi.php", OrderTasks::payPage);
	}

	/**
	 * Marks the order paid, as a real payment would. Only tests call this: no request path of the
	 * billing stand-in marks anything paid.
	 */
	public static void markPaid(String orderSn) {
		markPaid("orders", orderSn, "order");
	}

	/** Marks the row of table whose content_sn is orderSn paid (what names it in the error). */
	static void markPaid(String table, String orderSn, String what) {
		synchronized (Store.class) {
			Map<String, Object> order = Store.find(table, "content_sn", orderSn);
			if (order == null)
				throw new IllegalArgumentException("no " + what + " " + orderSn);
			order.put("paid", "1");
		}
	}

	// ---- service and store pages ----

	private static Object proview(Request r) {
		Map<String, Object> service = Store.find("services", "auto_id", r.param("auto_id"));
		if (service == null)
			return new LinkedHashMap<String, Object>();
		Map<String, Object> shop = Store.find("shops", "auto_id", service.get("corp_id"));
		Map<String, Object> out = product(service, shop);
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		s.put("auto_id", shop.get("auto_id"));
		s.put("content_name", shop.get("corp_name"));
		s.put("content_img", shop.get("content_img"));
		s.put("content_address", shop.get("content_address"));
		s.put("content_tel", shop.get("content_tel"));
		out.put("shop", s);
		List<Map<String, Object>> reviews = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> rv : Store.where("reviews", "product_id", service.get("auto_id"))) {
			Map<String, Object> m = Store.member("" + rv.get("member_id"));
			reviews.add(Reply.of("member_name", m == null ? "匿名" : m.get("name"), "content_body", rv.get("content_body"),
					"content_star", rv.get("content_star"), "create_time", rv.get("create_time")));
		}
		out.put("review", reviews);
		return out;
	}

	/** A service as the cart adds it: member_id and corp_name name its shop. */
	private static Map<String, Object> product(Map<String, Object> service, Map<String, Object> shop) {
		Map<String, Object> p = new LinkedHashMap<String, Object>(service);
		p.put("member_id", shop.get("auto_id"));
		p.put("corp_name", shop.get("corp_name"));
		return p;
	}

	private static Object corpview(Request r, Map<String, Object> member) {
		Map<String, Object> shop = Store.find("shops", "auto_id", r.param("member_id"));
		if (shop == null)
			return Reply.fail("没有这个店铺");
		Map<String, Object> data = new LinkedHashMap<String, Object>(shop);
		data.put("member_id", shop.get("auto_id"));
		data.put("content_body", shop.get("content_desc"));
		data.put("times", "" + Store.where("orders", "corp_id", shop.get("auto_id")).size());
		data.put("is_collect", member != null && favourite(member, shop.get("auto_id")) != null ? "1" : "0");
		List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> s : Store.where("services", "corp_id", shop.get("auto_id")))
			products.add(product(s, shop));
		data.put("product", products);
		return Reply.with("data", data);
	}

	private static Map<String, Object> favourite(Map<String, Object> member, Object corpId) {
		for (Map<String, Object> f : Store.where("favourites", "member_id", member.get("auto_id")))
			if (String.valueOf(f.get("corp_id")).equals(String.valueOf(corpId)))
				return f;
		return null;
	}

	private static Object addfav(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		if (Store.find("shops", "auto_id", r.param("corpid")) == null)
			return Reply.fail("没有这个店铺");
		if (favourite(m, r.param("corpid")) != null)
			return Reply.fail("已收藏");
		Store.insert("favourites", Reply.of("member_id", m.get("auto_id"), "corp_id", r.param("corpid"), "create_time", Store.now()));
		return Reply.ok("收藏成功");
	}

	private static Object delCollect(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		// Store_Desc names the shop (corpid), MyCollectActivity the favourite itself (auto_id).
		Map<String, Object> f = r.param("corpid") != null ? favourite(m, r.param("corpid"))
				: Store.find("favourites", "auto_id", r.param("auto_id"));
		if (!Store.owns(m, f))
			return Reply.fail("没有收藏这个店铺");
		Store.table("favourites").remove(f);
		return Reply.ok("已取消收藏");
	}

	// ---- pricing and orders (the mall's MallOrderTasks shares the cart's helpers) ----

	/** The decoded datum: {"cart":[{auto_id, num}], "paytype", ...}; null when it can't be read. */
	static Map<String, Object> datum(Request r) {
		try {
			String json = new String(Base64.getDecoder().decode(r.param("datum", "").replace(' ', '+').trim()),
					StandardCharsets.UTF_8);
			return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
			}.getType());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The order item of a cart entry: the product auto_id, num times; null for an unknown product. */
	interface ItemOf {
		Map<String, Object> item(Object autoId, String num);
	}

	/** The cart's items as order items (the ones item knows no product for, and counts below 1, left out). */
	static List<Map<String, Object>> items(Map<String, Object> datum, ItemOf item) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		if (datum == null || !(datum.get("cart") instanceof List))
			return items;
		for (Object o : (List<?>) datum.get("cart")) {
			Map<?, ?> c = (Map<?, ?>) o;
			int num;
			try {
				num = new BigDecimal(String.valueOf(c.get("num"))).intValueExact();
			} catch (RuntimeException e) {
				continue;
			}
			Map<String, Object> i = num < 1 ? null : item.item(c.get("auto_id"), "" + num);
			if (i != null)
				items.add(i);
		}
		return items;
	}

	/** An order item: product p (its auto_id, name, picture and price) from the shop corpId, num of it. */
	static Map<String, Object> item(Map<String, Object> p, Object corpId, Object corpName, String num) {
		return Reply.of("product_id", p.get("auto_id"), "content_name", p.get("content_name"),
				"content_img", p.get("content_img"), "corp_id", corpId, "corp_name", corpName,
				"num", num, "price", p.get("content_preprice"));
	}

	/** The cart's services as order items. */
	private static List<Map<String, Object>> items(Map<String, Object> datum) {
		return items(datum, (id, num) -> {
			Map<String, Object> s = Store.find("services", "auto_id", id);
			if (s == null)
				return null;
			Map<String, Object> shop = Store.find("shops", "auto_id", s.get("corp_id"));
			return item(s, shop.get("auto_id"), shop.get("corp_name"), num);
		});
	}

	/** The items' product rows as the order forms show them (c_pid, c_img, c_pname, c_num, s_price). */
	static Map<String, Object> cartRow(Map<String, Object> i) {
		return Reply.of("c_pid", i.get("product_id"), "c_img", i.get("content_img"), "c_pname",
				i.get("content_name"), "c_num", i.get("num"), "s_price", i.get("price"));
	}

	/** One row per shop (member_id, content_name), holding its items as "product", as the pricing form lists them. */
	static List<Map<String, Object>> shops(List<Map<String, Object>> items) {
		List<Map<String, Object>> shops = new ArrayList<Map<String, Object>>();
		Map<String, Map<String, Object>> byShop = new LinkedHashMap<String, Map<String, Object>>();
		for (Map<String, Object> i : items) {
			Map<String, Object> shop = byShop.get("" + i.get("corp_id"));
			if (shop == null) {
				shop = Reply.of("member_id", i.get("corp_id"), "content_name", i.get("corp_name"),
						"product", new ArrayList<Map<String, Object>>());
				byShop.put("" + i.get("corp_id"), shop);
				shops.add(shop);
			}
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> products = (List<Map<String, Object>>) shop.get("product");
			products.add(cartRow(i));
		}
		return shops;
	}

	/** The order number of a stored order: prefix, today's date and the auto_id in six digits. */
	static String sn(String prefix, Map<String, Object> order) {
		return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date())
				+ String.format("%06d", Long.parseLong("" + order.get("auto_id")));
	}

	static BigDecimal total(List<Map<String, Object>> items) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, Object> i : items)
			sum = sum.add(new BigDecimal("" + i.get("price")).multiply(new BigDecimal("" + i.get("num"))));
		return sum;
	}

	/** The car as the order form shows it (style name, plate, whether it has a card). */
	private static Map<String, Object> carInfo(Map<String, Object> car) {
		Map<String, Object> style = Store.find("car_styles", "auto_id", car.get("car_module"));
		return Reply.of("auto_id", car.get("auto_id"), "content_name", style == null ? "" : style.get("content_name"),
				"content_carnum", car.get("content_carnum"), "is_card", CarTasks.paidCards(car).isEmpty() ? "0" : "1");
	}

	private static Map<String, Object> card(Map<String, Object> car, String cardId) {
		if (car == null || cardId == null)
			return null;
		for (Map<String, Object> c : CarTasks.paidCards(car))
			if (String.valueOf(c.get("auto_id")).equals(cardId))
				return c;
		return null;
	}

	private static Object addCart(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		List<Map<String, Object>> items = items(datum(r));
		if (items.isEmpty())
			return Reply.fail("购物车中没有商品");
		Map<String, Object> car = Store.owned("member_cars", r.param("car_id"), m);
		if (car == null) {
			List<Map<String, Object>> cars = Store.where("member_cars", "member_id", m.get("auto_id"));
			car = cars.isEmpty() ? null : cars.get(0);
		}
		Map<String, Object> chosen = card(car, r.param("card_id"));
		List<Map<String, Object>> cardList = new ArrayList<Map<String, Object>>();
		if (car != null) {
			for (Map<String, Object> c : CarTasks.paidCards(car))
				cardList.add(Reply.of("auto_id", c.get("auto_id"), "content_name", "" + c.get("content_name"),
						"content_no", "" + c.get("content_no"), "focus", c == chosen ? "1" : "0"));
		}
		String total = total(items).toPlainString();
		Map<String, Object> quote = Store.insert("order_quotes", Reply.of("member_id", m.get("auto_id"), "total", total));
		Map<String, Object> data = Reply.of("car_info", car == null ? new LinkedHashMap<String, Object>() : carInfo(car),
				"cardList", cardList, "useCard", chosen != null ? "1" : "0", "totals", total,
				"totalspay", chosen != null ? "0" : total, "appid", quote.get("auto_id"), "shop", shops(items));
		return Reply.with("data", data);
	}

	private static Object addOrder(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		Map<String, Object> quote = Store.owned("order_quotes", r.param("appid"), m);
		if (quote == null)
			return Reply.fail("订单已失效，请重新提交");
		Map<String, Object> datum = datum(r);
		List<Map<String, Object>> items = items(datum);
		if (items.isEmpty())
			return Reply.fail("购物车中没有商品");
		Map<String, Object> car = Store.owned("member_cars", r.param("carId"), m);
		if (car == null)
			return Reply.fail("请添加车辆信息");
		if (r.param("content_addr", "").trim().isEmpty())
			return Reply.fail("请选择地址");
		if (r.param("name", "").trim().isEmpty())
			return Reply.fail("请填写姓名");
		if (!r.param("mobile", "").matches("1\\d{10}"))
			return Reply.fail("请填写正确手机号");
		Map<String, Object> card = card(car, r.param("card_id"));
		String paytype = "3".equals(String.valueOf(datum.get("paytype"))) ? "3" : "2";
		BigDecimal total = total(items);
		BigDecimal payTotal = card != null || paytype.equals("3") ? BigDecimal.ZERO : total;
		String[] gps = r.param("gps", ",").split(",", -1);
		Request.Part license = r.file("content_license");
		Map<String, Object> order = Reply.of("content_sn", "", "member_id", m.get("auto_id"),
				"corp_id", items.get(0).get("corp_id"), "corp_name", items.get(0).get("corp_name"), "items", items,
				"car_id", car.get("auto_id"), "car_name", carInfo(car).get("content_name"),
				"content_carnum", car.get("content_carnum"), "content_addr", r.param("content_addr"),
				"content_x", gps[0], "content_y", gps.length > 1 ? gps[1] : "", "content_name", r.param("name"),
				"content_mobile", r.param("mobile"), "content_desc", r.param("desc", ""),
				"content_license", license == null || license.data.length == 0 ? "" : license.filename,
				"card_id", card == null ? "" : card.get("auto_id"), "paytype", paytype,
				"total_price", total.toPlainString(), "pay_total", payTotal.toPlainString(),
				"content_status", "1", "paid", "0", "create_time", Store.now());
		Store.insert("orders", order);
		order.put("content_sn", sn("", order));
		Store.table("order_quotes").remove(quote);
		return Reply.of("status", "1", "msg", "订单提交成功", "data", Reply.of("order_sn", order.get("content_sn"),
				"total", order.get("total_price"), "payBtn", payTotal.signum() > 0 ? "1" : "0"));
	}

	// ---- payment page (billing stand-in) ----

	private static Object payPage(Request r) {
		Map<String, Object> m = r.member();
		String sn = r.param("order_sn", "");
		// card=1: a rescue card bought through addReliefCard (CardTasks, table "reliefcards");
		// content_type: a mall order (view/PayView, MallOrderTasks, table "mall_orders").
		Map<String, Object> order = Store.find("1".equals(r.param("card")) ? "reliefcards"
				: r.param("content_type") != null ? "mall_orders" : "orders", "content_sn", sn);
		String body;
		if (m == null)
			body = "<p id=\"state\">请先登录</p>";
		else if (!Store.owns(m, order))
			body = "<p id=\"state\">没有这个订单</p>";
		else if ("1".equals(order.get("paid")))
			// A paid order sends the app to its success page (CardPay watches for #pay_success).
			body = "<p>订单号：" + sn + "</p><p id=\"state\">已支付</p>"
					+ "<a id=\"done\" href=\"alipayapi.php?order_sn=" + sn + "&amp;done=1#pay_success\">完成</a>"
					+ "<script>location.href = document.getElementById('done').href;</script>";
		else
			body = "<p>订单号：" + sn + "</p><p>应付金额：￥" + order.get("pay_total") + "</p>"
					+ "<p id=\"state\">未支付</p><p>支付服务暂不可用</p>";
		return "<html><head><meta charset=\"utf-8\"><title>订单支付</title></head><body>" + body + "</body></html>";
	}
}
