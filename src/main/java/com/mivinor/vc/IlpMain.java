/*
 * Home-screen fragment that fills a banner from ilpurl.Banner and a product grid from
 * ilpurl.MainService, sending the current Trade's GPS point with each grid request. It also starts
 * a Baidu location client whose first fix writes street, point, city and address into the
 * application's Trade and GPS info. The grid request reruns in onStart, in onResume and every five
 * minutes through the handler's runnable. A broadcast receiver, onStart and onResume keep the
 * message badge in line with Msg.ilp_msg. The address label is driven by the same Trade. State is
 * shared through the ApplicationInfor object, Msg.ilp_msg and GpsHelper's static flags.
 */
package com.mivinor.vc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.PopupOverlay;
import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.http.net.TANetWorkUtil;
import com.elt.framwork.util.AESUtil;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.MD5;
import com.elt.framwork.view.framgent.BeanFragment;
import com.mivinor.vc.adapter.MainAdapter;
import com.mivinor.vc.fragment.My_no_Order;
import com.mivinor.vc.ilp.AddressSetting;
import com.mivinor.vc.ilpUrl.Msg;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.HttpUrlsHelper;
import com.mivinor.vc.view.NoSlipGridView;
import com.mivinor.vc.vo.Address;
import com.mivinor.vc.vo.Trade;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.framework.helper.GpsHelper;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.framework.view.BannerAdapter;
import com.melvalix.framework.view.BannerView;

import java.util.List;
import java.util.Map;

public class IlpMain extends BeanFragment {

