/*
 * Shows a map centred on the point from getTrade() and marks that point with a location overlay
 * and an address popup. onCreate initialises BMapManager, configures the map, starts a
 * LocationClient and sets up an MKSearch. The first location callback places the overlay, shows
 * the popup and stops the client. When the intent carries "order" and numeric "x"/"y" extras,
 * car_line puts a marker with the contact popup at that destination and asks for a driving route
 * from the getTrade() point. The search listener draws that route once it arrives. The lifecycle
 * methods pass pause, resume and destroy on to the map view and the manager.
 */
package com.mivinor.vc.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.mivinor.vc.BaseActivity;
import com.mivinor.vc.R;
import com.melvalix.framework.util.StringUtil;

public class BaiduMap extends BaseActivity {
	MapView mMapView;
	MapController mMapController;
	private LocationData locData;
	BDLocation mylocation;
	View popView;
	View mylat;
	LocationClient mLocClient;
	Drawable mark;
	PopupOverlay pop;
	String mAdr;
	/**
	 * x is used as longitude and y as latitude: every GeoPoint here is built as (y, x) in
	 * microdegrees.
	 */
	String X, Y, user_name, user_adr, user_tel;
	double x, y;

	@Override
	protected String titleId() {
		return "我的位置";
	}

	@Override
	protected int contentViewId() {
		return R.layout.map;
	}

