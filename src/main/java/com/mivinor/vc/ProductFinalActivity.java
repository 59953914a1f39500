/*
 * Shows one product's page: a header view with an image banner, a collect button and a detail
 * text, above a list of shops that offer the product, each with a buy button that adds the offer
 * to the cart. init sets the layout, then builds the title bar, the list and its header, and only
 * then starts two requests, one for the banner images and one for the product detail, because
 * their handlers write into the banner, the header query and the list helper built before. The
 * product id lives in a field: it is first read from the launching intent's "auto_id" extra and
 * then replaced by the detail response's "product_id", and the collect request sends whichever is
 * current. onNewIntent swaps in the new intent and reloads both requests.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.util.IntentBundle;
import com.elt.framwork.view.loading.ILoadingRefresh;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.HttpUrlsHelper;
import com.mivinor.vc.util.ListViewHelpter;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.util.ShopItemHelper;
import com.mivinor.vc.util.ShoppingCartHelper;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.app.BaseLoadingActivity;
import com.melvalix.framework.view.BannerAdapter;
import com.melvalix.framework.view.BannerView;
import com.melvalix.framework.view.BaseSimpleAdapter;
import com.melvalix.service.cart.CartHelper;

import java.util.List;
import java.util.Map;

public class ProductFinalActivity extends BaseLoadingActivity {

	/**
	 * List helper created in initList; refresh_shops reloads it with the shops from the detail
	 * response.
	 */
	private ListViewHelpter lh;
	/**
	 * Set by initAtlas from the intent and overwritten by the detail response in initDetail.
	 */
	private String product_id;
	/**
	 * Banner inside the header view, created in initBanner and filled by refresh_atlas when the
	 * image request returns.
	 */
	private BannerView banner;
	/**
	 * Query over the inflated header, kept so that refresh_view and onNewIntent can still reach
	 * header views after a request returns.
	 */
	private CodeQuery query;

	@Override
	public void init() {
		super.init();

		setContentView(R.layout.product_final);
		initView();
	}

	private void initShopping_cart() {
		ShoppingCartHelper.with(this).init();
	}

	private void initView() {

		initHeader();
		
		initList();

		// Must follow initList: both request handlers write into banner, query and lh, which
		// initList creates.
		initData();
	}

	private void initData() {

		initAtlas();

		initDetail(getUrl());
	}

	private void initAtlas() {
		Intent intent = getIntent();

		// A launch without extras fails here with a NullPointerException, before any request is
		// sent.
		product_id = intent.getExtras().getString("auto_id");
		HttpParamsHelper params = new HttpParamsHelper();
		params.put("auto_id", product_id);
		String url = "http://api.shop.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=proimage"
				+ params.toString();
		System.out.println("======tese======" + url);
		// The result list is handed to the banner as is; initBanner's adapter reads each map's
		// "content_img".
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {

			@Override
			public void handler(GetModel result) {
				super.handler(result);

				refresh_atlas(result.getResult());
			}
		});
	}

	protected void refresh_atlas(List<Map<String, Object>> result) {

		banner.reloadData(result);

	}

	private String getUrl() {

		String url = HttpUrlsHelper.gpsIsOK("http://api.shop.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=proview");
		// The "params" extra is appended unchanged; if it is absent, string concatenation appends
		// the text "null".
		url += getIntent().getStringExtra("params");

		System.out.println("======tese2======" + url);
		return url;
	}

	private void initList() {
		lh = ListViewHelpter.with(this, R.id.shop_list).setHeaderView(
				initHeaderView()).setAdapter(
						new BaseSimpleAdapter<Map<String, Object>>() {

							@Override
							public View setConvertView(int position,
									Map<String, Object> item, View convertView,
									ViewGroup parent) {
								ShopItemHelper.ShopItemHolder holder;
								// A recycled row keeps the holder built for its first item; its
								// texts and the click listeners below are rebound to the current item.
								if (convertView == null) {
									ShopItemHelper sih = new ShopItemHelper(
											ProductFinalActivity.this);
									holder = sih.get_shop_item(item);
									holder.item.setTag(holder);
								} else {
									holder = (ShopItemHelper.ShopItemHolder) convertView
											.getTag();
									holder.shop_item_title.setText("" + item.get("corp_name"));
									holder.shop_item_price.setText("¥" + item.get("content_preprice"));
								}

								// The listeners are set again on every call, so they capture the
								// item at this position rather than the one the recycled row was
								// first built for.
								holder.item
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												shop_home_action();
											}

											private void shop_home_action() {
												Intent intent = new Intent(
														getApplication(),
														ShopMainActivity.class);
												intent.putExtra("title", ""
														+ item.get("corp_name"));
												intent.putExtra("member_id", ""
														+ item.get("member_id"));
												startActivity(intent);
											}
										});

								holder.buy_but
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												action_but(item);
											}
										});

								return holder.item;
							}
						});

	}

	private void action_but(Map<String, Object> item) {
		// The shop's offer goes into the cart under the shop's name; the badge is then refreshed.
		CartHelper.newInstance().add(item, "" + item.get("corp_name"));
		ShoppingCartHelper.with(this).init();

		toast(getString(R.string.add_succ_cart));
	}

	private View initHeaderView() {

		query = inflate(R.layout.product_final_header);

		query.id(R.id.product_banner_area).padding(ConstantParams.list_padding, ConstantParams.list_padding,
				ConstantParams.list_padding, ConstantParams.list_padding);

		initBanner(query);

		// The collect button starts with its default icon and clickable; only the click handler
		// and processCollect change it later.
		boolean flag = false;
		final Button collectBtn = (Button) query.id(R.id.collect).getView();
		if (flag) {
			collectBtn.setBackgroundResource(R.drawable.collect_icon_seleted);
			collectBtn.setClickable(false);
		} else {
			collectBtn.setBackgroundResource(R.drawable.collect_icon_default);
			collectBtn.setClickable(true);
		}

		query.id(R.id.collect).width(ConstantParams.icon_wh).height(ConstantParams.icon_wh).padding(
				ConstantParams.icon_padding, ConstantParams.icon_padding, ConstantParams.icon_padding,
				ConstantParams.icon_padding).click(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Without a login the icon is reset and no request is sent.
								if (!getUser_2().isLogin()) {
									toast("请先登录！");
									collectBtn
									.setBackgroundResource(R.drawable.collect_icon_default);
									collectBtn.setClickable(true);
									return;
								}

								HttpParamsHelper params = new HttpParamsHelper();
								MemberParamsUtil.paramsAppend(params,
										ProductFinalActivity.this);
								params.put("auto_id", product_id);
								params.put("type", "1");
								final String url = "http://api.shop.example/app/index.php?com=com_appService&method=save&app_com=com_pcenter&task=app_addCollect"
										+ params.toString();
								AsyncHttpClient.getAsyncNoCache(url,
										new IHandler<GetModel>() {

											@Override
											public void handler(
													GetModel result) {
												super.handler(result);
												// Only the first map of the result is read; on
												// status "-2" the map and the request url go to
												// MemberParamsUtil.goLogin, and processCollect still
												// runs afterwards with the same map.
												Map<String, Object> map = result
														.getResult().get(0);
												if (CheckUtil
														.isNotNullMap(map)
														&& map.containsKey("status")
														&& map.get("status")
														.toString()
														.equals("-2")) {
													MemberParamsUtil
													.goLogin(
															map,
															ProductFinalActivity.this,
															url);

												}
												processCollect(map);
											}

										});

							}
						});

		query.id(R.id.but_line).padding(0, 0, 0, ConstantParams.text_padding);

		// Each of the three header buttons is 8 wdp high.
		query.id(R.id.but_0).height(ScreenAdaptiveHelper.wdp * 8);
		query.id(R.id.but_1).height(ScreenAdaptiveHelper.wdp * 8);
		query.id(R.id.but_2).height(ScreenAdaptiveHelper.wdp * 8);

		int padding = ConstantParams.list_padding;
		int padding_ = ConstantParams.text_padding;
		// The detail text gets three times the text padding at its bottom.
		query.id(R.id.detail_of_product).padding(padding, padding_, padding,
				padding_ * 3);

		// The label above the shop list comes from the "list_field" extra.
		query.id(R.id.list_field).padding(padding, ScreenAdaptiveHelper.wdp,
				padding, ScreenAdaptiveHelper.wdp).text(
						getIntent().getStringExtra("list_field"));
		return query.getRoot();
	}

	private void processCollect(Map<String, Object> map) {
		final Button collectBtn = (Button) findViewById(R.id.collect);
		if (map.get("status").equals("1")) {
			collectBtn.setBackgroundResource(R.drawable.collect_icon_seleted);

		} else {
			
			collectBtn
					.setBackgroundResource(R.drawable.collect_icon_seleted);

		}
		// Whatever status came back, the button is disabled and the server's "msg" is toasted.
		collectBtn.setClickable(false);
		toast(map.get("msg")+"");
	}
 
	private void initBanner(CodeQuery query) {

		BannerAdapter bannerAdapter = new BannerAdapter() {

			@Override
			protected String getImageUrl(Map<String, Object> item) {
				return item.get("content_img") + "";
			}
		};

		// The banner is sized 44 by 40 wdp units.
		banner = (BannerView) query.id(R.id.product_banner)
				.width(ScreenAdaptiveHelper.wdp * 44)
				.height(ScreenAdaptiveHelper.wdp * 40).getView();

		banner.setAdapter(bannerAdapter);

		this.banner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Keeps the banner's own selected position in step with the adapter view's
				// selection.
				banner.setSelectedPosition(arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Runs after the adapter and the listener are set.
		this.banner.initBannerView();

	}

	private void initDetail(final String url) {
		// The loader is shown before the request; finish dismisses it and fail replaces it with a
		// retry view.
		getLoading().loading();

		AsyncHttpClient.getAsync(url, null, true,
				new IHandler<GetModel>() {

			@Override
			public void handler(GetModel result) {
				super.handler(result);
				// From here on a collect request sends the detail's product id instead of the
				// intent's "auto_id".
				product_id = (String) result.getResult().get(0)
						.get("product_id");
				refresh_view(result.getResult().get(0));
			}

			@Override
			public void finish() {
				super.finish();
				getLoading().dimiss();

			}

			@Override
			public void fail() {
				super.fail();
				getLoading().loadingFail(
						new ILoadingRefresh() {

							@Override
							public void refresh() {
								// Retrying calls initDetail with the same url, so the loader is
								// shown again and all three callbacks are rebound.
								initDetail(url);
							}
						});
			}
		});
	}

	protected void refresh_view(Map<String, Object> map) {
		// The whole detail map is stored under "item" before the button that opens
		// ProductDetailActivity is bound.
		IntentBundle.add("item", map);
		String reuslt = getProductDetail((List<Map<String, Object>>) map
				.get("attach"));
		// When "attach" is missing, getProductDetail returns an empty string and the detail text
		// is cleared.
		query.id(R.id.detail_of_product).text(Html.fromHtml(reuslt));
		pruduct_detail_action(map);
		look_product_msg(map);

		// An exception from casting or reloading the shop list is caught and printed, so the
		// detail text and buttons set above stay in place.
		try {
			refresh_shops((List<Map<String, Object>>) map.get("shop"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refresh_shops(List<Map<String, Object>> list) {
		lh.reloadData(list);
	}

	private void refresh_banner(Map<String, Object> map) {
		banner.reloadData((List<Map<String, Object>>) map.get("hots"));
	}

	private void look_product_msg(Map<String, Object> map) {

		query.id(R.id.but_2).click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	private void pruduct_detail_action(Map<String, Object> map) {
		query.id(R.id.but_1).click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(),
						ProductDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Joins each attach entry whose value is non-empty as "label:value" plus two non-breaking
	 * spaces; a null value becomes the text "null" and is kept.
	 */
	private String getProductDetail(List<Map<String, Object>> attach) {
		if (attach != null) {
			StringBuffer buffer = new StringBuffer();
			int j = 0;
			for (int i = 0; i < attach.size(); i++) {
				Map<String, Object> item = attach.get(i);
				if (!TextUtils.isEmpty(""+item.get("value"))) {
					// start a new paragraph roughly every 50 characters
					int n = buffer.length() / 50;
					// j counts the "<p>" tags added so far: with buffer lengths 0, 30 and 55
					// before three entries, n is 0, 0 and 1, so one tag goes before the third; a
					// jump from 40 to 130 gives n 2 but adds one tag, and the next entry adds
					// another.
					if (n > j) {
						j++;
						buffer.append("<p>");
					}
					buffer.append(item.get("label") + ":"
							+ item.get("value"));
					buffer.append("&nbsp;&nbsp;");
				}
			}
			System.out.println("==========" + buffer.toString());
			return buffer.toString();
		}

		return "";
	}

	private void initHeader() {
		// The left button finishes the activity, the title comes from the "title" extra and the
		// right side is hidden.
		HeaderHelper.with(this).initLeftBut(null,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}).initTitleText(getIntent().getStringExtra("title"), null)
				.visitionRight(View.GONE);
	}
	
	@Override
	public void onResume() {
		// The cart display is refreshed on each return to this screen, so cart changes made
		// elsewhere show here.
		initShopping_cart();
		super.onResume();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent in getUrl, initAtlas and the lines below read the new extras.
		setIntent(intent);
		initData();
		if(intent.hasExtra("list_field")){
			// Title and list label are updated only when "list_field" equals the this_shop string.
			if(intent.getStringExtra("list_field").equals(getString(R.string.this_shop))){
				id(R.id.header_title).text(intent.getStringExtra("title"));
				int padding = ConstantParams.list_padding;
				query.id(R.id.list_field).padding(padding, ScreenAdaptiveHelper.wdp,
						padding, ScreenAdaptiveHelper.wdp).text(
								getIntent().getStringExtra("list_field"));
				initData();
				
			}
		}
	}
}
