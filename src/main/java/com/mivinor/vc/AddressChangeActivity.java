/*
 * Lets the user choose the location that later screens work from: a saved address fetched from the
 * server when logged in, a fresh Baidu location fix, a search screen or another city. All choices
 * are written into shared objects on ApplicationInfor (getTrade(), getAddres(), getGpsInfo()) and
 * into the static flags GpsHelper.GPS_LOCATION and GpsHelper.isCheck. init builds the views,
 * checks network and city, then creates the location client and the MKSearch reverse geocoder, and
 * onResume reloads the saved list. Tapping a saved address fills the shared objects and reverse
 * geocodes its point, and the geocode callback finishes the activity. A location fix is copied
 * into the shared objects, and it opens NewMainActivity only when the user asked for it through
 * gps_click.
 */
package com.mivinor.vc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elt.client.AsyncHttpClient;
import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.app.CodeApplication;
import com.elt.framwork.helper.ActionPhoneHelper;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.http.net.TANetWorkUtil;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.util.IntentBundle;
import com.elt.framwork.view.loading.ILoad;
import com.elt.framwork.view.loading.LoadFactory;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.inter.IDataAdapter;
import com.mivinor.vc.inter.ISearch;
import com.mivinor.vc.util.ActionHelper;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.ListViewHelpter;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.vo.Address;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.framework.helper.GpsHelper;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

public class AddressChangeActivity extends com.melvalix.framework.app.BaseActivity {

	/**
	 * Taken from the application in init and handed to MKSearch.init, so init must set it before
	 * initView calls initBaiduMapService.
	 */
	private BMapManager mBMapMan;
	/**
	 * Reverse geocoder created in initBaiduMapService, used by saved-address taps and destroyed in
	 * onDestroy.
	 */
	private MKSearch mMKSearch;

	ApplicationInfor app;
	/**
	 * Loading indicator shown before each reverse geocode and dismissed in onGetAddrResult on both
	 * the error and the success path.
	 */
	private ILoad load;

	public LocationClient mLocationClient = null;
	public LocationListenner locationListener = new LocationListenner();
	/**
	 * Set by gps_click and cleared by getTrades, so only the first fix after a tap leads on to
	 * GpsHelper and navigation.
	 */
	private boolean gps_clicked = false;

	/**
	 * City sent with search requests; starts as the trade's city and is replaced by the name
	 * returned from CityChangeActivity with result code 1.
	 */
	private String city = null;

