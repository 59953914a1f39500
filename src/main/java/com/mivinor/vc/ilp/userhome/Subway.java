/*
 * Shows a map for a rescue order. It centres on the trade's point and takes one device location
 * fix to mark the user. When the launching intent carries an "order" extra, it also asks for a
 * driving route between two coordinate pairs from the intent and shows a rounded kilometre
 * distance. Route and POI results come back asynchronously through the MKSearch listener
 * registered in onCreate, which adds overlays to the shared MapView. The location listener fills
 * locData and mAdr, which the location overlay's tap handler later reads to place and fill its
 * popup.
 */
package com.mivinor.vc.ilp.userhome;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.mivinor.vc.BaseActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.fragment.No_OrderDetail;
import com.melvalix.framework.util.StringUtil;

public class Subway extends BaseActivity {
	/**
	 * X and Y hold the string extras "x" and "y", which are parsed into x and y for the route end;
	 * mX and mY feed mx and my for the route start.
	 */
	String mX,mY,X,Y,mAdr;
	LocationClient mLocClient;

	private LocationData locData;

	MapView mMapView;
	MapController mMapController;
	LocationOverlay locationOverlay = null;
	PopupOverlay mPopupOverlay = null;
	private MKSearch mMKSearch = null;
	BDLocation mylocation;
	Drawable mark;
	MyLocationListenner myListener = new MyLocationListenner();
	TextView dis;
	/**
	 * x and mx are used as longitudes and y and my as latitudes when GeoPoints are built.
	 */
	double x,y,mx,my;
	PopupOverlay pop;
	View popView;
	View mylat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMapView = (MapView) findViewById(R.id.bmapsView);
		TextView tv_title=(TextView) findViewById(R.id.header_title);
		tv_title.setText("查看线路");

		mark = getResources().getDrawable(R.drawable.dotted);
		popView = getLayoutInflater().inflate(R.layout.away_popu, null); // 点击覆盖物弹出的view
		mylat = getLayoutInflater().inflate(R.layout.lctview, null); // 点击定位信息覆盖物
		dis=(TextView) findViewById(R.id.dis);
		
		
	
		mMapView.setBuiltInZoomControls(true);
		// 获取地图控制器
		mMapController = mMapView.getController();
		// 设置地图是否响应点击事件  .
		mMapController.enableClick(true);
		// 设置地图缩放级别
		mMapController.setZoom(14);
		
		// 设置地图中心点
		mMapController.setCenter(new GeoPoint((int)
		(getTrade().getPoint().getY() * 1E6), (int)
		(getTrade().getPoint().getX() * 1E6)));
		// The centre set above converts degrees into integer microdegrees, with the trade point's
		// Y as latitude and X as longitude, so 39.9 degrees becomes 39900000.
		mMapView.refresh();

