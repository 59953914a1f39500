// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.view.loading;

/** A loading view over a screen's content. */
public interface ILoad {

	/** Shows the loader. */
	void loading();

	/** Hides the loader and the retry view. */
	void dimiss();

	/** Shows a retry view; a tap on it shows the loader again and calls refresh(). */
	void loadingFail(ILoadingRefresh refresh);
}
