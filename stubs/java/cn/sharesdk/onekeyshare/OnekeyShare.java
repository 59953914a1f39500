// Stand-in for ShareSDK's OnekeyShare, the share dialog. There is no sharing service here, so show
// does nothing visible.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

	public void setText(String text) {
	}

	public void setTitle(String title) {
	}

	public void setSilent(boolean silent) {
	}

	public void show(Context context) {
	}
}