	NoSlipGridView grid;
	BannerView banner;
	LinearLayout refresh;
	LinearLayout loading;
	RelativeLayout lay_right;
	LinearLayout lay;
	ImageView img_right;
	Button right;
	private static final String TAG = "IlpMain";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ilpmain, container, false);
		scrollView = (ScrollView) view.findViewById(R.id.scroll);
		scrollView.smoothScrollTo(0, 20);
		refresh = (LinearLayout) view.findViewById(R.id.refresh);
		lay_right = (RelativeLayout) view.findViewById(R.id.lay_right);
		img_right = (ImageView) view.findViewById(R.id.img_right);
		right = (Button) view.findViewById(R.id.header_right_but);
		// The receiver below listens for this action and refreshes the badge and the address label
		// when it arrives.
		IntentFilter mFilter = new IntentFilter(
				"jason.broadcast.action");
		getActivity().registerReceiver(broadcastReceiver, mFilter);
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login state picks the target: a logged-in user gets the order list and the
				// message flag is cleared, so the badge hides on the next onStart, onResume or
				// broadcast; anyone else gets LoginActivity with the "right" extra.
				if (((ApplicationInfor) getActivity().getApplication())
						.getUser_2().isLogin()) {
					Msg.ilp_msg = false;
					Intent intent = new Intent(getActivity(),
							My_no_Order.class);
					startActivity(intent);
				}else{
					Log.i("sss", "IlpMain");
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					intent.putExtra("right", "riht");
					startActivity(intent);
				}
			}
		});
		// Both loading and refresh point at the same R.id.refresh view.
		loading = (LinearLayout) view.findViewById(R.id.refresh);
		lay = (LinearLayout) view.findViewById(R.id.lay);
		adr = (TextView) view.findViewById(R.id.address_name);
		grid = (NoSlipGridView) view.findViewById(R.id.grid);
		banner = (BannerView) view.findViewById(R.id.promotion_banner);

		adr.setVisibility(View.GONE);

		adr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), AddressSetting.class);
				i.putExtra("type", "main");
				startActivity(i);
			}
		});

		// The adapter must exist before initService, because initMain writes the fetched list into
		// it.
		adapter = new MainAdapter(getActivity());
		grid.setAdapter(adapter);
		initData();
		initService();
		initBanner();

		// The five-minute refresh loop starts only if the network is up when the view is created;
		// otherwise a toast is shown and no loop is scheduled.
		if (TANetWorkUtil.isNetworkAvailable(getActivity()))
			handler.postDelayed(runnable, 5 * 60 * 1000);
		else
			Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_LONG)
					.show();
		// location() runs after adr is bound, because setLocationOption writes the current address
		// into it.
		location();

		return view;

	}

	/**
	 * page starts at 1; initService shows the lay loader only while page is 1 and then increments
	 * it. Only a failed banner request resets it to 1, so the loader appears again on the next
	 * request.
	 */
	int page = 1;

	private void initService() {// 请求网络

		if (page == 1) {
			lay.setVisibility(View.VISIBLE);
		}

		page++;

		HttpParamsHelper params = new HttpParamsHelper();
		// The point is sent as "x,y"; for example, x 116.4 and y 39.9 give "116.4,39.9".
		params.put("gps",
				getTrade().getPoint().getX() + "," + getTrade().getPoint().getY());

		String path = ilpurl.MainService + params.toString();

		Log.i("IlpMain", "path=" + path);
		AsyncHttpClient.getAsyncNoCache(ilpurl.MainService + params.toString(),
				new IHandler<GetModel>() {

					@Override
					public void handler(GetModel result) {
						// Only the first result record is used; its "datalist" feeds the grid.
						initMain(result.getResult().get(0));
					}

					@Override
					public void finish() {
						super.finish();
						// Hides the loader once the request completes, whatever the outcome.
						lay.setVisibility(View.GONE);
					}

					@Override
					public void fail() {
						super.fail();
					}
				});

	}

	MainAdapter adapter;

	/**
	 * Casts "datalist" to a list of row maps and hands it to the adapter, then asks the grid to
	 * redraw.
	 */
	private void initMain(Map<String, Object> map) {

		List<Map<String, Object>> datalist = (List<Map<String, Object>>) map
				.get("datalist");
		if (CheckUtil.isNotNullList(datalist)) {
			adapter.initData(datalist);
			adapter.notifyDataSetChanged();

		} else {

			adapter.initData(datalist);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Every resume requests the grid again and syncs the badge with Msg.ilp_msg.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (scrollView != null)
			scrollView.smoothScrollTo(0, 20);
		initService();

		if (Msg.ilp_msg) {
			img_right.setVisibility(View.VISIBLE);
		} else {
			img_right.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化banner
	 * 
	 */
	private void initBanner() {
		BannerAdapter adapter = new BannerAdapter() {
			@Override
			protected String getImageUrl(Map<String, Object> item) {
				// A missing "content_img" becomes the text "null" through concatenation.
				return item.get("content_img") + "";
			}
		};
		banner.setAdapter(adapter);
		banner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Keeps the banner's selected index in line with the item the user has scrolled
				// to.
				banner.setSelectedPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		banner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		banner.initBannerView();
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initData() {
		String bannerurl = ilpurl.Banner;
		AsyncHttpClient.getAsync(bannerurl, null, false,
				new IHandler<GetModel>() {
					@Override
					public void handler(GetModel result) {
						super.handler(result);
						// A null "datalist" leaves the banner and the retry view unchanged.
						if (result.getResult().get(0).get("datalist") != null) {
							bannerItem = (List<Map<String, Object>>) result
									.getResult().get(0).get("datalist");

							banner.reloadData((List<Map<String, Object>>) result
									.getResult().get(0).get("datalist"));
							refresh.setVisibility(View.GONE);
						}
					}

					@Override
					public void finish() {
						super.finish();
						lay.setVisibility(View.GONE);
					}

					@Override
					public void fail() {
						super.fail();
						// Resetting page makes the next initService show the loader again.
						page = 1;
						refresh.setVisibility(View.VISIBLE);

						// Each failure sets a fresh listener, replacing the one from the previous
						// failure.
						refresh.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								initData();
								initService();
							}
						});
					}
				});
	}

	List<Map<String, Object>> bannerItem;

	@Override
	public void onStart() {
		// The badge is synced before the banner, grid and GPS work starts.
		if (Msg.ilp_msg) {
			img_right.setVisibility(View.VISIBLE);
		} else {
			img_right.setVisibility(View.GONE);
		}
		super.onStart();
		initData();
		initService();
		// GPS checking runs only while the static GpsHelper.isCheck flag is set.
		if (GpsHelper.isCheck) {
			initGps();
		}
		try {
			// The label shows at most six characters: an eight-character trade name shows its
			// first six, and an empty name shows the re-locate prompt. Any exception here is
			// swallowed and the label keeps its old text.
			if (StringUtil.isEmpty(getTrade().getTrade_name()))
				adr.setText("重新定位");
			else {
				adr.setText((getTrade().getTrade_name().length() > 6 ? getTrade()
						.getTrade_name().substring(0, 6) : getTrade()
						.getTrade_name()));
			}
		} catch (Exception e) {

		}

	}

	TextView adr;

	/**
	 * A point that prints as "0,0" or "0.0,0.0" counts as no fix, so gpsFail runs without starting
	 * GpsHelper. Otherwise an async GPS check runs. On success an empty trade name is reported as
	 * a failure; a non-empty name sets GPS_LOCATION, shows its first six characters and reloads
	 * the banner.
	 */
	private void initGps() {
		String gps = getTrade().getPoint().getX() + ","
				+ getTrade().getPoint().getY();
		if ("0,0".equals(gps) || "0.0,0.0".equals(gps)) {
			gpsFail("定位失败，请重新定位");
		} else {
			GpsHelper gps_helper = new GpsHelper(getActivity());
			gps_helper.AsyncGPS(new GpsHelper.GPSActionListener() {

				@Override
				public void succ(Map<String, Object> result) {

					String tradeName = getTrade().getTrade_name();
					if (StringUtil.isEmpty(tradeName)) {
						tradeName = "定位失败";
						gpsFail(tradeName + "，请选择其他收货地址！");
					} else {
						GpsHelper.GPS_LOCATION = true;
						adr.setText((tradeName.length() > 6 ? tradeName
								.substring(0, 6) : tradeName));
						initData();
					}
				}

				@Override
				public void fail(Map<String, Object> result) {
				}
			});
		}
	}

	/**
	 * Clears the shared GPS_LOCATION flag before showing the message.
	 */
	protected void gpsFail(String msg) {
		GpsHelper.GPS_LOCATION = false;
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reads the Trade held by the application object; getActivity() returns null once the fragment
	 * is detached, so this is valid only while attached.
	 */
	public Trade getTrade() {
		return ((ApplicationInfor) getActivity().getApplication()).getTrade();
	}

	private void autoLogin() {
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("mmq", Context.MODE_PRIVATE);
		String usernameContent = sharedPreferences.getString("username", ""); // 读取SharedPreferences里的内容
		// 得到用户名 如果没有存入SharedPreferences 默认返回空字符串
		String passwordContent = sharedPreferences.getString("password", "");
		if (!StringUtil.isEmpty(usernameContent)
				&& !StringUtil.isEmpty(passwordContent)) {
			String sKey = MD5.md5("mmq");
			sKey = sKey.substring(0, sKey.length() - 16);
			passwordContent = AESUtil.Decrypt(passwordContent, sKey);
			usernameContent = AESUtil.Decrypt(usernameContent, sKey);
			((ApplicationInfor) getActivity().getApplication()).getUser_2()
					.setName(usernameContent);
			((ApplicationInfor) getActivity().getApplication()).getUser_2()
					.setPwd(passwordContent);
			HttpParamsHelper params = new HttpParamsHelper();
			params.put("ID",
					((ApplicationInfor) getActivity().getApplication())
							.getUser_2().getName());
			params.put(
					"PWD",
					((ApplicationInfor) getActivity().getApplication())
							.getUser_2().getMd5_pwd());
			params.put("devices_type", "android");
			params.put("devices_token", HttpUrlsHelper.UUID);
			String url = ilpurl.ilpLogin + params.toString();
			AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {

				@Override
				public void handler(GetModel result) {
					super.handler(result);

					((ApplicationInfor) getActivity().getApplication())
							.getUser_2().loginIn();
					Map<String, Object> item = result.getResult().get(0);
					Toast.makeText(getActivity(), item.get("msg") + "",
							Toast.LENGTH_LONG).show();
				}

			});

		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The refresh runnable and the receiver started in onCreateView end with the view.
		handler.removeCallbacks(runnable);
		getActivity().unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onDestroy() {
		// The location client is stopped only if it is still running.
		super.onDestroy();

		if (mLocationClient != null) {
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
				mLocationClient = null;
			}
		}
	}

	Handler handler = new Handler();

	int i = 0;

	/**
	 * The runnable reposts itself only when the network is up. One offline check shows a toast and
	 * ends the loop until the view is created again.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (TANetWorkUtil.isNetworkAvailable(getActivity())) {
				initService();
				handler.postDelayed(this, 5 * 60 * 1000);
			} else {
				Toast.makeText(getActivity(), R.string.no_network,
						Toast.LENGTH_LONG).show();
			}

		}
	};

	/**************************************
	 * location
	 ***************************************/
	LocationClient mLocationClient = null;
	public LocationListenner locationListener = new LocationListenner();
	PopupOverlay pop;
	private ScrollView scrollView;

	/**
	 * Both callbacks route to Dispose, so a plain fix and a POI fix are handled the same way.
	 */
	public class LocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation startLoc) {
			Dispose(startLoc);
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			Dispose(poiLocation);
		}

		/**
		 * A non-null fix first stops the client, making location one-shot. It then copies street,
		 * longitude/latitude, city and full address into both Trade and the GPS info, replaces the
		 * application's address with a new Address, and shows the full, untruncated address in the
		 * label.
		 */
		private void Dispose(BDLocation startLoc) {
			if (startLoc != null) {
				if (mLocationClient != null && mLocationClient.isStarted())
					mLocationClient.stop();
				getTrade().setTrade_name(startLoc.getStreet());
				getTrade().setGPSPoint(startLoc.getLongitude(),
						startLoc.getLatitude());
				getTrade().setCity(startLoc.getCity());
				getTrade().setAddress(startLoc.getAddrStr());
				((ApplicationInfor) getActivity().getApplication())
						.getGpsInfo().setTrade_name(startLoc.getStreet());
				((ApplicationInfor) getActivity().getApplication())
						.getGpsInfo().setGPSPoint(startLoc.getLongitude(),
								startLoc.getLatitude());
				((ApplicationInfor) getActivity().getApplication())
						.getGpsInfo().setAddress(startLoc.getAddrStr());
				((ApplicationInfor) getActivity().getApplication())
						.getGpsInfo().setCity(startLoc.getCity());

				Address addres = new Address();

				((ApplicationInfor) getActivity().getApplication())
						.setAddres(addres);

				adr.setText(getTrade().getAddress());

			}
		}
	}

	/**
	 * The listener and options are set before start, so the first fix reaches Dispose with these
	 * settings.
	 */
	private void location() {
		mLocationClient = new LocationClient(getActivity());
		mLocationClient.registerLocationListener(locationListener);
		setLocationOption();
		mLocationClient.start();
	}

	/**
	 * Shows the current address first, then asks for a GPS-enabled fix with full address data in
	 * bd09ll coordinates. Caching is off, and up to 5 POIs within 1000 are requested.
	 */
	private void setLocationOption() {
		adr.setText(getTrade().getAddress());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000);
		option.setPoiExtraInfo(true);
		option.setPriority(1);
		mLocationClient.setLocOption(option);
	}

	/**
	 * Mirrors Msg.ilp_msg onto the badge and shows the trade name cut to six characters, or the
	 * re-locate prompt when the name is empty.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Msg.ilp_msg) {
				img_right.setVisibility(View.VISIBLE);
			} else {
				img_right.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(getTrade().getTrade_name())) {
				adr.setText(getTrade().getTrade_name().length() > 6 ? getTrade()
						.getTrade_name().substring(0, 6) : getTrade()
						.getTrade_name());
			} else {
				adr.setText("重新定位");
			}
		}
	};

}
