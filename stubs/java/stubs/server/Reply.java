// Server stand-in (stands in for the app's PHP backend): the answer shapes its tasks share.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {

	private Reply() {
	}

	/** A map from alternating keys and values: of("status", "1", "msg", "ok"). */
	public static Map<String, Object> of(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		return m;
	}

	/** {"status":"1","msg":msg} */
	public static Map<String, Object> ok(String msg) {
		return of("status", "1", "msg", msg);
	}

	/** {"status":"0","msg":msg} */
	public static Map<String, Object> fail(String msg) {
		return of("status", "0", "msg", msg);
	}

	/** {"status":"-2","msg":...}: token_id/token_verify (or ID/PWD) did not name a logged-in member. */
	public static Map<String, Object> noMember() {
		return of("status", "-2", "msg", "登录已失效，请重新登录");
	}

	/** {"status":"1","msg":"",key:value} */
	public static Map<String, Object> with(String key, Object value) {
		return of("status", "1", "msg", "", key, value);
	}

	/** {"status":"1","msg":"","datalist":[copies of rows]} */
	public static Map<String, Object> list(List<Map<String, Object>> rows) {
		return with("datalist", copy(rows));
	}

	/** Copies of rows, so that a task can add answer-only fields without touching the store. */
	public static List<Map<String, Object>> copy(List<Map<String, Object>> rows) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : rows)
			out.add(new LinkedHashMap<String, Object>(r));
		return out;
	}
}
