// Server stand-in (stands in for the app's PHP backend): the app's version record (getversion,
// asked by the car-service More tab and the mall's screens) and the articles shown by optionid
// (com_article view: app introduction, about us, help, refund, the mall's about pages).
// Seed data: stubs/data/articles.json (app_versions, articles).
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class ArticleTasks {

	private ArticleTasks() {
	}

	static void register(Map<String, Task> tasks) {
		// ilpurl.upVersion (com_userService) and the mall's getversion (com_appService):
		// {"status":"1","data":{content_version, content_url, content_desc}} for the platform type.
		tasks.put("getversion", ArticleTasks::getversion);
		// ilpurl.aboutUs/aboutApp/help/refund, AboutUsActivity, AboutAppActivity: the article itself.
		tasks.put("view", ArticleTasks::view);
	}

	private static Object getversion(Request r) {
		Map<String, Object> v = Store.find("app_versions", "type", r.param("type", "1"));
		if (v == null)
			return Reply.fail("没有版本信息");
		return Reply.with("data", new LinkedHashMap<String, Object>(v));
	}

	/** The article's fields at the top level; an unknown optionid answers an empty object. */
	private static Object view(Request r) {
		Map<String, Object> a = Store.find("articles", "optionid", r.param("optionid", ""));
		return a == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<String, Object>(a);
	}
}
