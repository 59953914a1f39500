// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.http.model;

import java.util.List;
import java.util.Map;

/** A POST reply, shaped as in GetModel. */
public class PostModel {

	private final List<Map<String, Object>> result;

	public PostModel(List<Map<String, Object>> result) {
		this.result = result;
	}

	public List<Map<String, Object>> getResult() {
		return result;
	}
}
