/*
 * Shows one relief order on a map screen: it loads the order's detail over HTTP using the intent's
 * auto_id, then opens one of three dialogs depending on the order's relief_status. A checkbox
 * switches between that dialog and a route view, which marks the relief car, requests a driving
 * route to it and shows the straight-line distance. initDetails fills the shared fields (X/Y/x/y,
 * map_status, contact data) that car_line and the checkbox listener read later, and map_order is
 * cached for reopening the dialog. lat/lon come from the location listener, which copies the trade
 * point from getTrade(). Detail is reloaded on a new intent and on the registered broadcast.
 */
package com.mivinor.vc.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.BaseActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.ilp.userhome.Order_detailsActivity;
import com.mivinor.vc.ilpUrl.Msg;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.melvalix.framework.util.StringUtil;

import java.util.Map;

public class No_OrderDetail extends BaseActivity{
	MapView mMapView;
	MapController mMapController;
	private LocationData locData;
	TextView dis;
	TextView map_name;
	TextView map_tel;
	TextView map_adr;
	Button right;
	/**
	 * Full detail response row cached after initDetails runs, so the checkbox can reopen the
	 * matching dialog; null until the first successful load.
	 */
	Map<String, Object> map_order;
	CheckBox box;
	boolean flag = true;
	View popView;
	View mylat;
	Drawable mark;
	/**
	 * Raw text of the car's reliefcar_x/reliefcar_y; X is used as longitude and Y as latitude
	 * wherever a GeoPoint is built.
	 */
	String X;
	String Y;
	/**
	 * Start point for route search, copied from the trade point by MyLocationListenner; stays 0
	 * until the first location callback arrives.
	 */
	double lat;
	double lon;
	/**
	 * Parsed car coordinates; car_line dereferences both, so they must be non-null, which
	 * initDetails ensures only when X and Y are non-empty.
	 */
	Double x;
	Double y;
	PopupOverlay pop;
	/**
	 * One of "", "2", "3" or "5", set by initDetails; the checkbox listener uses it to pick msg2,
	 * msg3 or msg5 on uncheck.
	 */
	String map_status = "";
	String mAdr;//获取到的位置
	BDLocation mylocation;
	PopupOverlay mPopupOverlay = null;
	/**
	 * Created with the instance, before onCreate, so it can be registered with the location client
	 * there.
	 */
	MyLocationListenner myListener = new MyLocationListenner();

	LocationClient mLocClient;
	// UI相关
	LocationOverlay locationOverlay = null;
	String user_name;
	String user_tel;
	String user_adr;
	
	@Override
	protected int contentViewId() {
		return R.layout.map;
	}

	@Override
	protected String titleId() {
		return "订单响应";
	}

	 /**
	  * Replaced by a new manager in onStart, which runs after onCreate; mMKSearch keeps the
	  * instance created in onCreate.
	  */
	 BMapManager mBMapMan = null;

