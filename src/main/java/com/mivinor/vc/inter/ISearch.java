/*
 * A search screen's behaviour: where suggestions come from and what choosing a term does.
 */
package com.mivinor.vc.inter;

import com.elt.framwork.app.CodeActivity;

/**
 * 搜索页面的行为：提示词的请求地址，以及选中搜索词后的处理
 * ClassName: ISearch 
 * 
 */
public interface ISearch {

	String getUrl();

	void search_action(String search_text, CodeActivity activity);
}
