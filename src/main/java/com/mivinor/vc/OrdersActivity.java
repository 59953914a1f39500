/*
 * Lists the user's orders page by page from the url given in the intent, with a "page" parameter
 * that starts at 1. When the load_more footer is the last visible row and scrolling stops, the
 * next page is requested; refresh_data appends it and stops further paging once a page is missing
 * or has fewer than 6 entries. The flags isLodeing and isNotAll are shared by the scroll listener,
 * the reply handler and fail, and they stop a second next-page request while one is loading.
 * Tapping an order opens OrderDetailActivity with its auto_id, and eligible unpaid orders get a
 * button to PayView.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.view.HeaderHelper;
import com.mivinor.vc.view.PayView;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

public class OrdersActivity extends com.melvalix.framework.app.BaseActivity
	implements AbsListView.OnScrollListener {
	
private ListView order_list;
private View moreView;
private final boolean flag = false;
/**
 * Page last requested; it is raised before a next-page request and lowered again if that request
 * fails.
 */
private int page = 1;
/**
 * Number of data rows shown; the footer comes right after them, so the footer's position equals
 * count.
 */
private int count;
/**
 * Position of the last visible row, updated by onScroll.
 */
private int lastItem;
/**
 * Cleared once a later page comes back empty or short, which stops further next-page requests.
 */
private boolean isNotAll = true;
/**
 * True while a next-page request is pending, so the scroll listener starts no other one.
 */
private boolean isLodeing = false;
private boolean isend = false;    
/**
 * All rows loaded so far; page 1 replaces it and later pages append to it.
 */
