// Server stand-in (stands in for the app's PHP backend): rescue cards (com_card, com_reliefCard) —
// the catalogue (listsApp, viewApp), the regions a regional card is sold for (ReliefCardArea),
// buying a card for one of the member's cars (addReliefCard) and the member's bought cards
// (MyreliefCard). Payment goes through OrderTasks' billing stand-in (pay/app_js/alipayapi.php with
// card=1), which always answers unpaid; only a test's own call (CardTasks.markPaid) pays a card.
//
// Seed data: stubs/data/cards.json, "rescue_cards" (auto_id, content_name, content_type "1"
// nationwide or "2" regional, content_price, content_times, content_days, content_img,
// content_desc, content_body) and "card_areas" (auto_code, modules_name, parent_code: "0" for a
// province, else its province's auto_code). Bought cards go to table "reliefcards" (read by CarTasks
// and OrderTasks too): auto_id, content_sn (the order_sn), member_id, car_id, card_id, auto_code
// ("" for a nationwide card), pay_total, paid ("0", "1" only through markPaid), create_time and the
// content_* keys the history rows show.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CardTasks {

	private CardTasks() {
	}

	static void register(Map<String, Task> tasks) {
		// HelpCardActivity2: every card (an array).
		tasks.put("com_userService/listsApp", r -> Reply.copy(Store.table("rescue_cards")));
		tasks.put("com_userService/viewApp", CardTasks::viewApp);
		tasks.put("com_userService/ReliefCardArea", CardTasks::area);
		tasks.put("com_userService/addReliefCard", CardTasks::addReliefCard);
		tasks.put("com_userService/MyreliefCard", CardTasks::myReliefCard);
	}

	/**
	 * Pays the card bought under orderSn, as a real payment would. Only tests call this: no request
	 * path of the billing stand-in pays anything.
	 */
	public static void markPaid(String orderSn) {
		OrderTasks.markPaid("reliefcards", orderSn, "rescue card order");
	}

	/**
	 * HelpCardDetailActivity: the card auto_id as {"datalist": card} ({} for no such card).
	 * HelpCardActivity (a member, no auto_id): the card sold from My cars, the first nationwide one,
	 * as {"datalist": [card]}.
	 */
	private static Object viewApp(Request r) {
		if (r.param("auto_id") != null) {
			Map<String, Object> card = Store.find("rescue_cards", "auto_id", r.param("auto_id"));
			return card == null ? Reply.of() : Reply.with("datalist", new LinkedHashMap<String, Object>(card));
		}
		if (r.member() == null)
			return Reply.noMember();
		return Reply.list(List.of(defaultCard()));
	}

	/** size=1: the provinces; size=2: the cities of the province auto_code; under "data". */
	private static Object area(Request r) {
		List<Map<String, Object>> rows = "2".equals(r.param("size"))
				? Store.where("card_areas", "parent_code", r.param("auto_code", "-"))
				: Store.where("card_areas", "parent_code", "0");
		return Reply.with("data", Reply.copy(rows));
	}

	/** Buys card (else the card HelpCardActivity shows) for the member's car carId; auto_code is the city of a regional card. */
	private static Object addReliefCard(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		Map<String, Object> car = Store.owned("member_cars", r.param("carId"), m);
		if (car == null)
			return Reply.fail("请选择车辆");
		Map<String, Object> card = r.param("card") == null ? defaultCard() : Store.find("rescue_cards", "auto_id", r.param("card"));
		if (card == null)
			return Reply.fail("没有这张救援卡");
		String type = "全国卡";
		String code = "";
		if ("2".equals(card.get("content_type"))) {
			Map<String, Object> city = Store.find("card_areas", "auto_code", r.param("auto_code"));
			if (city == null || "0".equals(city.get("parent_code")))
				return Reply.fail("请选择地区");
			Map<String, Object> province = Store.find("card_areas", "auto_code", city.get("parent_code"));
			type = "区域卡（" + province.get("modules_name") + city.get("modules_name") + "）";
			code = "" + city.get("auto_code");
		}
		Date now = new Date();
		Calendar end = Calendar.getInstance();
		end.setTime(now);
		end.add(Calendar.DAY_OF_YEAR, Integer.parseInt("" + card.get("content_days")));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Map<String, Object> row = Store.insert("reliefcards", Reply.of("member_id", m.get("auto_id"), "car_id", car.get("auto_id"),
				"card_id", card.get("auto_id"), "auto_code", code, "pay_total", card.get("content_price"), "paid", "0",
				"create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now),
				"content_name", card.get("content_name"), "content_type", type, "content_carnum", car.get("content_carnum"),
				"content_starttime", day.format(now), "content_lasttime", day.format(end.getTime()),
				"content_times", card.get("content_times"), "content_resttime", card.get("content_times")));
		String id = String.format("%06d", Long.parseLong("" + row.get("auto_id")));
		row.put("content_sn", "K" + new SimpleDateFormat("yyyyMMdd").format(now) + id);
		row.put("content_no", "8800" + id);
		return Reply.of("status", "1", "msg", "提交成功", "order_sn", row.get("content_sn"));
	}

	/** The member's paid cards under "data". */
	private static Object myReliefCard(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		return Reply.with("data", Reply.copy(Store.filter("reliefcards", c -> Store.owns(m, c) && "1".equals(c.get("paid")))));
	}

	private static Map<String, Object> defaultCard() {
		return Store.find("rescue_cards", "content_type", "1");
	}
}
