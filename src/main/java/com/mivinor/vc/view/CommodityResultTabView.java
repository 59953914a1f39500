/*
 * Shows commodity search results as a pull-to-refresh list beneath a row of three buttons. init
 * sets the page layout, then initLine styles the buttons and attaches their listeners. initList
 * then loads rows from MmqHttpUtils.httpGet into an adapter that builds one item view per row.
 * Each row shows its "content_name" title, and tapping a row opens RecommendCommodityActivity.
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
import com.elt.framwork.util.ResUtil;
import com.elt.framwork.view.pullrefresh.PullToRefreshBase;
import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.R;
import com.mivinor.vc.RecommendCommodityActivity;
import com.mivinor.vc.util.MmqHttpUtils;
import com.mivinor.vc.vo.LineVo;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 实现商品搜索的listview分页展示
 */
public class CommodityResultTabView extends BaseTabItemView {
	private PullToRefreshListView pullToRefreshListView;

	private class ViewHolder{
		public View commodity_item;
		public ImageView commodity_item_img;
		public TextView commodity_item_title;
		public TextView commodity_item_desc;
		public TextView commodity_item_price;
    }
    /**
     * Follows the holder pattern: it inflates and tags a new view only when convertView is null,
     * and otherwise reads the holder back from the tag. Of the four child views it looks up, only
     * the title receives data here.
     */
    private BaseSimpleAdapter<Map<String,Object>> adapter = new BaseSimpleAdapter<Map<String,Object>>(){
		@SuppressWarnings("deprecation")
		@Override
		public View setConvertView(int position, Map<String, Object> item, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView==null){
				holder = new ViewHolder();
				// 初始化item中的视图
				CodeQuery query = inflate(R.layout.commodity_result_item);
				holder.commodity_item = query.padding(ScreenAdaptiveHelper.wdp,ScreenAdaptiveHelper.wdp,ScreenAdaptiveHelper.wdp,ScreenAdaptiveHelper.wdp).getRoot();
				// The image is a square of wdp*17 on each side, with wdp padding on its right.
				holder.commodity_item_img = (ImageView) query.id(R.id.commodity_item_img).padding(0, 0, ScreenAdaptiveHelper.wdp, 0).width(ScreenAdaptiveHelper.wdp*17).height(ScreenAdaptiveHelper.wdp*17).getView();
				holder.commodity_item_title = (TextView) query.id(R.id.commodity_item_title).getView();
				holder.commodity_item_desc = (TextView) query.id(R.id.commodity_item_desc).getView();
				holder.commodity_item_price = (TextView) query.id(R.id.commodity_item_price).getView();
				holder.commodity_item.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Each row map must hold a non-null "content_name"; its toString() becomes the title.
			holder.commodity_item_title.setText(item.get("content_name").toString());
			holder.commodity_item.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// 实现跳转到推荐的商品页面
					Intent intent = new Intent(getActivity(),RecommendCommodityActivity.class);
					// The listener is replaced on every bind, and the intent has no extras, so
					// every row opens the same screen.
					getActivity().startActivity(intent);
				}
			});
			return holder.commodity_item;
		}
    };

	public void init(){
		super.init();
		// The layout must be set before initView, because initLine and initList both find their
		// views inside it.
		setContentView(R.layout.commodity_result_pager);
		initView();
	}
	
	private void initView(){
		// 初始化线和列表数据
		initLine();
		initList();
	}
	
	private void initLine(){
		// The number of entries sets how many times the loop below runs, so a fourth entry would
		// make it build the names "but3" and "but_img3".
		List<LineVo> linevos = new ArrayList<LineVo>();
		linevos.add(LineVo.with().setClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}));
		linevos.add(LineVo.with().setClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}));
		linevos.add(LineVo.with().setClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}));
		for(int i =0;i < linevos.size();i++){
    		// For i from 0 to 2 this builds "but"+i and "but_img"+i and passes each to
    		// ResUtil.getViewId. Each button gets wdp padding on every side and the click listener
    		// of its LineVo, and each image becomes a square of 4*wdp.
    		id(ResUtil.getViewId("but"+i, 0)).padding(ScreenAdaptiveHelper.wdp,ScreenAdaptiveHelper.wdp,ScreenAdaptiveHelper.wdp,ScreenAdaptiveHelper.wdp).click(linevos.get(i).getClick());
    		id(ResUtil.getViewId("but_img"+i,0)).height(ScreenAdaptiveHelper.wdp*4).width(ScreenAdaptiveHelper.wdp*4);
    	}
	}
	
	private void initList(){
		// Rows are fetched synchronously, before the list view is found, and they are the only
		// data the adapter receives.
		List<Map<String,Object>> data=MmqHttpUtils.httpGet();
		pullToRefreshListView = (PullToRefreshListView) id(R.id.commodity_result_list).getView();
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
		// divider height removes row gaps.
		vehicle_list.setBackgroundColor(Color.TRANSPARENT);
		vehicle_list.setCacheColorHint(Color.TRANSPARENT);
		vehicle_list.setDividerHeight(0);
		vehicle_list.setAdapter(adapter);
		// reloadData hands over the fetched rows, and notifyDataSetChanged makes the list redraw
		// them.
		adapter.reloadData(data);
		adapter.notifyDataSetChanged();
	}
}
