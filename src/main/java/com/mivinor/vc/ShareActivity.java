/*
 * Base activity whose initShareInfo initialises the share SDK on each call and opens a one-key
 * share with the given title and text.
 */
package com.mivinor.vc;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 带分享功能的页面基类：在 BeanActivity 的标题栏、加载框和提示之上加一键分享
 */
public abstract class ShareActivity extends BeanActivity {

	/**
	 * 一键分享
	 */
	public void initShareInfo(String title, String text) {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(title);
		oks.setText(text);
		oks.setSilent(true);
		oks.show(this);
	}
}
