/*
 * Shows one shop's page: a list of its first products, a list header with shop details, and a
 * footer button that opens the full product list. init builds the title bar, the list with its
 * header and footer views, and then sends two separate GET requests, one for the products and one
 * for the shop details. The details response fills the views in header_view_query and stores
 * autoId, which the collect button later sends. Collecting needs a logged-in user; if there is
 * none, the login screen opens and onResume retries once on return. Each onStart also clears the
 * "filter" preferences and re-initialises the shopping cart helper.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.http.model.LoadImgModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.util.IntentBundle;
import com.elt.framwork.view.loading.ILoadingRefresh;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.ListViewHelpter;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.util.ShoppingCartHelper;
import com.mivinor.vc.view.HeaderHelper;
import com.mivinor.vc.view.ShopGridAdapter;
import com.melvalix.framework.app.BaseLoadingActivity;

import java.util.List;
import java.util.Map;

public class ShopMainActivity extends BaseLoadingActivity {
	
	private static final int REQUESTCODE = 100;
	private ListViewHelpter shop_product_list_helper;
	/**
	 * Footer view is built once in initList and reused on every list reload.
	 */
	private View foot; 
	/**
	 * Query over the inflated list header; initListHeaderView sets it up and refresh_header_view
	 * later fills it, so the list must exist before any details response arrives.
	 */
	private CodeQuery header_view_query;
	private SharedPreferences pre;
	/**
	 * Stays null until refresh_header_view runs; the collect button that reads it is wired only
	 * there.
	 */
	private String autoId;
	/**
	 * Set when the collect action sent the user to log in, so onResume knows to retry it.
	 */
	private boolean toLogin = false;

	@Override
	public void init() {
		super.init();
		pre = getSharedPreferences("filter", MODE_PRIVATE);
		setContentView(R.layout.shop_main);
		initView();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		initShopping_cart();
		// Wipes every key in the "filter" store on each start, using a synchronous commit.
		pre.edit().clear().commit();
	}

	private void initShopping_cart() {
		ShoppingCartHelper.with(this).init();
	}

	private void initView() {
		initHeader();
		initList();
		// Runs after initHeader and initList because both response handlers write into views those
		// methods create.
		initData();
	}
	
	private void initData() {
		initListData();
		initHeaderData();
	}
	
	private void initHeaderData() {
		HttpParamsHelper params = new HttpParamsHelper();
		// The shop's member_id comes from the launching intent; getUrl uses the same extra.
		params.put("member_id", getIntent().getStringExtra("member_id"));
		String url = "http://www.shop.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=corpview"+params.toString();
		System.out.println("=====商铺信息===="+url);
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>(){
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				// Only the first result element is checked, and its status is turned into text
				// first, so a numeric 1 and the string "1" both pass.
				if((""+result.getResult().get(0).get("status")).equals("1")){
					refresh_header_view((Map<String, Object>)result.getResult().get(0).get("data"));
				}
			}
		});
	}

	private void initListData() {
		final String url = getUrl();
		// The loading indicator covers only the product request; the details request runs without
		// one.
		getLoading().loading();
		System.out.println("====加载商铺商品列表===="+url);
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>(){
			@Override
			public void handler(GetModel result) {
				super.handler(result);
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
				getLoading().loadingFail(new ILoadingRefresh(){
					@Override
					public void refresh() {
						// Retry calls initData, so both the product and the details requests are
						// sent again.
						initData();
					}});
			}				
		});
	}

	private String getUrl() {
		HttpParamsHelper params = new HttpParamsHelper();
		params.put("member_id", getIntent().getStringExtra("member_id"));
		// Asks for page 1 with row=8 and sort=4, followed by the encoded member_id.
		return "http://www.shop.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=shoplists&page=1&sort=4&row=8"+params.toString();
	}

	protected void refresh_view(Map<String, Object> map) {
		List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("datalist");
		refresh_product_list(list);
	}

	private void refresh_product_list(List<Map<String, Object>> list) {
		// With 5 items the footer is hidden, while with 6 it keeps its current visibility; a null
		// list hides it too.
		if(list == null || list.size() <=5){
			foot.setVisibility(View.GONE);
		}
		// The footer is attached before the data is reloaded into the adapter.
		shop_product_list_helper.setFooterView(foot);
		shop_product_list_helper.reloadData(list);
	}

	/*刷新head信息*/
	private void refresh_header_view(Map<String, Object> map) {
		/*商铺头像*/
		header_view_query.id(R.id.shop_icon).loadImg(""+map.get("content_img"), new IHandler<LoadImgModel>(){
			@Override
			public void handler(LoadImgModel result) {
				super.handler(result);
				result.getView().setImageBitmap(result.getBitmap());
			}}
		);
		/*在售*/
		String productNumHtml = getString(R.string.product_num)+"<font color='"+"#ff7101"+"'>"+map.get("nums")+"</font>";
		header_view_query.id(R.id.text_0).width(ScreenAdaptiveHelper.wdp*30).text(Html.fromHtml(productNumHtml));
		/*成交*/
		String contentTradesHtml = getString(R.string.product_deal)+"<font color='"+"#ff7101"+"'>"+map.get("order_num")+"</font>";
		header_view_query.id(R.id.text_1).text(Html.fromHtml(contentTradesHtml));
		/*商家简介*/
		final String contentBody = ""+map.get("content_body");
		// Replaces the empty listener that initListHeaderView put on this button.
		header_view_query.id(R.id.but_0).padding(ConstantParams.icon_padding, ConstantParams.icon_padding, ConstantParams.icon_padding, ConstantParams.icon_padding).click(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShopMainActivity.this, ShopDescActivity.class);
				intent.putExtra("shopDesc", contentBody+"");
				startActivity(intent);
			}});
		/*商家收藏*/
		autoId = ""+map.get("member_id");
		header_view_query.id(R.id.but_1).padding(ConstantParams.icon_padding, ConstantParams.icon_padding, ConstantParams.icon_padding, ConstantParams.icon_padding).click(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				checkLogined(autoId);
			}});
	}
	
	/**
	 * When logged in, sends a collect request with type=2, the member parameters and the shop id;
	 * otherwise opens LoginActivity.
	 */
	private void checkLogined(String autoId) {
		if(getUser_2().isLogin()){
			HttpParamsHelper params = new HttpParamsHelper();
			MemberParamsUtil.paramsAppend(params,ShopMainActivity.this);
			params.put("auto_id", autoId);
			params.put("type", "2");
			final String url = "http://www.shop.example/app/index.php?com=com_appService&method=save&app_com=com_pcenter&task=app_addCollect"+params.toString();
			AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel> (){
				@Override
				public void handler(GetModel result) {
					super.handler(result);
					Map<String, Object> map = result.getResult().get(0);
					if(CheckUtil.isNotNullMap(map)){
						if(map.containsKey("status")){
							// A status of -2 hands the request URL to MemberParamsUtil.goLogin;
							// processCollect still runs afterward and shows the message.
							if(map.get("status").toString().equals("-2")){
								MemberParamsUtil.goLogin(map, ShopMainActivity.this, url);
							}
						}
					}		
					processCollect(map);
				}});
		}else {
			toLogin = true;
			// Tells the login flow which screen to return to.
			IntentBundle.add("target_clazz", ShopMainActivity.class);
			Intent intent = new Intent(ShopMainActivity.this,LoginActivity.class);
			intent.putExtra("from", "shop");
			startActivity(intent);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(toLogin){
			// If login still failed, checkLogined sets toLogin and opens LoginActivity again, but
			// the next line clears the flag, so no more automatic retries follow.
			checkLogined(autoId);
			toLogin = false;
		}
	}

	private void processCollect(Map<String, Object> map) {
		// Both branches show the server's msg text as a toast.
		if(map.get("status").equals("1")){
			toast(map.get("msg")+"");
		}else {
			toast(map.get("msg")+"");
		}
	}

	private void initList() {
		// The footer is created before the list helper because refresh_product_list attaches it on
		// each reload.
		foot = initListFooterView();
		ShopGridAdapter adapter = new ShopGridAdapter(this);
		shop_product_list_helper = 
				ListViewHelpter
				.with(this, R.id.shop_product_list)
				.setHeaderView(initListHeaderView())
				.setAdapter(adapter);
	}

	private View initListFooterView() {
		CodeQuery query = inflate(R.layout.shop_footer);
		query
		.id(R.id.more_but)
		.width(ScreenAdaptiveHelper.wdp*78)
		.height(ScreenAdaptiveHelper.hdp*6)
		.click(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Opens the full product list, passing on this screen's title and member_id.
				Intent intent = new Intent(getApplication(), ShopProductsActivity.class);
				intent.putExtra("title", getIntent().getStringExtra("title"));
				intent.putExtra("member_id",getIntent().getStringExtra("member_id"));
				startActivity(intent);
			}
		});
		return query.getRoot();
	}

	private View initListHeaderView() {
		header_view_query = inflate(R.layout.shop_product_header);
		// Header row is full width and 14 hdp units tall.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenAdaptiveHelper.hdp*14);
		header_view_query
		.id(R.id.shop_header)
		.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp)
		.bgResource(R.drawable.shop_bg)
		.params(lp)
		.getRoot();
		header_view_query
		.id(R.id.tab_content)
		.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp);
		header_view_query
		.id(R.id.shop_icon)
		.height(ScreenAdaptiveHelper.wdp*15)
		.width(ScreenAdaptiveHelper.wdp*15);
		header_view_query
		.id(R.id.but_0)
		.padding(ScreenAdaptiveHelper.wdp, 0, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp)
		.width(ScreenAdaptiveHelper.wdp*18)
		.height(ScreenAdaptiveHelper.wdp*6)
		.click(new View.OnClickListener(){
			// Placeholder listener; refresh_header_view sets the real one once the details arrive.
			@Override
			public void onClick(View v) {
			}});
		header_view_query
		.id(R.id.but_1)
		.padding(ScreenAdaptiveHelper.wdp, 0, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp)
		.width(ScreenAdaptiveHelper.wdp*18)
		.height(ScreenAdaptiveHelper.wdp*6)
		.click(new View.OnClickListener(){
			@Override
			public void onClick(View v) {		
			}});
		return header_view_query.getRoot();
	}

	private void initHeader() {
		HeaderHelper.with(this)
		.initLeftBut(null, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		}).initTitleText(getIntent().getStringExtra("title"), null)
		.initRightBut(getString(R.string.filter), new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShopMainActivity.this.getApplication(), FilterActivity.class);
				// FilterActivity receives the shop's member_id under the key "flag".
				intent.putExtra("flag", getIntent().getStringExtra("member_id"));
				startActivity(intent);
			}});
	}
}