	// 初始化全局 bmap 管理器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The general listener only toasts for error code 2 and for 300, the code the existing
		// comment ties to a wrong authorization key.
		mBMapMan = new BMapManager(getApplication());
		mBMapMan.init(new MKGeneralListener() {
			@Override
			public void onGetNetworkState(int iError) {
				if (iError == 2) {
					Toast.makeText(No_OrderDetail.this, "您的网络出错啦！",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onGetPermissionState(int iError) {
				if (iError == 300) {
					// 授权Key错误：
					Toast.makeText(No_OrderDetail.this,
							"请输入正确的授权Key！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		mMapView = (MapView) findViewById(R.id.bmapsView);
		dis = (TextView) findViewById(R.id.dis);
		TextView title = (TextView) findViewById(R.id.header_title);
		title.setText("订单响应");
		right = (Button) findViewById(R.id.header_right_but);
		right.setText("查看线路");
		right.setVisibility(View.GONE);
		box = (CheckBox) findViewById(R.id.box);
		box.setVisibility(View.VISIBLE);
		mark = getResources().getDrawable(R.drawable.dotted);
		popView = getLayoutInflater().inflate(R.layout.away_popu, null);
		mylat = getLayoutInflater().inflate(R.layout.lctview, null);
		map_name = (TextView) popView.findViewById(R.id.name);
		map_tel = (TextView) popView.findViewById(R.id.tel);
		map_adr = (TextView) popView.findViewById(R.id.adr);
		Button call = (Button) popView.findViewById(R.id.call);
		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + user_tel));
				startActivity(intent);
			}
		});

		mMapView.setBuiltInZoomControls(true);
		mMapController = mMapView.getController();
		mMapController.enableClick(true);
		mMapController.setZoom(14);
		// GeoPoint takes integer microdegrees, latitude first: the trade point's Y is latitude and
		// X longitude, e.g. Y = 31.23 becomes 31230000.
		mMapController.setCenter(new GeoPoint((int) (getTrade().getPoint()
				.getY() * 1E6), (int) (getTrade().getPoint().getX() * 1E6)));
		mMapView.refresh();
		mPopupOverlay = new PopupOverlay(mMapView,
				new PopupClickListener() {
					@Override
					public void onClickedPopup(int index) {// 点击泡泡出发的事件

					}
				});
		locationOverlay = new LocationOverlay(mMapView);
		// 定位初始化
		mLocClient = new LocationClient(this);
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 设置坐标类型
		// Asks for a fix every 1000 ms, but the listener stops the client after its first non-null
		// fix.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();

		// The search listener draws results asynchronously; only the driving and POI callbacks
		// act, the rest are empty.
		mMKSearch = new MKSearch();
		mMKSearch.init(mBMapMan, new MKSearchListener() {
			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
				// Draws only the first route of the first plan; a null result (failed search)
				// leaves the map unchanged.
				if (res != null) {
					RouteOverlay routeOverlay = new RouteOverlay(No_OrderDetail.this, mMapView);
					// 此处仅展示一个方案作为示例
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					mMapView.getOverlays().add(routeOverlay);
					mMapView.refresh();
				}
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				// 错误号可参考MKEvent中的定义
				if (res != null) {
					// 将poi结果显示到地图上
					PoiOverlay poiOverlay = new PoiOverlay(No_OrderDetail.this, mMapView);
					// Adds all POIs as one overlay; invalidate rather than refresh is used here to
					// redraw.
					poiOverlay.setData(res.getAllPoi());
					mMapView.getOverlays().add(poiOverlay);
					mMapView.invalidate();
				}
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int error) {

			}
		});

		// Checked shows the route view; unchecked reopens the dialog for the current map_status
		// using the cached map_order.
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Checks the raw strings, not x/y, so a missing coordinate shows a toast
					// instead of reaching car_line.
					if(StringUtil.isEmpty(X)||StringUtil.isEmpty(Y)){
						toast("获取司机位置失败");
					}else{
						car_line();	
					}
				} else {
					// With map_status still "" none of the three branches fires and no dialog
					// appears.
					if(map_status.equals("2")){
						msg2(map_order);
					}
					
					if(map_status.equals("3")){
						msg3(map_order);
					}
					
					if(map_status.equals("5")){
						msg5(map_order);
					}
				}
			}
		});

		// At this point x and y have not yet been set by the asynchronous detail load, so the
		// route is only drawn here if they were already non-null.
		if (getIntent().hasExtra("order") && x != null && y != null) {
			
			car_line();
			
		}

		// The receiver is registered after the first request is sent; any matching broadcast
		// triggers a full reload.
		initData(getIntent().getStringExtra("auto_id"));
		IntentFilter intent = new IntentFilter("demo.broadcast.action");
		registerReceiver(broadcastReceiver, intent);

	}

	/**
	 * Requests the order detail with the stored user name and MD5 password plus auto_id, bypassing
	 * cache, and renders the first result row.
	 */
	private void initData(String id) {
		HttpParamsHelper params = new HttpParamsHelper();
		params.put("ID", getUser_2().getName());
		params.put("PWD", getUser_2().getMd5_pwd());
		params.put("auto_id", id);
		final String url = ilpurl.orderDetail+params.toString();
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				Map<String, Object> map = result.getResult().get(0);
				// Status "-2" hands the request URL to goLogin and skips rendering; map_order
				// stays unchanged.
				if (CheckUtil.isNotNullMap(map) && (map.get("status") + "").equals("-2")) {
					MemberParamsUtil.goLogin(map, No_OrderDetail.this, url);
					return;
				}
				// initDetails runs before map_order is assigned, so dialogs opened during it use
				// the map passed in, not the field.
				initDetails(result.getResult().get(0));
				map_order = result.getResult().get(0);
			}

			@Override
			public void finish() {
				super.finish();
			}

			@Override
			public void fail() {
				super.fail();
			}
		});
	}

	/**
	 * Reads the nested "order" map, decides checkbox visibility from the car coordinates and opens
	 * the dialog for relief_status; later steps depend on what these steps set.
	 */
	private void initDetails(Map<String, Object> map) {
		Map<String, Object> order = (Map<String, Object>) map.get("order");
		String status = order.get("relief_status")+"";
		// Concatenation with "" turns any value, including null, into text before the emptiness
		// test.
		X = order.get("reliefcar_x")+"";
		Y = order.get("reliefcar_y")+"";
		if(StringUtil.isEmpty(X)||StringUtil.isEmpty(Y)){
			box.setVisibility(View.GONE);
		}else{
			// The box is shown only when both coordinates are positive, e.g. x = 121.4, y = 31.2
			// shows it; 0 or negative hides it.
			x = Double.parseDouble(X);
			y = Double.parseDouble(Y);
			if(x>0&&y>0){
				box.setVisibility(View.VISIBLE);
			}else{
				box.setVisibility(View.GONE);
			}
		}
		
		Map<String, Object> info =(Map<String, Object>) order.get("reliefInfo");
		if(CheckUtil.isNotNullMap(info)){
			user_name = info.get("content_name")+"";
			user_tel = info.get("content_mobile")+"";
			map_name.setText(info.get("content_name")+"");
			map_tel.setText(info.get("content_mobile")+"");
		}
		user_adr = order.get("relief_address")+"";
		map_adr.setText(order.get("relief_address")+"");
		// relief_status must be numeric text, since Integer.parseInt runs before the string
		// comparisons; values below 3 map to status "2" and hide the box regardless of
		// coordinates.
		if (Integer.parseInt(status)<3) {
			flag = true;
			map_status="2";
			box.setVisibility(View.GONE);
			right.setText("查看线路");
			msg2(map);
		}
		// Status 4 or above 5 matches none of these branches, so no dialog opens and map_status
		// keeps its previous value.
		if(status.equals("5")){
			flag = true;
			right.setText("查看线路");
			box.setVisibility(View.GONE);
			map_status="5";
			msg5(map);
		}
		
		// Status "3" forces the box visible even if the coordinate check above hid it.
		if(status.equals("3")){
			flag = true;
			box.setVisibility(View.VISIBLE);
			right.setText("查看线路");
			map_status="3";
			msg3(map);
		}
		
	}
	/**
	 * Dialog for status 5: shows fault reason, fee, contact and company, and lets the user confirm
	 * the order or open its detail page.
	 */
	private void msg5(final Map<String, Object> map){
		dis.setVisibility(View.GONE);
		box.setText("查看线路");
		final Dialog selectDialog = new Dialog(No_OrderDetail.this,
				R.style.mDialog);
		selectDialog.setCancelable(true);
		selectDialog.setContentView(R.layout.map_help);
		selectDialog.show();
		Button ok = (Button) selectDialog.findViewById(R.id.ok);
		ok.setBackgroundResource(R.drawable.btn_ok_normal);
		Button right = (Button) selectDialog.findViewById(R.id.right);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDialog.dismiss();
			}
		});
		Button detail = (Button) selectDialog.findViewById(R.id.detail);
		TextView name = (TextView) selectDialog.findViewById(R.id.name);
		TextView user = (TextView) selectDialog.findViewById(R.id.user);
		TextView type = (TextView) selectDialog.findViewById(R.id.type);
		TextView price = (TextView) selectDialog.findViewById(R.id.price);
		final Map<String, Object> order = (Map<String, Object>) map
				.get("order");
		if(CheckUtil.isNotNullMap(order)){
			type.setText("故障原因:"+order.get("relief_desc"));
			price.setText("收取费用:"+order.get("relief_total"));
		}
		final Map<String, Object> info = (Map<String, Object>) order
				.get("reliefInfo");
		if (CheckUtil.isNotNullMap(info)) {
			user.setText("联系人:" + info.get("content_name"));
		}
		Map<String, Object> shop = (Map<String, Object>) order.get("shop");
		if (CheckUtil.isNotNullMap(shop)) {
			name.setText("所属公司:" + shop.get("content_name"));
		}
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both global flags are cleared before the confirm request is sent.
				Msg.is_map = false;
				Msg.ilp_msg = false;
				// Passing "yes" makes cancel use the okOrder URL rather than the cancel URL.
				cancel(order.get("content_sn") + "",
						order.get("member_id") + "",
						order.get("auto_id") + "", "yes");
				selectDialog.dismiss();
			}
		});
		detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(No_OrderDetail.this,
						Order_detailsActivity.class);
				intent.putExtra("baidu", "bd");
				intent.putExtra("auto_id", order.get("auto_id") + "");
				startActivity(intent);
				selectDialog.dismiss();
			}
		});
	}
	
	/**
	 * Replacing the stored intent matters because initData and the broadcast receiver both read
	 * auto_id from getIntent().
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		initData(getIntent().getStringExtra("auto_id"));
	}

	/**
	 * Dialog for status 3: shows address, contact name, phone and company; the phone icon dials
	 * the contact and ok opens the order detail page.
	 */
	private void msg3(final Map<String, Object> map){
		dis.setVisibility(View.GONE);
		box.setText("查看线路");
		final Dialog selectDialog = new Dialog(No_OrderDetail.this,
				R.style.mDialog);
		selectDialog.setCancelable(true);
		selectDialog.setContentView(R.layout.map_wait);
		selectDialog.show();
		Button ok = (Button) selectDialog.findViewById(R.id.ok);
		Button right = (Button) selectDialog.findViewById(R.id.right);
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectDialog.dismiss();			
			}
		});
		ImageView call = (ImageView) selectDialog.findViewById(R.id.call);
		TextView name = (TextView) selectDialog.findViewById(R.id.name);
		TextView user = (TextView) selectDialog.findViewById(R.id.user);
		TextView adr = (TextView) selectDialog.findViewById(R.id.adr);
		TextView phone = (TextView) selectDialog.findViewById(R.id.phone);
		final Map<String, Object> order = (Map<String, Object>) map.get("order");
		final Map<String, Object> info =(Map<String, Object>) order.get("reliefInfo");
		Map<String, Object> shop =(Map<String, Object>) order.get("shop");
		if(CheckUtil.isNotNullMap(order)){
			adr.setText("位置:"+order.get("relief_address"));
		}
		
		if(CheckUtil.isNotNullMap(info)){
			user.setText("联系人:"+info.get("content_name"));
			phone.setText("联系电话:"+info.get("content_mobile"));
		}
		if(CheckUtil.isNotNullMap(shop)){
			name.setText("所属公司:"+shop.get("content_name"));
		}
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + info.get("content_mobile")));
				startActivity(intent);
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(No_OrderDetail.this,Order_detailsActivity.class);
				intent.putExtra("auto_id", order.get("auto_id")+"");
				intent.putExtra("baidu", "bd");
				startActivity(intent);
				selectDialog.dismiss();
			}
		});
	}
	
	//未接单处理
	private void msg2(final Map<String, Object> map){
		// Same layout flow as msg3 with the map_respond layout, but fills only address, phone and
		// company, not the contact name.
		dis.setVisibility(View.GONE);
		box.setText("查看线路");
		final Dialog selectDialog = new Dialog(No_OrderDetail.this,
				R.style.mDialog);
		selectDialog.setCancelable(true);
		selectDialog.setContentView(R.layout.map_respond);
		selectDialog.show();
		Button ok = (Button) selectDialog.findViewById(R.id.ok);
		Button right = (Button) selectDialog.findViewById(R.id.right);
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectDialog.dismiss();			
			}
		});
		ImageView call = (ImageView) selectDialog.findViewById(R.id.call);
		TextView name = (TextView) selectDialog.findViewById(R.id.name);
		TextView user = (TextView) selectDialog.findViewById(R.id.user);
		TextView adr = (TextView) selectDialog.findViewById(R.id.adr);
		TextView phone = (TextView) selectDialog.findViewById(R.id.phone);
		final Map<String, Object> order = (Map<String, Object>) map.get("order");
		final Map<String, Object> info =(Map<String, Object>) order.get("reliefInfo");
		Map<String, Object> shop =(Map<String, Object>) order.get("shop");
		if(CheckUtil.isNotNullMap(order)){
			adr.setText("位置:"+order.get("relief_address"));
		}
		
		if(CheckUtil.isNotNullMap(info)){
			phone.setText("联系电话:"+info.get("content_mobile"));
		}
		if(CheckUtil.isNotNullMap(shop)){
			name.setText("所属公司:"+shop.get("content_name"));
		}
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + info.get("content_mobile")));
				startActivity(intent);
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(No_OrderDetail.this,Order_detailsActivity.class);
				intent.putExtra("auto_id", order.get("auto_id")+"");
				intent.putExtra("baidu", "bd");
				startActivity(intent);
				selectDialog.dismiss();
			}
		});
	}
	/**
	 * Sends the order number, member id and auto_id with the member parameters; type "no" calls
	 * the cancel URL and any other value the okOrder URL.
	 */
	private void cancel(String sn, String id, String auto, final String type) {
		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		params.put("order_sn", sn);
		params.put("member_id", id);
		params.put("auto_id", auto);
		final String requestUrl;
		if (type.equals("no")) {
			requestUrl = ilpurl.cancle+params.toString();
		}else{
			requestUrl = ilpurl.okOrder+params.toString();
		}
		AsyncHttpClient.getAsyncNoCache(requestUrl, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				Map<String, Object> map = result.getResult().get(0);
				// A "-2" status starts the login flow, but ok(map) below still runs afterward with
				// the same map.
				if(CheckUtil.isNotNullMap(map)){
					if(map.containsKey("status")){
						if(map.get("status").toString().equals("-2")){
							MemberParamsUtil.goLogin(map,No_OrderDetail.this,requestUrl);
						}
					}
				}
				ok(map);
			}

			@Override
			public void finish() {
				super.finish();
			}

			@Override
			public void fail() {
				super.fail();
			}
		});
	}

	/**
	 * Status "1" clears the map flag and opens MainFragment with type "1"; the server's msg is
	 * toasted in every case.
	 */
	private void ok(Map<String, Object> map) {
		if(("" + map.get("status")).equals("1")){
			Msg.is_map = false;
			Intent intent = new Intent(this, MainFragment.class);
			intent.putExtra("type", "1");
			startActivity(intent);
		}
		toast("" + map.get("msg"));
	}


	/**
	 * Switches to route mode: marks the car, shows the contact popup above it, starts a driving
	 * search from lat/lon to the car and prints the distance from the trade point.
	 */
	private void car_line() {
		dis.setVisibility(View.VISIBLE);
		box.setText("查看信息");
		flag = false;
		right.setText("查看信息");
		mark = getResources().getDrawable(R.drawable.pin_purple);
		// Latitude is y and longitude x, both scaled to microdegrees as in onCreate.
		GeoPoint p1 = new GeoPoint((int) (y*1E6),
				(int) (x * 1E6));
		OverlayItem item1 = new OverlayItem(p1, "item1", "item1");
		item1.setMarker(mark);
		MyOverlayItem itemOverlay = new MyOverlayItem(mark, mMapView);
		mMapView.getOverlays().add(itemOverlay);
		itemOverlay.addItem(item1);
		mMapView.refresh();

		pop = new PopupOverlay(mMapView, new PopupClickListener() {

			@Override
			public void onClickedPopup(int arg0) {
			}
		});
		// The popup is offset 20 pixels above the marker; MyOverlayItem.onTap reshows it with an
		// offset of 50.
		pop.showPopup(popView, item1.getPoint(), 20);
		// 创建路线规划方案
		MKPlanNode start = new MKPlanNode();
		// lat/lon are 0 until the location listener has fired, so the route start depends on that
		// callback having run.
		start.pt = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
		MKPlanNode end = new MKPlanNode();
		end.pt = new GeoPoint((int) (y * 1E6), (int) (x * 1E6));
		// The route arrives later in onGetDrivingRouteResult, which adds the overlay; refresh here
		// only redraws the marker.
		mMKSearch.setDrivingPolicy(0);
		mMKSearch.drivingSearch(null, start, null, end);
		mMapView.refresh();
		double mLat1 = Double.valueOf(getTrade().getPoint().getY());// y轴
		double mLon1 = Double.valueOf(getTrade().getPoint().getX());// x轴
		double mLat2 = y;
		double mLon2 = x;
		// Distance in metres from the trade point to the car using the planar approximation.
		int ret = (int) Math
				.round(GetShortDistance(mLon1, mLat1, mLon2, mLat2));
		// ret / 1000 is integer division before rounding, so 2600 m gives 2 and 999 m gives 0.
		int res = Math.round(ret / 1000);
		dis.setText("救援司机准备出发，现距离您的位置约："+res+"KM");
	}

	/**
	 * Constants for the distance helpers; DEF_R is the Earth radius in metres, so results come out
	 * in metres.
	 */
	static double DEF_PI = 3.14159265359; // PI
	static double DEF_2PI = 6.28318530712; // 2*PI
	static double DEF_PI180 = 0.01745329252; // PI/180.0
	static double DEF_R = 6370693.5; // radius of earth

	// 获取短距离，单位为m
	public static double GetShortDistance(double lon1, double lat1,
			double lon2, double lat2) {
		// Treats the short span as flat: east-west length is the longitude difference scaled by
		// cos of the first latitude, north-south length the latitude difference, and the result
		// their hypotenuse; e.g. 0.01° of latitude gives 6370693.5 × 0.0001745 ≈ 1112 m. Across
		// the antimeridian, 179° to -179° gives a 358° difference that is folded to 2°.
		double ew1, ns1, ew2, ns2;
		double dx, dy, dew;
		double distance;
		// 角度转换为弧度
		ew1 = lon1 * DEF_PI180;
		ns1 = lat1 * DEF_PI180;
		ew2 = lon2 * DEF_PI180;
		ns2 = lat2 * DEF_PI180;
		// 经度差
		dew = ew1 - ew2;
		// 若跨东经和西经180 度，进行调整
		if (dew > DEF_PI)
			dew = DEF_2PI - dew;
		else if (dew < -DEF_PI)
			dew = DEF_2PI + dew;
		dx = DEF_R * Math.cos(ns1) * dew; // 东西方向长度(在纬度圈上的投影长度)
		dy = DEF_R * (ns1 - ns2); // 南北方向长度(在经度圈上的投影长度)
		// 勾股定理求斜边长
		distance = Math.sqrt(dx * dx + dy * dy);
		return distance;
	}

	// 获取长距离，单位为m
	public double GetLongDistance(double lon1, double lat1, double lon2,
			double lat2) {
		// Great-circle distance by the spherical law of cosines; the clamp keeps rounding from
		// pushing the cosine outside [-1, 1], where acos would return NaN. Identical points give
		// cosine 1, acos 0, distance 0 m.
		double ew1, ns1, ew2, ns2;
		double distance;
		// 角度转换为弧度
		ew1 = lon1 * DEF_PI180;
		ns1 = lat1 * DEF_PI180;
		ew2 = lon2 * DEF_PI180;
		ns2 = lat2 * DEF_PI180;
		// 求大圆劣弧与球心所张的角(弧度)
		distance = Math.sin(ns1) * Math.sin(ns2) + Math.cos(ns1)
				* Math.cos(ns2) * Math.cos(ew1 - ew2);
		// 调整到[-1..1]范围内，避免溢出
		if (distance > 1.0)
			distance = 1.0;
		else if (distance < -1.0)
			distance = -1.0;
		// 求大圆劣弧长度
		distance = DEF_R * Math.acos(distance);
		return distance;
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate; the map view is destroyed before the
		// superclass teardown.
		unregisterReceiver(broadcastReceiver);
		mMapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Marks the map screen as showing; ok() and the msg5 confirm clear this flag.
		Msg.is_map = true;
		// Runs on every start, so each restart builds and initializes a fresh manager in place of
		// the previous one.
		mBMapMan = new BMapManager(getApplication());
		mBMapMan.init(new MKGeneralListener() {
			@Override
			public void onGetNetworkState(int iError) {
				if (iError == 2) {
					toast("您的网络出错啦！");
				}
			}

			@Override
			public void onGetPermissionState(int iError) {
				if (iError == 300) {
					// 授权Key错误：
					toast("请输入正确的授权Key！");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	private void away() {
		double mLat1 = 39.90923;// y轴
		double mLon1 = 116.397428;// x轴

		mark = getResources().getDrawable(R.drawable.pin_purple);
		GeoPoint p1 = new GeoPoint((int) (mLat1 * 1E6),
				(int) (mLon1 * 1E6));
		OverlayItem item1 = new OverlayItem(p1, "item1", "item1");
		item1.setMarker(mark);
		MyOverlayItem itemOverlay = new MyOverlayItem(mark, mMapView);
		mMapView.getOverlays().add(itemOverlay);
		itemOverlay.addItem(item1);

		mMapView.refresh();

		pop = new PopupOverlay(mMapView, new PopupClickListener() {

			@Override
			public void onClickedPopup(int arg0) {
			}
		});
		pop.showPopup(popView, item1.getPoint(), 20);

	}
	/**
	 * Marker layer for the car; taps on the marker reopen the shared popup, taps elsewhere on the
	 * map close it.
	 */
	class MyOverlayItem extends ItemizedOverlay<OverlayItem> {

		public MyOverlayItem(Drawable marker, MapView mapView) {
			super(marker, mapView);
		}

		// 处理图层点击事件
		@Override
		public boolean onTap(GeoPoint point, MapView mapView) {
			// Hides the popup and detaches popView; returning false leaves the tap unconsumed for
			// other layers.
			if (pop != null) {
				pop.hidePop();
				mMapView.removeView(popView);
			}

			return false;
		}

		@Override
		protected boolean onTap(int arg0) {
			// Reshows popView above the tapped item; returning true consumes the tap.
			OverlayItem item = getItem(arg0);
			if (pop != null) {
				pop.showPopup(popView, item.getPoint(), 50);
			}
			return true;
		}
	}

	// 定位请求回调接口
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
						
			// The fix itself is ignored apart from this null check; the trade point from
			// getTrade() is used as the user's position.
			if (location == null)
				return;
			// Fills locData and lat/lon, which car_line and showPopupOverlay read later, and
			// centers the map there.
			locData.latitude = Double.valueOf(getTrade().getPoint().getY());
			locData.longitude = Double.valueOf(getTrade().getPoint().getX());
			lat = locData.latitude;
			lon = locData.longitude;
			mMapController.setCenter(new GeoPoint((int) (locData.latitude * 1E6),
					(int) (locData.longitude * 1E6)));
			mAdr = getTrade().getAddress();
			mMapView.refresh();
			// Stopping after the first fix makes this callback effectively one-shot per start of
			// the client.
			if (mLocClient != null)
				mLocClient.stop();
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
		

	}
	/**
	 * Shows the mylat bubble with the given address at the position in locData; the BDLocation
	 * argument is not read.
	 */
	private void showPopupOverlay(BDLocation location, String adr) {
		TextView adrs = (TextView) mylat.findViewById(R.id.adr);
		adrs.setText(adr);
		mPopupOverlay.showPopup(mylat, new GeoPoint(
				(int) (locData.latitude * 1E6),
				(int) (locData.longitude * 1E6)), 15);
	}
	/**
	 * Tapping the user's location marker opens the address bubble via showPopupOverlay before the
	 * default tap handling.
	 */
	private class LocationOverlay extends MyLocationOverlay {

		public LocationOverlay(MapView mapView) {
			super(mapView);
		}

		@Override
		protected boolean dispatchTap() {
			// 处理点击事件,弹出泡泡
			showPopupOverlay(mylocation, mAdr);
			return super.dispatchTap();
		}

	}
	/**
	 * Any "demo.broadcast.action" broadcast reloads the current order, so status changes refresh
	 * the dialogs and fields.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			initData(getIntent().getStringExtra("auto_id"));
		}
	};
	/**
	 * Assigned in onCreate; car_line relies on it being initialized before a route is requested.
	 */
	private MKSearch mMKSearch = null;
}
