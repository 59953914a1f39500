// Server stand-in (stands in for the app's PHP backend): the member's car-service orders, as booking
// (OrderTasks.addOrder) stores them in table "orders": the order list (app_orderlist), the orders
// still under way (app_unorderlist), one order (Apporderview), cancelling it (app_cancleOrder) and
// confirming the rescue done (AppconfirmReceipt). Each task checks the member (token, or ID and PWD)
// and reads or changes only the member's own orders.
//
// Besides booking's fields an order has:
// - content_status: "1" submitted, "4" done (the member confirmed), "6" cancelled;
// - the rescue side's fields, which no screen of this app sets (the rescue vehicle's own app does):
//   relief_status ("1" when absent: waiting; "3" the vehicle is on its way; "5" the rescue is done and
//   waits for the member's confirmation), reliefcar_x and reliefcar_y (the vehicle, lng and lat),
//   relief_address, relief_desc (what was done), relief_price (the balance to pay, "0" when absent)
//   and reliefInfo (the driver: content_name, content_mobile).
package stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MyOrderTasks {

	private static final int PAGE_SIZE = 10;

	private MyOrderTasks() {
	}

	static void register(Map<String, Task> tasks) {
		// ilp/userhome/MyOrderActivity: all the member's orders, newest first, page by page.
		tasks.put("com_userService/app_orderlist", r -> list(r, false));
		// fragment/My_no_Order (ID and PWD): the orders still under way.
		tasks.put("com_userService/app_unorderlist", r -> list(r, true));
		// ilp/userhome/Order_detailsActivity (token), fragment/No_OrderDetail (ID and PWD).
		tasks.put("com_userService/Apporderview", Task.onOwnRow("orders", "auto_id", "没有这个订单", MyOrderTasks::view));
		tasks.put("com_userService/app_cancleOrder", Task.onOwnRow("orders", "auto_id", "没有这个订单", MyOrderTasks::cancel));
		tasks.put("com_userService/AppconfirmReceipt", Task.onOwnRow("orders", "auto_id", "没有这个订单", MyOrderTasks::confirm));
	}

	private static String field(Map<String, Object> o, String key, String def) {
		Object v = o.get(key);
		return v == null || "".equals(v) ? def : String.valueOf(v);
	}

	private static String relief(Map<String, Object> o) {
		return field(o, "relief_status", "1");
	}

	/** "1" when the order is open, unpaid and has something left to pay online. */
	private static String payBtn(Map<String, Object> o) {
		return "1".equals(o.get("content_status")) && !"1".equals(o.get("paid"))
				&& new BigDecimal(field(o, "pay_total", "0")).signum() > 0 ? "1" : "0";
	}

	private static String statusText(Map<String, Object> o) {
		String s = String.valueOf(o.get("content_status"));
		if (s.equals("6"))
			return "已取消";
		if (s.equals("4"))
			return "已完成";
		if (relief(o).equals("5"))
			return "救援完成，待确认";
		if (relief(o).equals("3"))
			return "救援车辆已出发";
		return payBtn(o).equals("1") ? "待付款" : "待服务";
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> items(Map<String, Object> o) {
		Object items = o.get("items");
		return items instanceof List ? (List<Map<String, Object>>) items : new ArrayList<Map<String, Object>>();
	}

	private static Object list(Request r, boolean underWay) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		List<Map<String, Object>> orders = Store.filter("orders",
				o -> Store.owns(m, o) && (!underWay || "1".equals(o.get("content_status"))));
		Collections.reverse(orders);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : Store.page(orders, Math.max(1, Integer.parseInt(r.param("page", "1"))), PAGE_SIZE)) {
			List<Map<String, Object>> subs = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> i : items(o)) {
				boolean reviewed = !Store.filter("reviews", rv -> Store.owns(m, rv) && String.valueOf(rv.get("content_sn")).equals(
						String.valueOf(o.get("content_sn"))) && String.valueOf(rv.get("product_id")).equals(String.valueOf(i.get("product_id")))).isEmpty();
				subs.add(Reply.of("content_name", i.get("content_name"), "content_img", i.get("content_img"),
						"total_price", new BigDecimal("" + i.get("price")).multiply(new BigDecimal("" + i.get("num"))).toPlainString(),
						"is_comment", reviewed ? "1" : "0"));
			}
			// content_status is the text the row shows; _content_status keeps the code.
			rows.add(Reply.of("auto_id", o.get("auto_id"), "content_sn", o.get("content_sn"), "corp_id", o.get("corp_id"),
					"corp_name", o.get("corp_name"), "create_time", o.get("create_time"), "content_status", statusText(o),
					"_content_status", o.get("content_status"), "relief_total", total(o), "payBtn", payBtn(o),
					"modules_sub", subs));
		}
		return Reply.list(rows);
	}

	/** The services and the rescue's balance. */
	private static String total(Map<String, Object> o) {
		return new BigDecimal(field(o, "total_price", "0")).add(new BigDecimal(field(o, "relief_price", "0"))).toPlainString();
	}

	private static Object view(Request r, Map<String, Object> m, Map<String, Object> o) {
		List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> i : items(o))
			products.add(OrderTasks.cartRow(i));
		String license = field(o, "content_license", "");
		Map<String, Object> order = Reply.of("auto_id", o.get("auto_id"), "content_sn", o.get("content_sn"),
				"member_id", o.get("member_id"), "create_time", o.get("create_time"),
				"content_status", o.get("content_status"), "status_desc", statusText(o),
				"relief_status", relief(o), "relief_price", field(o, "relief_price", "0"), "relief_total", total(o),
				"relief_desc", field(o, "relief_desc", ""), "relief_address", field(o, "relief_address", ""),
				"reliefcar_x", field(o, "reliefcar_x", ""), "reliefcar_y", field(o, "reliefcar_y", ""),
				"is_reliefcard", field(o, "card_id", "").isEmpty() ? "0" : "1",
				"car_info", Reply.of("car_name", o.get("car_name"), "content_carnum", o.get("content_carnum")),
				"shop", Reply.of("content_name", o.get("corp_name"), "member_id", o.get("corp_id"), "product", products),
				"content_license", license.isEmpty() ? "" : "http://www.service.example/upload/license/" + license,
				"content_desc", o.get("content_desc"), "content_addr", o.get("content_addr"),
				"content_x", o.get("content_x"), "content_y", o.get("content_y"), "content_name", o.get("content_name"),
				"content_mobile", o.get("content_mobile"), "paytype", "3".equals(o.get("paytype")) ? "到店支付" : "在线支付");
		// Only an order whose driver is known carries reliefInfo (the screens test for the key).
		if (o.get("reliefInfo") != null)
			order.put("reliefInfo", o.get("reliefInfo"));
		return Reply.with("order", order);
	}

	private static Object cancel(Request r, Map<String, Object> m, Map<String, Object> o) {
		if (!"1".equals(o.get("content_status")) || Integer.parseInt(relief(o)) >= 3)
			return Reply.fail("订单已在处理，不能取消");
		o.put("content_status", "6");
		return Reply.ok("订单已取消");
	}

	private static Object confirm(Request r, Map<String, Object> m, Map<String, Object> o) {
		if (!"1".equals(o.get("content_status")) || !relief(o).equals("5"))
			return Reply.fail("救援尚未完成");
		o.put("content_status", "4");
		return Reply.ok("已确认完成");
	}
}
