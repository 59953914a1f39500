/*
 * Shows a fixed web page in a transparent WebView. init sets the layout, then initView applies the
 * WebView settings before loading the page, so the cache mode chosen from the network state
 * already applies to that first load.
 */
package com.mivinor.vc.view;

import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mivinor.vc.R;

public class FinalTabView extends BaseTabItemView
{
	@Override
	public void init()
	{
		super.init();
		setContentView(R.layout.commodity_final_tab);
		initView();
	}
	
	private void initView()
	{
		String data= "http://blog.example/article/details/7918109";
		WebView final_tab_webview = (WebView) id(R.id.final_tab_webview).getView();
		initWebview(final_tab_webview);
		final_tab_webview.loadUrl(data);
		final_tab_webview.setBackgroundColor(Color.TRANSPARENT);
	}
	
	private void initWebview(WebView final_tab_webview)
	{
		// Besides the listed settings, the app cache is capped at 1024*1024*20 bytes, which is 20
		// MB.
		WebSettings webs = final_tab_webview.getSettings();
		//启用JavaScript
		webs.setJavaScriptEnabled(true);
		//设置webview不要缓存表单信息
		webs.setSaveFormData(false);
		//设置webview不要保存密码
		webs.setSavePassword(false);
		//设置webview不支持用户缩放
		webs.setSupportZoom(false); 
		//设置字号
		webs.setTextSize(WebSettings.TextSize.NORMAL);
		//LOAD_CACHE_ONLY 不使用网络，只是读取本地缓存数据
		//LOAD_DEFAULT （默认）根据cache-control判断是否从网络上取数据。
		//LOAD_CACHE_NORMAL API level 17中已经废弃；
		//从API level 11开始作用同LOAD_DEFAULT模式
		//LOAD_NO_CACHE 不使用缓存，只从网络获取数据。
		//LOAD_CACHE_ELSE_NETWORK 只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
		if(getActivity().isNet())
		{
			// When getActivity().isNet() is true, the cache-control headers decide whether the
			// network or the cache is used.
			webs.setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		else
		{
			// Without a network, any cached copy is used even if it is expired, and the network is
			// tried only when nothing is cached.
			webs.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		//允许缓存
		webs.setAppCacheEnabled(true);
		//设置缓存大小上限
		webs.setAppCacheMaxSize(1024 * 1024 * 20);
	}
}
