/*
 * Shows a product's content_body in a WebView, taken from the map passed through IntentBundle
 * under "item", and falls back to a fixed text when there is no body.
 */
package com.mivinor.vc;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.IntentBundle;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.view.WebViewQuery;

import java.util.Map;

public class ProductDetailActivity extends com.melvalix.framework.app.BaseActivity {

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.product_detail);
		initView();
	}

	private void initView() {
		initHeader();
		initWebview();
	}

	private void initWebview() {
		
		Map<String, Object> item = (Map<String, Object>) IntentBundle.get("item"); 
		
		String body = "";
		
		// Comparing with the text "null" catches both a missing key and a null value, since "" +
		// null gives "null".
		if(CheckUtil.isNotNullMap(item) && !("null").equals(item.get("content_body") + "")){
			body = item.get("content_body") + "";
		}else{
			body = getString(R.string.null_return_data);
		}
		
		WebViewQuery.with(this,R.id.webview).loadData(body).webviewClient(new WebViewClient(){  
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {  
				 // Returning true stops the WebView from following any link tapped in the content,
				 // and nothing else is done with that link.
				 return true;  
			}
        });  
		
	}

	private void initHeader() {
		HeaderHelper.with(this)
				.initLeftBut(null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				})
				.initTitleText(getString(R.string.product_detail), null)
				.visitionRight(View.GONE);
	}

}
