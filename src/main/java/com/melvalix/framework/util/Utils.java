/*
 * Reads an input stream to its end in 4 KB chunks, closes it, and decodes the collected bytes as
 * UTF-8.
 */
package com.melvalix.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 工具类
 * ClassName: Utils 
 * 
 */
public class Utils {

	/**
	 * convertStreamToString:读出流的全部内容（UTF-8）. <br/>
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// read returns -1 at end of stream; each pass copies the n bytes read, which may be fewer
		// than 4096.
		while ((n = is.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		is.close();
		return out.toString("UTF-8");
	}
}
