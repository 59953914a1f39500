/*
 * Shows a list of recommended commercial tenants, with the title taken from the launching intent's
 * "search_text" extra. init sets the layout, then builds the header and the list. The list data
 * comes straight from MmqHttpUtils.httpGet() and is loaded into an adapter that recycles row views
 * through a ViewHolder. Tapping a row opens ShopMainActivity. Pull-to-refresh closes the refresh
 * state without fetching new data.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.view.pullrefresh.PullToRefreshBase;
import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.util.MmqHttpUtils;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

public class RecommendCommercialTenantActivity extends CodeActivity {
	
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Inflates a row only when no recycled view is given, and caches its child views in a
	 * ViewHolder stored as the row root's tag. The else branch depends on that tag being set on
	 * the same root the method returns.
	 */
	private final BaseSimpleAdapter<Map<String, Object>> adapter = new BaseSimpleAdapter<Map<String, Object>>(){
		@Override
		public View setConvertView(int position, Map<String, Object> item, View convertView,ViewGroup parent) {
			ViewHolder vh = null;
			if(convertView==null){
				vh = new ViewHolder();
				CodeQuery cq = inflate(R.layout.commercial_tenant_result_item);
				// The row gets one wdp of padding on every side. The image is 17 wdp square with
				// one wdp of right padding, so with wdp = 6 px it is 102 px square.
				vh.commercial_tenant_item = cq.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
						ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).getRoot();
				vh.commercial_tenant_item_img = (ImageView)cq.id(R.id.commercial_tenant_item_img)
												.padding(0, 0, ScreenAdaptiveHelper.wdp, 0).width(ScreenAdaptiveHelper.wdp*17)
												.height(ScreenAdaptiveHelper.wdp*17).getView();
				vh.commercial_tenant_item_title = (TextView)cq.id(R.id.commercial_tenant_item_title)
												.getView();
				vh.commercial_tenant_item_desc = (TextView)cq.id(R.id.commercial_tenant_item_desc)
												.getView();
				
				// The recycled convertView handed back later is this root, so the holder must be
				// tagged here.
				vh.commercial_tenant_item.setTag(vh);
			}else{
				vh = (ViewHolder)convertView.getTag();
			}
			// Every item map needs a non-null "content_name" value, because toString() is called
			// on it directly.
			vh.commercial_tenant_item_title.setText(item.get("content_name").toString());
			// The listener is set again on every bind, because recycled rows keep whatever
			// listener they had before. The intent carries no extras.
			vh.commercial_tenant_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplication(),ShopMainActivity.class);
					startActivity(intent);
				}
			});
			return vh.commercial_tenant_item;
		}
	};
	
   @Override
	public void init() {
		super.init();
		// The layout must be set before initView(), because every id(...) lookup resolves against
		// this content view.
		setContentView(R.layout.recommend_commercial_tenant);
		initView();
	}
   
   private void initView(){
	   initHeader();
	   initList();
   }
   
   private void initList(){
	   // The list is filled in the same call, so the fetch finishes before the adapter is bound.
	   List<Map<String, Object>>datas = MmqHttpUtils.httpGet();
	   pullToRefreshListView = (PullToRefreshListView)id(R.id.recommend_commercial_tenant_list).getView();   
	   pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (!pullToRefreshListView.isReadyForPullUp()) {
					pullToRefreshListView.isReadyForPullDown();
				}
				// Every refresh is marked complete at once, and the data is not reloaded.
				pullToRefreshListView.onRefreshComplete();
			}
		});
		ListView commercial_tenant_list = pullToRefreshListView.getRefreshableView();
		// Zero background, cache colour hint and divider height leave the row padding as the only
		// separation between items.
		commercial_tenant_list.setBackgroundColor(0);
		commercial_tenant_list.setCacheColorHint(0);
		commercial_tenant_list.setDividerHeight(0);
		commercial_tenant_list.setAdapter(adapter);
		// reloadData replaces the adapter's items, and notifyDataSetChanged makes the ListView
		// redraw them.
		adapter.reloadData(datas);
		adapter.notifyDataSetChanged();
   }
   
   
   private void initHeader(){
	   id(R.id.header).padding(ConstantParams.header_padding, ConstantParams.header_padding,
			   ConstantParams.header_padding, ConstantParams.header_padding)
	   .height(ConstantParams.header_height);
		id(R.id.header_left_but).click(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		id(R.id.header_right_but).text(getString(R.string.filter)).click(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	
			}
		});
		// A missing extra yields null, which is passed to the title as-is.
		String search_text = getIntent().getStringExtra("search_text");
		id(R.id.header_title).text(search_text);
   }
	/**
	 * Holds the row root and its children so that rebinding a recycled row needs no view lookups.
	 */
	private class ViewHolder {
		public View commercial_tenant_item;
		public ImageView commercial_tenant_item_img;
		public TextView commercial_tenant_item_title;
		public TextView commercial_tenant_item_desc;
	}
	
}
