/*
 * Shows a titled page whose HTML body is fetched from a URL passed in the starting intent.
 * onCreate reads the title extra and finds the views, then initData requests the url extra without
 * cache while the loading view and lay are shown. The first result map goes to initWeb, which
 * renders its content_body field in the WebView. On failure, or when that map is empty, the
 * refresh view is shown, and tapping it runs initData again.
 */
package com.mivinor.vc.ilp.userhome;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;

import java.util.Map;

public class Base_Web extends BeanActivity{
	LinearLayout lay,load;
	WebView web;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These lookups come after super.onCreate because this class sets no content view of its
		// own.
		load=(LinearLayout) this.findViewById(R.id.refresh);
		lay=(LinearLayout) this.findViewById(R.id.lay);
		TextView title=(TextView) this.findViewById(R.id.header_title);
		title.setText(this.getIntent().getStringExtra("title"));
		
		web=(WebView) this.findViewById(R.id.web);
		initData();
	}
	/**
	 * 初始化
	 */
	private void initData(){
		getLoading().loading();
		lay.setVisibility(View.VISIBLE);
			AsyncHttpClient.getAsyncNoCache(this.getIntent().getStringExtra("url"), new IHandler<GetModel>(){
				@Override
				public void handler(GetModel result) {
					initWeb(result.getResult().get(0));
				}

				@Override
				public void finish() {
					super.finish();
					getLoading().dimiss();
					lay.setVisibility(View.GONE);
				}

				@Override
				public void fail() {
					super.fail();
					// During a retry the refresh view stays visible; only initWeb hides it, and
					// only once a non-empty map arrives.
					load.setVisibility(View.VISIBLE);
					load.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							initData();
							
						}
					});
				}
				
			});
			
			
	}
	
	/**
	 * <p>
	 * 初始化WebView
	 * <p>
	 * @param map
	 */
	private void initWeb(Map<String, Object> map) {
		if (CheckUtil.isNotNullMap(map)) {
			load.setVisibility(View.GONE);
			web.loadDataWithBaseURL(null, map.get("content_body") + "",
					"text/html", "utf-8", null);
		} else {
			load.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected String titleId() {
		// No fixed title is returned; the header text is set from the intent's title extra in
		// onCreate.
		return null;
	}

	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	protected int contentViewId() {
	return R.layout.base_web;
	}
}
