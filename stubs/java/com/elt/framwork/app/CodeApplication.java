// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.app;

import android.app.Application;

public class CodeApplication extends Application {

	/** Leaves the app by finishing every activity AppManager holds. */
	public void AppExit() {
		AppManager.getAppManager().finishAllActivity();
	}
}