	/**
	 * Renders one server row per saved address; each row is a map read through keys such as
	 * content_addr, content_circle, content_x and content_y.
	 */
	private BaseSimpleAdapter<Map<String, Object>> adapter = new BaseSimpleAdapter<Map<String, Object>>() {
		@Override
		public View setConvertView(int position, final Map<String, Object> item,
				View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new row stores its ViewHolder as its tag, and a reused row
			// reads it back.
			if (convertView == null) {
				holder = new ViewHolder();
				CodeQuery query = inflate(R.layout.history_address_item);
				holder.item = query.getView();
				holder.address = (TextView) query.id(R.id.his_address_tv)
						.getView();
				holder.item.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The "" + prefix turns a missing value into the text "null" rather than throwing.
			holder.address.setText("" + item.get("content_addr"));
			// The listener is rebuilt on every bind so that it captures the item currently shown
			// in this row.
			holder.item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					app.getAddres().setAutoId(
							""
									+ item.get("auto_id"));
					app.getAddres().setCircleName(
							""
									+ item.get("content_circle"));
					app.getAddres().setCircle(
							"" + item.get("value"));
					app.getAddres().setDetailAddress(
							""
									+ item
											.get("content_addr"));
					app.getAddres().setName(
							"" + item.get("content_name"));
					app.getAddres().setPhone(
							""
									+ item
											.get("content_mobile"));

					// The trade name takes the circle text and the trade id takes the address text
					// of the chosen row.
					app.getTrade().setTrade_name(
							""
									+ item
											.get("content_circle"));
					app.getTrade().setTrade_id(
							""
									+ item
											.get("content_addr"));

					// A missing coordinate is checked before the empty test, because "" + null
					// would give "null", which is not empty. Either case stores the point (0.0,
					// 0.0). Any other text that is not a number makes Double.parseDouble throw
					// NumberFormatException.
					if (item.get("content_x") == null
							|| item.get("content_y") == null) {
						app.getTrade().setGPSPoint(0.0, 0.0);
					} else {
						if (TextUtils
								.isEmpty("" + item.get("content_x"))
								|| TextUtils
										.isEmpty("" + item.get("content_y")))
							app.getTrade().setGPSPoint(0.0, 0.0);
						else
							app.getTrade().setGPSPoint(
									Double.parseDouble(""
											+ item.get("content_x")),
											Double.parseDouble(""
													+ item.get("content_y")));
					}
					load.loading();
					// GeoPoint takes latitude and then longitude in microdegrees, so Y is passed
					// first and X second. For example, Y = 31.2 becomes 31200000. The answer
					// arrives in onGetAddrResult.
					mMKSearch.reverseGeocode(new GeoPoint((int) (getTrade().getPoint().getY() * 1E6),
							(int) (getTrade().getPoint().getX() * 1E6)));					
				}
			});
			return holder.item;
		}
	};

	@Override
	public void init() {
		super.init();
		mBMapMan = ((ApplicationInfor) this.getApplication()).getmBMapMan();
		// The layout must be set before initView, because every id(...) lookup there reads views
		// from it.
		setContentView(R.layout.change_address);
		app = (ApplicationInfor) getApplication();
		initView();
	}

	private void initView() {
		// Copied before the city check and the header setup, so search uses the trade's city until
		// the user picks another.
		city = getTrade().getCity();
		initHeader();
		initServicePhone();

		initSearchAddress();

		initShowAddress();

		checkNetwork();
		
		checkCity();
		
		// Adds one to the trade's counter each time this screen is built.
		getTrade().setNum(getTrade().getNum()+1);

		// Created before any list row can be tapped, because row clicks call load.loading().
		load = LoadFactory.newsLoad(this);
		
		// The location client and then the geocoder are built last, after the views that trigger
		// them exist.
		initBaiduGps();
		initBaiduMapService();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume lets a return from LoginActivity switch the screen from the
		// login prompt to the saved list.
		initHistory();
	}

	private void initHistory() {
		id(R.id.address_area).padding(
				ConstantParams.header_padding, 0,
				ConstantParams.header_padding, ConstantParams.header_padding);
		ApplicationInfor app = ((ApplicationInfor) getApplication());
		// A logged-in user gets the saved-address list; otherwise a login prompt opens
		// LoginActivity.
		if (app.getUser_2().isLogin()) {
			id(R.id.islogin).vision(View.GONE);
			HttpParamsHelper params = new HttpParamsHelper();
			MemberParamsUtil.paramsAppend(params, this);
			// The member parameters appended by MemberParamsUtil are added as query text to the
			// list request.
			String url = "http://www.shop-service.example/app/index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=addrlist"+params.toString();
			System.out.println("====常用地址===="+url);
			ListViewHelpter.with(this, R.id.history_address)
					.setAdapter(adapter).initData(url, new IDataAdapter() {
						@Override
						public List<Map<String, Object>> adapterData(
								List<Map<String, Object>> t) {
							// The response is a list whose first element holds "datalist"; an
							// empty response list makes get(0) throw IndexOutOfBoundsException.
							List<Map<String, Object>> dataList = (List<Map<String, Object>>) t.get(0).get(
									"datalist");
							return dataList;
						}
					});
		} else {
			id(R.id.islogin).vision(View.VISIBLE).click(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Records this class under target_clazz through IntentBundle before the login
					// screen is opened with request code 11.
					IntentBundle.add("target_clazz",
							AddressChangeActivity.class);
					Intent intent = new Intent(AddressChangeActivity.this,
							LoginActivity.class);
					startActivityForResult(intent, 11);
				}
			});
		}
	}

	private void initShowAddress() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(ConstantParams.header_padding, 0,
				ConstantParams.header_padding, 0);
		// Places the current-address block below the search bar, with side margins matching the
		// header padding.
		lp.addRule(RelativeLayout.BELOW, R.id.rl_search_two);
		id(R.id.cur_address_bg).params(lp);

		id(R.id.change_address_show).text(getTrade().getAddress())
				.click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// Tapping the shown address returns result code 11 with an empty intent
						// and closes the screen.
						setResult(11, intent);
						finish();
					}
				});
		
		id(R.id.curAddress).click(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				System.out.println("+==当前城市=="+((ApplicationInfor) getApplication()).getGpsInfo().getCity()+"=====");
				// Not located yet (the mall started from its own launcher): locate now.
				if (((ApplicationInfor) getApplication()).getGpsInfo().getCity() == null) {
					gps_click();
				} else if(((ApplicationInfor) getApplication()).getGpsInfo().getCity()
						.replace("市", "").equals(id(R.id.addr_title).getText()))
				{
					// Copies the GPS fix into the trade, resets the shared address to a new
					// Address, then opens NewMainActivity.
					getTrade().setTrade_name(((ApplicationInfor) getApplication()).getGpsInfo()
							.getTrade_name());
					getTrade().setGPSPoint(((ApplicationInfor) getApplication()).getGpsInfo()
							.getPoint().getX(),
							((ApplicationInfor) getApplication()).getGpsInfo().getPoint()
									.getY());
					getTrade().setAddress(((ApplicationInfor) getApplication()).getGpsInfo()
							.getAddress());
					getTrade().setCity(((ApplicationInfor) getApplication()).getGpsInfo().getCity());

					Address addr = new Address();
					((ApplicationInfor) getApplication()).setAddres(addr);

					Intent intent = new Intent(getApplication(),
							NewMainActivity.class);
					startActivity(intent);
					finish();
				}else{
					toast("该地址未开通服务，请使用其他地址。");
				}
			}
		});

	}

	private void initHeader() {
		id(R.id.main_header)
				.padding(ConstantParams.header_padding, 0,
						ConstantParams.header_padding, 0)
				.height(ConstantParams.header_height);

		id(R.id.map_icon)
				.padding(ConstantParams.icon_padding,
						ConstantParams.icon_padding,
						ConstantParams.icon_padding,
						ConstantParams.icon_padding)
				.width(ConstantParams.icon_wh).height(ConstantParams.icon_wh)
				.click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplication(),
								BaiduMapActivity.class);
						startActivity(intent);
					}
				});

		id(R.id.header_title_iv)
				.width(ConstantParams.icon_wh)
				.height(ConstantParams.icon_wh)
				.padding(ConstantParams.text_padding,
						ConstantParams.text_padding,
						ConstantParams.text_padding,
						ConstantParams.text_padding)
				.width(ConstantParams.icon_wh)
				.height(ConstantParams.icon_wh)
				.click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				})
				.bgResource(com.mivinor.vc.R.drawable.back_icon);

		// The title starts empty and is filled in by onActivityResult when a city comes back with
		// result code 1.
		id(R.id.addr_title)
				.text("")
				.padding(ConstantParams.text_padding,
						ConstantParams.text_padding,
						ConstantParams.text_padding,
						ConstantParams.text_padding).vision(View.VISIBLE)
				.click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(AddressChangeActivity.this,
								CityChangeActivity.class);
						// Opens city selection with request code 2; onActivityResult checks only
						// the result code.
						startActivityForResult(intent, 2);
					}
				});
		id(R.id.header_title_iv2).width(
				ScreenAdaptiveHelper.wdp * 3).height(
				ScreenAdaptiveHelper.wdp * 3).vision(View.GONE);
	}

	/**
	 * Shows the loading dialog and starts the client only if it is not already running. The flag
	 * is set either way, so the next fix from a running client still leads on to getTrades.
	 */
	protected void gps_click() {
		this.gps_clicked = true;
		getLoadingDialog().show();
		if (mLocationClient != null && !mLocationClient.isStarted()) {
			mLocationClient.start();
		}
	}

	private void getTrades() {
		// The flag is cleared first, so later fixes from the listener do not repeat navigation.
		this.gps_clicked = false;
		GpsHelper.isCheck = true;
		app = ((ApplicationInfor) getApplication());
		// The point is joined as "X,Y" and checked against both written forms of a zero point.
		// Such a point means the fix gave no position, so the user gets the failure toast instead.
		String gps = app.getTrade().getPoint().getX() + ","
				+ app.getTrade().getPoint().getY();
		if ("0,0".equals(gps) || "0.0,0.0".equals(gps)) {
			gpsFail(getString(R.string.gps_fail_toast));
			return;
		}
		GpsHelper gps_helper = new GpsHelper(this);
		// On success the GpsHelper result is passed to NewMainActivity through IntentBundle under
		// "gps", and this screen closes.
		gps_helper.AsyncGPS(new GpsHelper.GPSActionListener() {
			@Override
			public void succ(Map<String, Object> result) {
				GpsHelper.GPS_LOCATION = true;
				Intent intent = new Intent(getApplication(),
						NewMainActivity.class);
				IntentBundle.add("gps", result);
				startActivity(intent);
				finish();
			}

			@Override
			public void fail(Map<String, Object> result) {
				gpsFail(getString(R.string.gps_fail_toast));
				// On failure the screen stays open, so the loading dialog opened by gps_click is
				// dismissed here.
				getLoadingDialog().dismiss();
			}
		});
	}

	protected void gpsFail(String msg) {
		// Clearing GPS_LOCATION makes the back key ask whether to exit the app instead of just
		// closing the screen.
		GpsHelper.GPS_LOCATION = false;
		toast(msg);
		id(R.id.header_left_but).vision(View.GONE);
	}

	protected void common_address_click() {
		// Marks the location as settled and turns off the check before the common-address screen
		// is opened.
		GpsHelper.GPS_LOCATION = true;
		GpsHelper.isCheck = false;
		ActionHelper.action_go_common_address(this);
	}

	// 搜索
	private void initSearchAddress() {
		id(R.id.rl_search_two).padding(ConstantParams.header_padding,
				ConstantParams.header_padding, ConstantParams.header_padding,
				ConstantParams.header_padding);

		EditText et_content = (EditText) id(R.id.search_edit).getView();
		et_content.setHint(getString(R.string.search_address_hint));
		// Not focusable, so a tap runs the click listener and opens the search screen instead of a
		// keyboard.
		et_content.setFocusable(false);
		id(R.id.search_edit).click(new OnClickListener() {
			@Override
			public void onClick(View v) {
				search_action();
			}
		});

	}

	private void search_action() {
		// Handed to SearchMainActivity through IntentBundle. getUrl reads city when it is called,
		// so a city chosen later still takes effect. search_action opens NewMainActivity with the
		// text and closes the search screen.
		ISearch search = new ISearch() {
			@Override
			public String getUrl() {
				HttpParamsHelper params = new HttpParamsHelper();
				params.put("city", city);
				return "http://www.shop-service.example/app/index.php?com=com_appService&method=appSev&app_com=com_mq&task=mapSearch_app"
						+ params.toString();
			}

			@Override
			public void search_action(String search_text, CodeActivity activity) {
				Intent intent = new Intent(activity, NewMainActivity.class);
				intent.putExtra("search_text", search_text);
				activity.startActivity(intent);
				activity.finish();
			}
		};
		Intent intent = new Intent(this, SearchMainActivity.class);
		intent.putExtra("address", "address");
		IntentBundle.add("search", search);
		intent.putExtra("city", city);
		// Request code 10; onActivityResult acts only on result codes 1 and 12.
		startActivityForResult(intent, 10);
	}

	// 服务热线
	private void initServicePhone() {
		initPhoneArea();
		String url = "http://www.shop-service.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=getconfig&type=site_tel";
		AsyncHttpClient.getAsync(url, null, true,
				new IHandler<GetModel>() {
					@Override
					public void handler(GetModel result) {
						super.handler(result);
						// Only the first element of the result list is used.
						refreshPhoneNum(result.getResult().get(0));
					}
				});
	}

	private void initPhoneArea() {
		id(R.id.phone_area).padding(ConstantParams.header_padding,
				ConstantParams.header_padding, ConstantParams.header_padding,
				ConstantParams.header_padding);
		setFildIcon(R.id.phone_icon, ConstantParams.icon_wh);
	}

	private void setFildIcon(int id, int wh) {
		// The icon padding is one screen-adaptive unit on each side.
		int padding = ScreenAdaptiveHelper.wdp;
		id(id).width(wh).height(wh)
				.padding(padding, padding, padding, padding);
	}

	protected void refreshPhoneNum(Map<String, Object> map) {
		// With a null or empty map, the number stays blank and the phone area gets no click
		// listener.
		if (!CheckUtil.isNotNullMap(map))
			return;
		// The nested data map holds site_tel, which is used both for the shown number and for the
		// call.
		final Map<String, Object> data = (Map<String, Object>) map.get("data");
		id(R.id.phone_num).text("" + data.get("site_tel"));
		id(R.id.phone_area).click(new OnClickListener() {
			@Override
			public void onClick(View v) {
				action_phone(data);
			}
		});
	}

	private void action_phone(Map<String, Object> data) {
		ActionPhoneHelper actionPhoneHelper = new ActionPhoneHelper(this);
		actionPhoneHelper.actionPhone("" + data.get("site_tel"));
	}

	// 判断网络
	protected void checkNetwork() {
		// Without a network, the dialog offers the wireless settings, which also closes this
		// screen, or exits the whole app.
		if (!TANetWorkUtil.isNetworkAvailable(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.net_setting))
					.setMessage(getString(R.string.no_net_toast))
					.setPositiveButton(getString(R.string.setting),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = null;
									// SDK 11 and above use the settings action; older versions
									// open the WirelessSettings component by name with a VIEW
									// action.
									if (Build.VERSION.SDK_INT > 10) {
										// 3.0以上打开无线设置界面
										intent = new Intent(
												android.provider.Settings.ACTION_WIRELESS_SETTINGS);
									} else {
										intent = new Intent();
										ComponentName component = new ComponentName(
												"com.android.settings",
												"com.android.settings.WirelessSettings");
										intent.setComponent(component);
										intent.setAction("android.intent.action.VIEW");
									}
									startActivity(intent);
									finish();
								}
							})
					.setNegativeButton(getString(R.string.no),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									((CodeApplication) getApplication())
											.AppExit();
								}
							}).show();
		}
	}

	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// 地址信息
		option.setAddrType("all");
		// 百度加密经纬度
		option.setCoorType("bd09ll");
		// 不使用缓存的定位结果
		option.disableCache(true);
		// 指定返回的周边poi个数
		option.setPoiNumber(5);
		// 指定poi查询的半径
		option.setPoiDistance(1000.0f);
		// 返回poi的信息
		option.setPoiExtraInfo(true);
		// 设置定位结果策略
		option.setPriority(1);
		// The options take effect only once set on the client, and initBaiduGps applies them
		// before any start.
		mLocationClient.setLocOption(option);
	}

	private void initBaiduGps() {
		mLocationClient = new LocationClient( this );
		// The listener is registered before any start, so no fix can arrive unhandled.
		mLocationClient.registerLocationListener( locationListener );
		setLocationOption();
	}

	/**
	 * 监听BACK键
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatch = true;
		int code = event.getKeyCode();
		switch (code) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first down press acts, so a held key does not open several dialogs. When
			// GPS_LOCATION is false the user is asked to exit; otherwise the screen closes.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				if (!GpsHelper.GPS_LOCATION) {
					dialog();
				} else
					finish();
			}
			// Every back event, including the key-up, is reported as handled, so the framework
			// never sees the back key.
			dispatch = true;
			break;
		default:
			dispatch = super.dispatchKeyEvent(event);
			break;
		}
		return dispatch;
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.exit_toast));
		builder.setTitle(getString(R.string.tishi));
		builder.setPositiveButton(getString(R.string.yes),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Yes exits the whole app through CodeApplication; No only closes the
						// dialog.
						dialog.dismiss();
						((CodeApplication) getApplication()).AppExit();
					}
				});
		builder.setNegativeButton(getString(R.string.no),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		// The geocoder is destroyed first. The client is stopped and nulled only if it is still
		// running, and Dispose has usually stopped it already.
		this.mMKSearch.destory();
		super.onDestroy();
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	private class ViewHolder {
		public View item;
		public TextView address;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("=========回到启动的activity========="+resultCode);
		
		// Result 1 brings a city name, from the title tap or the unsupported-city dialog, which
		// becomes both the search city and the title. Result 12 also closes this screen.
		if (resultCode == 1) {
			city = data.getStringExtra("cityname");
			((TextView) id(R.id.addr_title).getView()).setText(city);
		}
		if(resultCode==12)
		{
			finish();
		}
	}
	
	private void checkCity() {
		HttpParamsHelper params = new HttpParamsHelper();
		// Sends the trade's city to the server and compares it with the returned city after
		// removing "市". A mismatch forces the city dialog.
		params.put("city", getTrade().getCity());
		String url = "http://www.shop-service.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=circleCity"+params.toString();
		System.out.println("==="+"检查城市==="+url);
		AsyncHttpClient.getAsync(url, null, true,
				new IHandler<GetModel>() {
					@Override
					public void handler(GetModel result) {
						super.handler(result);
						// String.valueOf turns a null city into "null", which then fails the
						// comparison and shows the dialog.
						if(!String.valueOf(getTrade().getCity()).replace("市", "").equals(result.getResult().get(0).get("city")))
						{
							getDialog();
						}
					}
				});
	}
	private void getDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您当前的城市未开通送酒服务。选择已开通的城市。");
		builder.setTitle(getString(R.string.tishi));
		builder.setPositiveButton(getString(R.string.yes),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(AddressChangeActivity.this,
								CityChangeActivity.class);
						startActivityForResult(intent, 1);

					}
				});
		Dialog dialog = builder.create();
		// The dialog has only a positive button and ignores touches outside it, so it leads to
		// CityChangeActivity with request code 1.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	/**
	 * Both location callbacks go to Dispose, so a plain fix and a POI fix are handled the same
	 * way.
	 */
	public class LocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location)
		{
			Dispose(location);
		}

		@Override
		public void onReceivePoi(BDLocation location)
		{
			Dispose(location);
		}
		
		private void Dispose(BDLocation location)
		{
			if(location == null)
				return;
			
			// The client is stopped after the first usable fix, so each start yields one update.
			if (mLocationClient != null && mLocationClient.isStarted())
			{
				mLocationClient.stop();
			}
			getTrade().setTrade_name(location.getStreet());
			// The longitude is stored as X and the latitude as Y, the order that the saved-address
			// geocode relies on.
			getTrade().setGPSPoint(location.getLongitude(), location.getLatitude());
			getTrade().setCity(location.getCity());
			getTrade().setAddress(location.getAddrStr());
			
			((ApplicationInfor) getApplication()).getGpsInfo()
					.setTrade_name(location.getStreet());
			((ApplicationInfor) getApplication()).getGpsInfo()
					.setGPSPoint(location.getLongitude(), location.getLatitude());
			((ApplicationInfor) getApplication()).getGpsInfo()
					.setAddress(location.getAddrStr());
			((ApplicationInfor) getApplication()).getGpsInfo()
					.setCity(location.getCity());
			
			// Clears any saved address chosen earlier, because the location now comes from the
			// fix.
			Address addr = new Address();
			((ApplicationInfor) getApplication()).setAddres(addr);
			
			// The fix always updates the shared objects but leads to GpsHelper only after a user
			// tap.
			if (gps_clicked)
			{
				getTrades();
			}
		}
	}
	
	private void initBaiduMapService() {
		mMKSearch = new MKSearch();
		// Only onGetAddrResult does any work; the other search callbacks are left empty.
		mMKSearch.init(mBMapMan, new MKSearchListener(){
			
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,int result) 
			{
			}
			
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult result,
					int iError) 
			{
			}
			
			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) 
			{
			}
			
			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
					int arg2)
			{
				
			}
			
			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
				
			}
			
			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
				
			}
			
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
				
			}
			
			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
				
			}

			@Override
			public void onGetAddrResult(MKAddrInfo result, int iError)
			{
				// A nonzero error code shows that code in a toast and keeps the screen open.
				if (iError != 0) 
				{
		            String str = String.format("错误号：%d", iError);
		            toast(str);
		            load.dimiss();
		            return;
		        }
		        // 1 = 反向地理编码结果
		        if (result.type == 1) 
		        {
		        	System.out.println("====="+"反向接卸gps成功"+"====="+result.addressComponents.street);
		        	load.dimiss();
		        	// An empty street keeps the trade name that was set from the tapped row's
		        	// circle.
		        	if(!TextUtils.isEmpty(result.addressComponents.street))
		        	{
		        		getTrade().setTrade_name(result.addressComponents.street);
		        	}
		        	
		        	// Marks the location as settled with no further check, and then closes the
		        	// screen for the caller to use the trade.
		        	GpsHelper.GPS_LOCATION = true;
					GpsHelper.isCheck = false;
					finish();
		        }
			}
		});
		
		
	}
}
