/*
 * Shows a paged list of the signed-in member's records from the myOrder endpoint in a
 * pull-to-refresh list, with a placeholder view that serves both as empty state and as retry
 * prompt. initData and pullup build a URL from member parameters plus the page number and pass it
 * to getAsyncData. The callback of getAsyncData replaces the rows for page 1 and appends them for
 * later pages. The page field is shared between the request builders and the callbacks, which read
 * it to choose replace or append and to undo a failed pull-up. onCreate and onStart both start a
 * page-1 load, while onResume only resets the visibility of two views.
 */
package com.mivinor.vc.ilp.userhome;

import android.os.Bundle;
import android.view.View;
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
import com.mivinor.vc.adapter.MyOrderAdapter;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.ListViewUtil;
import com.mivinor.vc.util.MemberParamsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyOrderActivity extends BeanActivity {

	MyOrderAdapter adapter;

	private View nooder;
	LinearLayout ll_order_list_nooder;
	ImageView img;
	PullToRefreshListView list;
	int page = 1;
	/**
	 * Layout shown together with the loading indicator during a page-1 request and hidden again in
	 * finish().
	 */
	LinearLayout wait;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wait = (LinearLayout) findViewById(R.id.wait);
		list = (PullToRefreshListView) findViewById(R.id.search_result_list);
		adapter = new MyOrderAdapter(this, "yes");
		ll_order_list_nooder = (LinearLayout) findViewById(R.id.ll_order_list_nooder);
		setNooder(ll_order_list_nooder);
		img = (ImageView) findViewById(R.id.iv_order_noorder);

		ListView search_result_list = list.getRefreshableView();
		ListViewUtil.initListView(search_result_list);
		search_result_list.setAdapter(adapter);

		gone();
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (list.isReadyForPullUp()) {
					pullup();
				} else if (list.isReadyForPullDown()) {
					// Empties the row list before reloading page 1; reload_list_adapter replaces
					// it only when the new page has rows.
					datalist.clear();
					initData();
				} else {
					list.onRefreshComplete();
				}
			}
		});

		initData();

	}

	/**
	 * Declared after onCreate, but as an instance field it is initialized at construction, before
	 * onCreate runs.
	 */
	List<Map<String, Object>> datalist = new ArrayList<>();

	private void initData() {
		// Resetting to 1 makes the callbacks show the loading views and replace the rows instead
		// of appending.
		page = 1;

		HttpParamsHelper params = new HttpParamsHelper();

		MemberParamsUtil.paramsAppend(params, this);

		params.put("page", page);

		// The query string is appended directly to the endpoint constant.
		String url = ilpurl.myOrder + params.toString();

		getAsyncData(url);
	}

	private void pullup() {

		// Incremented before sending and undone in fail(), so the next pull-up asks for the same
		// page again.
		page++;

		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		params.put("page", page);
		getAsyncData(ilpurl.myOrder + params.toString());

	}

	private void getAsyncData(final String url) {

		// Only page 1 shows the loading indicator and the wait layout; later pages show neither.
		if (page == 1) {
			getLoading().loading();
			wait.setVisibility(View.VISIBLE);
		}

		System.out.println("=========搜索结果========" + url);
		AsyncHttpClient.getAsync(url, null, true, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				// Only element 0 of the result is used; an empty result or a null element gives no
				// datalist, shown as no data.
				Map<String, Object> map = result.getResult().isEmpty() ? null : result
						.getResult().get(0);
				if (CheckUtil.isNotNullMap(map)) {

					if (map.containsKey("status")) {
						String status = map.get("status").toString();
						if (status.equals("-2")) { // 登陆状态过期
							// A status of "-2" passes the response and this URL to goLogin;
							// processing continues and datalist is still read from the same map.
							MemberParamsUtil.goLogin(map,
									MyOrderActivity.this, url);
						}
					}
				}

				List<Map<String, Object>> data = map == null ? null : (List<Map<String, Object>>) map
						.get("datalist");

				// Groups as (data non-empty) || page != 1, so a later page keeps the list visible
				// even when it is empty, and only an empty or missing first page shows the
				// placeholder.
				if (CheckUtil.isNotNull(data) && data.size() != 0 || page != 1) {
					nooder.setVisibility(View.GONE);
					list.setVisibility(View.VISIBLE);
				} else { // 如果第一页没有数据
					noDataDisPlay();
				}

				// An empty page 1 keeps datalist as it was, since reload_list_adapter skips empty
				// data.
				if (page == 1) {
					reload_list_adapter(data);
				} else {
					add_list_adapter(data);
				}
				list.onRefreshComplete();
			}

			@Override
			public void finish() {
				super.finish();
				getLoading().dimiss();
				// Hides the wait layout together with the loading indicator.
				wait.setVisibility(View.GONE);

			}

			@Override
			public void fail() {
				super.fail();
				// A failed first page makes the placeholder a retry button that resends the same
				// URL, with page still 1.
				if (page == 1) {

					nooder.setClickable(true);
					list.setVisibility(View.GONE);
					nooder.setVisibility(View.VISIBLE);
					img.setBackgroundResource(R.drawable.dianji);
					nooder.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							getAsyncData(url);
						}
					});
				} else {
					// Reverts pullup's increment: if page 4 fails, page drops to 3 and the next
					// pull-up asks for 4 again.
					page--;
					toast("获取数据失败");
					list.onRefreshComplete();
				}
			}
		});

	}

	private void add_list_adapter(List<Map<String, Object>> data) {
		// On a null or empty later page datalist is left as it is and only a toast appears; page
		// keeps its advanced value.
		if (CheckUtil.isNotNullList(data)) {
			datalist.addAll(data);
			adapter.initData(datalist);
			adapter.notifyDataSetChanged();
		} else {
			toast("抱歉，没有找到相关信息！");
		}
	}

	private void reload_list_adapter(List<Map<String, Object>> data) {
		if (CheckUtil.isNotNullList(data)) {
			// datalist now refers to the response's list, so later appends and a pull-down clear
			// act on that list.
			datalist = data;
			adapter.initData(datalist);
			adapter.notifyDataSetChanged();
		}
	}

	private void noDataDisPlay() {

		img.setBackgroundResource(R.drawable.no_list);
		// Clearing clickable keeps a retry listener from an earlier failure from firing on the
		// empty placeholder.
		nooder.setClickable(false);
		nooder.setVisibility(View.VISIBLE);
		list.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
	}

	public void setNooder(View v) {
		this.nooder = v;
	}

	@Override
	protected String titleId() {
		return "我的订单";
	}

	@Override
	protected int contentViewId() {
		return R.layout.order;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the activity comes back from the stopped state, so page 1 is
		// reloaded whenever the screen becomes visible again.
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the list and placeholder to their loaded-state visibility each time the screen
		// resumes.
		nooder.setVisibility(View.GONE);
		list.setVisibility(View.VISIBLE);
	}
}
