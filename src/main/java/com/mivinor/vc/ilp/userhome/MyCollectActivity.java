/*
 * Lists the member's favourites page by page in a pull-to-refresh list inside the car list's
 * layout, with a confirm dialog before each deletion. initData and pullup build the
 * member-parameter URL for page 1 or the next page. getAsyncData fetches it and, guided by the
 * shared page field, replaces or extends all_list in the adapter or shows a retry or no-data view.
 * A status of -2 in any response goes to MemberParamsUtil.goLogin, and a deletion answered with
 * status 1 reloads page 1.
 */
package com.mivinor.vc.ilp.userhome;

import android.app.Dialog;
import android.os.Bundle;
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
import com.mivinor.vc.adapter.MyCollectAdapter;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.ListViewUtil;
import com.mivinor.vc.util.MemberParamsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCollectActivity extends BeanActivity {
	MyCollectAdapter adapter;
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
		
		img=(ImageView) this.findViewById(R.id.iv_order_noorder);
		
		adapter = new MyCollectAdapter(this) {
			
			@Override
			protected void del(final Map<String, Object> map) {
				// A new dialog is built for each row tapped; being cancelable, it can be closed
				// with back without deleting anything.
				final Dialog selectDialog = new Dialog(MyCollectActivity.this, R.style.mDialog);
				selectDialog.setCancelable(true);
				selectDialog.setContentView(R.layout.col);
				selectDialog.show();

				Button cancel = (Button) selectDialog.findViewById(R.id.cancel);
				Button ok = (Button) selectDialog.findViewById(R.id.ok);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectDialog.dismiss();
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row's auto_id is sent before the dialog closes; the map is declared
						// final so that this listener can read it.
						delclt(map.get("auto_id")+"");					
						selectDialog.dismiss();
					}
				});
				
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
				// ends the refresh.
				if (list.isReadyForPullUp()) {
					pullup();
				} else if (list.isReadyForPullDown()) {
					initData();
				} else {
					list.onRefreshComplete();
				}
			}
		});
		// onResume sends another first-page request only while the adapter reports no rows.
		initData();
		
		
	}

	/**
	 * 方法描述：删除收藏
	 * <p>
	 */
	private void delclt(String id) {
		getLoadingDialog().show();
		HttpParamsHelper params= new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		// The favourite is identified by the same auto_id key that the row map carries.
		params.put("auto_id", id);
		final String url=ilpurl.delClt+ params.toString();
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				Map<String, Object> map = result.getResult().get(0);
				// ----------->>>> 登录时效处理
				if (CheckUtil.isNotNullMap(map) && map.containsKey("status")
						&& map.get("status").toString().equals("-2")) {
					MemberParamsUtil.goLogin(map, MyCollectActivity.this, url);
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
		params.put("page", page);
		MemberParamsUtil.paramsAppend(params, this);
		getAsyncData(ilpurl.myClt + params.toString());
	}

	private void pullup() {
		// page advances before the request and is restored on failure.
		page++;
		HttpParamsHelper params = new HttpParamsHelper();
		params.put("page", page);
		MemberParamsUtil.paramsAppend(params, this);
		getAsyncData(ilpurl.myClt 
				+ params.toString());
	}
	private void getAsyncData(final String url) {
		if (page == 1) {
			// Only first-page loads show the full loading view.
			getLoading().loading();
		}
		System.out.println("=========搜索结果========"+url);
		AsyncHttpClient.getAsync(url, null, true, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				Map<String, Object> map = result.getResult().get(0);
				// ----------->>>> 登录时效处理
				if (CheckUtil.isNotNullMap(map) && map.containsKey("status")
						&& map.get("status").toString().equals("-2")) {
					MemberParamsUtil.goLogin(map, MyCollectActivity.this, url);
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
				// The pull gesture is ended for both first and later pages; fail does the same.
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
				// A first-page failure shows a clickable retry view that resends the same URL. A
				// later page is given back for the next pull.
				if (page == 1) {
					// Made clickable here and unclickable again by noDataDisPlay, so one view
					// serves as either retry button or plain notice.
					nooder.setClickable(true);
					list.setVisibility(View.GONE);
					nooder.setVisibility(View.VISIBLE);
					img.setBackgroundResource(R.drawable.dianji);
					nooder.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {// 点击刷新无数据提示页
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
			// The response list becomes all_list itself, and later pages are added to it; an
			// empty first page empties the list.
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
		// Unlike the car list, this reloads on resume only with nothing listed (the first load
		// failed or was empty), so its retry or no-data view comes back.
		nooder.setVisibility(View.GONE);
		list.setVisibility(View.VISIBLE);
		// Because visibility is reset first, a non-empty list comes back into view without a new
		// request.
		if (adapter.getCount() == 0)
			initData();
	}

	@Override
	protected String titleId() {
		return "我的收藏";
	}

	@Override
	protected int contentViewId() {
		// This is the car list's layout, so onCreate finds the same view ids here.
		return R.layout.mycar;
	}

	@Override
	public void onClick(View v) {
	}
	
	
}