	LocationOverlay locationOverlay = null;
	PopupOverlay mPopupOverlay = null;
	MyLocationListenner myListener = new MyLocationListenner();
	private MKSearch mMKSearch = null;
	BMapManager mBMapMan = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBMapMan = new BMapManager(getApplication());
		// Only the two error codes checked below show a toast; any other code is ignored.
		mBMapMan.init(new MKGeneralListener() {
			@Override
			public void onGetPermissionState(int iError) {
				if (iError == 300) {
					Toast.makeText(BaiduMap.this, "请输入正确的授权Key！",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onGetNetworkState(int iError) {
				if (iError == 2) {
					Toast.makeText(BaiduMap.this, "您的网络出错啦！",Toast.LENGTH_SHORT).show();
				}
			}

		});
		mMapView = (MapView) findViewById(R.id.bmapsView);
		((TextView)findViewById(R.id.header_title)).setText("我的位置");
		
		mark = getResources().getDrawable(R.drawable.dotted);
		popView = this.getLayoutInflater().inflate(R.layout.away_popu, null);
		mylat = this.getLayoutInflater().inflate(R.layout.lctview, null);

		mMapView.setBuiltInZoomControls(true);

		user_adr = getIntent().getStringExtra("user_adr");
		user_tel = getIntent().getStringExtra("user_tel");
		user_name = getIntent().getStringExtra("user_name");

		mMapController = mMapView.getController();
		mMapController.enableClick(true);
		mMapController.setZoom(14);
		// GeoPoint takes integer microdegrees, so degrees are multiplied by 1E6 and truncated; a
		// latitude of 30.5 becomes 30500000.
		mMapController.setCenter(new GeoPoint((int) (getTrade().getPoint().getY() * 1E6), (int) (getTrade().getPoint().getX() * 1E6)));
		mMapView.refresh();

		mPopupOverlay = new PopupOverlay(mMapView, new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
			}
		});
		locationOverlay = new LocationOverlay(mMapView);
		mLocClient = new LocationClient(this);
		locData = new LocationData();
		
		// The listener is registered before start() so the first fix reaches MyLocationListenner.
		// The options ask for GPS, all address fields, bd09ll coordinates and a 1000 ms scan span.
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		TextView name, tel, adr;
		name = (TextView) popView.findViewById(R.id.name);
		tel = (TextView) popView.findViewById(R.id.tel);
		adr = (TextView) popView.findViewById(R.id.adr);
		name.setText(user_name);
		tel.setText(user_tel);
		adr.setText(user_adr);

		Button call = (Button) popView.findViewById(R.id.call);

		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the number from user_tel; if that extra was absent the URI becomes
				// "tel:null".
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + user_tel));
				startActivity(intent);
			}
		});
		mMKSearch = new MKSearch();
		mMKSearch.init(mBMapMan, new MKSearchListener() {

			@Override
			public void onGetAddrResult(MKAddrInfo arg0, int arg1) {

			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

			}

			// Only the driving result is handled. When res is non-null, the first route of the
			// first plan is drawn and iError is not checked.
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int iError) {
				if (res != null) {
					RouteOverlay routeOverlay = new RouteOverlay(BaiduMap.this, mMapView);
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					mMapView.getOverlays().add(routeOverlay);
					mMapView.refresh();
				}
			}

			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {

			}

			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {

			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {

			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {

			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {

			}
		});

		// A route is only requested when both coordinates are present; Double.parseDouble throws
		// NumberFormatException on non-numeric text.
		if (getIntent().hasExtra("order")) {
			X = getIntent().getStringExtra("x");
			Y = getIntent().getStringExtra("y");
			if (!StringUtil.isEmpty(X) && !StringUtil.isEmpty(Y)) {
				x = Double.parseDouble(X);
				y = Double.parseDouble(Y);
				car_line();
			}

		}

	}
 
	/**
	 * Puts a marker at the destination (y, x) and opens the contact popup there with a 20-pixel
	 * offset. It then starts an asynchronous driving search from the getTrade() point to the
	 * destination; the route is drawn later in onGetDrivingRouteResult. The pop assigned here is
	 * the one MyOverlayItem hides and reopens on taps.
	 */
	private void car_line() {

		mark = getResources().getDrawable(R.drawable.pin_purple);
		GeoPoint p1 = new GeoPoint((int) (y * 1E6), (int) (x * 1E6));
		OverlayItem item1 = new OverlayItem(p1, "item1", "item1");
		item1.setMarker(mark);

		MyOverlayItem itemOverlay = new MyOverlayItem(mark, mMapView);
		mMapView.getOverlays().add(itemOverlay);
		itemOverlay.addItem(item1);
		mMapView.refresh();

		pop = new PopupOverlay(mMapView, new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
			}
		});

		pop.showPopup(popView, item1.getPoint(), 20);

		MKPlanNode start = new MKPlanNode();
		start.pt = new GeoPoint((int) (getTrade().getPoint().getY() * 1E6), (int) (getTrade().getPoint().getX() * 1E6));
		MKPlanNode end = new MKPlanNode();
		end.pt = new GeoPoint((int) (y * 1E6), (int) (x * 1E6));
		mMKSearch.setDrivingPolicy(1);
		mMKSearch.drivingSearch(null, start, null, end);
		mMapView.refresh();

	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Same marker-and-popup steps as car_line, but at a fixed coordinate and without a route
	 * search.
	 */
	private void away() {
		double mLat1 = 39.90923;
		double mLon1 = 116.397428;
		mark = getResources().getDrawable(R.drawable.pin_purple);
		GeoPoint p1 = new GeoPoint((int) (mLat1 * 1E6), (int) (mLon1 * 1E6));
		OverlayItem item1 = new OverlayItem(p1, "item1", "item1");
		item1.setMarker(mark);

		MyOverlayItem itemOverlay = new MyOverlayItem(mark, mMapView);
		mMapView.getOverlays().add(itemOverlay);
		itemOverlay.addItem(item1);
		mMapView.refresh();

		pop = new PopupOverlay(mMapView, new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
			}
		});

		pop.showPopup(popView, item1.getPoint(), 20);
	}

	/**
	 * The popup position comes from locData, not from the location argument, so this only lands in
	 * the right place after the listener has filled locData.
	 */
	private void showPopupOverlay(BDLocation location, String adr) {
		TextView adrs = (TextView) mylat.findViewById(R.id.adr);
		adrs.setText(adr);
		mPopupOverlay.showPopup(mylat, new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6)), 15);
	}

	/**
	 * Each fix only triggers the update: position and address are both taken from getTrade(), and
	 * the street read from the fix is replaced before it is shown.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;

			locData.latitude = Double.valueOf(getTrade().getPoint().getY());
			locData.longitude = Double.valueOf(getTrade().getPoint().getX());

			locationOverlay.setData(locData);
			locationOverlay.setMarker(BaiduMap.this.getResources().getDrawable(R.drawable.dotted));
			mMapController.setCenter(new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6)));
			mMapView.getOverlays().add(locationOverlay);
			mAdr = location.getStreet();

			locationOverlay.enableCompass();
			mMapView.refresh();
			mAdr = getTrade().getAddress();
			showPopupOverlay(location, mAdr);
			mMapView.refresh();
			// Stopping here makes positioning one-shot, so the overlay and popup are set up once
			// and not re-added every 1000 ms.
			if (mLocClient != null)
				mLocClient.stop();

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Tapping empty map hides the contact popup and lets the tap continue to other handlers
	 * (returns false). Tapping the marker reopens the popup with a 50-pixel offset and consumes
	 * the tap.
	 */
	class MyOverlayItem extends ItemizedOverlay<OverlayItem> {
		public MyOverlayItem(Drawable marker, MapView mapView) {
			super(marker, mapView);

		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			if (pop != null) {
				pop.hidePop();
				mMapView.removeView(popView);
			}
			return false;
		}

		@Override
		protected boolean onTap(int index) {
			OverlayItem item = getItem(index);
			if (pop != null) {
				pop.showPopup(popView, item.getPoint(), 50);
			}
			return true;
		}
	}

	/**
	 * Tapping the location icon shows the address popup again with the last address stored in
	 * mAdr.
	 */
	private class LocationOverlay extends MyLocationOverlay {

		public LocationOverlay(MapView mapView) {
			super(mapView);
		}

		@Override
		protected boolean dispatchTap() {
			showPopupOverlay(mylocation, mAdr);
			return super.dispatchTap();
		}
	}

	/**
	 * The map view is destroyed first. Location updates and the manager are stopped only while
	 * mBMapMan is non-null, and it is nulled afterwards so the manager is destroyed at most once.
	 */
	@Override
	protected void onDestroy() {
		mMapView.destroy();
		if (mBMapMan != null) {
			if (mLocClient != null)
				mLocClient.stop();

			mBMapMan.destroy();
			mBMapMan = null;
		}
		super.onDestroy();
	}

	/**
	 * Pausing stops the manager and resuming restarts it, provided onDestroy has not already
	 * cleared it.
	 */
	@Override
	protected void onPause() {
		mMapView.onPause();
		if (mBMapMan != null) {
			mBMapMan.stop();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		if (mBMapMan != null) {
			mBMapMan.start();
		}
		super.onResume();
		mMapView.refresh();
	}
}
