/*
 * Shows the member's favourite shops as a list loaded from the server, with an edit mode for
 * removing entries. init builds the header, then the list, then requests the data. The response's
 * "datalist" becomes the shared data list that the adapter draws. The header's edit button flips
 * delFlag, which is copied into every row map so each bound row shows or hides its delete icon.
 * Tapping a row opens ShopMainActivity. Tapping a delete icon sends a removal request and, on
 * status "1", drops that row and redraws.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 商家收藏
 */
public class CommercialCollectActivity extends com.melvalix.framework.app.BaseActivity {

	@Override
	public void init() {
		super.init();
		// The layout must be set before initView, because initHeader and initList look up views
		// inside it.
		setContentView(R.layout.collect);
		initView();
	}
	
	//------------------------- InitView ---------------------------
	private void initView(){
		initHeader();
		initList();
		initData();
	}
	
	private void initData() {
		HttpParamsHelper params = new HttpParamsHelper();
		MemberParamsUtil.paramsAppend(params, this);
		// Kept final so the same request URL can be handed to the login step if the server answers
		// with status "-2".
		final String url = "http://www.shop-app.example/app/index.php?com=com_appService&method=appSev&app_com=com_pcenter&task=corpfavlist" + params.toString();
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel jRoot) {
				super.handler(jRoot);
				// Only the first result map is read; it carries both the status and the "datalist"
				// entries.
				Map<String,Object> map = jRoot.getResult().get(0);
				if (CheckUtil.isNotNullMap(map)) {
					// Comparing through toString lets a numeric or a string -2 both match.
					if (map.containsKey("status") && map.get("status").toString().equals("-2")) {
						MemberParamsUtil.goLogin(map, CommercialCollectActivity.this, url);
					}
				}
				refresh_data(map);
			}
		});
	}
	
	/**
	 * Shared by the refresh, the edit toggle and the delete callback; its entries are the server's
	 * row maps, changed in place by refreshDelFlag.
	 */
	List<Map<String,Object>> data;
	protected void refresh_data(Map<String, Object> map) {
		data = (List<Map<String, Object>>) map.get("datalist");
		// A freshly loaded list always starts outside edit mode.
		refreshDelFlag("0");
		adapter.reloadData(data);
	}
	
	/**
	 * The field drives the header toggle, while the per-map "delFlag" drives each row's icon. With
	 * null or empty data, only the field changes.
	 */
	private void refreshDelFlag(String delFlag) {
		this.delFlag = delFlag;
		if (CheckUtil.isNotNullList(data)) {
			for (Map<String,Object> map : data) {
				map.put("delFlag", delFlag);
			}
		}
	}
	
	private void initList(){
		ListView collect_list = (ListView) id(R.id.collect_list).getView();
		collect_list.setBackgroundColor(Color.TRANSPARENT);
		collect_list.setCacheColorHint(Color.TRANSPARENT);
		// The divider is two units of ScreenAdaptiveHelper.wdp tall.
		collect_list.setDividerHeight(ScreenAdaptiveHelper.wdp*2);
		collect_list.setDivider(getResources().getDrawable(R.drawable.white));
		collect_list.setAdapter(adapter);
	}
	
	//------------------------- 设置adapter ---------------------------
	private String delFlag = "0";
	private final BaseSimpleAdapter<Map<String, Object>> adapter = new BaseSimpleAdapter<Map<String,Object>>() {
		
		@Override
		public View setConvertView(final int position, final Map<String,Object> item, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// New rows are inflated and sized once; recycled rows get their holder back from the
			// tag set below.
			if(convertView == null){
				holder = new ViewHolder();
				CodeQuery query = inflate(R.layout.commercial_collect_item);
				// Each row is 23 units of ScreenAdaptiveHelper.wdp tall and fills the list's
				// width.
				android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 23*ScreenAdaptiveHelper.wdp);
				holder.commercial_collect_item = query.id(R.id.commercial_collect_item)
						.params(params).padding(ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).bgResource(R.drawable.list_cell_bg_seleter).getRoot();
				holder.shop_name = (TextView) query.id(R.id.shop_name).padding(ScreenAdaptiveHelper.wdp,ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).getView();
				holder.shop_main = (TextView) query.id(R.id.shop_main).padding(ScreenAdaptiveHelper.wdp,ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).getView();
				holder.shop_location = (TextView) query.id(R.id.shop_location).padding(ScreenAdaptiveHelper.wdp,0, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).getView();
				holder.shop_comments = (TextView) query.id(R.id.shop_comments).getView();
				holder.delImg = (ImageView) query.id(R.id.delImg).width(8*ScreenAdaptiveHelper.wdp).height(8*ScreenAdaptiveHelper.wdp).getView();
				holder.img = (ImageView) query.id(R.id.img).width(17*ScreenAdaptiveHelper.wdp).height(17*ScreenAdaptiveHelper.wdp).getView();
				// The tag goes on the root view that this method returns, so it is the one later
				// passed back as convertView.
				holder.commercial_collect_item.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// Any value other than "0", including a missing one, shows the delete icon.
			String delFlag = (String) item.get("delFlag");
			if ("0".equals(delFlag)) {
				holder.delImg.setVisibility(View.GONE);
			}else{
				holder.delImg.setVisibility(View.VISIBLE);
			}
			
			holder.shop_name.setText(item.get("content_name")+"");
			// Only the comment count sits inside the font tag, so Html.fromHtml colours just the
			// number.
			String shop_comments = getString(R.string.shop_comments) + "<font color='"+"#29a4df"+"'>" + item.get("content_commentcount") + "</font>";
			holder.shop_comments.setText(Html.fromHtml(shop_comments));
			holder.shop_main.setText(getString(R.string.shop_main) + item.get("content_major"));
			holder.shop_location.setText(getString(R.string.shop_location) + item.get("content_addr"));
			
			AsyncLoadImgClient.loadImg(item.get("content_img")+"", holder.img);
			
			//设置跳转到商家详情
			holder.commercial_collect_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplication(), ShopMainActivity.class);
					intent.putExtra("title", item.get("content_name")+"");
					// The shop page receives the row's product_id under the member_id key.
					intent.putExtra("member_id", item.get("product_id")+"");
					startActivity(intent);
				}
			});
			holder.delImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HttpParamsHelper params = new HttpParamsHelper();
					MemberParamsUtil.paramsAppend(params, CommercialCollectActivity.this);
					// auto_id identifies which favourite record the server should delete.
					params.put("auto_id", item.get("auto_id")+"");
					final String url = "http://www.shop-app.example/app/index.php?com=com_appService&method=save&app_com=com_pcenter&task=app_delCollect" + params.toString();
					AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
						@Override
						public void handler(GetModel jRoot) {
							super.handler(jRoot);
							Map<String, Object> map = jRoot.getResult().get(0);
							if (CheckUtil.isNotNullMap(map)) {
								if (map.containsKey("status") && map.get("status").toString().equals("-2")) {
									MemberParamsUtil.goLogin(map, CommercialCollectActivity.this, url);
								}
							}
							delete_state(map,position);
						}
					});
				}
			});
			return holder.commercial_collect_item;
		}
	};
	
	private class ViewHolder{
		public View commercial_collect_item; 	//容器
		public TextView shop_name;				//商家名称
		public TextView shop_comments;			//评论数量
		public TextView shop_main;				//主营范围
		public TextView shop_location;			//商家位置
		public ImageView delImg;				//删除按钮
		public ImageView img;					//商家图片
	}

	/**
	 * Only status "1" changes the list. For example, a successful delete of position 2 removes
	 * data index 2 and reloads the adapter. Any other status leaves the list as it is. The
	 * server's message is shown as a toast in both cases.
	 */
	private void delete_state(Map<String,Object> map, int position){
		String state = map.get("status")+"";
		if("1".equals(state)){
			data.remove(position);
			adapter.reloadData(data);
		}
		toast(map.get("msg")+"");
	}
	
	//------------------------- header ---------------------------
	private void initHeader(){
		HeaderHelper.with(this).initLeftBut(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).initTitleText(getIntent().getStringExtra("title"), null).initRightBut(R.drawable.right_edit_but, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In normal mode a tap swaps in the ok icon, writes "1" into every row and
				// redraws, so every row shows its delete icon. The next tap reverses this.
				if ("0".equals(delFlag)) {
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_ok_but));
					refreshDelFlag("1");
				}else{
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_edit_but));
					refreshDelFlag("0");
				}
				adapter.reloadData(data);
			}
		});
	}
	
}
