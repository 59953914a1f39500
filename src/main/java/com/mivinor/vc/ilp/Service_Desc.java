/*
 * Shows one service's details, fetched from the ServiceDesc endpoint by the id extra: name, price,
 * HTML description, shop image and reviews. initData() shows the loading views and sends the
 * request, then hands the first result map to initDetails(). initDetails() fills the views and
 * keeps that map in shop_map. onClick() reads shop_map to open the shop page or add the service to
 * the cart, and it toggles between the description web view and the review list. A new intent
 * reloads the page only when it carries a sub extra.
 */
package com.mivinor.vc.ilp;

import android.content.Intent;
import android.graphics.Color;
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
import com.mivinor.vc.adapter.ReviewAdapter;
import com.mivinor.vc.fragment.MainFragment;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.view.NoSlipListView;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.service.cart.CartHelper;

import java.util.List;
import java.util.Map;

public class Service_Desc extends BeanActivity {

	TextView service_name, price, title;
	LinearLayout lay, refresh;
	ImageView img;
	Button btn_left, btn_right;
	NoSlipListView list;
	ReviewAdapter adapter;
	WebView web;
	String body;
	boolean flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = (TextView) findViewById(R.id.header_title);
		title.setText(getIntent().getStringExtra("title"));
		Button right = (Button) findViewById(R.id.header_right_but);
		lay = (LinearLayout) findViewById(R.id.lay);
		refresh = (LinearLayout) findViewById(R.id.img);
		img = (ImageView) findViewById(R.id.store_img);
		service_name = (TextView) findViewById(R.id.service_name);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		price = (TextView) findViewById(R.id.price);
		right.setText("进入店铺");
		list = (NoSlipListView) findViewById(R.id.list);
		adapter = new ReviewAdapter(this);
		list.setAdapter(adapter);
		right.setOnClickListener(this);
		Button buy = (Button) findViewById(R.id.buy);
		web = (WebView) findViewById(R.id.web);
		buy.setOnClickListener(this);
		initData(getIntent().getStringExtra("id"));

	}

	private void initData(final String id) {
		// The loading indicator and lay stay visible until finish() or fail() hides them.
		getLoading().loading();
		lay.setVisibility(View.VISIBLE);
		HttpParamsHelper params = new HttpParamsHelper();
		params.put("auto_id", id);
		AsyncHttpClient.getAsyncNoCache(ilpurl.ServiceDesc + params.toString(),
				new IHandler<GetModel>() {
					public void handler(GetModel result) {

						initDetails(result.getResult().get(0));

					}

					public void finish() {
						super.finish();
						getLoading().dimiss();
						lay.setVisibility(View.GONE);
					}

					// On failure the refresh view becomes a retry button that calls initData again
					// with the same id, which is captured as final for this listener.
					public void fail() {
						super.fail();
						getLoading().dimiss();
						lay.setVisibility(View.GONE);
						refresh.setVisibility(View.VISIBLE);
						refresh.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								initData(id);
							}
						});
					}
				});

	}

	/**
	 * The last loaded detail map; it is null until a load succeeds, and the header and buy cases
	 * check it before use.
	 */
	Map<String, Object> shop_map;

	/**
	 * 详情数据
	 */
	private void initDetails(Map<String, Object> map) {
		// A null or empty map shows the refresh view instead of any details.
		if (CheckUtil.isNotNullMap(map)) {
			refresh.setVisibility(View.GONE);
			shop_map = map;
			service_name.setText(shop_map.get("content_name") + "");
			// Concatenating with "" turns a missing price into the text "null" before
			// subZeroAndDot sees it.
			price.setText(StringUtil.subZeroAndDot(shop_map
					.get("content_preprice") + ""));

			// shop_map, name and price are set before this check. When the body is empty, the
			// method returns without the web content, shop image or reviews, but the header and
			// buy buttons still act on shop_map.
			if (!CheckUtil.isNotNullString(map.get("content_body") + "")) {

				return;

			}
			body = map.get("content_body") + "";
			web.loadDataWithBaseURL(null, map.get("content_body") + "",
					"text/html", "utf-8", null);
			// The nested shop map supplies the store image here and the store name in onClick.
			Map<String, Object> shop = (Map<String, Object>) map.get("shop");
			AsyncLoadImgClient.loadImg(shop.get("content_img") + "", img);// 店铺头像
			List<Map<String, Object>> review = (List<Map<String, Object>>) map
					.get("review");
			// Reviews reach the adapter only when the list is non-empty; otherwise the adapter
			// keeps its current rows.
			if (CheckUtil.isNotNullList(review)) {
				adapter.initData(review);
				adapter.notifyDataSetChanged();

			}

		} else {
			refresh.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected String titleId() {

		return "";
	}

	@Override
	protected int contentViewId() {
		return R.layout.servicedesc;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_right_but:
			// Opens Store_Desc with the nested shop's name as com and the detail's member_id as
			// id.
			if (CheckUtil.isNotNullMap(shop_map)) {
				Map<String, Object> shop = (Map<String, Object>) shop_map
						.get("shop");
				Intent intent = new Intent(Service_Desc.this,
						Store_Desc.class);
				intent.putExtra("com", shop.get("content_name") + "");
				intent.putExtra("id", shop_map.get("member_id") + "");
				startActivity(intent);
			}
			break;
		case R.id.buy:
			// Nothing to buy until the details have loaded.
			if (!CheckUtil.isNotNullMap(shop_map))
				break;
			Map<String, Object> shop = (Map<String, Object>) shop_map
					.get("shop");
			// The whole detail map goes into the cart, labelled with the shop name. MainFragment
			// is then started with type "13".
			CartHelper.newInstance().add(shop_map,
					shop.get("content_name") + "");
			toast(getString(R.string.add_succ_cart));
			Intent intent = new Intent(Service_Desc.this, MainFragment.class);
			intent.putExtra("type", "13");
			startActivity(intent);
			break;
		case R.id.btn_left:
			// The left tab shows the HTML description and hides the reviews; the right tab below
			// does the reverse, swapping backgrounds and text colours.
			btn_left.setBackgroundResource(R.drawable.service_left_yes);
			btn_left.setTextColor(Color.parseColor("#ffffff"));
			btn_right.setBackgroundResource(R.drawable.service_right_no);
			btn_right.setTextColor(Color.parseColor("#777777"));
			web.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			break;
		case R.id.btn_right:
			btn_left.setBackgroundResource(R.drawable.service_left_no);
			btn_left.setTextColor(Color.parseColor("#777777"));
			btn_right.setBackgroundResource(R.drawable.service_right_yes);
			btn_right.setTextColor(Color.parseColor("#ffffff"));
			web.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			break;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent() calls see the new extras. Without the sub extra, the
		// title and content stay as they were.
		setIntent(intent);
		flag=true;
		if (getIntent().hasExtra("sub")) {
				title.setText(getIntent().getStringExtra("title"));
				initData(getIntent().getStringExtra("id"));
		}
		
	}

}
