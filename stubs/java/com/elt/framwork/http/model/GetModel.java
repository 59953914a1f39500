// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.http.model;

import java.util.List;
import java.util.Map;

/** A GET reply: a JSON object becomes a one-element list, an array its elements. */
public class GetModel {

	private final List<Map<String, Object>> result;

	public GetModel(List<Map<String, Object>> result) {
		this.result = result;
	}

	public List<Map<String, Object>> getResult() {
		return result;
	}
}
