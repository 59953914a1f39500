/*
 * Blocking GET helper: optional parameters are rendered by HttpParamsHelper and appended to the
 * URL, then the request is tried up to times attempts, returning the first body that reads fully
 * and rethrowing the latest IOException otherwise.
 */
package com.mivinor.vc.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 同步HTTP请求（在后台线程调用）
 * ClassName: HttpUtils 
 * 
 */
public class HttpUtils {

	/**
	 * getString:GET 请求，返回响应内容. <br/>
	 *
	 * @param url 地址
	 * @param params 追加的参数，可为null
	 * @param charset 响应编码，null为UTF-8
	 * @param times 失败时最多尝试的次数
	 */
	public static String getString(String url, Map<String, Object> params,
			String charset, int times) throws IOException {
		if (params != null) {
			HttpParamsHelper helper = new HttpParamsHelper();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				helper.put(entry.getKey(), entry.getValue());
			}
			// The fragment goes straight after url, each pair led by '&'.
			url += helper.toString();
		}
		IOException error = null;
		for (int i = 0; i < times; i++) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					InputStream in = conn.getInputStream();
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					in.close();
					// The whole body is buffered before decoding, so a multi-byte character split
					// across two reads still decodes correctly; a null charset means UTF-8.
					return out.toString(charset == null ? "UTF-8" : charset);
				} finally {
					// Runs after both the return and a failed read, so each attempt releases its
					// connection before the next one starts.
					conn.disconnect();
				}
			} catch (IOException e) {
				// Keeps only the most recent failure and moves on to the next attempt.
				error = e;
			}
		}
		throw error;
	}
}
