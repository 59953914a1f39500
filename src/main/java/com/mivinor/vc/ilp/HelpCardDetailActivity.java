/*
 * Shows one card chosen from the list, using the id and name that arrive as extras under
 * HelpCardActivity2's keys. It requests cardDesc with auto_id and reads "datalist" as a single
 * map. It keeps the image URL, price and content_type, and buy forwards these with the name and id
 * to CardSubmitActivity under this class's CARD_* keys. The lay/refresh handling matches
 * HelpCardActivity, and a tap on refresh after a failure reruns initData().
 */
package com.mivinor.vc.ilp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.Map;

public class HelpCardDetailActivity extends BeanActivity{
	String img_url;
	String card_prices;
	TextView name,price,desc;
	ImageView img;
	WebView web;
	LinearLayout lay,refresh;
	/**
	 * These CARD_* values are the extra names sent to CardSubmitActivity.
	 */
	public static String CARD_ID = "card_id";
	public static String CARD_NAME = "card_name";
	public static String CARD_TYPE = "card_type";
	private String auto_id;
	private String card_name;
	private String card_type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button buy = (Button)findViewById(R.id.buy);
		buy.setOnClickListener(this);
		lay = (LinearLayout)findViewById(R.id.lay);
		refresh = (LinearLayout)findViewById(R.id.refresh);
		img = (ImageView)findViewById(R.id.img);
		name = (TextView)findViewById(R.id.tv_name);
		price = (TextView)findViewById(R.id.price);
		desc = (TextView)findViewById(R.id.desc);
		web = (WebView)findViewById(R.id.web);
		auto_id = getIntent().getStringExtra(HelpCardActivity2.PASS_ID);
		card_name = getIntent().getStringExtra(HelpCardActivity2.PASS_NAME);
		// An empty or absent name leaves tv_name with whatever the layout gives it.
		if(!TextUtils.isEmpty(card_name))
		{
			name.setText(card_name);
		}
		initData();
	}
	private void initData(){
		getLoading().loading();
		lay.setVisibility(LinearLayout.VISIBLE);
		HttpParamsHelper params = new HttpParamsHelper();
		// The only query parameter is auto_id; member parameters are not added here, unlike
		// HelpCardActivity.
		params.put("auto_id", auto_id);
		AsyncHttpClient.getAsyncNoCache(ilpurl.cardDesc+params.toString(), new IHandler<GetModel>() {

			@Override
			public void handler(GetModel result) {
				super.handler(result);
				// The first result element goes to initDetails with no "-2" login check.
				initDetails(result.getResult().get(0));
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
		if(CheckUtil.isNotNullMap(map)){
			refresh.setVisibility(LinearLayout.GONE);
			// Here "datalist" is cast to a single map, while HelpCardActivity reads it from the
			// same endpoint as a list.
			Map<String,String> data = (Map<String,String>)map.get("datalist");
			img_url = data.get("content_img")+"";
			String card_price = data.get("content_price")+"";
			String card_desc = data.get("content_desc")+"";
			String card_web = data.get("content_body")+"";
		    // Stored as text for the buy intent; a missing content_type is sent as "null".
		    card_type =  ""+data.get("content_type");
			web.loadDataWithBaseURL(null, card_web, "text/html", "utf-8", null);
			desc.setText(card_desc);
			price.setText("售价：¥"+card_price);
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
			// card_name and auto_id come from the launching intent, while img_url, card_prices and
			// card_type stay null until initDetails has run.
			Intent intent = new Intent(this, CardSubmitActivity.class);
			intent.putExtra("img_url",img_url);
			intent.putExtra("price",card_prices);
			intent.putExtra(CARD_NAME,card_name);
			intent.putExtra(CARD_ID,auto_id);
		    intent.putExtra(CARD_TYPE,card_type);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	protected String titleId() {
		return "救援卡详情";
	}
	@Override
	protected int contentViewId() {
		// Shares the helpcard layout with HelpCardActivity; only this screen fills tv_name.
		return R.layout.helpcard;
	}

}
