/*
 * Shows a store's profile with its image, rating, phone, response time, rescue counts and
 * description link, plus a product grid whose items can be added to the cart. The store id comes
 * from the "id" extra and the title from "com". Logged-in users get the YesStoreDesc endpoint with
 * member parameters; everyone else gets NoStoreDesc. initData fetches the record and initDetails
 * fills the views, and a failed load reveals a refresh view that repeats the same request. The
 * header star adds or removes the collect state through addclt or delclt, and is_clt tracks what
 * the star shows.
 */
package com.mivinor.vc.ilp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.LoginActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.adapter.StoreAdapter;
import com.mivinor.vc.fragment.MainFragment;
import com.mivinor.vc.ilp.userhome.MyCollectActivity;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.view.NoSlipGridView;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.service.cart.CartHelper;

import java.util.List;
import java.util.Map;

public class Store_Desc extends BeanActivity {

	private LinearLayout lay;
	private LinearLayout refresh;
	private TextView title;
	private Button right;
	// 时间，次数，车辆，电话
	private TextView car_time, car_num, help_num, tel;
	private ImageView img;
	private RelativeLayout go;
	private ScrollView sview;

	private Button call;
	/**
	 * After a load with data, an empty phone value is stored as "". auto_id is the store's
	 * "member_id", and it is sent as "corpid" when collecting.
	 */
	private String call_num, auto_id, web;
	private RatingBar star;
	private NoSlipGridView grid;
	/**
	 * True while the store is collected; the header star reads it to choose between removing and
	 * adding.
	 */
	private boolean is_clt;
	private StoreAdapter adapter;
	private Button back;
	/**
	 * A value of 1 means back simply closes the screen; onNewIntent sets it to 2, so back then
	 * opens MyCollectActivity instead.
	 */
	private int isclt=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initListener();
		adapter = new StoreAdapter(this) {

			@Override
			protected void buy(Map<String, Object> needBuy) {
				// The product is added to the cart under its "corp_name", and the user is then
				// sent to MainFragment with type "13".
				CartHelper.newInstance().add(needBuy, "" + needBuy.get("corp_name"));
				Store_Desc.this.toast(Store_Desc.this.getString(R.string.add_succ_cart));
				Intent intent = new Intent(Store_Desc.this, MainFragment.class);
				intent.putExtra("type", "13");
				Store_Desc.this.startActivity(intent);

			}
		};
		grid.setAdapter(adapter);
		// The login state at creation picks the endpoint and decides whether member parameters are
		// appended.
		if (getUser_2().isLogin()) {
			initData(getIntent().getStringExtra("id"),
					ilpurl.YesStoreDesc, true);
		} else {
			initData(getIntent().getStringExtra("id"),
					ilpurl.NoStoreDesc, false);
		}
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isclt==1){
					finish();
				}else{
					Intent intent =new Intent(Store_Desc.this,MyCollectActivity.class);
					startActivity(intent);
				}
				
				
			}
		});

	}

	private void initListener() {
		right.setOnClickListener(this);
		go.setOnClickListener(this);
		call.setOnClickListener(this);

	}

	private void initView() {
		title = (TextView) findViewById(R.id.header_title);
		right = (Button) findViewById(R.id.header_right_but);
		// The hollow star shows until a response says the store is collected.
		right.setBackgroundResource(R.drawable.star2);
		sview = (ScrollView) findViewById(R.id.sview);
		title.setText(getIntent().getStringExtra("com"));
		grid = (NoSlipGridView) findViewById(R.id.gridview);
		lay = (LinearLayout) findViewById(R.id.lay);
		refresh = (LinearLayout) findViewById(R.id.refresh);
		go = (RelativeLayout) findViewById(R.id.go);
		car_num = (TextView) findViewById(R.id.car_num);
		car_time = (TextView) findViewById(R.id.car_time);
		help_num = (TextView) findViewById(R.id.help_num);
		tel = (TextView) findViewById(R.id.tel);
		call = (Button) findViewById(R.id.call);
		img = (ImageView) findViewById(R.id.img);
		star = (RatingBar) findViewById(R.id.star);
		back= (Button) findViewById(R.id.header_left_but);

	}

	private void initData(final String id, final String url, final boolean is) {
		HttpParamsHelper params = new HttpParamsHelper();
		params.put("member_id", id);
		if (is) {
			MemberParamsUtil.paramsAppend(params, this);

		}

		// lay stays visible while the request is in flight, and both finish and fail hide it
		// again.
		getLoading().loading();
		lay.setVisibility(View.VISIBLE);
		final String path = url + params.toString();
		AsyncHttpClient.getAsyncNoCache(path, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				Map<String, Object> map = result.getResult().get(0);
				if (CheckUtil.isNotNullMap(map)) {
					if (map.containsKey("status")) {
						// Status "-2" sends the user to log in with the request path, but
						// initDetails still runs afterwards with the same map.
						if (map.get("status").toString().equals("-2")) {
							MemberParamsUtil.goLogin(map, Store_Desc.this, path);
						}
					}
				}
				initDetails(map);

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
				getLoading().dimiss();
				lay.setVisibility(View.GONE);
				refresh.setVisibility(View.VISIBLE);
				refresh.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A retry reuses the captured id, url and login flag, so exactly the same
						// request is repeated.
						initData(id, url, is);

					}
				});
			}
		});
	}

	private void initDetails(Map<String, Object> map) {
		Map<String, Object> store = (Map<String, Object>) map.get("data");
		// When the "data" map is null or empty, the refresh view is shown instead of the details.
		if (CheckUtil.isNotNullMap(store)) {
			refresh.setVisibility(View.GONE);
			AsyncLoadImgClient.loadImg("" + store.get("content_img"), img);
			String str = "" + store.get("content_star");
			// "" + null gives "null", which StringUtil.isEmpty counts as empty.
			if (StringUtil.isEmpty(str)) {
				star.setRating(0);
			} else {
				float intRet = Float.parseFloat(str);
				// The server value is halved for the rating bar, so "8" shows a rating of 4.
				star.setRating(intRet / 2);
			}
			call_num = "" + store.get("content_tel");
			if (StringUtil.isEmpty(call_num)) {
				call_num = "";
			}
			tel.setText(call_num);
			auto_id = "" + store.get("member_id");
			// Only the string "1" counts as collected; any other value, including a missing key,
			// gives the hollow star.
			if (("" + store.get("is_collect")).equals("1")) {
				right.setBackgroundResource(R.drawable.star);
				is_clt = true;
			} else {
				right.setBackgroundResource(R.drawable.star2);
				is_clt = false;
			}
			List<Map<String, Object>> datalist = (List<Map<String, Object>>) store
					.get("product");
			// An empty or null product list leaves the grid's previous contents in place.
			if (CheckUtil.isNotNullList(datalist)) {
				adapter.initData(datalist);
				adapter.notifyDataSetChanged();
			}

			String ti = "" + store.get("response_time");
			if (StringUtil.isEmpty(ti)) {
				ti = "0";
			}
			// web keeps the raw "content_body" value, which is handed to ShopDetails when the "go"
			// row is tapped.
			web = "" + store.get("content_body");
			car_time.setText("平均响应时间：　　　" + ti + "秒");

			String che = "" + store.get("reliefCar_num");
			if (StringUtil.isEmpty(che)) {
				che = "0";
			}
			car_num.setText("救  援   车   辆：　　　" + che + "辆");

			if (StringUtil.isEmpty("" + store.get("times"))) {
				help_num.setText("救  援   次   数：　　　0次");
			} else {
				help_num.setText("救  援   次   数：　　　" + store.get("times") + "次");
			}

		} else {
			refresh.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_right_but:

			// Collecting needs a login; without one, the login screen opens with "shop" set to
			// "directPurchase".
			if (getUser_2().isLogin()) {
				if (is_clt) {
					delclt(auto_id);
				} else {
					addclt(auto_id);
				}
			}else{
				Log.i("sss", "Store_Desc");
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("shop", "directPurchase");
				startActivity(intent);
			}
			break;
		case R.id.go:
			Intent intent = new Intent(this, ShopDetails.class);
			intent.putExtra("web", web);
			startActivity(intent);
			break;
		case R.id.call:
			// An empty number only shows a toast; otherwise ACTION_CALL dials the stored number
			// directly.
			if (StringUtil.isEmpty(call_num)) {
				toast("电话不能为空");
			} else {
				Intent intent1 = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + call_num));
				startActivity(intent1);
			}
			break;
		}

	}

	/**
	 * Sends the collect request for the given store id to addClt, and refresh then sets the star
	 * from the reply's status.
	 */
	private void addclt(final String id) {
		getLoadingDialog().show();

		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		params.put("corpid", id);
		final String url = ilpurl.addClt + params.toString();
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {

			@Override
			public void handler(GetModel result) {
				Map<String, Object> map = result.getResult().get(0);
				if (CheckUtil.isNotNullMap(map)) {
					if (map.containsKey("status")) {
						if (map.get("status").toString().equals("-2")) {
							 MemberParamsUtil.goLogin(map,
							 Store_Desc.this, url);
						}
					}
				}
				refresh(map);

			}

			@Override
			public void finish() {
				super.finish();
				getLoadingDialog().dismiss();
			}

			@Override
			public void fail() {
				super.fail();

			}
		});
	}

	/**
	 * Works like addclt but against delClt, and the reply is applied through del.
	 */
	private void delclt(final String id) {
		getLoadingDialog().show();

		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		params.put("corpid", id);
		final String url = ilpurl.delClt + params.toString();
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {

			@Override
			public void handler(GetModel result) {
				Map<String, Object> map = result.getResult().get(0);
				if (CheckUtil.isNotNullMap(map)) {
					if (map.containsKey("status")) {
						if (map.get("status").toString().equals("-2")) {
							 MemberParamsUtil.goLogin(map,
							 Store_Desc.this, url);
						}
					}
				}
				del(map);

			}

			@Override
			public void finish() {
				super.finish();
				getLoadingDialog().dismiss();
			}

			@Override
			public void fail() {
				super.fail();

			}
		});
	}

	/**
	 * On status "1" the star turns hollow and is_clt becomes false; on any other status the filled
	 * star stays and is_clt is unchanged. The server's "msg" is shown as a toast in both cases.
	 */
	private void del(Map<String, Object> map) {
		if (("" + map.get("status")).equals("1")) {
			right.setBackgroundResource(R.drawable.star2);
			is_clt = false;

		} else {
			right.setBackgroundResource(R.drawable.star);
		}
		toast("" + map.get("msg"));
	}

	/**
	 * On status "1" the star fills and is_clt becomes true; on any other status the hollow star
	 * stays. The reply's "msg" is always shown as a toast.
	 */
	private void refresh(Map<String, Object> map) {
		if (("" + map.get("status")).equals("1")) {
			right.setBackgroundResource(R.drawable.star);
			is_clt = true;

		} else {
			right.setBackgroundResource(R.drawable.star2);
		}
		toast("" + map.get("msg"));

	}

	@Override
	protected String titleId() {
		return "";
	}

	@Override
	protected int contentViewId() {
		return R.layout.storedesc;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen resumes, the scroll view moves to 20 pixels from the top.
		sview.smoothScrollTo(0, 20);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed so that the getIntent calls below read the new store's id and title
		// rather than the first ones.
		setIntent(intent);
		isclt=2;
		if (getUser_2().isLogin()) {
			initData(getIntent().getStringExtra("id"),
					ilpurl.YesStoreDesc, true);
		} else {
			initData(getIntent().getStringExtra("id"),
					ilpurl.NoStoreDesc, false);
		}
		title.setText(getIntent().getStringExtra("com"));
	}
}
