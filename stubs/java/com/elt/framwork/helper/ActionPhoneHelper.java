// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens the dialer with a number. */
public class ActionPhoneHelper {

	private final Activity activity;

	public ActionPhoneHelper(Activity activity) {
		this.activity = activity;
	}

	public void actionPhone(String phone) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