		// 定位弹窗
		mPopupOverlay = new PopupOverlay(mMapView, new PopupClickListener() {

			@Override
			public void onClickedPopup(int arg0) {
			}
		});
		// locationOverlay must exist before the client starts, because the listener calls setData
		// on it for each fix.
		locationOverlay = new LocationOverlay(mMapView);
		// 定位初始化
		mLocClient = new LocationClient(this);
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 设置坐标类型
		// Repeated fixes are requested here, but the listener stops the client after its first
		// non-null fix, so in practice one location is used.
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		// 初始化搜索模块，注册搜索事件监听
        mMKSearch = new MKSearch();
        // Searches started later in car_line report their results to this listener, not as return
        // values of the search calls.
        mMKSearch.init(mBMapMan, new MKSearchListener() {
			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
				// Only the first route of the first plan is drawn, with the lan and org drawables
				// as start and end markers; the error code is not consulted.
				if (res != null) {
					RouteOverlay routeOverlay = new RouteOverlay(Subway.this, mMapView);
					routeOverlay.setData(res.getPlan(0).getRoute(0));// 设置驾车路线数据
					routeOverlay.setStMarker(getResources().getDrawable(R.drawable.lan));
					routeOverlay.setEnMarker(getResources().getDrawable(R.drawable.org));
					mMapView.getOverlays().add(routeOverlay);
					mMapView.refresh();
				}
				return;
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				// Every POI in the result goes onto one overlay, and invalidate is used here where
				// the route path uses refresh.
				if (res != null) {
					PoiOverlay poiOverlay = new PoiOverlay(Subway.this, mMapView);
					poiOverlay.setData(res.getAllPoi());
					mMapView.getOverlays().add(poiOverlay);
					mMapView.invalidate();
				}
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int error) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
			}
        });
		
		// The route and distance appear only when the intent has an "order" extra; otherwise the
		// map shows just the centre and the location marker.
		if(getIntent().hasExtra("order")){
			X=getIntent().getStringExtra("x");
			Y=getIntent().getStringExtra("y");
			mX=getIntent().getStringExtra("mX");
			mY=getIntent().getStringExtra("mY");
			if(StringUtil.isEmpty(X) || StringUtil.isEmpty(Y) || StringUtil.isEmpty(mX) || StringUtil.isEmpty(mY))
			{
				// With any of the four extras empty, nothing is parsed and car_line is not called,
				// so dis is never made visible by this path.
				toast("获取救援车辆位置失败");
			}
			else {
				// All four were checked for emptiness above: a missing "mX"/"mY" extra (the order's
				// own position) leaves no start for the route, as a missing "x"/"y" leaves no end.
				x=Double.parseDouble(X);
				// Non-empty text that is not a number makes parseDouble throw
				// NumberFormatException out of onCreate.
				y=Double.parseDouble(Y);
				mx=Double.parseDouble(mX);
				my=Double.parseDouble(mY);
				car_line();
			}
		}

	}

	/**
	 * Needs x, y, mx and my to be set first; it starts the route search from (mx, my) to (x, y)
	 * and writes the distance label.
	 */
	private void car_line()
	{
		dis.setVisibility(View.VISIBLE);
		
		MKPlanNode start = new MKPlanNode();
		start.pt = new GeoPoint((int)(my * 1E6),
				(int) (mx * 1E6));
		MKPlanNode end = new MKPlanNode();
		end.pt = new GeoPoint((int)(y * 1E6),
				(int) (x * 1E6));
	
		// The search only starts here; the route arrives later in onGetDrivingRouteResult, so this
		// refresh redraws only what is already on the map.
		mMKSearch.setDrivingPolicy(0);
		mMKSearch.drivingSearch(null, start, null, end);
		mMapView.refresh();
		
		// The distance runs from the trade point to (x, y), not from the route start (mx, my).
		double mLat11 = Double.valueOf(getTrade().getPoint().getY());
		double mLon12 = Double.valueOf(getTrade().getPoint().getX());
		double mLat2 = y;
		double mLon2 = x;
		int ret;
		int res;
		double re = No_OrderDetail.GetShortDistance(mLon12, mLat11, mLon2,
				mLat2);
		// The value is treated as metres: 12345.6 rounds to 12346, 12346 / 1000.0 = 12.346 rounds
		// to 12, and the label reads 12KM; any rounded value under 500 shows 0.
		ret = (int) Math.round(re);
		res = (int) Math.round(ret / 1000.0);
		dis.setText("救援司机准备出发，现距离您的位置约："+res+"KM");

	}

	// 定位监听
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored and the client keeps polling until a real fix arrives.
			if (location == null)
				return;
			// The fix is stored in the shared locData, which both the marker and showPopupOverlay
			// read.
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			locationOverlay.setData(locData);
			locationOverlay.setMarker(getResources().getDrawable(R.drawable.dotted));
			mMapController.setCenter(new GeoPoint(
					(int) (locData.latitude * 1E6), (int) (locData.longitude * 1E6)));
			mAdr = location.getStreet();
			locationOverlay.enableCompass(); // 使用指南针图标
			mMapView.refresh();
			// The street set above is replaced by the trade's address, and that is what
			// dispatchTap passes to the popup.
			mAdr = getTrade().getAddress();
			mMapView.refresh();
			// Stopping after the first fix ends the one-second polling started in onCreate.
			if (mLocClient != null) {
				mLocClient.stop();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

	// 定位图层自定义
	private class LocationOverlay extends MyLocationOverlay {

		public LocationOverlay(MapView mapView) {
			super(mapView);
		}

		// 处理点击事件
		@Override
		protected boolean dispatchTap() {
			// mylocation is never assigned here, so null is passed; showPopupOverlay
			// places the popup by locData instead.
			showPopupOverlay(mylocation, mAdr);
			// Calling super keeps the base overlay's own tap handling and its return value.
			return super.dispatchTap();
		}

	}
	/**
	 * Places one purple pin at a fixed coordinate on its own ItemizedOverlay, then opens popView
	 * above it through a new PopupOverlay kept in pop, which MyOverlayItem's tap handlers use.
	 */
	private void away() {
		double mLat1 = 39.909230;
		double mLon1 = 116.397428;
		// 构造第一个覆盖物和数据
		mark = getResources().getDrawable(R.drawable.pin_purple);
		GeoPoint p1 = new GeoPoint((int) (mLat1 * 1E6), (int) (mLon1 * 1E6));
		OverlayItem item1 = new OverlayItem(p1, "item1", "item1");
		item1.setMarker(mark);
		MyOverlayItem itemOverlay = new MyOverlayItem(mark, mMapView);
		mMapView.getOverlays().add(itemOverlay);
		itemOverlay.addItem(item1);
		mMapView.refresh(); // 刷新地图
		// 弹出pop
		pop = new PopupOverlay(mMapView, new PopupClickListener() {
			@Override
			public void onClickedPopup(int arg0) {
			}
		});
		pop.showPopup(popView, item1.getPoint(), 20);
	}
	
	// 定位点击弹出pop
	private void showPopupOverlay(BDLocation location, String adr) {
		// adr is looked up inside mylat, the view inflated from lctview, not in the activity
		// layout.
		TextView adrs = (TextView) mylat.findViewById(R.id.adr);
		// An empty address still shows the popup, with empty text, after the toast.
		if (StringUtil.isEmpty(adr)) {
			toast("获取位置详情失败");
		}
		adrs.setText(adr);

		// 显示在地图上
		mPopupOverlay.showPopup(mylat, new GeoPoint(
				(int) (locData.latitude * 1E6), (int) (locData.longitude * 1E6)),
				15);

	}
	
	@Override
	public void onClick(View v) {
	}

	// 标记点击泡泡
	class MyOverlayItem extends ItemizedOverlay<OverlayItem> {

		public MyOverlayItem(Drawable marker, MapView mapView) {
			super(marker, mapView);
		}

		/**
		 * A map tap that misses every item closes pop and removes popView, and returns false so
		 * the map still handles the tap.
		 */
		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			if (pop != null) {
				pop.hidePop();
				Subway.this.mMapView.removeView(popView);
			}
			return false;
		}

		/**
		 * Tapping an item reopens pop above that item, and returning true marks the tap as
		 * consumed.
		 */
		@Override
		protected boolean onTap(int index) {
			OverlayItem item = getItem(index);
			// pop stays null until away() has run, so before that, item taps show nothing.
			if (pop != null) {
				pop.showPopup(popView, item.getPoint(), 50);
			}
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		// The MapView's lifecycle calls run before the superclass ones in this method, onPause and
		// onResume.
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

	/**
	 * Supplies a title to BaseActivity, while onCreate also writes header_title directly with
	 * different text.
	 */
	@Override
	protected String titleId() {
		return "我的位置";
	}

	/**
	 * The layout must contain bmapsView, header_title and dis, because onCreate looks them up by
	 * id.
	 */
	@Override
	protected int contentViewId() {
		return R.layout.map;
	}

}
