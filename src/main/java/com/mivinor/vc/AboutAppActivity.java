/*
 * Shows one article page. On init it sets the product_detail layout and builds a header whose left
 * button finishes the screen and whose right side is set to View.GONE. It then fetches the article
 * without cache and renders the first result's content_body in the webview, or the
 * null_return_data string when nothing comes back.
 */
package com.mivinor.vc;

import android.view.View;
import android.view.View.OnClickListener;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.view.WebViewQuery;

import java.util.Map;

/**
 * 关于APP
 * 
 */
public class AboutAppActivity extends com.melvalix.framework.app.BaseActivity {

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.product_detail);
		initView();
	}

	private void initView() {
		initHeader();
		String url = "http://www.shopapp.example/app/index.php?com=com_appService&method=appSev&app_com=com_article&task=view&optionid=996"
				;
		AsyncHttpClient.getAsyncNoCache(url,
				new IHandler<GetModel>() {
					@Override
					public void handler(GetModel result) {
						super.handler(result);
						// An empty result list maps to null, so initWebview takes its fallback
						// branch instead of indexing past the end.
						@SuppressWarnings("unchecked")
						Map<String, Object> item = result.getResult().isEmpty() ? null
								: result.getResult().get(0);
						initWebview(item);
					}
				});
	}

	private void initWebview(Map<String, Object> item) {
		String html = "";
		if (CheckUtil.isNotNullMap(item)) {
			// Appending to the empty string turns a missing content_body into the text "null"
			// rather than failing.
			html += item.get("content_body");
		} else {
			html = getString(R.string.null_return_data);
		}
		WebViewQuery.with(this, R.id.webview).loadData(html);
	}

	private void initHeader() {
		HeaderHelper.with(this)
				.initLeftBut(null, new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				})
				.initTitleText("联系我们", null).visitionRight(View.GONE);
	}

}
