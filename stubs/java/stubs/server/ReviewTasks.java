// Server stand-in (stands in for the app's PHP backend): the member centre's reviews, complaints,
// feedback and favourite stores.
//
// Reads "orders" (OrderTasks writes them; MyOrderTasks moves them on) and "favourites" (OrderTasks'
// addfav writes them, its app_delCollect removes them). Writes:
// - "reviews": auto_id, product_id, member_id, content_body, content_star, create_time (as the
//   service page proview reads them), plus content_sn and corp_id: one per item of a finished order;
// - "complaints": auto_id, member_id, corp_id, corp_name, order_num (the order's content_sn),
//   content_desc, create_time;
// - "feedback": auto_id, member_id, content_desc, create_time.
package stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ReviewTasks {

	private static final int PAGE_SIZE = 10;

	private ReviewTasks() {
	}

	static void register(Map<String, Task> tasks) {
		// ilp/userhome/MyDiscussActivity: the items of the member's finished orders, reviewed or not.
		tasks.put("com_userService/appCommentList", ReviewTasks::commentList);
		// ilp/DiscussActivity (post): frm[content_sn], frm[product_id], frm[content_body], frm[content_star].
		tasks.put("com_userService/appAddComment", ReviewTasks::addComment);
		// ilp/ComplaintActivity (post): frm[order_num], frm[content_desc].
		tasks.put("com_userService/appaddcomplaint", ReviewTasks::addComplaint);
		// ilp/userhome/MyTSActivity.
		tasks.put("com_userService/appcomplaintlist", ReviewTasks::complaintList);
		// ilp/DisActivity: desc.
		tasks.put("com_userService/app_feedback", ReviewTasks::feedback);
		// ilp/userhome/MyCollectActivity.
		tasks.put("com_userService/Appcorpfavlist", ReviewTasks::favList);
	}

	/** An order can be reviewed once the member has confirmed it done (content_status "4"). */
	static boolean finished(Map<String, Object> order) {
		return "4".equals(String.valueOf(order.get("content_status")));
	}

	/** The rows of the page (from 1), newest first. */
	private static List<Map<String, Object>> page(Request r, List<Map<String, Object>> rows) {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(rows);
		Collections.reverse(all);
		return Store.page(all, Math.max(1, r.num("page", 1)), PAGE_SIZE);
	}

	private static Map<String, Object> review(Map<String, Object> m, Object sn, Object productId) {
		for (Map<String, Object> rv : Store.where("reviews", "member_id", m.get("auto_id")))
			if (String.valueOf(sn).equals(String.valueOf(rv.get("content_sn")))
					&& String.valueOf(productId).equals(String.valueOf(rv.get("product_id"))))
				return rv;
		return null;
	}

	// ---- reviews ----

	private static Object commentList(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : Store.filter("orders", o -> Store.owns(m, o) && finished(o))) {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> items = (List<Map<String, Object>>) o.get("items");
			for (Map<String, Object> i : items) {
				Map<String, Object> rv = review(m, o.get("content_sn"), i.get("product_id"));
				rows.add(Reply.of("content_sn", o.get("content_sn"), "corp_id", i.get("corp_id"), "corp_name", i.get("corp_name"),
						"product_id", i.get("product_id"), "content_name", i.get("content_name"),
						"car_name", o.get("car_name"), "orders_name", o.get("content_name"),
						"create_time", rv == null ? o.get("create_time") : rv.get("create_time"),
						"is_comment", rv == null ? "0" : "1", "content_star", rv == null ? "" : rv.get("content_star"),
						"content_body", rv == null ? "" : rv.get("content_body")));
			}
		}
		return Reply.list(page(r, rows));
	}

	private static Object addComment(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		Map<String, Object> o = Store.find("orders", "content_sn", r.param("frm[content_sn]"));
		if (!Store.owns(m, o) || !finished(o))
			return Reply.fail("订单完成后才能评论");
		Map<String, Object> item = null;
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> items = (List<Map<String, Object>>) o.get("items");
		for (Map<String, Object> i : items)
			if (String.valueOf(i.get("product_id")).equals(r.param("frm[product_id]")))
				item = i;
		if (item == null)
			return Reply.fail("订单中没有这项服务");
		if (review(m, o.get("content_sn"), item.get("product_id")) != null)
			return Reply.fail("已经评论过了");
		String body = r.param("frm[content_body]", "").trim();
		if (body.isEmpty())
			return Reply.fail("评论内容不能为空");
		BigDecimal star;
		try {
			star = new BigDecimal(r.param("frm[content_star]", ""));
		} catch (NumberFormatException e) {
			star = BigDecimal.ZERO;
		}
		if (star.compareTo(BigDecimal.ONE) < 0 || star.compareTo(new BigDecimal(5)) > 0)
			return Reply.fail("请选择评分");
		Store.insert("reviews", Reply.of("product_id", item.get("product_id"), "member_id", m.get("auto_id"),
				"content_body", body, "content_star", star.stripTrailingZeros().toPlainString(), "create_time", Store.now(),
				"content_sn", o.get("content_sn"), "corp_id", item.get("corp_id")));
		return Reply.ok("评论成功");
	}

	// ---- complaints and feedback ----

	private static Object addComplaint(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		Map<String, Object> o = Store.find("orders", "content_sn", r.param("frm[order_num]"));
		if (!Store.owns(m, o))
			return Reply.fail("没有这个订单");
		String desc = r.param("frm[content_desc]", "").trim();
		if (desc.isEmpty())
			return Reply.fail("投诉内容不能为空");
		Store.insert("complaints", Reply.of("member_id", m.get("auto_id"), "corp_id", o.get("corp_id"),
				"corp_name", o.get("corp_name"), "order_num", o.get("content_sn"), "content_desc", desc, "create_time", Store.now()));
		return Reply.ok("投诉已提交");
	}

	private static Object complaintList(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		return Reply.list(page(r, Store.where("complaints", "member_id", m.get("auto_id"))));
	}

	private static Object feedback(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		String desc = r.param("desc", "").trim();
		if (desc.isEmpty())
			return Reply.fail("请输入反馈意见");
		Store.insert("feedback", Reply.of("member_id", m.get("auto_id"), "content_desc", desc, "create_time", Store.now()));
		return Reply.ok("感谢您的反馈");
	}

	// ---- favourite stores ----

	/** auto_id (the favourite's, for app_delCollect), corp_id, the shop's name and picture, and its rescue orders and cars. */
	private static Object favList(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> f : Store.where("favourites", "member_id", m.get("auto_id"))) {
			Map<String, Object> shop = Store.find("shops", "auto_id", f.get("corp_id"));
			if (shop == null)
				continue;
			List<Map<String, Object>> orders = Store.where("orders", "corp_id", shop.get("auto_id"));
			List<Object> cars = new ArrayList<Object>();
			for (Map<String, Object> o : orders)
				if (!cars.contains(String.valueOf(o.get("car_id"))))
					cars.add(String.valueOf(o.get("car_id")));
			rows.add(Reply.of("auto_id", f.get("auto_id"), "corp_id", shop.get("auto_id"), "content_name", shop.get("corp_name"),
					"content_img", shop.get("content_img"), "car_num", "" + cars.size(), "relief_num", "" + orders.size()));
		}
		return Reply.list(page(r, rows));
	}
}
