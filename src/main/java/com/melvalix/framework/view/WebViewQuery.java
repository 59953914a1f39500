/*
 * Wraps one WebView found by id in an activity and returns itself from each setter, so calls
 * chain, e.g. with(activity, id).webviewClient(client).loadURL(url).
 */
package com.melvalix.framework.view;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView 的链式帮助类
 * ClassName: WebViewQuery 
 * 
 */
public class WebViewQuery {

	private final WebView webView;

	private WebViewQuery(WebView webView) {
		this.webView = webView;
	}

	public static WebViewQuery with(Activity activity, int id) {
		// The cast fails if the view with that id is not a WebView. A missing id leaves webView
		// null, so the first chained call throws.
		return new WebViewQuery((WebView) activity.findViewById(id));
	}

	/**
	 * loadData:显示一段HTML. <br/>
	 */
	public WebViewQuery loadData(String html) {
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		return this;
	}

	/**
	 * loadURL:打开一个地址. <br/>
	 */
	public WebViewQuery loadURL(String url) {
		webView.loadUrl(url);
		return this;
	}

	public WebViewQuery webviewClient(WebViewClient client) {
		webView.setWebViewClient(client);
		return this;
	}
}
