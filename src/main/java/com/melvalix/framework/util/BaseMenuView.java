/*
 * Holds a sliding-menu panel's view tree in a CodeQuery and hands it out through getContentView.
 * view(activity) must run before any layout-id call, since it stores the activity and its
 * ApplicationInfor and then calls the init hook, where subclasses build their content.
 */
package com.melvalix.framework.util;

import android.view.View;

import com.elt.framwork.app.CodeFramgentActivity;
import com.elt.framwork.app.inter.IQueryActivity;
import com.elt.framwork.util.CodeQuery;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.service.user.User;

public class BaseMenuView implements ISlidingMenuView, IQueryActivity {

	private CodeFramgentActivity activity;

	public CodeFramgentActivity getActivity() {
		return activity;
	}

	private final CodeQuery query = new CodeQuery();

	@Override
	public View getContentView() {
		return query.getRoot();
	}

	@Override
	public void init() {
	}

	@Override
	public void view(CodeFramgentActivity activity) {
		this.activity = activity;
		this.app = (ApplicationInfor) getActivity().getApplication();
		init();
	}

	private ApplicationInfor app;

	/**
	 * Reads the user from the application stored by view; before view runs, app is still null.
	 */
	public User getUser() {
		return app.getUser_2();
	}

	@Override
	public void setContentView(View v) {
		query.setRoot(v).textAdaptive();
	}

	@Override
	public void setContentView(int id) {
		query.setRoot(getActivity().getLayoutInflater().inflate(id, null))
				.textAdaptive();
	}

	@Override
	public CodeQuery inflate(int id) {
		// Builds a separate CodeQuery, so the inflated layout does not replace the panel root held
		// in query.
		CodeQuery cq = new CodeQuery()
				.setRoot(getActivity().getLayoutInflater().inflate(id, null))
				.textAdaptive();
		return cq;
	}

	@Override
	public CodeQuery id(int id) {
		return query.id(id);
	}
}
