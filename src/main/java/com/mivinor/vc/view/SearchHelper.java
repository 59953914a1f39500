/*
 * Fluent wrapper around an activity's search bar: with() binds the activity, and each call looks
 * up search_edit or search_bar through the activity's id() lookup, acts on that view and returns
 * this so calls chain.
 */
package com.mivinor.vc.view;

import android.widget.EditText;

import com.elt.framwork.app.CodeActivity;
import com.mivinor.vc.R;

/**
 * 页面上的搜索栏（search_bar，输入框 search_edit）
 * ClassName: SearchHelper 
 * 
 */
public class SearchHelper {

	private final CodeActivity activity;

	private SearchHelper(CodeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Holds nothing besides the activity, so creating a new helper for each use is enough.
	 */
	public static SearchHelper with(CodeActivity activity) {
		return new SearchHelper(activity);
	}

	public SearchHelper focusable(boolean focusable) {
		activity.id(R.id.search_edit).getView().setFocusable(focusable);
		return this;
	}

	public SearchHelper hint(String hint) {
		((EditText) activity.id(R.id.search_edit).getView()).setHint(hint);
		return this;
	}

	/**
	 * visition:显示或隐藏整个搜索栏. <br/>
	 */
	public SearchHelper visition(int visibility) {
		activity.id(R.id.search_bar).vision(visibility);
		return this;
	}

	public String getText() {
		return activity.id(R.id.search_edit).getText();
	}
}
