// Server stand-in (stands in for the app's PHP backend): the car models (brand, type, style) of the
// add-car screens and the member's own cars (com_memberCar).
// Seed data: stubs/data/cars.json (car_brands, car_types, car_styles). The member's cars are kept in
// table "member_cars" (auto_id, member_id, car_module = a car_styles auto_id, content_carnum,
// content_times). A car's rescue cards are the rows of table "reliefcards" (rescue cards, CardTasks)
// whose car_id is the car's auto_id and whose paid is "1"; none when that table is empty.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CarTasks {

	private static final int PAGE_SIZE = 10;

	private CarTasks() {
	}

	static void register(Map<String, Task> tasks) {
		// ZMActivity: every brand (auto_code, content_name, letter, content_img).
		tasks.put("com_userService/getCarBrand", r -> Reply.copy(Store.table("car_brands")));
		// TypeActivity: the types of the brand auto_code.
		tasks.put("com_userService/getCarName", r -> Reply.copy(Store.where("car_types", "brand_code", r.param("auto_code"))));
		// StyleActivity: the styles of the type auto_code, each with its type's name as "brand".
		tasks.put("com_userService/getCar", CarTasks::getCar);
		tasks.put("com_userService/MemberCarInfo", CarTasks::memberCarInfo);
		tasks.put("com_userService/addMemberCar", CarTasks::addMemberCar);
		tasks.put("com_userService/editorMemberCar", Task.onOwnRow("member_cars", "carId", "没有这辆车", CarTasks::editorMemberCar));
		tasks.put("com_userService/deleteMemberCar", Task.onOwnRow("member_cars", "carId", "没有这辆车", CarTasks::deleteMemberCar));
		tasks.put("com_userService/MemberCarView", Task.onOwnRow("member_cars", "id", "没有这辆车", CarTasks::memberCarView));
		tasks.put("com_userService/MemberCarDefault", CarTasks::memberCarDefault);
	}

	private static Object getCar(Request r) {
		Map<String, Object> type = Store.find("car_types", "auto_code", r.param("auto_code"));
		List<Map<String, Object>> styles = Reply.copy(Store.where("car_styles", "type_code", r.param("auto_code")));
		for (Map<String, Object> s : styles)
			s.put("brand", type.get("content_name"));
		return styles;
	}

	/** The member's cars, page (from 1) by page, as the list rows show them. */
	private static Object memberCarInfo(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		List<Map<String, Object>> cars = Store.where("member_cars", "member_id", m.get("auto_id"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> car : Store.page(cars, Integer.parseInt(r.param("page", "1")), PAGE_SIZE))
			rows.add(row(car));
		return Reply.list(rows);
	}

	private static Object addMemberCar(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		Map<String, Object> fail = check(r);
		if (fail != null)
			return fail;
		Map<String, Object> car = new LinkedHashMap<String, Object>();
		car.put("member_id", m.get("auto_id"));
		car.put("car_module", r.param("module"));
		car.put("content_carnum", r.param("carno"));
		car.put("content_times", "0");
		Store.insert("member_cars", car);
		return Reply.ok("添加成功");
	}

	private static Object editorMemberCar(Request r, Map<String, Object> m, Map<String, Object> car) {
		Map<String, Object> fail = check(r);
		if (fail != null)
			return fail;
		car.put("car_module", r.param("module"));
		car.put("content_carnum", r.param("carno"));
		return Reply.ok("修改成功");
	}

	private static Object deleteMemberCar(Request r, Map<String, Object> m, Map<String, Object> car) {
		Store.table("member_cars").remove(car);
		return Reply.ok("删除成功");
	}

	/** The car id's paid rescue cards under "data". */
	private static Object memberCarView(Request r, Map<String, Object> m, Map<String, Object> car) {
		return Reply.with("data", cards(car));
	}

	/** The member's first car, as the order form shows it. */
	private static Object memberCarDefault(Request r) {
		Map<String, Object> m = r.member();
		if (m == null)
			return Reply.noMember();
		List<Map<String, Object>> cars = Store.where("member_cars", "member_id", m.get("auto_id"));
		if (cars.isEmpty())
			return Reply.fail("您还没有添加车辆");
		Map<String, Object> row = row(cars.get(0));
		row.put("status", "1");
		row.put("msg", "");
		return row;
	}

	/** The plate and the model of an add or edit; null when both are there. */
	private static Map<String, Object> check(Request r) {
		if (Store.find("car_styles", "auto_id", r.param("module")) == null)
			return Reply.fail("请选择车辆");
		if (r.param("carno", "").trim().length() < 2)
			return Reply.fail("请输入车牌号");
		return null;
	}

	/** The car's paid rescue cards (the rows themselves). */
	static List<Map<String, Object>> paidCards(Map<String, Object> car) {
		return Store.filter("reliefcards", c -> String.valueOf(car.get("auto_id")).equals(String.valueOf(c.get("car_id")))
				&& "1".equals(String.valueOf(c.get("paid"))));
	}

	/** Copies of the car's paid rescue cards, each with the car's plate. */
	private static List<Map<String, Object>> cards(Map<String, Object> car) {
		List<Map<String, Object>> cards = Reply.copy(paidCards(car));
		for (Map<String, Object> c : cards)
			c.put("content_carnum", car.get("content_carnum"));
		return cards;
	}

	/** A car as the app reads it: its style's name and picture, its type's name, whether it has a card. */
	private static Map<String, Object> row(Map<String, Object> car) {
		Map<String, Object> style = Store.find("car_styles", "auto_id", car.get("car_module"));
		Map<String, Object> type = style == null ? null : Store.find("car_types", "auto_code", style.get("type_code"));
		Map<String, Object> row = new LinkedHashMap<String, Object>(car);
		row.put("content_name", style == null ? "" : style.get("content_name"));
		row.put("content_img", style == null ? "" : style.get("content_img"));
		row.put("modules_name", type == null ? "" : type.get("content_name"));
		row.put("is_card", paidCards(car).isEmpty() ? "0" : "1");
		return row;
	}
}
