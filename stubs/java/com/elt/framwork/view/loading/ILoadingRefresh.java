// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.view.loading;

/** Called when the user taps the retry view. */
public interface ILoadingRefresh {

	void refresh();
}
