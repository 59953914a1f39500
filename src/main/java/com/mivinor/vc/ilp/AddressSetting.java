/*
 * Shows the user's saved addresses and the current position, and routes to city selection, keyword
 * search or the map. On creation it starts a Baidu location client; the first non-null fix stops
 * the client, is written into both getTrade() and the application's GPS info, and sets the city
 * used by search. The list shows addresses from CartHelper with a footer that deletes them all.
 * The city can also be replaced through onNewIntent with a "city" extra, and onClick combines the
 * current city with the caller's "type" extra to choose where to go.
 */
package com.mivinor.vc.ilp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.BaiduMapActivity;
import com.mivinor.vc.BaseActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.SearchMainActivity;
import com.mivinor.vc.adapter.AdrAdapter;
import com.mivinor.vc.vo.Address;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.service.cart.Adr;
import com.melvalix.service.cart.CartHelper;

import java.util.List;

/**
 * 选择地址页面
 */
public class AddressSetting extends BaseActivity {

	/**
	 * City used for search; set by each location fix and by a "city" extra in onNewIntent, and
	 * shown on the right header button.
	 */
	String city;
	TextView adr;
	AdrAdapter adapter;
	Button btn_right;
	ListView list;
	/**
	 * Mode from the caller's "type" extra; passed to the adapter and to search, and "map" makes
	 * the address row open the map instead of closing.
	 */
	String type;

	/**
	 * 重新定位
	 */
	RelativeLayout rlReLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 百度地图使用
		mBMapMan = new BMapManager(getApplication());
		mBMapMan.init(new MKGeneralListener() {
			@Override
			public void onGetNetworkState(int iError) {
				// 网络连接错误
				if (iError == 2) {
					toast("您的网络出错啦！");
				}
			}

			@Override
			public void onGetPermissionState(int iError) {
				// 授权Key错误
				if (iError == 300) {
					toast("请输入正确的授权Key！");
				}
			}
		});
		super.onCreate(savedInstanceState);
		type = getIntent().getStringExtra("type");
		List<Adr> addrs = CartHelper.newInstance().getAllAdr();
		list = (ListView) findViewById(R.id.list);
		list.addFooterView(initView());
		adapter = new AdrAdapter(this, type);
		list.setAdapter(adapter);
		// With saved addresses the list and its delete-all footer are shown; otherwise the list is
		// hidden.
		if (CheckUtil.isNotNullList(addrs)) {
			list.setVisibility(View.VISIBLE);
			adapter.upDateEntries(addrs);
			adapter.notifyDataSetChanged();
		} else {
			list.setVisibility(View.GONE);
			list.removeFooterView(initView());
		}
		btn_right = (Button) findViewById(R.id.header_right_but);
		btn_right.setOnClickListener(this);
		TextView search = (TextView) findViewById(R.id.search);
		adr = (TextView) findViewById(R.id.adr);
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(locationListener);
		// Options are applied before start() so the first request uses them.
		setLocationOption();
		adr.setOnClickListener(this);
		search.setOnClickListener(this);
		mLocationClient.start();
		rlReLocation = (RelativeLayout) findViewById(R.id.rl_relocation);
		rlReLocation.setOnClickListener(this);
	}

	private View initView() {
		final View convertView = getLayoutInflater().inflate(R.layout.adr_del, null);
		TextView del = (TextView) convertView.findViewById(R.id.adr);
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After every saved address is deleted the list is reloaded from CartHelper and
				// the footer removed, leaving an empty list.
				CartHelper.newInstance().delAllAdr();
				List<Adr> addrs = CartHelper.newInstance().getAllAdr();
				adapter.upDateEntries(addrs);
				adapter.notifyDataSetChanged();
				list.removeFooterView(convertView);
			}
		});
		return convertView;
	}

	private void setLocationOption() {
		// Shows the last known address from getTrade() until a fresh fix arrives.
		adr.setText(getTrade().getAddress());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");
		// bd09ll requests Baidu longitude/latitude coordinates; the lines below ask for up to 5
		// points of interest within 1000 meters, with extra details.
		option.setCoorType("bd09ll");
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000);
		option.setPoiExtraInfo(true);
		option.setPriority(1);
		mLocationClient.setLocOption(option);
	}

	LocationClient mLocationClient = null;
	public LocationListenner locationListener = new LocationListenner();
	BMapManager mBMapMan = null;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		city = getIntent().getStringExtra("city");
		btn_right.setText(city);
	}

	public class LocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			Dispose(location);
		}

		/**
		 * Point-of-interest results are handled exactly like ordinary fixes.
		 */
		public void onReceivePoi(BDLocation location) {
			Dispose(location);
		}

		private void Dispose(BDLocation location) {
			if (location != null) {
				// The client is stopped on the first non-null result, so one fix per start is
				// used; a null location leaves it running.
				if (mLocationClient != null && mLocationClient.isStarted()) {
					mLocationClient.stop();
				}
				getTrade().setTrade_name(location.getStreet());
				// Longitude is passed before latitude, the same order used for the application's
				// GPS info below.
				getTrade().setGPSPoint(location.getLongitude(),
						location.getLatitude());
				getTrade().setCity(location.getCity());
				getTrade().setAddress(location.getAddrStr());
				city = location.getCity();
				btn_right.setText(city);
				((ApplicationInfor) getApplication()).getGpsInfo()
						.setTrade_name(location.getStreet());
				((ApplicationInfor) getApplication()).getGpsInfo().setGPSPoint(
						location.getLongitude(), location.getLatitude());
				((ApplicationInfor) getApplication()).getGpsInfo().setAddress(
						location.getAddrStr());
				((ApplicationInfor) getApplication()).getGpsInfo().setCity(
						location.getCity());
				// A new empty Address replaces the one held by the application.
				Address address = new Address();
				((ApplicationInfor) getApplication()).setAddres(address);
				adr.setText(getTrade().getAddress());
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client is stopped and cleared only if still running; after a fix it has already been
		// stopped.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.adr:
			// Outside map mode, tapping the current address just closes the screen.
			if (type.equals("map")) {
				intent = new Intent(AddressSetting.this, BaiduMapActivity.class);
				startActivity(intent);
			} else {
				finish();
			}
			break;
		case R.id.rl_relocation:
			// 改变重新定位的状态
			intent = new Intent(AddressSetting.this, BaiduMapActivity.class);
			// The static isReLocation flag is set before the map activity is started.
			BaiduMapActivity.isReLocation = true;
			startActivity(intent);

			break;
		case R.id.search:
			// Search needs a city, which exists only after a location fix or a city delivered
			// through onNewIntent.
			if (StringUtil.isEmpty(city)) {
				toast("搜索城市不能为空");
				break;
			}
			intent = new Intent(AddressSetting.this, SearchMainActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("city", city);
			startActivity(intent);
			break;
		case R.id.header_right_but:
			intent = new Intent(AddressSetting.this, ProvinceActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected String titleId() {
		return "选择地址";
	}

	@Override
	protected int contentViewId() {
		return R.layout.adrset;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
