// Server stand-in (stands in for the app's PHP backend): the tasks of the car-service home tab
// (IlpMain: service categories and banner) and the trade area lookup of GpsHelper.
// Seed data: stubs/data/home.json (categories, shops, services, banners, trades).
package stubs.server;

import java.util.List;
import java.util.Map;

final class HomeTasks {

	private HomeTasks() {
	}

	static void register(Map<String, Task> tasks) {
		// ilpurl.MainService: the service categories of the home grid (gps and scope are sent too).
		tasks.put("com_userService/getService", r -> Reply.list(Store.table("categories")));
		// ilpurl.Banner: the banner images (content_img).
		tasks.put("com_userService/Appadd", r -> Reply.list(Store.table("banners")));
		// GpsHelper: the trade areas whose scope (km) holds gps ("lng,lat"), nearest first, at most row.
		tasks.put("com_appService/gettrade", HomeTasks::gettrade);
	}

	private static Object gettrade(Request r) {
		String gps = r.param("gps", "");
		List<Map<String, Object>> near = Store.byDistance(
				Store.filter("trades", t -> Store.distance(gps, "" + t.get("content_xy")) <= Double.parseDouble("" + t.get("content_scope"))),
				gps, t -> "" + t.get("content_xy"));
		int row = Integer.parseInt(r.param("row", "1"));
		if (near.isEmpty())
			return Reply.fail("当前位置没有商圈");
		return Reply.list(near.subList(0, Math.min(row, near.size())));
	}
}
