/*
 * Drives a pull-to-refresh list that pages through results from one base URL. initListView binds
 * the view and adapter, installs the refresh listener and loads page 1. pullDown resets to page 1
 * and replaces the rows, while pullUp advances the page and appends. getAsyncData shows the
 * activity's loading view only for page 1, swaps between the list and the empty view, and ends the
 * refresh gesture. The empty view is used on first-page responses, so setNooder must be called
 * before initListView.
 */
package com.mivinor.vc.util;

import android.view.View;
import android.widget.ListView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.view.loading.ILoadingRefresh;
import com.elt.framwork.view.pullrefresh.PullToRefreshBase;
import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.mivinor.vc.view.PruductAdapter;
import com.melvalix.framework.app.BaseLoadingActivity;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class PullListViewHelper {

	private PullToRefreshListView search_result_list_pull;

	// Shared by pullUp, pullDown and the response handler, which reads it when the reply arrives
	// to choose between replacing and appending.
	private int page = 1;

	private String url;

	private BaseSimpleAdapter<Map<String, Object>> adapter;

	private final BaseLoadingActivity activity;
	
	private View nooder;

	private PullListViewHelper(BaseLoadingActivity activity) {
		this.activity = activity;
	}

	public static PullListViewHelper with(BaseLoadingActivity activity) {
		return new PullListViewHelper(activity);
	}
	
	
	public void setDefaultShopVisition(){
		if(adapter instanceof PruductAdapter){
			((PruductAdapter) adapter).setDefaultShopVisition();
		}
	}

	public PullListViewHelper initListView(String url, int list_id,
			BaseSimpleAdapter<Map<String, Object>> adapter) {

		search_result_list_pull = (PullToRefreshListView) activity.id(list_id)
				.getView();
		this.url = url;
		this.adapter = adapter;

		ListView search_result_list = search_result_list_pull
				.getRefreshableView();
		
		ListViewUtil.initListView(search_result_list);

		search_result_list.setAdapter(adapter);

		search_result_list_pull
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Pull-up is checked first; if neither end is ready, the gesture is simply
						// closed.
						if (search_result_list_pull.isReadyForPullUp()) {
							pullUp();
						} else if (search_result_list_pull.isReadyForPullDown()) {
							pullDown();
						} else {
							search_result_list_pull.onRefreshComplete();
						}
					}
				});
		pullDown();
		return this;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void pullUp() {
		// Incremented before the request; for example, after the first load and two pull-ups the
		// query asks for page 3.
		page++;

		HttpParamsHelper params = new HttpParamsHelper();

		params.put("page", page);

		getAsyncData(url + params.toString());

	}

	public void pullDown() {
		page = 1;
		HttpParamsHelper params = new HttpParamsHelper();

		params.put("page", page);

		getAsyncData(url + params.toString());
	}

	private void getAsyncData(final String url) {
		// Only the first page covers the screen with the loading view; later pages rely on the
		// pull indicator.
		if (page == 1) {
			activity.getLoading().loading();
		}
		System.out.println("=========搜索结果========" + url);
		AsyncHttpClient.getAsync(url, null ,true ,new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);

				// Rows are read from datalist in the first result map.
				List<Map<String, Object>> data_temp = (List<Map<String, Object>>) result
						.getResult().get(0).get("datalist");

				if(!CheckUtil.isNotNull(data_temp)){
					
					if(page == 1){
						
						noDataDisPlay();
						
					}
					
					
				} else if (page == 1) {
					nooder.setVisibility(View.GONE);
					search_result_list_pull.setVisibility(View.VISIBLE);
				}
				
				// Page 1 replaces the rows, and later pages append them.
				if (page == 1) {
					reload_list_adapter(data_temp);
				}else{
					add_list_adapter(data_temp);
				}
				
				search_result_list_pull.onRefreshComplete();

			}
			

			@Override
			public void finish() {
				super.finish();
				activity.getLoading().dimiss();
			}
			
			@Override
			public void fail() {
				super.fail();
				search_result_list_pull.onRefreshComplete();
				activity.getLoading().loadingFail(new ILoadingRefresh() {
					
					@Override
					public void refresh() {
						// Retry refetches the exact URL that failed, page number included.
						getAsyncData(url);
					}
				});
				
			}
			
			
		});

	}

	// Protected so a subclass can change how pages are merged.
	protected void add_list_adapter(List<Map<String, Object>> data_temp) {
		adapter.addNewItem(data_temp);
	}

	protected void reload_list_adapter(List<Map<String, Object>> data_temp) {
		adapter.reloadData(data_temp);
	}
	
	
	private void noDataDisPlay(){
		nooder.setVisibility(View.VISIBLE);
		
		search_result_list_pull.setVisibility(View.GONE);
		
		
	}

	public void setNooder(View v) {
		
		this.nooder = v;
	
	}

}
