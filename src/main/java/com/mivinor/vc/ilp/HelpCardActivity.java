/*
 * Loads a rescue card description from cardDesc with member parameters, and renders the first
 * entry of "datalist" into an image, a price, a description and a WebView. The image URL and raw
 * price are kept for the buy button, which passes them to CardSubmitActivity. lay is shown while
 * the request runs and hidden in finish() and fail(). refresh appears on failure or when no card
 * comes back, and after a failure tapping it reruns initData().
 */
package com.mivinor.vc.ilp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;

import java.util.List;
import java.util.Map;

public class HelpCardActivity extends BeanActivity{
	/**
	 * Set only by initDetails, so tapping buy before data arrives passes null extras.
	 */
	String img_url;
	String card_prices;
	TextView price,desc;
	ImageView img;
	WebView web;
	LinearLayout lay,refresh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button buy = (Button)findViewById(R.id.buy);
		buy.setOnClickListener(this);
		lay = (LinearLayout)findViewById(R.id.lay);
		refresh = (LinearLayout)findViewById(R.id.refresh);
		img = (ImageView)findViewById(R.id.img);
		price = (TextView)findViewById(R.id.price);
		desc = (TextView)findViewById(R.id.desc);
		web = (WebView)findViewById(R.id.web);
		initData();
	}
	private void initData(){
		getLoading().loading();
		lay.setVisibility(LinearLayout.VISIBLE);
		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		// Final so the anonymous handler can pass the same URL to goLogin.
		final String url = ilpurl.cardDesc+params.toString();
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				// The first element of the result list is taken as the whole response map.
				Map<String,Object> map = result.getResult().get(0);
				if(CheckUtil.isNotNullMap(map) && map.containsKey("status") && map.get("status").toString().equals("-2")){
					MemberParamsUtil.goLogin(map,HelpCardActivity.this, url);
				}
				// initDetails runs even after the "-2" login redirect. It shows the refresh bar if
				// the map holds no card.
				initDetails(map);
			}
			@Override
			public void finish() {
				super.finish();
				getLoading().dimiss();
				lay.setVisibility(LinearLayout.GONE);
			}
			@Override
			public void fail() {
				super.fail();
				getLoading().dimiss();
				lay.setVisibility(LinearLayout.GONE);
				// The listener is set again on every failure, and a tap reruns initData(), which
				// shows lay again.
				refresh.setVisibility(LinearLayout.VISIBLE);
				refresh.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						initData();
					}
				});
			}
		});
	}
	private void  initDetails(Map<String,Object> map){
		if(CheckUtil.isNotNullMap(map) && CheckUtil.isNotNullList((List<?>)map.get("datalist"))){
			refresh.setVisibility(LinearLayout.GONE);
			// "datalist" is a non-empty list here; its first element is the card.
			List<Map<String,Object>> data = (List<Map<String,Object>>)map.get("datalist");
			// Each value is concatenated with "", so a missing key becomes the text "null", e.g. a
			// price label ending in "null".
			img_url = data.get(0).get("content_img")+"";
			String card_price = data.get(0).get("content_price")+"";
			String card_desc = data.get(0).get("content_desc")+"";
			String card_web = data.get(0).get("content_body")+"";
			// A null base URL and the text/html type render content_body as markup.
			web.loadDataWithBaseURL(null, card_web, "text/html", "utf-8", null);
			desc.setText(card_desc);
			price.setText("售价：￥"+card_price);
			// The raw price without the label prefix is what the buy intent sends.
			card_prices = card_price;
			AsyncLoadImgClient.loadImg(img_url, img);
		}else{
			refresh.setVisibility(LinearLayout.VISIBLE);
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buy:
			// CardSubmitActivity receives the extras "img_url" and "price".
			Intent intent = new Intent(this, CardSubmitActivity.class);
			intent.putExtra("img_url",img_url);
			intent.putExtra("price",card_prices);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	protected String titleId() {
		return "救援卡";
	}
	@Override
	protected int contentViewId() {
		return R.layout.helpcard;
	}

}
