/*
 * Shows one article in a web view, taking one of two paths. If no banner item sits in
 * IntentBundle, it fetches a recommendation list and loads the "url" of the entry chosen by the
 * intent's "index" extra. Otherwise it renders the banner item's "content_body" as HTML and clears
 * that bundle slot. The type field chooses between the two modes and must be set before
 * initWebview runs. The header's back button opens NewMainActivity and closes this screen.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.view.View;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.IntentBundle;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.view.WebViewQuery;

import java.util.Map;

/**
 * 文章内容详情展示<br/>
 * 
 * 
 */

public class HtmlView extends com.melvalix.framework.app.BaseActivity {
	/**
	 * false是内容详情 true是地址url
	 */
	private boolean type = true;
	private String name =   AnmiActivity.name;
	@Override
	public void init() {
		super.init();
		setContentView(R.layout.product_detail);
		// initView runs before initHeader so that, on the banner path, name already holds the
		// item's title when the header text is set; on the fetch path the title stays the value
		// copied from AnmiActivity.name.
		initView();
		initHeader();
	}

	private void initView() {
		if (IntentBundle.get("bannerItem") == null) {
			String url = "http://www.shop.example/app/index.php?com=com_appService&method=appSev&app_com=com_appRecommend&task=viewList";
			AsyncHttpClient.getAsyncNoCache(url,
					new IHandler<GetModel>() {
						@Override
						public void handler(GetModel result) {
							super.handler(result);
							// The entry is picked by the "index" extra, which defaults to 0 when
							// the caller passed none.
							Map<String, Object> item = result.getResult().get(
									getIntent().getIntExtra("index", 0));
							initWebview(item);
						}
					});
		} else {
			// The type flag must be false before initWebview so the banner body is loaded as data,
			// not as a URL.
			type = false;
			Map<String, Object> item = (Map<String, Object>) IntentBundle
					.get("bannerItem");
			initWebview(item);
			// Clearing the slot makes a later open with no banner item take the fetch path.
			IntentBundle.add("bannerItem", null);
			// String concatenation turns a missing "content_name" into the text "null".
			name = item.get("content_name")+"";
		}
	}

	private void initWebview(Map<String, Object> item) {
		if (type) {
			String body;
			if (CheckUtil.isNotNullMap(item)) {
				body = item.get("url") + "";
			} else {
				body = getString(R.string.null_return_data);
			}
			WebViewQuery.with(this, R.id.webview).loadURL(body);
		} else {
			WebViewQuery.with(this, R.id.webview).loadData(
					item.get("content_body") + "");
		}
	}

	private void initHeader() {
		HeaderHelper.with(this)
				.initLeftBut(null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(HtmlView.this,
								NewMainActivity.class);
						startActivity(intent);
						finish();
					}
				}).initTitleText(name, null).visitionRight(View.GONE);
	}
}
