// Server stand-in (stands in for the app's PHP backend, index.php and its few other pages):
// one task of the backend. An area class (HomeTasks, ...) puts its tasks in the registry
// under "com/task" (one API family), "task" (both families) or "/path" (a page other than index.php).
package stubs.server;

import java.util.Map;

public interface Task {
	/** Returns the answer: a Map or List (sent as JSON), a String (sent as HTML) or a byte[] (sent as PNG). */
	Object run(Request r);

	/** A task on one of the signed-in member's own rows. */
	interface OnRow {
		Object run(Request r, Map<String, Object> member, Map<String, Object> row);
	}

	/**
	 * The task that runs body on the member's own row of table whose auto_id is the parameter idParam;
	 * status "-2" without a signed-in member, fail(missing) when the row is not the member's.
	 */
	static Task onOwnRow(String table, String idParam, String missing, OnRow body) {
		return r -> {
			Map<String, Object> m = r.member();
			if (m == null)
				return Reply.noMember();
			Map<String, Object> row = Store.owned(table, r.param(idParam), m);
			if (row == null)
				return Reply.fail(missing);
			return body.run(r, m, row);
		};
	}
}
