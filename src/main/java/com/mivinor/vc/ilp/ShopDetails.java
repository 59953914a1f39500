/*
 * Shows the HTML string from the web extra in a WebView under a fixed title, printing it to
 * standard output first; clicks are ignored.
 */
package com.mivinor.vc.ilp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.mivinor.vc.BaseActivity;
import com.mivinor.vc.R;

public class ShopDetails extends BaseActivity {
	WebView web;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		web = (WebView)findViewById(R.id.web);
		System.out.println(getIntent().getStringExtra("web"));
		// With a null base URL, the HTML is loaded as inline data in utf-8.
		web.loadDataWithBaseURL(null, getIntent().getStringExtra("web"),
				"text/html", "utf-8", null);
}
	@Override
	public void onClick(View v) {
	}

	@Override
	protected String titleId() {
		return "店铺介绍";
	}

	@Override
	protected int contentViewId() {
		return R.layout.base_web;
	}

}
