/*
 * Lists the member's cars page by page in a pull-to-refresh list, with deletion from each row and
 * a header button that opens the add-car screen. initData and pullup build the member-parameter
 * URL for page 1 or the next page. getAsyncData fetches that URL, then replaces all_list (page 1)
 * or extends it (later pages) in the adapter. The shared page field decides between replacing and
 * appending, whether the loading view appears and how a failure is shown. A status of -2 in a
 * response goes to MemberParamsUtil.goLogin, and a delete answered with status 1 reloads page 1.
 */
package com.mivinor.vc.ilp.userhome;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.view.pullrefresh.PullToRefreshBase;
import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.adapter.MyCarAdapter;
import com.mivinor.vc.ilp.AddCarActivity;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.ListViewUtil;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.vo.Car;
import com.melvalix.framework.app.ApplicationInfor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCarActivity extends BeanActivity {
	MyCarAdapter adapter;
	PullToRefreshListView list;
	ImageView img;
	LinearLayout ll_order_list_nooder;
	View nooder;
	/**
	 * Page last requested, where 1 is the first page; the response callbacks read it to choose
	 * between replacing and appending.
	 */
	int page = 1;
	/**
	 * Items shown so far; load_adapter swaps in the response's list object, so a reference kept
	 * elsewhere goes stale after a first-page load.
	 */
	List<Map<String, Object>> all_list = new ArrayList<Map<String, Object>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button right_btn = (Button) this.findViewById(R.id.header_right_but);
		right_btn.setText("添加车辆");
		right_btn.setOnClickListener(this);
		
		img=(ImageView) this.findViewById(R.id.iv_order_noorder);
		
		adapter = new MyCarAdapter(this, this.getIntent().getStringExtra("type")) {
			
			@Override
			protected void del(Map<String, Object> map) {
				// The row's auto_id is sent as carId; the adapter's type comes from the intent's
				// type extra.
				delCar(map.get("auto_id")+"");
				
			}
		};
		
		list = (PullToRefreshListView) findViewById(R.id.search_result_list);
		ll_order_list_nooder = (LinearLayout) findViewById(R.id.ll_order_list_nooder);
		// nooder has to be set before initData runs, because the response callbacks and onResume
		// use it.
		setNooder(ll_order_list_nooder);

		ListView search_result_list = list.getRefreshableView();
		ListViewUtil.initListView(search_result_list);
		search_result_list.setAdapter(adapter);

		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-up loads the next page and pull-down the first page again; any other state
				// just ends the refresh.
				if (list.isReadyForPullUp()) {
					pullup();
				} else if (list.isReadyForPullDown()) {
					initData();
				} else {
					list.onRefreshComplete();
				}
			}
		});
		// onResume also runs after onCreate and calls initData too, so the first display sends two
		// first-page requests.
		initData();
		
		
	}
	
	private void delCar(String id) {
		getLoadingDialog().show();
		HttpParamsHelper params= new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		params.put("carId", id);
		final String mUrl = ilpurl.delCar + params.toString();
		Log.i("sss", mUrl);
		AsyncHttpClient.getAsyncNoCache(mUrl, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				Map<String, Object> map = result.getResult().get(0);
				// ----------->>>> 登录时效处理
				if (CheckUtil.isNotNullMap(map) && map.containsKey("status")
						&& map.get("status").toString().equals("-2")) {
					MemberParamsUtil.goLogin(map, MyCarActivity.this, mUrl);
				}
				// refresh still runs after a -2 status, so its msg is toasted as well.
				refresh(map);
			}
			
			@Override
			public void finish() {
				super.finish();
				getLoadingDialog().dismiss();
				};
			@Override
			public void fail() {
				super.fail();
			};
		});
		
	}

	/**
	 * 取消成功后刷新
	 * 
	 * @param map
	 */
	private void refresh(Map<String, Object> map) {
		// Only status 1 reloads from page 1; the server's msg is toasted whatever the status.
		if((map.get("status")+"").equals("1")){
			initData();
		}
		toast(map.get("msg")+"");
	}
	/**
	 * 初始化页面数据
	 */
	private void initData() {
		// Resetting page first makes the response replace all_list instead of appending to it.
		page = 1;
		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		params.put("page", page);
		
		getAsyncData(ilpurl.MyCar + params.toString());
	}

	private void pullup() {
		// page is raised before the request and rolled back when it fails, so the next pull-up
		// asks for that page again.
		page++;
		HttpParamsHelper params = new HttpParamsHelper();
		params.put("page", page);
		MemberParamsUtil.paramsAppend(params, this);
		getAsyncData(ilpurl.MyCar 
				+ params.toString());
	}
	private void getAsyncData(final String url) {
		// Only first-page loads show the full loading view.
		if (page == 1) {
			getLoading().loading();
		}
		AsyncHttpClient.getAsync(url, null, true, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				Map<String, Object> map = result.getResult().get(0);
				// ----------->>>> 登录时效处理
				if (CheckUtil.isNotNullMap(map) && map.containsKey("status")
						&& map.get("status").toString().equals("-2")) {
					MemberParamsUtil.goLogin(map, MyCarActivity.this, url);
				}
				// This local all_list shadows the field; the field changes only in load_adapter
				// and add_adapter.
				List<Map<String, Object>> all_list = (List<Map<String, Object>>) map
						.get("datalist");

				// For any later page the list stays visible even when the page is empty, so the
				// shown items remain and only add_adapter's toast reports it. Example: at page 2 a
				// pull-up asks for page 3; an empty reply leaves page at 3, so the next pull-up
				// asks for page 4.
				if ((CheckUtil.isNotNull(all_list) && all_list.size() != 0) || page != 1) {
					list.setVisibility(View.VISIBLE);
					nooder.setVisibility(View.GONE);
				} else {
					noDataDisPlay();
				}

				if (page == 1) {
					load_adapter(all_list);
				} else {
					add_adapter(all_list);
				}
				list.onRefreshComplete();
			}

			@Override
			public void finish() {
				super.finish();
				getLoading().dimiss();
			}

			@Override
			public void fail() {
				super.fail();
				// On page 1 the no-data view becomes a clickable retry prompt with the dianji
				// image; noDataDisPlay makes it unclickable again, so one view serves as either
				// retry button or plain notice.
				if (page == 1) {
					nooder.setClickable(true);
					list.setVisibility(View.GONE);
					nooder.setVisibility(View.VISIBLE);
					img.setBackgroundResource(R.drawable.dianji);
					nooder.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {// 点击刷新无数据提示页
							// The retry resends the captured URL, which still asks for page 1.
							getAsyncData(url);
						}
					});
				} else {
					toast("获取数据失败");
					page--;
				}
				list.onRefreshComplete();
			}
		});
	}

	private void load_adapter(List<Map<String, Object>> list) {
		// A null list leaves all_list and the adapter unchanged, so a page-1 reply without
		// datalist hides the list but keeps the old items.
		if (list != null) {
			// all_list is replaced by the response list itself, and later pages are appended to
			// that same object; an empty first page empties the list.
			all_list = list;
			adapter.initData(all_list);
			adapter.notifyDataSetChanged();
		} 
	}

	private void add_adapter(List<Map<String, Object>> list) {
		// When this check fails nothing is appended and page stays raised.
		if (CheckUtil.isNotNullList(list)) {
			all_list.addAll(list);
			adapter.initData(all_list);
			adapter.notifyDataSetChanged();
		} else {
			toast("抱歉，没有找到相关信息！");
		}
	}
	
	private void noDataDisPlay() {
		nooder.setVisibility(View.VISIBLE);
		// Set unclickable so that a retry listener left from an earlier failure does not fire on
		// the empty notice.
		nooder.setClickable(false);
		img.setBackgroundResource(R.drawable.no_list);
		list.setVisibility(View.GONE);
	}
	public void setNooder(View v) {
		this.nooder = v;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume resets visibility and reloads page 1, so the list is fetched again on
		// return from the add-car screen.
		nooder.setVisibility(View.GONE);
		list.setVisibility(View.VISIBLE);
		initData();
	}

	@Override
	protected String titleId() {
		return "我的车辆";
	}

	@Override
	protected int contentViewId() {
		return R.layout.mycar;
	}

	@Override
	public void onClick(View v) {
	switch (v.getId()) {
	case R.id.header_right_but:
		Intent intent= new Intent(MyCarActivity.this,AddCarActivity.class);
		startActivity(intent);
		break;

	default:
		break;
	}
		
	}
	@Override
	public Car getCar() {
		// The application object must be an ApplicationInfor, or this cast throws
		// ClassCastException.
		return ((ApplicationInfor) getApplication()).getCar();
	}

	
}
