/*
 * Static text checks: two report whether a pattern occurs anywhere in the input, isMobile
 * normalises a phone number before a full match, and removeBlanks strips spaces, tabs and line
 * breaks for that match.
 */
package com.mivinor.vc.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式工具类
 */
public class RegexUtil {
	/**
	 * 验证是否汽车品牌
	 * @param brandInput
	 * @return
	 */
	public static boolean isCarBrand(String brandInput){
		// find() accepts any substring, so "xxAbc_12yy" passes via "Abc_12": one uppercase letter,
		// then exactly five lowercase letters, digits or underscores.
		Pattern p = Pattern.compile("[A-Z]{1}[a-z_0-9]{5}");
		Matcher m = p.matcher(brandInput);
		return m.find();
	}

	/**
	 * 验证是否包含汉字
	 * @param brandInput
	 * @return
	 */
	public static boolean isContainChinese(String brandInput){
		// A single character from either range is enough to return true.
		Pattern p = Pattern.compile("[\\u4E00-\\u9FA5\\uF900-\\uFA2D]");
		Matcher m = p.matcher(brandInput);
		return m.find();
	}
	
	/**判断字符串是否是电话号码
	 * @param str
	 * @return
	 */
	public static boolean isMobile(String str) {
        boolean b = false; 
        if (TextUtils.isEmpty(str)){
            b = false;
        }else{   
            //移动剔除 +86前缀
            String NUM="+86";
            // Whenever "+86" occurs anywhere in the text, the first three characters are dropped;
            // "+8613800000000" becomes "13800000000", which then matches.
            if(str.indexOf(NUM)>-1){
                str=str.substring(NUM.length(), str.length());
            }
            // If stripping "+86" leaves an empty string, nothing is stripped and the match fails.
            if(str.startsWith("0")){
                // One leading zero is removed as well, so "013800000000" also passes.
                str=str.substring(1, str.length());
            }
            String rex="^1\\d{10}$";
            // Blanks are removed only after the prefixes are cut, so "138 0000 0000" still counts
            // as eleven digits starting with 1.
            b= removeBlanks(str).matches(rex);
        }
        return b;
    }
	
	/**过滤掉字符串中的空白字符
	 * @return
	 */
	public static String removeBlanks(String s){
        if (s != null) {
            StringBuffer buff = new StringBuffer();
            buff.append(s);
            // Walking from the end keeps deleteCharAt from shifting characters that are still to
            // be checked; only these four characters are removed, and other whitespace stays.
            for (int i = buff.length() - 1; i >= 0; i--) {
                if (' ' == buff.charAt(i) || '\n' == buff.charAt(i)
                    || '\t' == buff.charAt(i) || '\r' == buff.charAt(i)) {
                    buff.deleteCharAt(i);
                }
             }
             return buff.toString();
            }
        return null;
    }
	
}
