/*
 * Shows one order, fetched by the auto_id intent extra, and lets the user cancel it, confirm it or
 * open related screens. onCreate binds the views and wires the route and complaint buttons.
 * initData fetches the order and passes the first reply entry to initDetails, which fills the
 * views. initDetails also stores the coordinates and shop ids that those button listeners read
 * later, and it picks the action buttons from two status codes. cancel posts either action, and ok
 * handles its reply. Both onCreate and onStart call initData, so the order is fetched again each
 * time the screen becomes visible.
 */
package com.mivinor.vc.ilp.userhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.adapter.OrderAdapter;
import com.mivinor.vc.ilp.ComplaintActivity;
import com.mivinor.vc.view.NoSlipListView;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.melvalix.framework.util.StringUtil;

import java.util.List;
import java.util.Map;

public class Order_detailsActivity extends BeanActivity {
	TextView desc, car_name, car_year, adr, pai, name, call, time, price;

	TextView info, tel, car_adr, status, pay_type, sn, wk;

	/**
	 * X and Y hold reliefcar_x and reliefcar_y, and mX and mY hold content_x and content_y. They
	 * are built with "" + value, so a missing key becomes the text "null", and they stay null
	 * until initDetails runs.
	 */
	String X, Y, mX, mY;

	NoSlipListView list;

	boolean flag;
	Button right;

	OrderAdapter adapter;

	LinearLayout car_lay;

	/**
	 * go carries the confirm action and no carries the cancel action; initDetails decides which
	 * one is visible.
	 */
	Button go, no;

	/**
	 * loading is shown while the detail request runs; refresh appears only after a failed request
	 * and works as the retry target.
	 */
	LinearLayout loading, refresh;
	/**
	 * Set from the order's shop block in initDetails and passed to ComplaintActivity; they stay
	 * null if the order has no shop.
	 */
	String corp_id, corp_name, corp_sn;

	ImageView img, is_card;
	RelativeLayout bot;

	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		scrollView.smoothScrollTo(0, 20);
		list = (NoSlipListView) findViewById(R.id.list);
		loading = (LinearLayout) findViewById(R.id.loading);
		refresh = (LinearLayout) findViewById(R.id.img_refresh);
		bot = (RelativeLayout) findViewById(R.id.bot);
		right = (Button) findViewById(R.id.header_right_but);
		car_lay = (LinearLayout) findViewById(R.id.car_lay);
		// The route button stays hidden until initDetails sees relief_status 3.
		right.setText("查看线路");
		right.setVisibility(View.GONE);
		// flag depends only on whether the "baidu" extra exists, not on its value.
		if (getIntent().hasExtra("baidu")) {
			flag = true;
		} else {
			flag = false;
		}
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Subway receives an "order" marker plus both coordinate pairs as they were stored
				// when this was clicked.
				Intent intent = new Intent(Order_detailsActivity.this,
						Subway.class);
				intent.putExtra("order", "order");
				intent.putExtra("x", X);
				intent.putExtra("y", Y);
				intent.putExtra("mX", mX);
				intent.putExtra("mY", mY);

