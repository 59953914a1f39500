// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.http.handler;

/**
 * Callbacks of an asynchronous request, all run on the main looper.
 * Success: handler(result), then finish(). Failure: finish(), then fail(),
 * so a retry view shown in fail() stays after finish() has hidden the loader.
 */
public abstract class IHandler<T> {

	public void handler(T result) {
	}

	public void finish() {
	}

	public void fail() {
	}
}
