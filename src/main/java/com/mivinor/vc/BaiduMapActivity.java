/*
 * Shows a map of service shops around the Trade point held by the application object, plus the
 * user's position and an address popup. onCreate sets up the map, a location client and two popup
 * overlays. Each location callback centres the map: on the Trade point, after which shops are
 * queried from the server, or on the device fix once a relocation has been asked for. Shop rows
 * are kept in data and drawn as markers, and a marker's tap index reads the same row to fill the
 * shop popup. The fields type, test, flag and curIndex are state shared by the callbacks, the tap
 * handlers and the popup listener to choose what to show or open.
 */
package com.mivinor.vc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elt.client.AsyncHttpClient;
import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.view.loading.ILoad;
import com.mivinor.vc.ilp.AddressSetting;
import com.mivinor.vc.ilp.NearbyService;
import com.mivinor.vc.ilp.Service_Desc;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.view.CustomProgressDialog;
import com.mivinor.vc.vo.GPSPoint;
import com.mivinor.vc.vo.Trade;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.service.user.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaiduMapActivity extends Activity {

	private static final String TAG = "BaiduMapActivity";
	private CustomProgressDialog loadingDialog;
	/**
	 * Public and static so another class can ask for a relocation; onResume reads it, starts the
	 * location client with flag set and clears it again.
	 */
	public static boolean isReLocation = false;
	// 百度地图相关
	BMapManager mBMapMan = null;
	/**
	 * Which popup was shown last: 0 before any, 1 after a shop marker tap, 2 after the address
	 * popup. pop's click listener opens the shop details for 1 and the address screen for anything
	 * else.
	 */
	int type=0;
	// MapView 主要用于展示地图
	MapView mMapView = null;
	
	// 定位数据
	private LocationData locData;
	// 地图定位的相关类
	private LocationClient mLocClient;
	// 定位图层
	
	private LocationOverlay locationOverlay = null;
	// 定位监听器
	public MyLocationListenner myListener = new MyLocationListenner();
	// 弹出窗口
    PopupOverlay mPopupOverlay = null;
    public CustomProgressDialog getLoadingDialog() {
		return loadingDialog;
	}
    Drawable mark;
	GeoPoint  gps;
	/**
	 * Last fix from the location callback; null until the first one arrives.
	 */
	BDLocation mylocation;
	MapController mMapController;

	String proid;
	int poi;
	/** 加载提示框 */
	private ILoad load;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature can only be requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		mBMapMan = new BMapManager(getApplication());
		// Only network error code 2 and permission error code 300 produce a toast; other codes are
		// ignored.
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
					toast("请输入正确的授权Key！");
				}
			}
		});
		setContentView(R.layout.baidu_map);
		
		mMapView = (MapView) findViewById(R.id.bmapsView);
		loadingDialog = new CustomProgressDialog(this, R.style.CustomProgressDialog);
		loadingDialog.setCanceledOnTouchOutside(false);
		ImageView icon = (ImageView) findViewById(R.id.icon);
		ImageView back = (ImageView) findViewById(R.id.header_left_but);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView head_tv = (TextView) findViewById(R.id.header_title);
		head_tv.setText("附近服务");
		Button right_but = (Button) findViewById(R.id.header_right_but);
		right_but.setText("店铺列表");
		// proid from the launching intent is passed to the shop list screen and sent with every
		// shop query.
		proid = getIntent().getStringExtra("proid");
		
		right_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BaiduMapActivity.this, NearbyService.class);
				intent.putExtra("proid",proid);
				intent.putExtra("title", getIntent().getStringExtra("title"));
				startActivity(intent);
			}
		});
		
		mMapView.setBuiltInZoomControls(true);
		mMapController = mMapView.getController();
		mMapController.enableClick(true);
		mMapController.setZoom(14);
		// 定位初始化
		mLocClient = new LocationClient(this);
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		// Network location only, with address text, in bd09ll coordinates; the listener calls stop
		// after each fix it handles.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false);// 不打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 设置坐标类型
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		mLocClient.setLocOption(option);
		if (mMapView != null) {
			mLocClient.start();
		}
		
		icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the icon switches to device-location mode; flag stays true from here on,
				// and the listener dismisses the dialog when the fix arrives.
				flag = true;
				mLocClient.start();
				getLoadingDialog().show();
			}
		});
		
		// Popup views are inflated once and reused: viewCache holds the shop popup widgets,
		// locationView the address popup text.
		viewCache = getLayoutInflater().inflate(R.layout.map_pop, null);
		car_img = (ImageView) viewCache.findViewById(R.id.car_img);
		img_lay = viewCache.findViewById(R.id.car_lay);
		left_lay = viewCache.findViewById(R.id.car_img);
		right_lay = viewCache.findViewById(R.id.right);
		locationView = getLayoutInflater().inflate(R.layout.lctview, null);
		mapShopName = (TextView) viewCache.findViewById(R.id.tv_map_pop);
		car_star = (RatingBar) viewCache.findViewById(R.id.car_star);
		car_num = (TextView) viewCache.findViewById(R.id.car_num);
		// This overlay only hides itself when clicked; the shop and address popups both go through
		// pop below.
		mPopupOverlay = new PopupOverlay(mMapView, new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				mPopupOverlay.hidePop();
			}
		});
		//定位图层初始化
		locationOverlay = new LocationOverlay(mMapView);
		// type and curIndex are read at click time; for a shop, corp_name and auto_id come from
		// the data row picked by the last marker tap.
		PopupClickListener popListener = new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				if(type==1){
					Intent intent = new Intent(BaiduMapActivity.this, Service_Desc.class);
					intent.putExtra("title", ""+data.get(curIndex).get("corp_name"));
					intent.putExtra("id", ""+data.get(curIndex).get("auto_id"));
					startActivity(intent);
				} else {
					Intent intent = new Intent(BaiduMapActivity.this, AddressSetting.class);
					intent.putExtra("type","map");
					// Request code 1; onActivityResult only forwards to the superclass.
					startActivityForResult(intent,1);
				}
			}
		};
		pop = new PopupOverlay(mMapView, popListener);
		//设置定位数据
		locationOverlay.setData(locData);
		Drawable mark = getResources().getDrawable(R.drawable.dotted);
		locationOverlay.setMarker(mark);
		//添加定位图层
		mMapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
		//更新图层数据执行刷新后生效
		mMapView.refresh();
	}
	
	/**
	 * Shows the address popup at the position chosen by test and sets type to 2, so a click on it
	 * opens the address screen. An empty address gives a toast and an empty label, but the popup
	 * is still shown.
	 */
	private void showPopupOverlay(BDLocation location, String adr){
		if (StringUtil.isEmpty(adr))
		{
			toast("获取位置失败");
		}
		type = 2;
		TextView popText = (TextView) locationView.findViewById(R.id.adr);
		// test is 1 after a location callback and 2 after onNewIntent; it picks locData or the
		// Trade point as the popup position. The popup goes through pop, whose listener opens the
		// address setting screen for type 2.
		if (test == 1)
		{
			popText.setText(StringUtil.isEmpty(adr) ? "" : adr);
			// GeoPoint takes microdegrees: latitude 31.2304 becomes 31230400, with the cast
			// cutting off any fraction; 15 is the popup's vertical offset.
			pop
					.showPopup(locationView, new GeoPoint(
							(int) (locData.latitude * 1e6),
							(int) (locData.longitude * 1e6)), 15);
		}
		else
		{
			popText.setText(StringUtil.isEmpty(adr) ? "" : adr);
			// Trade points hold longitude in X and latitude in Y, so Y goes first here.
			pop.showPopup(locationView,
					new GeoPoint((int) (getTrade().getPoint().getY() * 1e6), (int) (getTrade().getPoint().getX() * 1e6)), 15);
		}
	}
	
	private View viewCache;
	private View locationView;
	private TextView mapShopName;
	private TextView map_name;
	ImageView car_img;
    RatingBar car_star;
    private TextView car_num;
    View img_lay;
    View views;
	View left_lay;
	View right_lay;
    /**
     * Builds one marker per row of data and adds them as a new itemized overlay. Items are added
     * in data order, which onTap relies on when it uses the tap index to read data. Each row needs
     * numeric content_x (longitude) and content_y (latitude); a missing value becomes the text
     * null, which parseDouble rejects.
     */
    private void drawIconOnBaiduMap() {
		mark = getResources().getDrawable(R.drawable.pin_purple);
		//添加ItemizedOverlay
		MyOverlayItem itemOverlay = new MyOverlayItem(mark, mMapView);
		//当前GPS坐标
		double x = pointOne.getX();
		double y = pointOne.getY();
		int i=0;  		   
		for (Map<String, Object> d : data) {
			i++;
			//水印在该点的经纬度数据
			double lon = Double.parseDouble("" + d.get("content_x"));
			double lat = Double.parseDouble("" + d.get("content_y"));
			String contentName = "" + d.get("content_name");
			String contentDesc = "" + d.get("content_desc");
			toastList.add(contentName + ":" + contentDesc);
			GeoPoint p1 = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
			// i is incremented before use, so titles run item1, item2 and so on.
			OverlayItem item = new OverlayItem(p1, "item" + i, "item" + i);
			item.setMarker(mark);
			overlayItemList.add(item);
			// Every row loads into the same car_img view; onTap sets the image again for the
			// tapped shop.
			AsyncLoadImgClient.loadImg("" + d.get("content_desc"), car_img);
		}
		//添加ItemizedOverlay
		mMapView.getOverlays().add(itemOverlay);
		//item添加预定义view到列表
		itemOverlay.addItem(overlayItemList);
		
		mMapView.refresh();
	}

	List<String> toastList = new ArrayList<String>();
	/**
	 * Search centre in Trade form, X longitude and Y latitude; initOverlayData sends it as the gps
	 * parameter.
	 */
	GPSPoint pointOne = new GPSPoint();
	int test = 1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Handles a new delivery of this screen. Everything drawn for the old Trade point is cleared,
	 * a new shop query is sent, and the location overlay is added back because clearing the
	 * overlays removed it. The shop markers appear later, when the asynchronous reply arrives.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		data.clear();
		mMapView.getOverlays().clear();
		overlayItemList.clear();
		test = 2;
		mAdr = getTrade().getAddress();
		pointOne.setGPSPoint(
				Double.valueOf(getTrade().getPoint().getX()),
				Double.valueOf(getTrade().getPoint().getY()));
		initOverlayData(pointOne);
		locData.latitude = Double.valueOf(getTrade().getPoint().getY());
		locData.longitude = Double.valueOf(getTrade().getPoint().getX());
		locationOverlay.setData(locData);
		Drawable mark = getResources().getDrawable(R.drawable.dotted);
		locationOverlay.setMarker(mark);
		mMapController.setCenter(new GeoPoint(
				(int) (locData.latitude * 1e6),
				(int) (locData.longitude * 1e6)));
		mMapView.getOverlays().add(locationOverlay); 
		locationOverlay.enableCompass();
		mMapView.refresh();
		showPopupOverlay(mylocation,mAdr);
	}
    /**
     * Sends gps as "x,y" (longitude first) with fixed scope and sort values and this screen's
     * proid, appended to the MapService base. The handler runs later and passes the first result
     * map to processOverlayData, so the result list must not be empty.
     */
    private void initOverlayData(GPSPoint gps) {
    		HttpParamsHelper params = new HttpParamsHelper();
    		params.put("gps",gps.getX()+","+gps.getY());
    		params.put("scope",100+"");
    		params.put("proid",proid);
    		params.put("sort",12+"");
    		String param = params.toString();
    		
    		String Url = ilpurl.MapService + param;
    		System.out.println("=====BaiduMap====="+Url);
    		AsyncHttpClient.getAsyncNoCache(Url,new IHandler<GetModel>() {
  			  @Override
  			  public void handler(GetModel result) {
  			    super.handler(result);
  			    Map<String, Object> d = result.getResult().get(0);
  			    processOverlayData(d);
  			   }
  		});
    }
    /**
     * Shop rows from the last query, indexed by marker tap; each reply replaces the list instead
     * of adding to it.
     */
    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    public int curIndex;
    private void processOverlayData(Map<String, Object> d)
    {
    	// data is replaced with the server list, which may be null; CheckUtil then routes to the
    	// "no shops" toast, and a missing list becomes an empty one for onNewIntent to clear.
    	data = (List<Map<String, Object>>) d.get("datalist");
    	if (CheckUtil.isNotNullList(data)){//判断列表是否为空
    	    drawIconOnBaiduMap();
    	} else {
    	    data = new ArrayList<Map<String, Object>>();
    	    toast("附近没有符合要求的商铺。");
    	}
    }
	
	/**
	 * false: centre on the Trade point and query shops; true after a relocation request: centre on
	 * the device fix. Nothing in this class sets it back to false.
	 */
	boolean flag;
	/**
	 * 定位监听，收到新位置时更新地图和弹出窗口
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Handles one fix and sets test to 1, so the address popup uses locData. With flag false
		 * and a Trade point of X 121.47, Y 31.23, locData becomes 31.23/121.47 whatever the device
		 * reported, the map centres there and a shop query goes out. With flag true the fix is
		 * used and its address is shown.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			test = 1;
			mylocation = location;
			//设置定位数据: the fix itself when relocating (flag), else the Trade point the map is about
			locData.latitude = flag ? location.getLatitude() : Double.valueOf(getTrade().getPoint().getY());
			locData.longitude = flag ? location.getLongitude() : Double.valueOf(getTrade().getPoint().getX());
			
			// pointOne follows the Trade point even in relocation mode, so shop queries stay
			// around it.
			pointOne.setGPSPoint(
					Double.valueOf(getTrade().getPoint().getX()),
					Double.valueOf(getTrade().getPoint().getY()));
			if (!flag){
				mMapController.setCenter(new GeoPoint(
						(int) (getTrade().getPoint().getY() * 1e6),
						(int) (getTrade().getPoint().getX() * 1e6)));
				initOverlayData(pointOne);
			}else {
				
				mMapController.setCenter(new GeoPoint(
						(int) (mylocation.getLatitude() * 1e6),
						(int) (mylocation.getLongitude() * 1e6)));
				
				// Closes the dialog that was shown when the relocation was requested.
				getLoadingDialog().dismiss();
				// Appending "" gives showPopupOverlay a non-null string even when the fix has no
				// address.
				mAdr = location.getAddrStr()+"";
				showPopupOverlay(mylocation,mAdr);
				
				mMapView.refresh();
			}
			// Without flag the address popup shows the Trade address; the flag branch has already
			// shown the located one.
			locationOverlay.setData(locData);
			if (!flag) {
				mAdr = getTrade().getAddress();
				showPopupOverlay(mylocation,mAdr);
			}
			mMapView.refresh();
			// Updates end here until the icon or onResume starts the client again.
			if (mLocClient != null)
				mLocClient.stop();
		}

		/**
		 * Returns on null and otherwise does nothing; POI results are not used.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation == null) {
				return;
			}
		}
	}
	/**
	 * Markers in data order; only onNewIntent clears the list.
	 */
	private ArrayList<OverlayItem> overlayItemList = new ArrayList<OverlayItem>();
	public OverlayItem mCurItem;
	/**
	 * 自定义ItemizedOverlay
	 *
	 */
	final class MyOverlayItem extends ItemizedOverlay<OverlayItem>
	{
		public MyOverlayItem(Drawable marker, MapView mapView)
		{
			super(marker, mapView);
		} 
		/**
		 * Fills the shop popup from the tapped row, records type 1 and curIndex for pop's click
		 * listener, then shows a bitmap of img_lay at the marker with an offset of 50.
		 */
		@Override
		protected boolean onTap(int index)
		{
			type = 1;
			curIndex = index;
			OverlayItem item = getItem(index);
			mapShopName.setText((String) data.get(index).get("corp_name"));
			String  url = ""+data.get(index).get("content_img");
			AsyncLoadImgClient.loadImg(url, car_img);
			car_num.setText("救援"+data.get(index).get("content_num")+"单");
			
			String strStar = ""+data.get(index).get("content_star");
			// content_star missing gives the string "null", which StringUtil.isEmpty counts as
			// empty, so it shows no stars.
			if (StringUtil.isEmpty(strStar)){
				car_star.setRating(0);
			} else {
				// content_star "4.5" gives a rating of 4.5; text that is not a number makes
				// parseFloat throw.
				float num =Float.parseFloat(strStar);
				car_star.setRating(num);
			}
					
			// The popup is a snapshot of img_lay, so the widget updates above must happen before
			// this line.
			Bitmap[] bitMaps = { BMapUtil.getBitmapFromView(img_lay) };
			if (pop != null)
				pop.showPopup(bitMaps, item.getPoint(), 50);
			mMapView.refresh();
			return true;
		}
		
		/**
		 * A tap on the map outside the markers hides the popup and returns false, leaving the tap
		 * unconsumed.
		 */
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView)
		{
			if (pop!=null){
				pop.hidePop();
				mMapView.removeView(img_lay);
				return false;
			}
			return false;
		}
		
		/**
		 * Anchor (0.5, 1.0) puts the bottom centre of the marker on its point.
		 */
		public boolean onCenter(OverlayItem mCurItem) {
			mCurItem.setAnchor(0.5f, 1.0f);
			return true;
		}
	}
	//百度地图生命周期
	private PopupOverlay pop;
	@Override
	protected void onDestroy()
	{
		// The location client, the map view and the map manager are released with the screen.
		mLocClient.stop();
		if (mMapView != null)
			mMapView.destroy();
		mBMapMan.destroy();
		super.onDestroy();
	}
	
	/**
	 * The MapView follows the activity's pause and resume.
	 */
	@Override
	protected void onPause()
	{
		if (mMapView != null)
			mMapView.onPause();
		super.onPause();
	}
	
	/**
	 * A pending relocation is served here: flag is set, the client is restarted and the dialog
	 * shown; clearing isReLocation makes each request run once.
	 */
	@Override
	public void onResume()
	{
		if (mMapView != null){
			mMapView.onResume();
		}
		super.onResume();
		Log.i(TAG, ">>>isReLocation="+isReLocation);
		if (isReLocation) {
			flag = true;
			mLocClient.start();
			getLoadingDialog().show();
			isReLocation = false;
		}
	}
	
	/**
	 * Tapping the own-position marker shows the address popup again with the last address held in
	 * mAdr.
	 */
	private class LocationOverlay extends MyLocationOverlay
	{
		public LocationOverlay(MapView mapView) {
			super(mapView);
		}

		@Override
		protected boolean dispatchTap()
		{
			showPopupOverlay(mylocation,mAdr);
			return super.dispatchTap();
		}
	}
	/**
	 * Address text for the popup, taken from the Trade or from the latest fix.
	 */
	String mAdr;
	public User getUser_2() {
		return ((ApplicationInfor) getApplication()).getUser_2();
	}
	
	/**
	 * The cast requires the application object to be an ApplicationInfor.
	 */
	public Trade getTrade() {
		return ((ApplicationInfor) getApplication()).getTrade();
	}
	
	public void toast(String msg) {
		Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
	}
	

	/**
	 * Runs after onCreate and on every return to the screen, looking up the MapView again.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		mMapView = (MapView) findViewById(R.id.bmapsView);
		// The BMapManager made in onCreate is initialised again; a new one is made only when none
		// is held.
		if (mBMapMan == null)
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
					toast("请输入正确的授权Key！");
				}
			}
		});
	}
}
