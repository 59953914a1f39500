/*
 * Shows one order's details: it requests the order whose auto_id came in the intent, and when the
 * reply holds an "order" map it turns that map into five fixed row views shown in a ListView, with
 * a bottom line whose button opens PayView for the order's content_sn. The list and the bottom
 * line stay hidden until such a reply is parsed, so a reply without an order leaves only the
 * header. initContent stores the order in data before the pay button is wired, and the button's
 * click reads it.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.util.ResUtil;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.util.SubmitLineHelper;
import com.mivinor.vc.view.HeaderHelper;
import com.mivinor.vc.view.PayView;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends com.melvalix.framework.app.BaseActivity {

	/**
	 * Fixed row views built once from the order map; their order here is the order they appear in
	 * the list.
	 */
	private final List<View> views = new ArrayList<View>();
	/**
	 * Each item is already a complete view, so it is returned as is and convertView is never used;
	 * this works because the list holds only these five rows.
	 */
	private final BaseSimpleAdapter<View> adapter = new BaseSimpleAdapter<View>() {
		@Override
		public View setConvertView(int position, View item, View convertView,
				ViewGroup parent) {
			return item;
		}

	};
	/**
	 * Order map taken from the reply in initContent and read later by the pay button's click.
	 */
	private Map<String, Object> data;

	public void init() {
		super.init();
		setContentView(R.layout.order_detail);
		initView();
	}

	private void initView() {
		initHeader();
		initContentList();
		initData();
	}

	private void initContentList() {
		// Both stay hidden until a reply with an order arrives, so nothing of an order shows
		// before its data.
		id(R.id.detail_order).vision(View.GONE);
		id(R.id.submit_line).vision(View.INVISIBLE);
	}

	private void initData() {
		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		// The auto_id extra is set by the order rows of OrdersActivity.
		params.put("auto_id", getIntent().getStringExtra("auto_id"));
		final String url = "http://www.app-host.example/app/index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=orderview"
				+ params.toString();
		
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				// Only the first map of the result is read.
				Map<String, Object> map = result.getResult().get(0);
				
				// 未登录
				if (CheckUtil.isNotNullMap(map) && map.containsKey("status")
						&& map.get("status").toString().equals("-2")) {

					// A "-2" status passes the map and the request url to goLogin, and then the
					// handler carries on; the check below returns unless the map also holds an
					// "order" map.
					MemberParamsUtil.goLogin(map, OrderDetailActivity.this, url);
				}
				
				// 未登录或没有这个订单：不显示明细
				if (!CheckUtil.isNotNullMap(map) || !(map.get("order") instanceof Map))
					return;
				initContent(map);
				// Made visible only after initContent has built and attached the rows.
				id(R.id.detail_order).vision(View.VISIBLE);
			}
		});
	}

	private void initBottomLine() {
		SubmitLineHelper.with(this).submit_but_click(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(OrderDetailActivity.this, PayView.class);
						Bundle bundle = new Bundle();
						// content_sn is cast to String, so it has to arrive as text; it becomes
						// the "sn" extra that PayView receives.
						bundle.putString("sn", (String) data.get("content_sn"));
						intent.putExtras(bundle);
						startActivity(intent);
						// This screen closes after starting payment, so going back from PayView
						// does not return here.
						OrderDetailActivity.this.finish();
					}
				});
	}

	private void initContent(Map<String, Object> map) {
		// Stored before initBottomLine runs, so the pay button's click can read it.
		data = (Map<String, Object>) map.get("order");
		initListItems(data);
		initBottomLine();
		initList();
	}

	@SuppressWarnings("deprecation")
	private void initListItems(Map<String, Object> map) {
		// Rows are built in one order but added to views in another: top, payment and freight,
		// person, cart, total.
		View order_infor_top = initOrderInforTop(map);
		View cart_item = initCartItem(map);
		View car_item = initCar_item(map);
		View person_item = initPerson(map);
		View bottom = initBottom(map);

		views.add(order_infor_top);
		views.add(car_item);
		views.add(person_item);
		views.add(cart_item);
		views.add(bottom);

	}

	private View initPerson(Map<String, Object> map) {

		CodeQuery result = inflate(R.layout.person_item);

		result.id(R.id.top).padding(ScreenAdaptiveHelper.wdp * 2, ScreenAdaptiveHelper.wdp * 2,
				ScreenAdaptiveHelper.wdp * 2, ScreenAdaptiveHelper.wdp * 2);
		// Concatenating with "" turns a missing key into the text "null" instead of failing.
		result.id(R.id.name).text("" + map.get("content_name"));
		result.id(R.id.phone).text("" + map.get("content_mobile"));
		result.id(R.id.address).text("" + map.get("content_addr"));

		return result.getRoot();
	}

	private View initCar_item(Map<String, Object> map) {

		CodeQuery result = inflate(R.layout.car_item);

		result.id(R.id.top).padding(ScreenAdaptiveHelper.wdp * 2, ScreenAdaptiveHelper.wdp * 2,
				ScreenAdaptiveHelper.wdp * 2, ScreenAdaptiveHelper.wdp * 2);
		// A payment_id of "3" shows 货到付款 (cash on delivery); any other value, a missing one
		// included, shows 在线支付 (online payment).
		result.id(R.id.payment).text("3".equals(map.get("payment_id")) ? "货到付款" : "在线支付");
		// Example: carriage "10" shows the freight label, then the currency symbol, then 10.
		result.id(R.id.distribution).text(getString(R.string.freight) + getString(R.string.rmb_symbol) + map.get("carriage"));

		return result.getRoot();
	}

	private View initBottom(Map<String, Object> map) {

		CodeQuery result = inflate(R.layout.order__infor_bottom);

		for (int i = 0; i < 2; i++) {

			// Looks up the views named line0 and line1 by name through ResUtil and pads each by
			// one wdp on all sides.
			result.id(ResUtil.getViewId("line" + i, 0)).padding(ScreenAdaptiveHelper.wdp,
					ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
					ScreenAdaptiveHelper.wdp);

		}
		result.id(R.id.sum).text("总金额：" + getString(R.string.rmb_symbol) + map.get("content_total"));

		return result.getRoot();
	}

	private View initOrderInforTop(Map<String, Object> map) {
		CodeQuery result = inflate(R.layout.order__infor_top);

		result.id(R.id.top).padding(ScreenAdaptiveHelper.wdp * 2, ScreenAdaptiveHelper.wdp * 2,
				ScreenAdaptiveHelper.wdp * 2, ScreenAdaptiveHelper.wdp * 2);
		result.id(R.id.sn).text(getString(R.string.content_sn) + map.get("content_sn"));
		result.id(R.id.status).text("" + map.get("content_status"));

		return result.getRoot();
	}

	@SuppressWarnings("deprecation")
	private View initCartItem(Map<String, Object> map) {

		CodeQuery result = inflate(R.layout.shopping_cart_title);

		result.id(R.id.commercial_tenant_name).padding(ScreenAdaptiveHelper.wdp, 0, 0,
				ScreenAdaptiveHelper.wdp).text("" + map.get("corp_name"));

		LinearLayout content = (LinearLayout) result.id(R.id.content).getView();

		// One shopping_cart_item row is added inside the content layout for each entry of
		// modules_sub.
		for (Map<String, Object> line : (List<Map<String, Object>>) map.get("modules_sub")) {
			content.addView(getCartItem(line));
		}

		return result.getRoot();

	}
	
	private View getCartItem(Map<String, Object> line){
		
		CodeQuery result = inflate(R.layout.shopping_cart_item);

		result.id(R.id.cart_item);

		// The image is 12 wdp square, with one wdp of right padding, and is loaded from
		// content_img.
		ImageView img = (ImageView) result.id(R.id.img)
				.width(ScreenAdaptiveHelper.wdp * 12).height(ScreenAdaptiveHelper.wdp * 12)
				.padding(0, 0, ScreenAdaptiveHelper.wdp, 0).loadImg("" + line.get("content_img")).getView();
		result.id(R.id.commercial_tenant_name).text("" + line.get("content_name"));
		result.id(R.id.price).text(getString(R.string.rmb_symbol) + line.get("single_price"));
		result.id(R.id.num).text(getString(R.string.number) + line.get("content_num"));

		return result.getRoot();
	}

	private void initList() {
		ListView detail_order = (ListView) id(R.id.detail_order).getView();

		// Color 0 is fully transparent, used for both the background and the cache hint; a divider
		// height of 0 leaves no gap between rows.
		detail_order.setBackgroundColor(0);
		detail_order.setCacheColorHint(0);
		detail_order.setDividerHeight(0);
		detail_order.setAdapter(adapter);

		// The adapter only gets the rows here, after initListItems has filled views.
		adapter.reloadData(views);
		adapter.notifyDataSetChanged();
		id(R.id.submit_line).vision(View.VISIBLE);
	}

	private void initHeader() {
		HeaderHelper.with(this)
				.initLeftBut(null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}).initTitleText(getString(R.string.order_detail), null)
				.visitionRight(View.GONE);
	}
}
