/*
 * Shows a pull-to-refresh list of shops for the product id passed in the "proid" extra, fetched
 * page by page from ilpurl.MapService with the sort code and the current GPS point. The fields
 * page and sort are shared state: initDatas resets page to 1, pullup increments it, and the
 * response handler reads page when the answer arrives to choose between replacing and appending
 * rows. Two check boxes switch the sort code and reload from page 1. A popup list opened from the
 * space view sets cope and its label before reloading.
 */
package com.mivinor.vc.ilp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.view.pullrefresh.PullToRefreshBase;
import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.adapter.NearbyAdapter;
import com.mivinor.vc.adapter.PopuAdapter;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.ListViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearbyService extends BeanActivity {
	PullToRefreshListView list;
	/**
	 * Current page; a response that arrives while this is 1 replaces the list, and any higher
	 * value appends to it.
	 */
	int page = 1;
	/**
	 * Sort code sent with each request; the box listeners set it to "12" or "11" from box1 and "5"
	 * or "6" from box2.
	 */
	String sort = "12";
	PopupWindow popupWindow;
	LinearLayout ll_order_list_nooder;
	NearbyAdapter adapter;
	ImageView img;
	View nooder;
	boolean twoclick;
	boolean oneclick;
	PopuAdapter mAdapter;
	List<Map<String, Object>> all_list = new ArrayList<Map<String, Object>>();
	String proid;
	String cope;
	TextView space1;
	/**
	 * one and two remember the last checked state of box1 and box2, so the greyed arrow on the
	 * other box keeps pointing the same way.
	 */
	boolean one;
	boolean two;
	TableRow tab;
	CheckBox box2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.header_title)).setText("店铺列表");
		proid = getIntent().getStringExtra("proid");
		tab = (TableRow) this.findViewById(R.id.tab);
		space1 = (TextView) this.findViewById(R.id.space);
		Button right_btn = (Button) this.findViewById(R.id.header_right_but);
		right_btn.setBackgroundResource(R.drawable.nearby_right);
		right_btn.setVisibility(View.GONE);
		right_btn.setOnClickListener(this);
		space1.setVisibility(View.GONE);
		space1.setOnClickListener(this);
		adapter = new NearbyAdapter(this);
		img = (ImageView) this.findViewById(R.id.iv_order_noorder);
		list = (PullToRefreshListView) this
				.findViewById(R.id.search_result_list);
		ll_order_list_nooder = (LinearLayout) this
				.findViewById(R.id.ll_order_list_nooder);
		// nooder must be set before any response arrives or onResume runs, since both use it
		// without a null check.
		setNooder(ll_order_list_nooder);

		ListView search_result_list = list.getRefreshableView();
		ListViewUtil.initListView(search_result_list);
		search_result_list.setAdapter(adapter);

		// Pulling the list loads the next page instead of reloading page 1.
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				pullup();
			}
		});

		View contnentView = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popumain, null);
		popupWindow = new PopupWindow(contnentView,
				this.getResources().getDimensionPixelSize(
						R.dimen.popmenu_width),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		// Choosing a popup row stores its "value" in cope, shows its "label" on the space view,
		// reloads from page 1 and closes the popup.
		mAdapter = new PopuAdapter(this) {
			@Override
			protected void item(Map<String, Object> map) {
				cope = map.get("value") + "";
				space1.setText(map.get("label") + "");
				initDatas();
				popupWindow.dismiss();
			}
		};
		ListView listView = (ListView) contnentView
				.findViewById(R.id.listView);
		listView.setAdapter(mAdapter);

		initDatas();
		// one starts as true, matching "12", which is both the starting value of sort and the
		// value box1 sets when checked.
		one = true;
		final CheckBox box1 = (CheckBox) findViewById(R.id.box1);
		box2 = (CheckBox) findViewById(R.id.box2);
		box2.setCompoundDrawablesWithIntrinsicBounds(null, null, this
				.getResources().getDrawable(R.drawable.nearby_hui_asc), null);
		box2.setBackgroundResource(R.drawable.nearby_no);
		box1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Selecting box1 greys box2's arrow but keeps its direction from two: descending
				// if box2 was last checked, ascending otherwise.
				if (two) {
					box2.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(
									R.drawable.nearby_hui_des), null);
				} else {
					box2.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(
									R.drawable.nearby_hui_asc), null);
				}
				box1.setBackgroundResource(R.drawable.nearby_yes);
				box2.setBackgroundResource(R.drawable.nearby_no);
				box1.setTextColor(Color.parseColor("#1475ba"));
				box2.setTextColor(Color.parseColor("#000000"));
				// Each toggle flips the sort. Checked gives "12" with a descending arrow,
				// unchecked gives "11" with an ascending arrow, and both reload from page 1.
				if (isChecked) {
					sort = "12";
					initDatas();
					one = true;
					box1.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(R.drawable.nearby_des),
							null);
				} else {
					sort = "11";
					initDatas();
					one = false;
					box1.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(R.drawable.nearby_asc),
							null);
				}
			}
		});
		box2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (one) {
					box1.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(
									R.drawable.nearby_hui_des), null);
				} else {
					box1.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(
									R.drawable.nearby_hui_asc), null);
				}
				box1.setBackgroundResource(R.drawable.nearby_no);
				box2.setBackgroundResource(R.drawable.nearby_yes);
				box2.setTextColor(Color.parseColor("#1475ba"));
				box1.setTextColor(Color.parseColor("#000000"));
				// Mirror of box1: checked gives "5" and a descending arrow, unchecked gives "6"
				// and an ascending one.
				if (isChecked) {
					two = true;
					sort = "5";
					initDatas();
					box2.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(R.drawable.nearby_des),
							null);
				} else {
					sort = "6";
					initDatas();
					two = false;
					box2.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(R.drawable.nearby_asc),
							null);
				}
			}
		});
	}

	public void initDatas() {
		// Starting again from page 1 makes getAsyncData show the loading view, and the response
		// replaces the rows instead of appending to them.
		page = 1;
		HttpParamsHelper paramsMap = new HttpParamsHelper();
		paramsMap.put("page", page);
		paramsMap.put("proid", proid);
		paramsMap.put("sort", sort);
		// gps is sent as "x,y" from the trade's point, so X 1.5 and Y 2.5 give "1.5,2.5".
		paramsMap.put("gps", getTrade().getPoint().getX() + "," + getTrade().getPoint().getY());
		getAsyncData(ilpurl.MapService + paramsMap.toString());
	}

	private void pullup() {
		// page is increased before the request; a failed pull rolls it back, so the next pull asks
		// for the same page again.
		page++;
		HttpParamsHelper paramsMap = new HttpParamsHelper();
		paramsMap.put("page", page);
		paramsMap.put("sort", sort);
		paramsMap.put("proid", proid);
		paramsMap.put("gps",getTrade().getPoint().getX() + ","+ getTrade().getPoint().getY());
		getAsyncData(ilpurl.MapService + paramsMap.toString());
	}

	private void getAsyncData(final String url) {
		// Only a first-page request shows the loading view and hides the sort tab. Pulls rely on
		// the list's own refresh indicator.
		if (page == 1) {
			getLoading().loading();
			tab.setVisibility(View.GONE);
		}
		AsyncHttpClient.getAsync(url, null, true,new IHandler<GetModel>() {

			@Override
			public void handler(GetModel result) {
				super.handler(result);
				// The rows sit under "datalist" in the first element of the result list.
				List<Map<String, Object>> data = (List<Map<String, Object>>) result
						.getResult().get(0).get("datalist");
				// An empty answer hides the list only on page 1. An empty later page keeps the
				// list shown, and add_adapter reports it with a toast.
				if (!CheckUtil.isNotNullList(data) && page == 1) {
					noDataDisPlay();
				} else {
					list.setVisibility(View.VISIBLE);
					nooder.setVisibility(View.GONE);
					tab.setVisibility(View.VISIBLE);
				}
				// page is read when the answer arrives, not when the request was sent.
				if (page == 1) {
					load_adapter(data);
				} else {
					add_adapter(data);
				}
				list.onRefreshComplete();
			}

			@Override
			public void finish() {
				super.finish();
				// The loading view is dismissed here for every request that reaches finish,
				// including pulls that never showed it.
				getLoading().dimiss();
			}

			@Override
			public void fail() {
				super.fail();
				// A first-page failure makes the empty view tappable and retries the same URL.
				// Later-page failures show a toast and give the page back for the next pull.
				if (page == 1) {
					nooder.setClickable(true);
					list.setVisibility(View.GONE);
					nooder.setVisibility(View.VISIBLE);
					img.setBackgroundResource(R.drawable.dianji);
					nooder.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The captured URL is reused unchanged, so the retry asks for the same
							// first page with the same sort.
							getAsyncData(url);
						}
					});
				} else {
					toast("获取数据失败");
					page--;
					list.onRefreshComplete();
				}
			}
		});

	}

	// 第一次
	private void load_adapter(List<Map<String, Object>> data) {
		// An empty first page leaves the adapter's earlier rows in place; noDataDisPlay hides the
		// list instead.
		if (CheckUtil.isNotNullList(data)) {
			// all_list becomes the response's own list object, so later pages are appended
			// directly to it.
			all_list = data;
			adapter.initData(all_list);
			adapter.notifyDataSetChanged();
		}
	}

	// 加载
	private void add_adapter(List<Map<String, Object>> data) {
		// An empty later page adds nothing and only shows a toast. page stays increased, so the
		// next pull asks for the page after it.
		if (CheckUtil.isNotNullList(data)) {
			all_list.addAll(data);
			adapter.initData(all_list);
			adapter.notifyDataSetChanged();
		} else {
			toast("抱歉，没有找到相关信息！");
		}
	}

	private void noDataDisPlay() {
		nooder.setVisibility(View.VISIBLE);
		// The view is made not clickable here, unlike the failure view, so tapping the empty view
		// does not retry.
		nooder.setClickable(false);
		img.setBackgroundResource(R.drawable.no_list);
		list.setVisibility(View.GONE);
		tab.setVisibility(View.GONE);
	}

	@Override
	protected String titleId() {
		return "";
	}

	@Override
	protected int contentViewId() {
		return R.layout.nearby;
	}

	public void setNooder(View nooder) {
		this.nooder = nooder;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This resets the views on every resume. With nothing listed (the first load failed or was
		// empty) the first page is asked for again, so its retry or "no data" view comes back.
		nooder.setVisibility(View.GONE);
		list.setVisibility(View.VISIBLE);
		if (adapter.getCount() == 0)
			initDatas();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.space:
			showPopu();
			break;
		default:
			break;
		}
	}

	private void getAway() {
		AsyncHttpClient.getAsyncNoCache(ilpurl.Away,
				new IHandler<GetModel>() {

					@Override
					public void handler(GetModel result) {
						initAway(result.getResult());
					}

					@Override
					public void finish() {
						super.finish();
					}

					@Override
					public void fail() {
						super.fail();
						toast("网络出错");
					}
				});
	}

	private void initAway(List<Map<String, Object>> list) {
		if (CheckUtil.isNotNullList(list)) {
			mAdapter.initData(list);
			mAdapter.notifyDataSetChanged();
			cope = mAdapter.getDatalist().get(0).get("value") + "";
			space1.setText("" + mAdapter.getDatalist().get(0).get("label"));
			initDatas();
		}
	}

	private void showPopu() {
		// The popup drops below the space view, shifted 25 pixels left and 5 pixels down.
		popupWindow.showAsDropDown(findViewById(R.id.space), -25, 5);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
}