private List<Map<String, Object>> datalist;
private	LinearLayout ll_order_list_nooder;
private  ImageView iv_order_noorder;


	@Override
	public void init() {
		super.init();
		setContentView(R.layout.order_list);
		ll_order_list_nooder = (LinearLayout)findViewById(R.id.ll_order_list_nooder);
		order_list = (ListView)findViewById(R.id.order_list);
		iv_order_noorder  =(ImageView)findViewById(R.id.iv_order_noorder);
		id(R.id.iv_order_noorder).width(ScreenAdaptiveHelper.wdp*50).height(ScreenAdaptiveHelper.wdp*50);
		initView();
	}

	private void initView() {
		initHeader();
		initList();
		initData();
	}
	
	private void initData() {

		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		params.put("page", page + "");
		// The base url comes from the caller's "url" extra, and the parameter string is appended
		// to it directly.
		final String url = getIntent().getStringExtra("url") + params.toString();

		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {

				Map<String, Object> map = result.getResult().get(0);
				// 未登录
				if (CheckUtil.isNotNullMap(map) && map.containsKey("status")
						&& map.get("status").toString().equals("-2")) {

					// refresh_data still runs afterwards with the same map.
					MemberParamsUtil.goLogin(map, OrdersActivity.this, url);
				}

				refresh_data(map);
			}
			
			@Override
			public void fail() {
				super.fail();
				if (isLodeing) { // 加载更多失败：页码退回，列表留着，再滑到底可再加载
					page--;
					isLodeing = false;
					moreView.setVisibility(View.GONE);
					return;
				}
				// A failed first load shows the againload image in the empty-state area and hides
				// the list.
				iv_order_noorder.setBackgroundResource(R.drawable.againload);
				ll_order_list_nooder.setVisibility(View.VISIBLE);
				order_list.setVisibility(View.GONE);
			}
		});
	
		
	}

	/**
	 * 刷新数据
	 * 
	 * @param map
	 */
	protected void refresh_data(Map<String, Object> map) {
	
		// A reply without "datalist" gives null here.
		List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("datalist");
		
		
		// Page 1 is taken as is, with no size check, so a short first page does not clear
		// isNotAll.
		if (page == 1) {
			datalist = list;
		} else {
			if (list != null) {
				datalist.addAll(list);
				// Example: a second page of 4 entries is appended and, being under 6, marks the
				// list complete; a page of 6 keeps paging on.
				if (list.size() < 6) {
					isNotAll = false;
				}
			} else {
				isNotAll = false;
			}

		}
		
		// A null or empty datalist shows the noorder image instead of the list.
		if(!CheckUtil.isNotNullList(datalist)){
			ll_order_list_nooder.setVisibility(View.VISIBLE);
			order_list.setVisibility(View.GONE);
			iv_order_noorder.setBackgroundResource(R.drawable.noorder);
		}else{

			isLodeing = false;
			// count is stored so onScrollStateChanged can tell when the footer has been reached.
			count = datalist.size();
			moreView.setVisibility(View.GONE);
			adapter.reloadData(datalist);
			ll_order_list_nooder.setVisibility(View.GONE);
			order_list.setVisibility(View.VISIBLE);
		}
		
		
	}

	/**
	 * Binds one order map to an order_item row, reusing recycled rows through ViewHolder.
	 */
	private final BaseSimpleAdapter<Map<String, Object>> adapter = new BaseSimpleAdapter<Map<String, Object>>() {

		@Override
		public View setConvertView(int position, final Map<String, Object> item,
				View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			// A new row is inflated only when there is nothing to recycle, and its holder is
			// stored as the tag of the row root.
			if (convertView == null) {
				
				holder = new ViewHolder();
				CodeQuery result = inflate(R.layout.order_item);

				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
						

				holder.cart_item = result.id(R.id.order_item).padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
								ScreenAdaptiveHelper.wdp).params(params).getRoot();

				result.id(R.id.top).padding(ScreenAdaptiveHelper.wdp * 2, 0, ScreenAdaptiveHelper.wdp * 2, 0);

				holder.commercial_tenant_name  = (TextView) result
						.id(R.id.commercial_tenant_name).getView();
				holder.order_state = (TextView) result
						.id(R.id.order_state).getView();

				holder.content = (LinearLayout) result.id(R.id.content)
						.getView();

				holder.create_time = (TextView) result.id(R.id.createTime)
						.getView();

				holder.corp_name = (TextView) result.id(R.id.corp_name)
						.getView();
				
				holder.order_item_bottom = (TextView) result.id(R.id.order_item_bottom)
						.getView();
				
				holder.order_item_topay = (Button) result.id(R.id.order_item_topay).getView();
				
				
				holder.cart_item.setTag(holder);
				
			} else {
				
				holder = (ViewHolder) convertView.getTag();
				// A recycled row still holds the child rows of its previous order, so they are
				// removed before this order's child rows are added.
				holder.content.removeAllViews();

			}
			


			holder.commercial_tenant_name.setText(getString(R.string.content_sn) + item.get("content_sn"));
			holder.order_state.setText(item.get("content_status") + "");
			holder.order_item_bottom.setText("￥" + item.get("content_total"));
			// The pay button shows only when is_pay is "0", _content_status is "1" and payment_id
			// is not "3", the value OrderDetailActivity labels cash on delivery.
			if( ("0").equals(item.get("is_pay") ) &&  ("1").equals(item.get("_content_status")) && !("3").equals(item.get("payment_id")) ){
				holder.order_item_topay.setVisibility(View.VISIBLE);
			}else{
				holder.order_item_topay.setVisibility(View.GONE);
			}
			
			// The listener is set again on every bind so it captures this item and not the one the
			// row showed before.
			holder.order_item_topay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OrdersActivity.this, PayView.class);
					Bundle bundle = new Bundle();
					bundle.putString("sn", (String) item.get("content_sn"));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			
			holder.create_time.setText(getString(R.string.time) + item.get("create_time"));
			holder.corp_name.setText(item.get("corp_name") + "");

			// Each entry of modules_sub becomes one child row; the title kept is the content_name
			// of the last entry, or 订单明细 when there are none.
			List<Map<String, Object>> childs = (List<Map<String, Object>>) item.get("modules_sub");
			String title = "订单明细";
			if (CheckUtil.isNotNullList(childs)) {
				int childsNum = childs.size();
				
				for (int i = 0; i < childsNum; i++) {
					
					title = (String) childs.get(i).get("content_name");
					
					View view =  initChildItem(childs.get(i));
					
					holder.content.addView(view);

				}
			}
			
			final String titleNext = title;
			
			holder.cart_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplication(), OrderDetailActivity.class);
					// The title is shortened by StringUtil.stringEllipsis with a limit of 10;
					// OrderDetailActivity uses the auto_id extra to fetch the order.
					intent.putExtra("search_text", StringUtil.stringEllipsis(titleNext, 10));
					intent.putExtra("auto_id", item.get("auto_id") + "");
					startActivity(intent);
					
				}
			});
			
			
			return holder.cart_item;
		}
	};
	
	/**
	 * Holds one row's views so a recycled row can be refilled without looking them up again.
	 */
	private class  ViewHolder{
		
		public View cart_item;
		
		public TextView commercial_tenant_name;
		
		public TextView order_state;
		
		public LinearLayout content;
		
		private TextView create_time;
		
		public TextView order_item_bottom;
		
		public Button order_item_topay;
		
		private TextView  corp_name;
		
	}

	private void initList() {
		order_list = (ListView) id(R.id.order_list).getView();

		order_list.setBackgroundColor(0);
		order_list.setCacheColorHint(0);
		// Rows are separated by a white divider 2 wdp high.
		order_list.setDividerHeight(ScreenAdaptiveHelper.wdp*2);
		order_list.setDivider(getResources().getDrawable(R.drawable.white));
		/**
		 * 加载更多
		 */
		moreView = getLayoutInflater().inflate(R.layout.load_more, null);
		// The footer is added before setAdapter, which older Android versions require, and it sits
		// at position count, after the data rows.
		order_list.addFooterView(moreView);
		/** 为ListView添加页脚 **/

		order_list.setAdapter(adapter);
		
		order_list.setOnScrollListener(this);
	}
	
	@SuppressWarnings("deprecation")
	private View initChildItem(Map<String, Object> item) {

		CodeQuery result = inflate(R.layout.order_child_item);

		LinearLayout.LayoutParams packageParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		
		result.id(R.id.cart_item).params(packageParams);

		result.id(R.id.img).width(ScreenAdaptiveHelper.wdp * 12)
				.height(ScreenAdaptiveHelper.wdp * 12).padding(0, 0, ScreenAdaptiveHelper.wdp, 0).loadImg(item.get("content_img") + "");

		result.id(R.id.commercial_tenant_name).text(item.get("content_name").toString());

		result.id(R.id.price).text("￥" + item.get("single_price"));

		result.id(R.id.num).text(getString(R.string.number) + item.get("content_num"));

		LinearLayout edit_content = (LinearLayout) result.id(R.id.edit_content)
				.width(ScreenAdaptiveHelper.wdp * 30).padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp,
						ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).getView();

		// The quantity controls of a child row are hidden in this list.
		edit_content.setVisibility(View.GONE);

		ImageView subtract = (ImageView) result.id(R.id.subtract).click(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				}).getView();

		ImageView add = (ImageView) result.id(R.id.add).click(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				}).getView();

		return result.getRoot();
	}

	private void initHeader() {
		HeaderHelper.with(this)
				.initLeftBut(null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				})
				.initTitleText(getIntent().getStringExtra("title"), null)
				.visitionRight(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: with the first visible row at 3 and 8 rows visible, lastItem is 10.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With count 10, the data rows sit at 0 to 9 and the footer at 10, so a lastItem of 10
		// means the footer is the last visible row; loading starts only after scrolling stops,
		// while more pages may exist and none is pending.
		if (lastItem == count && scrollState == SCROLL_STATE_IDLE && isNotAll
				&& !isLodeing) {

			isLodeing = true;
			// page is raised before the request so initData asks for the next page; fail lowers it
			// again.
			page++;
			moreView.setVisibility(View.VISIBLE);
			initData();

		} else if (isend) {
			
			isend = order_list.removeFooterView(moreView);
			adapter.reloadData(datalist);
		}

	}

}
