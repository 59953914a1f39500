/*
 * Static string helpers used for form checks and for showing prices and shortened text.
 */
package com.melvalix.framework.util;

import com.mivinor.vc.util.RegexUtil;

/**
 * 字符串工具类
 * ClassName: StringUtil 
 * 
 */
public class StringUtil {

	/**
	 * isEmpty:null、空串以及拼接null得到的"null"都视为空. <br/>
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0 || "null".equals(str);
	}

	/**
	 * trimNull:null转为空串. <br/>
	 */
	public static String trimNull(String str) {
		return str == null ? "" : str;
	}

	/**
	 * isMobileNumber:是否手机号. <br/>
	 */
	public static boolean isMobileNumber(String str) {
		return RegexUtil.isMobile(str);
	}

	/**
	 * isPai:车牌号（省份简称之后的部分），如 A12345. <br/>
	 */
	public static boolean isPai(String str) {
		// Requires exactly six characters: an uppercase letter, then five uppercase letters or
		// digits. A12345 passes, a12345 and A1234 fail, and null gives false.
		return str != null && str.matches("^[A-Z][A-Z0-9]{5}$");
	}

	/**
	 * stringEllipsis:超过长度的部分用...代替. <br/>
	 */
	public static String stringEllipsis(String str, int length) {
		if (str == null || str.length() <= length) {
			return str;
		}
		return str.substring(0, length) + "...";
	}

	/**
	 * subZeroAndDot:去掉小数末尾多余的0和小数点，如 12.50 为 12.5，12.00 为 12. <br/>
	 */
	public static String subZeroAndDot(String str) {
		// Runs only when a dot appears after the first character, so "100" keeps its zeros, while
		// "25.00" becomes "25." and then "25".
		if (str != null && str.indexOf(".") > 0) {
			str = str.replaceAll("0+$", "");
			str = str.replaceAll("[.]$", "");
		}
		return str;
	}
}
