/*
 * Displays the shop description passed in the "shopDesc" extra inside a web view, under a header
 * whose back button closes the screen.
 */
package com.mivinor.vc;

import android.view.View;

import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.framework.view.WebViewQuery;

public class ShopDescActivity extends com.melvalix.framework.app.BaseActivity{
	
	@Override
	public void init() {
		super.init();
		setContentView(R.layout.product_detail);
		initView();
	}

	private void initView() {
		initHeader();
		String shopDesc = getIntent().getStringExtra("shopDesc");
		initWebview(shopDesc);
	}

	private void initWebview(String shopDesc) {
		String body = "";
		// Unless StringUtil reports the extra empty, it becomes the page body; otherwise an empty
		// string is loaded.
		if(!StringUtil.isEmpty(shopDesc)){
			body = shopDesc;
		}
		WebViewQuery.with(this, R.id.webview).loadData(body);
	}

	private void initHeader() {
		HeaderHelper.with(this)
		.initLeftBut(null, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		})
		.initTitleText(getString(R.string.shop_desc), null)
		.visitionRight(View.GONE);
	}

}
