/*
 * Shows search results for local shops as a pull-to-refresh list. init sets the page layout and
 * then builds the list, which loads rows from MmqHttpUtils.httpGet and gives them to an adapter
 * that builds one item view per row. Each row shows its "content_name" value as its title, and
 * tapping a row opens ShopMainActivity. Each refresh callback ends by calling onRefreshComplete.
 */
package com.mivinor.vc.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.view.pullrefresh.PullToRefreshBase;
import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.R;
import com.mivinor.vc.ShopMainActivity;
import com.mivinor.vc.util.MmqHttpUtils;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 当地的商铺搜索后listview分页显示
 */
public class CommercialTenantResultTabView extends BaseTabItemView
{
	private PullToRefreshListView pullToRefreshListView;
    private class ViewHolder{
		public View commercial_tenant_item;
		public ImageView commercial_tenant_item_img;
		public TextView commercial_tenant_item_title;
		public TextView commercial_tenant_item_desc;
    }
    /**
     * Reuses item views through a ViewHolder stored as the tag of the returned root. A view is
     * inflated only when convertView is null; otherwise the holder is read back from the tag, so
     * the tag must sit on the same view that is returned.
     */
    private BaseSimpleAdapter<Map<String,Object>> adapter = new BaseSimpleAdapter<Map<String,Object>>(){
		@Override
		@SuppressWarnings("deprecation")
		public View setConvertView(int position, Map<String, Object> item, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView==null){
				holder = new ViewHolder();
				CodeQuery query = inflate(R.layout.commercial_tenant_result_item);
				// Sizes are multiples of ScreenAdaptiveHelper.wdp: with wdp 10 the root gets 10
				// padding all round and the image becomes a 170 by 170 square with 10 padding on
				// its right.
				holder.commercial_tenant_item = query.padding(ScreenAdaptiveHelper.wdp,ScreenAdaptiveHelper.wdp,ScreenAdaptiveHelper.wdp,ScreenAdaptiveHelper.wdp).getRoot();
				holder.commercial_tenant_item_img = (ImageView) query.id(R.id.commercial_tenant_item_img).padding(0, 0, ScreenAdaptiveHelper.wdp, 0).width(ScreenAdaptiveHelper.wdp*17).height(ScreenAdaptiveHelper.wdp*17).getView();
				holder.commercial_tenant_item_title = (TextView) query.id(R.id.commercial_tenant_item_title).getView();
				holder.commercial_tenant_item_desc = (TextView) query.id(R.id.commercial_tenant_item_desc).getView();
				holder.commercial_tenant_item.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Each row map must hold a non-null "content_name"; its toString() becomes the title.
			holder.commercial_tenant_item_title.setText(item.get("content_name").toString());
			// 点击条目时跳转到商铺页面
			holder.commercial_tenant_item.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// The listener is set again on every bind, replacing the one from the view's
					// previous row. The intent carries no extras, so every row opens the same
					// screen.
					Intent intent = new Intent(getActivity(),ShopMainActivity.class);
					getActivity().startActivity(intent);
				}
			});
			return holder.commercial_tenant_item;
		}
    };
	@Override
	public void init(){
		// super.init must run first, and the content view must be set before initView looks up
		// R.id.commercial_tenant_result_list.
		super.init();
		setContentView(R.layout.commercial_tenant_result_pager);
		initView();
	}
	
	private void initView(){
		// Rows are fetched synchronously here, before the list view is found, and they are the
		// only data the adapter receives.
		List<Map<String,Object>> data=MmqHttpUtils.httpGet();
		pullToRefreshListView = (PullToRefreshListView) id(R.id.commercial_tenant_result_list).getView();
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
            	if (pullToRefreshListView.isReadyForPullUp()) {
                  
                } else if (pullToRefreshListView.isReadyForPullDown()) {
                  
                }
            	// Runs on every pull in either direction, so the refresh indicator closes each
            	// time.
            	pullToRefreshListView.onRefreshComplete();
            }
        });
		ListView vehicle_list = pullToRefreshListView.getRefreshableView();
		// A transparent background and cache hint let the page background show through, and a zero
		// divider height removes the gaps between rows.
		vehicle_list.setBackgroundColor(Color.TRANSPARENT);
		vehicle_list.setCacheColorHint(Color.TRANSPARENT);
		vehicle_list.setDividerHeight(0);
		vehicle_list.setAdapter(adapter);
		// reloadData hands the fetched rows to the adapter, and notifyDataSetChanged then makes
		// the list redraw them.
		adapter.reloadData(data);
		adapter.notifyDataSetChanged();
	}
	
}
