// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.app.inter;

import android.view.View;

import com.elt.framwork.util.CodeQuery;

/** A screen part whose views are reached through a CodeQuery. */
public interface IQueryActivity {

	void init();

	void setContentView(View view);

	void setContentView(int layoutResID);

	CodeQuery inflate(int layoutResID);

	CodeQuery id(int id);
}
