/*
 * Lists recommended commodities under a header titled from the "search_text" intent extra, with a
 * row of three shortcut buttons above the list. init sets the layout, then builds the header, the
 * shortcut buttons and the list, in that order. Rows come from MmqHttpUtils.httpGet() and are
 * shown through a recycling adapter that writes only each item's name. The shortcut buttons are
 * found by names built from their index, so the layout has to provide matching ids.
 */
package com.mivinor.vc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.util.ResUtil;
import com.elt.framwork.view.pullrefresh.PullToRefreshBase;
import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.util.MmqHttpUtils;
import com.mivinor.vc.vo.LineVo;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendCommodityActivity extends CodeActivity {
	
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Creates a row only when convertView is null. Otherwise it recovers the cached ViewHolder
	 * from the recycled root's tag.
	 */
	private final BaseSimpleAdapter<Map<String, Object>> adapter = new BaseSimpleAdapter<Map<String, Object>>() {
		@Override
		public View setConvertView(int position, Map<String, Object> item,
				View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				CodeQuery cq = inflate(R.layout.commodity_result_item);
				// One wdp of padding surrounds the row. The image is 17 wdp square, for example 85
				// px when wdp is 5 px.
				vh.commodity_item = cq.padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
						ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).getRoot();
				vh.commodity_item_img = (ImageView) cq.id(
						R.id.commodity_item_img).padding(0, 0, ScreenAdaptiveHelper.wdp, 0)
						.width(ScreenAdaptiveHelper.wdp * 17).height(ScreenAdaptiveHelper.wdp * 17).getView();
				vh.commodity_item_title = (TextView) cq.id(R.id.commodity_item_title).getView();
				vh.commodity_item_desc = (TextView) cq.id(R.id.commodity_item_desc).getView();
				vh.commodity_item_price = (TextView) cq.id(R.id.commodity_item_price).getView();
				
				// The holder must be tagged on the returned root so that the else branch can read
				// it back on reuse.
				vh.commodity_item.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Each item needs a non-null "content_name", because toString() is called without a
			// check.
			vh.commodity_item_title.setText(item.get("content_name").toString());
			return vh.commodity_item;
		}
	};
	
	@Override
	public void init() {
		super.init();
		setContentView(R.layout.recommend_commodity);
		initView();
	}
	
	/**
	 * The content view is already set by init, so every id(...) call below finds its view.
	 */
	private void initView(){
		initHeader();
		initLine();
		initList();
	}
	
	/**
	 * Builds one LineVo per shortcut button, each carrying its click listener. The list position
	 * becomes the suffix of the view names looked up below.
	 */
	private void initLine(){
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
		
		// Index i resolves the views named "but"+i and "but_img"+i. For example, i = 2 looks up
		// "but2" and "but_img2", so adding a fourth LineVo needs "but3" and "but_img3" in the
		// layout.
		for(int i=0;i<linevos.size();i++){
			id(ResUtil.getViewId("but"+i,0)).padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
					ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp)
			                 .click(linevos.get(i).getClick());
			// Each icon is sized 4 wdp square.
			id(ResUtil.getViewId("but_img"+i,0)).height(ScreenAdaptiveHelper.wdp*4).width(ScreenAdaptiveHelper.wdp*4);
		}
	}
	
	private void initList(){
		// The data is fetched before the list view is configured and is handed to the adapter at
		// the end.
		List<Map<String, Object>> datas = MmqHttpUtils.httpGet();
		pullToRefreshListView = (PullToRefreshListView) id(
				R.id.recommend_commodity_list).getView();
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (!pullToRefreshListView.isReadyForPullUp()) {
					pullToRefreshListView.isReadyForPullDown();
				}
				// The refresh is completed immediately, and no items are reloaded.
				pullToRefreshListView.onRefreshComplete();
			}
		});
		ListView recommend_commodity_list = pullToRefreshListView
				.getRefreshableView();
		// A zero background, cache hint and divider height leave the row padding as the only
		// spacing between items.
		recommend_commodity_list.setBackgroundColor(0);
		recommend_commodity_list.setCacheColorHint(0);
		recommend_commodity_list.setDividerHeight(0);
		recommend_commodity_list.setAdapter(adapter);
		// reloadData swaps in the fetched items, and notifyDataSetChanged redraws the list.
		adapter.reloadData(datas);
		adapter.notifyDataSetChanged();
	}
	
	
	private void initHeader(){
		id(R.id.header).padding(ConstantParams.header_padding, ConstantParams.header_padding,
				ConstantParams.header_padding, ConstantParams.header_padding).height(ConstantParams.header_height);
		id(R.id.header_left_but).click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		id(R.id.header_right_but).text(getString(R.string.filter)).click(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
		// If the extra is absent, the title is given null.
		String search_text = getIntent().getStringExtra("search_text");
		id(R.id.header_title).text(search_text);
   }
	/**
	 * Caches the row root and its child views so that recycled rows skip the lookups.
	 */
	private class ViewHolder {
		public View commodity_item;
		public ImageView commodity_item_img;
		public TextView commodity_item_title;
		public TextView commodity_item_desc;
		public TextView commodity_item_price;
	}
	
}
