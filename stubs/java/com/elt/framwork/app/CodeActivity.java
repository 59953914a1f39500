// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elt.framwork.app.inter.IQueryActivity;
import com.elt.framwork.http.net.TANetWorkUtil;
import com.elt.framwork.util.CodeQuery;

/** Activity whose subclasses set up in init(); setContentView binds the query that id() uses. */
public class CodeActivity extends Activity implements IQueryActivity {

	private final CodeQuery query = new CodeQuery();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void init() {
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		query.setRoot(findViewById(android.R.id.content));
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		query.setRoot(findViewById(android.R.id.content));
	}

	@Override
	public CodeQuery id(int id) {
		return query.id(id);
	}

	/** A new query on a newly inflated, detached layout. */
	@Override
	public CodeQuery inflate(int layoutResID) {
		return new CodeQuery().setRoot(getLayoutInflater().inflate(layoutResID, null)).textAdaptive();
	}

	/** Hides the soft keyboard. */
	public void hideText() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			view.clearFocus();
		}
	}

	public boolean isNet() {
		return TANetWorkUtil.isNetworkAvailable(this);
	}

	public void toast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
}
