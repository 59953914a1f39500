// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.view.framgent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elt.framwork.util.CodeQuery;

/** Fragment that sets up in init(), run when its view is created; setContentView gives that view. */
public class CodeFragment extends Fragment {

	private View content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		init();
		return content;
	}

	public void init() {
	}

	public void setContentView(int layoutResID) {
		content = getActivity().getLayoutInflater().inflate(layoutResID, null);
	}

	/** A new query on a newly inflated, detached layout. */
	public CodeQuery inflate(int layoutResID) {
		return new CodeQuery().setRoot(getActivity().getLayoutInflater().inflate(layoutResID, null)).textAdaptive();
	}
}
