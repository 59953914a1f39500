// Server stand-in (stands in for the app's PHP backend, index.php and its few other pages):
// one task of the backend. An area class (HomeTasks, ...) puts its tasks in the registry
// under "com/task" (one API family), "task" (both families) or "/path" (a page other than index.php).
package stubs.server;

public interface Task {
	/** Returns the answer: a Map or List (sent as JSON), a String (sent as HTML) or a byte[] (sent as PNG). */
	Object run(Request r);
}
