/*
 * Shows a paged list of the signed-in member's records from the myCpt endpoint in a
 * pull-to-refresh list, with a placeholder view for the empty and failed cases. initData and
 * pullup build a URL from member parameters plus the page number and pass it to getAsyncData. The
 * callback of getAsyncData replaces the rows for page 1 and appends them for later pages. The page
 * field is shared between the request builders and the callbacks, which use it to choose replace
 * or append and to undo a failed pull-up. Only onCreate and pull-down start a page-1 load;
 * onResume just resets the views.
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
import com.mivinor.vc.adapter.TSAdapter;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.ListViewUtil;
import com.mivinor.vc.util.MemberParamsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyTSActivity extends BeanActivity {
	TSAdapter adapter;
	ImageView img;
	PullToRefreshListView list;
	LinearLayout ll_order_list_nooder;
	View nooder;
	int page = 1;
	/**
	 * Rows handed to the adapter; after a page-1 load it refers to the response's own list, so
	 * later pages are appended into that list.
	 */
	List<Map<String, Object>> all_list = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		img = (ImageView) findViewById(R.id.iv_order_noorder);
		adapter = new TSAdapter(this);
		list = (PullToRefreshListView) findViewById(R.id.search_result_list);

		ll_order_list_nooder = (LinearLayout) findViewById(R.id.ll_order_list_nooder);
		setNooder(ll_order_list_nooder);

		ListView search_result_list = list.getRefreshableView();

		ListViewUtil.initListView(search_result_list);

		search_result_list.setAdapter(adapter);

		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-up loads the next page; a pull-down reloads page 1.
				if (list.isReadyForPullUp()) {
					pullup();
				} else if (list.isReadyForPullDown()) {
					initData();
				} else {
					// Neither edge is ready, so the refresh indicator is stopped without sending a
					// request.
					list.onRefreshComplete();
				}
			}
		});
		initData();
	}

	private void initData() {
		// Resetting to 1 makes the callbacks show the loading indicator and replace the rows
		// instead of appending.
		page = 1;

		HttpParamsHelper params = new HttpParamsHelper();

		MemberParamsUtil.paramsAppend(params, this);

		params.put("page", page);

		// The query string is appended directly to the endpoint constant.
		String url = ilpurl.myCpt + params.toString();

		getAsyncData(url);
	}

	private void pullup() {
		// Advanced before the request; fail() lowers it again, so the next pull-up asks for the
		// failed page once more.
		page++;

		HttpParamsHelper params = new HttpParamsHelper();

		MemberParamsUtil.paramsAppend(params, this);
		params.put("page", page);
		getAsyncData(ilpurl.myCpt + params.toString());
	}

	private void getAsyncData(final String url) {

		// Only the first page shows the loading indicator.
		if (page == 1) {
			getLoading().loading();
		}

		System.out.println("=========搜索结果========" + url);
		AsyncHttpClient.getAsync(url, null, true, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				// Only the first result element is read; an empty result or a null first element
				// reads as no rows.
				Map<String, Object> map = CheckUtil.isNotNullList(result.getResult()) ? result
						.getResult().get(0) : null;
				if (CheckUtil.isNotNullMap(map)) {

					if (map.containsKey("status")) {
						String status = map.get("status").toString();
						if (status.equals("-2")) { // 登陆状态过期
							// A status of "-2" passes the response and this URL to goLogin;
							// processing continues with the same map.
							MemberParamsUtil.goLogin(map, MyTSActivity.this,
									url);
						}
					}
				}

				List<Map<String, Object>> data = map == null ? null : (List<Map<String, Object>>) map
						.get("datalist");

				// True only for a missing or empty first page; an empty later page keeps the list
				// visible, and add_adapter shows a toast.
				if (!CheckUtil.isNotNullList(data) && page == 1) { // 如果第一页没有数据

					noDataDisPlay();

				} else {

					list.setVisibility(View.VISIBLE);
					nooder.setVisibility(View.GONE);
				}

				// An empty page 1 leaves the previous rows in the adapter, hidden behind the
				// placeholder, because load_adapter ignores empty data.
				if (page == 1)
					load_adapter(data);
				else
					add_adapter(data);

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
					// Reverts pullup's increment: if page 2 fails, page returns to 1 and the next
					// pull-up asks for 2 again.
					page--;
					toast("获取数据失败");
					list.onRefreshComplete();
				}
			}
		});

	}

	private void load_adapter(List<Map<String, Object>> data) {
		// Null or empty data is ignored, so the current rows stay.
		if (CheckUtil.isNotNullList(data)) {
			all_list = data;
			adapter.initData(all_list);
			adapter.notifyDataSetChanged();
		}
	}

	private void add_adapter(List<Map<String, Object>> data) {
		if (CheckUtil.isNotNullList(data)) {
			// Appends, then gives the whole list to the adapter again, so it receives every loaded
			// row each time.
			all_list.addAll(data);
			adapter.initData(all_list);
			adapter.notifyDataSetChanged();
		} else {
			toast("抱歉，没有找到相关信息！");
		}
	}

	private void noDataDisPlay() {

		nooder.setVisibility(View.VISIBLE);
		// Clearing clickable keeps a retry listener from an earlier failure from firing on the
		// empty placeholder.
		nooder.setClickable(false);
		img.setBackgroundResource(R.drawable.no_list);
		list.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

	}

	public void setNooder(View v) {
		this.nooder = v;
	}

	@Override
	protected int contentViewId() {
		return R.layout.mycar;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// No reload happens here, so a placeholder from an earlier empty or failed load is hidden
		// and the list shows its old rows until the next refresh.
		nooder.setVisibility(View.GONE);
		list.setVisibility(View.VISIBLE);
	}

	@Override
	protected String titleId() {
		return "我的投诉";
	}
}
