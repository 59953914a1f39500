/*
 * Contract for a menu panel that is bound to an activity, then supplies its view.
 */
package com.melvalix.framework.util;

import android.view.View;

import com.elt.framwork.app.CodeFramgentActivity;

public interface ISlidingMenuView {
	public View getContentView();

	public void view(CodeFramgentActivity activity);

}
