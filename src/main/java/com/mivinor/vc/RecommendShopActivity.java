/*
 * Shows nearby shops, with loading and refresh delegated to PullListViewHelper, which is given the
 * request URL, the list id and the adapter. Each row shows the shop's image, address, name and a
 * five-star rating, and opens ShopMainActivity with the shop's title and member_id. The header's
 * right icon opens BaiduMapActivity. The empty-list view is attached only after the helper is
 * created.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.util.HttpUrlsHelper;
import com.mivinor.vc.util.PullListViewHelper;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.app.BaseLoadingActivity;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.Map;

public class RecommendShopActivity extends BaseLoadingActivity {

	private LinearLayout ll_order_list_nooder;
	private PullListViewHelper listhelper;

	/**
	 * Recycles rows through a ViewHolder kept in the root's tag and rebinds every field on each
	 * call.
	 */
	private BaseSimpleAdapter<Map<String, Object>> adapter = new BaseSimpleAdapter<Map<String, Object>>() {
		@Override
		public View setConvertView(int position, final Map<String, Object> item,
				View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				CodeQuery cq = inflate(R.layout.recommend_shop_item);
				vh.shop = cq.getRoot();
				vh.shop_addr = (TextView) cq.id(R.id.shop_address_tv).getView();
				vh.shop_name = (TextView) cq.id(R.id.shop_name).getView();
				vh.shop_starts = (RatingBar) cq.id(R.id.shop_assess_star).getView();
				vh.shop_img = (ImageView) cq.id(R.id.shop_icon).getView();
				vh.shop.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			
			// "" + value turns a missing key into the text "null" rather than throwing. The shop
			// name below works the same way.
			AsyncLoadImgClient.loadImg("" + item.get("content_img"),vh.shop_img);
			vh.shop_addr.setText(item.get("content_addr")+"\n");
			vh.shop_name.setText(""+item.get("content_name"));
			vh.shop_starts.setNumStars(5);
			// content_star must be an integer string. It is turned into a float by appending ".0"
			// and then halved, so "7" gives 7.0 / 2 = 3.5 of the 5 stars.
			vh.shop_starts.setRating(Float.parseFloat(item.get("content_star")+".0")/2);
			// The item is declared final so that this listener can read its values when the row is
			// tapped.
			vh.shop.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplication(), ShopMainActivity.class);
					intent.putExtra("title", ""+item.get("content_name"));
					intent.putExtra("member_id",""+item.get("member_id"));
					startActivity(intent);
				}
			});
			return vh.shop;
		}
	};

	@Override
	public void init() {
		super.init();
		setContentView(R.layout.recommend_shop);
		initHeader();
		initListView();
		// This must run after initListView(), because listhelper is null until that call returns.
		ll_order_list_nooder = (LinearLayout) id(R.id.ll_order_list_nooder).getView();
		listhelper.setNooder(ll_order_list_nooder);
	}

	private void initListView() {
		// The base URL passes through HttpUrlsHelper.gpsIsOK before the helper uses it.
		String url = HttpUrlsHelper
				.gpsIsOK("http://www.app-host.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=hotCorpList");
		listhelper = PullListViewHelper.with(this).initListView(url,
				R.id.search_result_list, adapter);
	}

	private void initHeader() {
		HeaderHelper.with(this).initLeftBut(null,new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				}).initTitleText("附近店铺", null)
				.initRightBut(R.drawable.changeaddress_map_icon,new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getApplication(),
										BaiduMapActivity.class);
								startActivity(intent);
							}
						});
		// The right icon is sized icon_wh minus 2 wdp on each axis, so icon_wh = 40 and wdp = 3
		// gives 34.
		id(R.id.header_right_but).width(ConstantParams.icon_wh-2*ScreenAdaptiveHelper.wdp)
				.height(ConstantParams.icon_wh-2*ScreenAdaptiveHelper.wdp);
	}

	class ViewHolder {
		View shop;
		ImageView shop_img;
		TextView shop_name;
		RatingBar shop_starts;
		TextView shop_addr;
	}
}
