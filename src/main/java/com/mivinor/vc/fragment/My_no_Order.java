/*
 * Shows the user's orders in pages, fetched with the stored name and md5 password, and supports
 * pull-down to reload page 1 and pull-up for the next page. initData and pullup set the shared
 * page field and build the URL. getAsyncData sends it, and its reply handler replaces the rows for
 * page 1 or appends them for later pages. A notice replaces the list when page 1 is empty or
 * fails; after a failure it is tappable and retries the same URL.
 */
package com.mivinor.vc.fragment;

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
import com.mivinor.vc.ilpUrl.Msg;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.ListViewUtil;
import com.melvalix.framework.app.ApplicationInfor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class My_no_Order extends BeanActivity{
	MyOrderAdapter adapter;
	LinearLayout wait;
	LinearLayout ll_order_list_nooder;
	/**
	 * Notice view shown in place of the list; assigned through setNooder during onCreate before
	 * any request is sent.
	 */
	private View nooder;
	PullToRefreshListView list;
	ImageView img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wait=(LinearLayout) findViewById(R.id.wait);
		list=(PullToRefreshListView) findViewById(R.id.search_result_list);
		adapter=new MyOrderAdapter(this,"no");
		ll_order_list_nooder=(LinearLayout) findViewById(R.id.ll_order_list_nooder);
		setNooder(ll_order_list_nooder);
		img=(ImageView) findViewById(R.id.iv_order_noorder);
		ListView search_result_list=list.getRefreshableView();
		ListViewUtil.initListView(search_result_list);
		search_result_list.setAdapter(adapter);
		gone();
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-up is tested first; when neither end is ready the refresh is completed at
				// once so the indicator stops.
				if(list.isReadyForPullUp()){
					pullup();
				}else if(list.isReadyForPullDown()){
					initData();
				}else {
					list.onRefreshComplete();
				}
			}
		});
		initData();
	}
	
	private void initData(){
		// Reset before building the URL, because the reply handler reads page to choose between
		// replacing and appending.
		page=1;
		HttpParamsHelper params = new HttpParamsHelper();
		params.put("ID", ((ApplicationInfor)getApplication()).getUser_2().getName());
		params.put("PWD", ((ApplicationInfor)getApplication()).getUser_2().getMd5_pwd());
		params.put("page",page);
		String url=ilpurl.no_order+params.toString();
		getAsyncData(url);
	}
	
	
	private void pullup(){
		// Advanced before the request; fail steps it back, so a failed page is requested again on
		// the next pull-up.
		page++;
		HttpParamsHelper params = new HttpParamsHelper();
		params.put("ID", ((ApplicationInfor)getApplication()).getUser_2().getName());
		params.put("PWD", ((ApplicationInfor)getApplication()).getUser_2().getMd5_pwd());
		params.put("page",page);
		getAsyncData(ilpurl.no_order+params.toString());
	}
	
	/**
	 * Shared by both URL builders and every callback of getAsyncData, so it must still hold the
	 * requested page when the reply arrives.
	 */
	int page=1;
	private void getAsyncData(final String url){ 
		// Only page 1 shows the loading dialog and wait view, while finish hides both for any
		// page.
		if(page==1){
			getLoading().loading();
			wait.setVisibility(View.VISIBLE);
		}
		AsyncHttpClient.getAsyncNoCache(url,new IHandler<GetModel>(){
			@Override
			public void handler(GetModel result){
				super.handler(result);
				Map<String, Object> map = result.getResult().get(0);
				List<Map<String, Object>> data = (List<Map<String, Object>>) map.get("datalist");
				// Grouped as (non-empty data) || page != 1, so a later page never brings up the
				// notice. Example: page 1 with an empty datalist shows the notice; page 3 with no
				// rows keeps the list and add_list_adapter toasts.
				if (CheckUtil.isNotNull(data)&&data.size()!=0||page!=1) {
					
				nooder.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				}else{
					noDataDisPlay();
				}
				if(page==1){
					reload_list_adapter(data);
				}else{
					add_list_adapter(data);
				}
				list.onRefreshComplete();
			}
			
			@Override
			public void finish() {
				super.finish();
				getLoading().dimiss();
				wait.setVisibility(View.GONE);
				
			}
			
			@Override
			public void fail() {
				super.fail();
				// A failed first page swaps the list for a tappable notice; the tap reruns the
				// captured URL, still with page 1.
				if(page==1){
					nooder.setClickable(true);
				    list.setVisibility(View.GONE);
					nooder.setVisibility(View.VISIBLE);
					img.setBackgroundResource(R.drawable.dianji);
					nooder.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							getAsyncData(url);
						}
					});
				}else{
					// Undoes pullup's increment so the same page is asked for again.
					page--;
					toast("获取数据失败");
					list.onRefreshComplete();
				}
			}
		});
	}
	
	private void add_list_adapter(List<Map<String, Object>> data){
		if(CheckUtil.isNotNullList(data)){
			datalist.addAll(data);
			adapter.initData(datalist);
			adapter.notifyDataSetChanged();
		}else{
			toast("抱歉，没有找到相关信息！");
		}
	}
	
	private void reload_list_adapter(List<Map<String, Object>> data){
		if(CheckUtil.isNotNullList(data)){
			// Takes the reply's list itself, so later appends go into that list object; an empty
			// or null page 1 leaves the old rows in the adapter.
			datalist  = data;
			adapter.initData(datalist);
			adapter.notifyDataSetChanged();
		}
	}
	List<Map<String, Object>> datalist = new ArrayList<Map<String,Object>>();
	/**
	 * Same notice as a failed load but with the empty-list image and clicks off, so it cannot
	 * start a retry.
	 */
	private void noDataDisPlay() {
		img.setBackgroundResource(R.drawable.no_list);
		nooder.setClickable(false);
		nooder.setVisibility(View.VISIBLE);
		list.setVisibility(View.GONE);
	}
	
	public void setNooder(View v) {
		this.nooder = v;
	}

	@Override
	protected String titleId() {
		return "我的消息";
	}

	@Override
	protected int contentViewId() {
		return R.layout.order;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The notice of an empty or failed first page comes back with a reload.
		boolean notice = nooder.getVisibility() == View.VISIBLE;
		nooder.setVisibility(View.GONE);
		list.setVisibility(View.VISIBLE);
		if (notice)
			initData();
		Msg.is_map=false;
	}

	
	@Override
	public void onClick(View v) {
		
	}

}
