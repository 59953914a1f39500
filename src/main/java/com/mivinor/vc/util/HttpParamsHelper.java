/*
 * Collects request parameters in insertion order and renders them as a query fragment to append to
 * a URL; put returns this so calls chain, and toString URL-encodes each value as UTF-8.
 */
package com.mivinor.vc.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，toString() 得到追加在地址后的 "&k=v&k2=v2"（值已做URL编码）
 * ClassName: HttpParamsHelper 
 * 
 */
public class HttpParamsHelper {

	/**
	 * Insertion-ordered map, so output follows put order; a repeated key keeps its first position
	 * but takes the new value.
	 */
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	/**
	 * put:添加参数，同名参数会被替换. <br/>
	 */
	public HttpParamsHelper put(String key, Object value) {
		params.put(key, value);
		return this;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		// Each pair is led by '&', so no parameters give an empty string and put("a",1).put("q","a
		// b") gives "&a=1&q=a+b"; keys are appended as given and a null value becomes the text
		// "null".
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			result.append("&").append(entry.getKey()).append("=")
					.append(encode(String.valueOf(entry.getValue())));
		}
		return result.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