				startActivity(intent);
			}
		});
		final TextView one = (TextView) findViewById(R.id.one);
		one.setText("总金额:");

		Button tou = (Button) findViewById(R.id.tou);
		tou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Order_detailsActivity.this,
						ComplaintActivity.class);
				intent.putExtra("sn", corp_sn);
				intent.putExtra("corp_id", corp_id);
				intent.putExtra("corp_name", corp_name);

				startActivity(intent);

			}
		});
		// The adapter is attached empty; initDetails fills it from the shop's product list.
		adapter = new OrderAdapter(this);
		car_name = (TextView) findViewById(R.id.car_name);
		list.setAdapter(adapter);
		desc = (TextView) findViewById(R.id.desc);
		img = (ImageView) findViewById(R.id.img);
		is_card = (ImageView) findViewById(R.id.is_card);
		car_year = (TextView) findViewById(R.id.car_year);
		adr = (TextView) findViewById(R.id.adr);
		pai = (TextView) findViewById(R.id.pai);
		name = (TextView) findViewById(R.id.name);
		call = (TextView) findViewById(R.id.call);
		info = (TextView) findViewById(R.id.info);
		tel = (TextView) findViewById(R.id.tel);
		car_adr = (TextView) findViewById(R.id.car_adr);
		sn = (TextView) findViewById(R.id.sn);
		time = (TextView) findViewById(R.id.time);
		wk = (TextView) findViewById(R.id.wk);
		status = (TextView) findViewById(R.id.status);
		price = (TextView) findViewById(R.id.price);
		pay_type = (TextView) findViewById(R.id.pay_type);
		// The bottom bar stays hidden until a non-empty reply map reaches initDetails.
		bot.setVisibility(View.GONE);
		go = (Button) findViewById(R.id.go);
		no = (Button) findViewById(R.id.no);
		initData(getIntent().getStringExtra("auto_id"));

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Builds the member parameters plus auto_id, appends them to the orderDetail url and sends an
	 * uncached GET. The fail path disables the route button and turns the refresh panel into a
	 * retry that repeats the request with the same id.
	 */
	private void initData(final String id) {
		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		params.put("auto_id", id);
		getLoading().loading();
		loading.setVisibility(View.VISIBLE);
		// Kept final so the handler can pass the exact url on to goLogin.
		final String url = ilpurl.orderDetail + params.toString();
		System.out.println("-----------------" + url);
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				// Only the first result entry is read. A status of "-2" is handed to goLogin with
				// this url, and the reply, which holds no order, is not shown.
				Map<String, Object> map = result
						.getResult().get(0);
				if (CheckUtil.isNotNullMap(map) && map.containsKey("status")
						&& map.get("status").toString().equals("-2")) {
					MemberParamsUtil.goLogin(map, Order_detailsActivity.this,
							url);
					return;
				}
				initDetails(map);

			}

			// Hides both loading indicators once the request ends.
			public void finish() {
				super.finish();
				getLoading().dimiss();
				loading.setVisibility(View.GONE);
			};

			public void fail() {
				super.fail();
				getLoading().dimiss();
				right.setClickable(false);
				refresh.setVisibility(View.VISIBLE);
				refresh.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						initData(id);
					}
				});
			};
		});
	};

	/**
	 * Everything below requires the map to hold an "order" submap; a null or empty map only hides
	 * the bottom bar.
	 */
	private void initDetails(Map<String, Object> map) {
		if (CheckUtil.isNotNullMap(map)) {
			refresh.setVisibility(View.GONE);
			right.setClickable(true);
			bot.setVisibility(View.VISIBLE);
			final Map<String, Object> order = (Map<String, Object>) map
					.get("order");
			// relief_price must parse as a float: "12.5" shows the balance line, while "0" or a
			// negative value hides wk.
			Float p = Float
					.parseFloat(StringUtil.trimNull("" + order.get("relief_price")));
			if (p > 0) {
				wk.setText("尾款：" + StringUtil.trimNull("" + order.get("relief_price")));
			} else {
				wk.setVisibility(View.GONE);
			}
			mX = "" + order.get("content_x");
			mY = "" + order.get("content_y");
			X = "" + order.get("reliefcar_x");
			Y = "" + order.get("reliefcar_y");
			String pay = "" + order.get("paytype");
			sn.setText("" + order.get("content_sn"));
			time.setText("" + order.get("create_time"));
			status.setText("" + order.get("status_desc"));
			// The card icon is shown only when is_reliefcard is exactly "1".
			if (("" + order.get("is_reliefcard")).equals("1")) {
				is_card.setVisibility(View.VISIBLE);
			} else {
				is_card.setVisibility(View.GONE);
			}
			// Without car_info, both car fields are cleared rather than left with old text.
			Map<String, Object> car = (Map<String, Object>) order
					.get("car_info");
			if (CheckUtil.isNotNullMap(car)) {
				car_year.setText("" + car.get("car_name"));
				pai.setText("" + car.get("content_carnum"));
			} else {
				car_year.setText("");
				pai.setText("");
			}

			// The shop block fills the shop name, the complaint ids and the product list; if shop
			// is missing or an empty string, these keep their earlier values.
			if (order.containsKey("shop")
					&& !order.get("shop").equals("")) {
				Map<String, Object> shop = (Map<String, Object>) order
						.get("shop");
				corp_name = "" + shop.get("content_name");
				adapter.setName("" + shop.get("content_name"));
				corp_id = "" + shop.get("member_id");
				corp_sn = "" + order.get("content_sn");
				List<Map<String, Object>> datalist = (List<Map<String, Object>>) shop
						.get("product");
				car_name.setText("" + shop.get("content_name"));
				adapter.initData(datalist);
				adapter.notifyDataSetChanged();

			}

			// content_license is used as an image url and loaded into img.
			String url = order.get("content_license") + "";
			AsyncLoadImgClient.loadImg(url, img);

			String de = "" + order.get("content_desc");
			price.setText(StringUtil.subZeroAndDot(""
					+ order.get("relief_total")));
			if (StringUtil.isEmpty(de)) {
				desc.setText("无");
			} else {
				desc.setText("" + de);
			}
			// Presence of the key alone shows the driver block; if its value is empty, only
			// car_lay is hidden and the three text views stay visible.
			if (order.containsKey("reliefInfo")) {
				info.setVisibility(View.VISIBLE);
				tel.setVisibility(View.VISIBLE);
				car_adr.setVisibility(View.VISIBLE);
				car_lay.setVisibility(View.VISIBLE);
				Map<String, Object> info = (Map<String, Object>) order
						.get("reliefInfo");

				if (CheckUtil.isNotNullMap(info)) {
					this.info.setText("姓名:" + info.get("content_name"));
					tel.setText("手机:" + info.get("content_mobile"));
					car_adr.setText("司机位置:" + order.get("relief_address"));
				} else {
					car_lay.setVisibility(View.GONE);
				}
			} else {
				car_lay.setVisibility(View.GONE);
				info.setVisibility(View.GONE);
				tel.setVisibility(View.GONE);
				car_adr.setVisibility(View.GONE);
			}

			// relief is later parsed with Integer.parseInt, so relief_status must be numeric text.
			final String status = "" + order.get("content_status");
			final String relief = "" + order.get("relief_status");
			if (!status.equals("5") || !status.equals("6")) {
				no.setText("取消订单");
				no.setVisibility(View.VISIBLE);
				go.setVisibility(View.GONE);
				no.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancel("" + order.get("content_sn"),
								"" + order.get("member_id"),
								"" + order.get("auto_id"), "no");

					}
				});
			}
			// Later checks override earlier ones. For example, relief 2 shows cancel, relief 3
			// hides both buttons and shows the route button, and relief 5 shows the confirm button
			// with relief_total. Then content_status 4, 5 or 6 hides both buttons whatever relief
			// is.
			int ret = Integer.parseInt(relief);
			if (ret < 3) {
				go.setVisibility(View.GONE);
				no.setVisibility(View.VISIBLE);
				no.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancel("" + order.get("content_sn"),
								"" + order.get("member_id"),
								"" + order.get("auto_id"), "no");

					}
				});

			}

			if (ret == 3) {
				go.setVisibility(View.GONE);
				go.setText("等待救援");
				go.setClickable(false);
				no.setVisibility(View.GONE);
				right.setVisibility(View.VISIBLE);
			}

			// Confirming goes through cancel with type "yes", which selects the okOrder url.
			if (relief.equals("5")) {
				desc.setText("" + order.get("relief_desc"));
				go.setText("确认完成");
				go.setVisibility(View.VISIBLE);
				price.setText(StringUtil.subZeroAndDot(""
						+ order.get("relief_total")));
				no.setVisibility(View.GONE);
				go.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancel("" + order.get("content_sn"),
								"" + order.get("member_id"),
								"" + order.get("auto_id"), "yes");

					}
				});

			}
			if (status.equals("5") || status.equals("6") || status.equals("4")) {
				no.setVisibility(View.GONE);
				go.setVisibility(View.GONE);
			}

			adr.setText("" + order.get("content_addr"));
			name.setText("" + order.get("content_name"));
			call.setText("" + order.get("content_mobile"));
			// Empty paytype leaves the label blank; otherwise the raw value is shown.
			if (StringUtil.isEmpty(pay)) {
				pay_type.setText("");
			} else {
				pay_type.setText(pay);
			}

		} else {
			bot.setVisibility(View.GONE);
		}

	}

	/**
	 * Sends the member parameters plus order_sn, member_id and auto_id. Type "no" targets the
	 * cancle url and any other type targets okOrder; the dialog shown here is dismissed in finish.
	 */
	private void cancel(String sn, String id, String auto, final String type) {
		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		params.put("order_sn", sn);
		params.put("member_id", id);
		params.put("auto_id", auto);
		getLoadingDialog().show();
		String url;
		if (type.equals("no")) {
			url = ilpurl.cancle + params.toString();
		} else {
			url = ilpurl.okOrder + params.toString();
		}
		// The url is copied into a final local so the handler can hand it to goLogin.
		final String s = url;
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			public void handler(GetModel result) {
				super.handler(result);
				Map<String, Object> map = result
						.getResult().get(0);
				// Unlike initData, this still calls ok with the same map after goLogin.
				if (CheckUtil.isNotNullMap(map) && map.containsKey("status")
						&& map.get("status").toString().equals("-2")) {
					MemberParamsUtil.goLogin(map, Order_detailsActivity.this,
							s);
				}
				ok(map, type);
			};

			public void finish() {
				super.finish();
				getLoadingDialog().dismiss();
			};

			public void fail() {
				super.fail();
			};
		});
	};

	/**
	 * Status "1" with type "yes" opens MyDiscussActivity, and with any other type it closes this
	 * screen. The server's msg is toasted in every case, so status "0" only shows the message.
	 */
	private void ok(Map<String, Object> map, String type) {
		if (("" + map.get("status")).equals("1")) {
			if (type.equals("yes")) {
				Intent intent = new Intent(Order_detailsActivity.this,
						MyDiscussActivity.class);
				startActivity(intent);
			} else {
				finish();
			}
		}
		toast("" + map.get("msg"));

	};

	/**
	 * Fetches again on every start, so returning from the route, complaint or login screens
	 * refreshes the order.
	 */
	protected void onStart() {
		super.onStart();
		initData(getIntent().getStringExtra("auto_id"));
	};

	@Override
	protected String titleId() {
		return "订单详情";
	}

	@Override
	protected int contentViewId() {
		// Layout whose ids onCreate binds; a missing id would leave that field null.
		return R.layout.order_ok;
	}

}
