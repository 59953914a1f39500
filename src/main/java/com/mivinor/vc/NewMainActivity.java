/*
 * Builds the shop's home screen: a header with address and menu buttons, a search bar, a promotion
 * banner, three shortcut tiles, a hot-product list and a brand grid. init() first sends an
 * update-version request, then wires every view, then starts loading data. initData() fires three
 * independent requests whose handlers fill the banner and the two adapters. The shared flags
 * bannerIsOK, hotProIsOK and brandIsOK let the loading dialog close only after all three have
 * answered. onStart() picks between a GPS lookup (initGps) and a direct reload, and GpsHelper's
 * static flags carry location state across screens.
 */
package com.mivinor.vc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elt.client.AsyncHttpClient;
import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.app.CodeApplication;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.util.IntentBundle;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.inter.ISearch;
import com.mivinor.vc.util.ActionHelper;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.HttpUrlsHelper;
import com.mivinor.vc.view.NoSlipGridView;
import com.melvalix.framework.helper.GpsHelper;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.framework.view.BannerAdapter;
import com.melvalix.framework.view.BannerView;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

public class NewMainActivity extends com.melvalix.framework.app.BaseActivity {

	private BannerView banner;
	private NoSlipGridView hot_pro;
	/**
	 * Adapter for the hot-product list; each item is a map read through the keys content_img,
	 * content_name, content_preprice and content_price.
	 */
	private BaseSimpleAdapter<Map<String, Object>> commodityAdapter = new BaseSimpleAdapter<Map<String, Object>>() {

		@Override
		public View setConvertView(int position, final Map<String, Object> item, View convertView, ViewGroup parent) {
			// Uses the view-holder pattern: the holder is stored as the root view's tag on first
			// inflation, and recycled views are bound through that tag without searching for their
			// children again.
			ViewHolder hots;
			if (convertView == null) {
				hots = new ViewHolder();
				CodeQuery query = inflate(R.layout.hot_commodity_item);
				hots.hots = query.getRoot();
				query.id(R.id.hot_body).padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding);
				hots.shop_img = (ImageView) query.id(R.id.shop_icon).getView();
				hots.price = (TextView) query.id(R.id.price).getView();
				hots.shop_name = (TextView) query.id(R.id.shop_name).getView();
				hots.market_price = (TextView) query.id(R.id.price2).getView();
				// The strike-through flag is set only when the row is created, so a recycled row
				// keeps it without setting it again.
				hots.market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				hots.hots.setTag(hots);
			} else {
				hots = (ViewHolder) convertView.getTag();
			}
			AsyncLoadImgClient.loadImg(item.get("content_img") + "", hots.shop_img);
			hots.shop_name.setText(item.get("content_name") + "");
			hots.price.setText("￥" + item.get("content_preprice"));
			hots.market_price.setText("市场价：￥" + item.get("content_price"));
			// The listener is replaced on every bind so that a recycled row opens the product it
			// now shows, not the one it was first built for.
			hots.hots.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ActionHelper.action_product(NewMainActivity.this, item);
				}
			});
			return hots.hots;
		}

		class ViewHolder {
			View hots;
			TextView market_price;
			TextView price;
			ImageView shop_img;
			TextView shop_name;
		}
	};
	/**
	 * Holds the banner's latest data list so a click position can be mapped back to its item; it
	 * is set only when the banner response carries a datalist.
	 */
	protected List<Map<String, Object>> bannerItem;
	/**
	 * Completion flags for the three requests in initData(); each is reset there and set by its
	 * own handler.
	 */
	protected boolean hotProIsOK;
	protected boolean brandIsOK;
	protected boolean bannerIsOK;

	@Override
	public void init() {
		setContentView(R.layout.main_new);
		// The update check is sent before the views are built, but its answer comes back
		// asynchronously.
		getAppUpdateInfo();
		// initView() must run before initData(), because the banner handler uses the banner field
		// that initBanner() assigns.
		initView();
		initData();
	}

	/**
	 * 初始化布局及事件
	 */
	private void initView() {
		initHead();
		initSearch();
		initBanner();
		initMiddle();
		initHotSell();
		initBrands();
	}

	/**
	 * 初始化头布局
	 */
	private void initHead() {
		id(R.id.header).padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding).height(ConstantParams.header_height);
		id(R.id.left_spc).click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewMainActivity.this, AddressChangeActivity.class);
				startActivity(intent);
			}
		});
		// The menu button is made square, ten wdp units on each side.
		id(R.id.right_spc).width(ScreenAdaptiveHelper.wdp * 10).height(ScreenAdaptiveHelper.wdp * 10).click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewMainActivity.this, MenuActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoom_in, R.anim.zoom_none);
			}
		});
	}

	/**
	 * 初始化搜索栏
	 */
	private void initSearch() {
		id(R.id.search_bar).padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding);
		EditText et_content = (EditText) id(R.id.search_edit).getView();
		et_content.setHint("请输入商品名称");
		// Making the field non-focusable stops it from taking text input here; a tap only fires
		// the click listener, which opens the full search screen.
		et_content.setFocusable(false);
		id(R.id.search_edit).click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search_action();
			}
		});
	}

	/**
	 * 搜索处理
	 */
	private void search_action() {
		// The search behaviour is handed to SearchMainActivity as an ISearch object through
		// IntentBundle rather than as intent extras: the other screen asks it for the tips URL and
		// calls it back with the entered text.
		ISearch search = new ISearch() {

			@Override
			public String getUrl() {
				return HttpUrlsHelper.gpsIsOK("http://www.shop-service.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=searchtips&row=10");
			}

			@Override
			public void search_action(String search_text, CodeActivity activity) {
				ActionHelper.action_search(NewMainActivity.this, search_text);
			}
		};
		Intent intent = new Intent(this, SearchMainActivity.class);
		IntentBundle.add("search", search);
		startActivity(intent);
	}

	/**
	 * 初始化Banner
	 */
	private void initBanner() {
		BannerAdapter bannerAdapter = new BannerAdapter() {

			@Override
			protected String getImageUrl(Map<String, Object> item) {
				return "" + item.get("content_img");
			}
		};
		banner = (BannerView) id(R.id.promotion_banner).getView();
		banner.setAdapter(bannerAdapter);
		// Keeps the banner's own selected position (used by BannerView) in step with the gallery
		// selection.
		banner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				banner.setSelectedPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		banner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(NewMainActivity.this, HtmlView.class);
				intent.putExtra("index", position);
				// The item is looked up by the clicked position in the list stored from the last
				// banner response.
				IntentBundle.add("bannerItem", bannerItem.get(position));
				startActivity(intent);
			}
		});
		// Adapter and listeners are attached before initBannerView() runs; the data and the
		// rotation task come later, in initData().
		banner.initBannerView();
	}

	/**
	 * 初始化中部
	 */
	private void initMiddle() {
		id(R.id.midlle).padding(ConstantParams.header_padding, 0, ConstantParams.header_padding, 0);
		// Each of the three tiles is one third of the width left after both side paddings and a
		// 10-pixel gap allowance; for example, width 720 with padding 20 gives (720 - 40 - 10) / 3
		// = 223 under integer division.
		id(R.id.assortment).height((ScreenAdaptiveHelper.width - ConstantParams.header_padding * 2 - 10) / 3).click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewMainActivity.this, AssortmentBuy.class);
				startActivity(intent);
			}
		});
		id(R.id.nearshops).height((ScreenAdaptiveHelper.width - ConstantParams.header_padding * 2 - 10) / 3).click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewMainActivity.this, RecommendShopActivity.class);
				startActivity(intent);
			}
		});
		id(R.id.followus).height((ScreenAdaptiveHelper.width - ConstantParams.header_padding * 2 - 10) / 3).click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the collection screen, using the left_line_3 string as its title.
				ActionHelper.action_commodity_collect(NewMainActivity.this, getString(R.string.left_line_3));
			}
		});
	}

	/**
	 * 初始化热销
	 */
	private void initHotSell() {
		id(R.id.more_commodity_area).padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding);
		id(R.id.more_commodity).padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding).click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewMainActivity.this, SearchResultMainActivity.class);
				// No search text is passed, so the result screen opens with only this title.
				intent.putExtra("title", "商品列表");
				startActivity(intent);
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(ConstantParams.header_padding, 0, ConstantParams.header_padding, 0);
		id(R.id.hot_commodity_area).params(lp);
		id(R.id.hot_commodity_title).padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding);
		ListView listview = (ListView) id(R.id.main_hot_commodity).getView();
		// setDivider(null) resets the divider height, so the 2-pixel height has to be set after it
		// to keep spacing between rows.
		listview.setDivider(null);
		listview.setDividerHeight(2);
		listview.setCacheColorHint(Color.TRANSPARENT);
		listview.setAdapter(commodityAdapter);
	}

	/**
	 * 初始化合作品牌
	 */
	private void initBrands() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(ConstantParams.header_padding, 0, ConstantParams.header_padding, 0);
		id(R.id.brand_area).params(lp);
		id(R.id.brand_title).padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding);
		hot_pro = (NoSlipGridView) id(R.id.hot_rum).padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding).getView();
		hot_pro.setFocusable(false);
		// The adapter field is declared below this method, but field initializers run at
		// construction, before init(), so it is already set here.
		hot_pro.setAdapter(adapter);
	}

	/**
	 * 合作品牌Adapter
	 */
	private final BaseSimpleAdapter<Map<String, Object>> adapter = new BaseSimpleAdapter<Map<String, Object>>() {

		@Override
		public View setConvertView(int position, final Map<String, Object> item, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				View view = inflate(R.layout.main_brand).getView();
				holder.pro = view;
				holder.pro_img = (ImageView) view.findViewById(R.id.main_hot_pro_img);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			AsyncLoadImgClient.loadImg(item.get("content_img") + "", holder.pro_img);
			holder.pro.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewMainActivity.this, HtmlView.class);
					IntentBundle.add("bannerItem", item);
					startActivity(intent);
				}
			});
			return holder.pro;
		}

		class ViewHolder {
			View pro;
			ImageView pro_img;
		}
	};

	/**
	 * Exit confirmation shown on Back; Yes calls AppExit() on the application, which must be a
	 * CodeApplication for the cast to succeed.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.exit_toast));
		builder.setTitle(getString(R.string.tishi));
		builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				((CodeApplication) getApplication()).AppExit();
			}
		});
		builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	// 获取更新
	private void getAppUpdateInfo() {
		String url = "http://www.shop-service.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=getversion&type=1";
		// The response must hold at least one result map, because the handler reads element 0
		// directly.
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				updateApp(result.getResult().get(0));
			}
		});
	}

	/**
	 * An update is offered only when status is "1" and the server's content_version is a higher
	 * number than the installed versionCode; for example, local 5 against server 6 shows the
	 * dialog, while server 5 does nothing. content_version must parse as an int, or parseInt
	 * throws.
	 */
	private void updateApp(Map<String, Object> item) {
		int currentVersionNum = getVersionCode(this);
		String status = item.get("status") + "";
		if ("1".equals(status)) {
			Map<String, Object> appMap = (Map<String, Object>) item.get("data");
			int serverVersionNum = Integer.parseInt(appMap.get("content_version") + "");
			if (serverVersionNum > currentVersionNum) {
				String url = appMap.get("content_url") + "";
				dialog(url);
			}
		}
	}

	// 获取本地版本号
	private int getVersionCode(Context context) {
		// Stays 0 when the package cannot be found, so in that case any positive server version
		// counts as newer.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Update prompt; the positive button sends the download URL to any app that handles
	 * ACTION_VIEW for it.
	 */
	protected void dialog(final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.tishi));
		builder.setMessage(getString(R.string.new_version_toast));
		builder.setPositiveButton(getString(R.string.update_app), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
		});
		builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 监听后退键
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The method returns true for both the down and up events of Back, so the default back
		// navigation never runs on this screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 点击的是返回键
			// Only the first down event opens the dialog; holding the key produces repeats with a
			// count above zero, which are ignored, so only one dialog appears.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {// 是否是第一次点击
				dialog();
			}
			return true;// 拦截事件
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The trade name is cut to at most six characters for the label; "ABCDEFGH" is shown as
		// "ABCDEF".
		if (GpsHelper.GPS_LOCATION)
			id(R.id.address_name).text((getTrade().getTrade_name().length() > 6 ? getTrade().getTrade_name().substring(0, 6) : getTrade().getTrade_name())).vision(View.VISIBLE);
		else
			id(R.id.address_name).vision(View.GONE);
		// When GpsHelper.isCheck is set, the data reload waits until the location step succeeds;
		// otherwise it reloads at once.
		if (GpsHelper.isCheck) {
			initGps();
		} else {
			initData();
		}
		id(R.id.address_name).text((getTrade().getTrade_name().length() > 6 ? getTrade().getTrade_name().substring(0, 6) : getTrade().getTrade_name())).vision(View.VISIBLE);
	}

	private void initGps() {
		// The point is turned into text and compared against both "0,0" and "0.0,0.0", so a zero
		// point is caught in either number format and no lookup is started.
		String gps = getTrade().getPoint().getX() + "," + getTrade().getPoint().getY();
		if ("0,0".equals(gps) || "0.0,0.0".equals(gps)) {
			gpsFail("定位失败，请重新定位");
			return;
		}
		GpsHelper gps_helper = new GpsHelper(this);
		gps_helper.AsyncGPS(new GpsHelper.GPSActionListener() {

			@Override
			public void succ(Map<String, Object> result) {
				String tradeName = getTrade().getTrade_name();
				// An empty trade name counts as a failed lookup, even when the GPS callback
				// succeeded.
				if (StringUtil.isEmpty(tradeName)) {
					tradeName = "定位失败";
					gpsFail(tradeName + "，请选择其他收货地址！");
					return;
				}
				// Setting the static flag here makes later onStart() calls show the address label.
				GpsHelper.GPS_LOCATION = true;
				id(R.id.address_name).text((tradeName.length() > 6 ? tradeName.substring(0, 6) : tradeName)).vision(View.VISIBLE);
				initData();
			}

			@Override
			public void fail(Map<String, Object> result) {
				gpsFail(getString(R.string.gps_fail_toast));
			}
		});
	}

	/**
	 * Clears the static location flag, shows the message, and makes the address-change button
	 * visible so the user can pick an address by hand.
	 */
	protected void gpsFail(String msg) {
		GpsHelper.GPS_LOCATION = false;
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		id(R.id.left_spc).vision(View.VISIBLE);
	}

	private void initData() {
		// All three flags are cleared before any request is sent, so a handler from this round
		// cannot see a flag left set by an earlier round.
		brandIsOK = false;
		bannerIsOK = false;
		hotProIsOK = false;
		getLoadingDialog().show();
		String bannerurl = HttpUrlsHelper.gpsIsOK("http://www.shop-service.example/app/index.php?com=com_appService&method=appSev&app_com=com_news&task=recommendList");
		System.out.println("====bannerURL====" + bannerurl);
		AsyncHttpClient.getAsync(bannerurl, null, false, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				bannerIsOK = true;
				// Each handler sets its own flag and then checks all three, so whichever response
				// arrives last closes the loading dialog, whatever the order.
				if (bannerIsOK && hotProIsOK && brandIsOK) {
					getLoadingDialog().dismiss();
				}
				if (result.getResult().get(0).get("datalist") != null) {
					bannerItem = (List<Map<String, Object>>) result.getResult().get(0).get("datalist");
					banner.reloadData((List<Map<String, Object>>) result.getResult().get(0).get("datalist"));
					banner.initTask();
				} else {
					// With no datalist the banner is hidden and bannerItem keeps its previous
					// value.
					id(R.id.promotion_banner).vision(View.GONE);
				}
			}
		});
		HttpParamsHelper pramar = new HttpParamsHelper();
		// The same parameter object, with row set to 5, is appended to both the hot-product URL
		// and the brand URL.
		pramar.put("row", "5");
		String proUrl = HttpUrlsHelper.gpsIsOK("http://www.shop-service.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=hotProList") + pramar.toString();
		System.out.println("======热销商品数据=====" + proUrl);
		AsyncHttpClient.getAsyncNoCache(proUrl, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				hotProIsOK = true;
				if (bannerIsOK && hotProIsOK && brandIsOK) {
					getLoadingDialog().dismiss();
				}
				// The list is read from the first result's datalist with no null check, unlike the
				// banner handler.
				commodityAdapter.reloadData((List<Map<String, Object>>) result.getResult().get(0).get("datalist"));
			}
		});

		String shopUrl = HttpUrlsHelper.gpsIsOK("http://www.shop-service.example/app/index.php?com=com_appService&method=appSev&app_com=com_news&task=cooperativeBrand") + pramar.toString();
		System.out.println("======合作品牌======" + shopUrl);
		AsyncHttpClient.getAsyncNoCache(shopUrl, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				brandIsOK = true;
				if (bannerIsOK && hotProIsOK && brandIsOK) {
					getLoadingDialog().dismiss();
				}
				// Refills the brand grid from the first result's datalist, as the hot-product
				// handler does for its list.
				adapter.reloadData((List<Map<String, Object>>) result.getResult().get(0).get("datalist"));
			}
		});
	}
}
