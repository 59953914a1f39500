/*
 * Lists a shop's products as search results on top of BaseSearchMainActivity, which calls the
 * three overridden methods for the list URL, the row adapter and the title bar. The URL combines
 * the shop's member_id, an optional keyword and an optional raw filter suffix taken from the
 * intent. Each row shows the product's image, name and price. Tapping the row opens the product
 * through ActionHelper, and the buy button adds the product to the cart.
 */
package com.mivinor.vc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.ActionHelper;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.ShoppingCartHelper;
import com.mivinor.vc.view.BaseSearchMainActivity;
import com.mivinor.vc.view.HeaderHelper;
import com.melvalix.framework.view.BaseSimpleAdapter;
import com.melvalix.service.cart.CartHelper;

import java.util.Map;

public class ShopProductsActivity extends BaseSearchMainActivity{

	@Override
	protected String get_list_view_url(HttpParamsHelper params) {
		// member_id is always added, and keyword only when the intent carries that extra.
		params.put("member_id", getIntent().getStringExtra("member_id"));
		if(getIntent().hasExtra("keyword")){
			params.put("keyword", getIntent().getStringExtra("keyword"));
		}
		String shop_filter_params = "";
		if(getIntent().hasExtra("shop_filter_params")){
			// Appended as raw text after the encoded params, so it must already be in query-string
			// form.
			shop_filter_params = getIntent().getStringExtra("shop_filter_params");
		}
		// Sets row=10 here; the other parameters come from the params helper the caller passes in.
		return "http://www.shop.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=shoplists&row=10"+params.toString()+shop_filter_params;
	}

	@Override
	protected BaseSimpleAdapter<Map<String, Object>> getAdapter() {
		BaseSimpleAdapter<Map<String,Object>> adapter = new BaseSimpleAdapter<Map<String,Object>>(){
			@Override
			public View setConvertView(int position, final Map<String, Object> map, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if(convertView == null){
					holder = initHolder();
					// The holder is stored as the tag of commodity_item, which is also the view
					// returned, so a recycled convertView gives the same holder back.
					holder.commodity_item.setTag(holder);
				}else {
					holder = (ViewHolder)convertView.getTag();
				}
				AsyncLoadImgClient.loadImg(map.get("content_img")+"", holder.commodity_item_img);
				holder.commodity_item_title.setText(map.get("content_name")+"");
				holder.commodity_item_desc.setText("￥"+map.get("content_preprice"));
				// Listeners are set on every bind so a recycled row acts on its current map, not
				// on an earlier one.
				holder.commodity_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActionHelper.action_shop_product(ShopProductsActivity.this, map);
					}});
				holder.buy_but.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						buy_action(map);
					}});
				return holder.commodity_item;
			}
		};
		return adapter;
	}
	
	private void buy_action(Map<String, Object> map) {
		// Adds the row's map under its corp_name text; a missing key becomes the text "null".
		CartHelper.newInstance().add(map, "" + map.get("corp_name"));
		// Re-initialises the cart helper after the add, just as the shop page does in onStart.
		ShoppingCartHelper
		.with(this)
		.init();
		toast(getString(R.string.add_succ_cart));
	}

	private ViewHolder initHolder() {
		ViewHolder holder = new ViewHolder();
		CodeQuery query = inflate(R.layout.shop_filter_product_item);
		// The root row view gets list padding on all four sides.
		holder.commodity_item = query.padding(ConstantParams.list_padding, ConstantParams.list_padding, ConstantParams.list_padding, ConstantParams.list_padding).getRoot();
		holder.product_item_content = query.id(R.id.product_item_content).padding(ConstantParams.list_padding, ConstantParams.list_padding, ConstantParams.list_padding, ConstantParams.list_padding).getView();
		holder.commodity_item_img = (ImageView)query.id(R.id.commodity_item_img).padding(0, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp).width(ScreenAdaptiveHelper.wdp*12).height(ScreenAdaptiveHelper.wdp*12).getView();
		holder.commodity_item_title = (TextView)query.id(R.id.commodity_item_title).padding(0,0,0,ConstantParams.text_padding).getView();
		holder.commodity_item_desc = (TextView)query.id(R.id.commodity_item_desc).getView();
		holder.buy_but = (Button)query.id(R.id.buy_but).width(ScreenAdaptiveHelper.wdp*11).height(ScreenAdaptiveHelper.hdp*3).padding(ConstantParams.list_padding, 0, ConstantParams.list_padding, 0).getView();
		return holder;
	}
	
	public class ViewHolder{
		public TextView commodity_item_desc;
		public TextView commodity_item_title;
		public ImageView commodity_item_img;
		public Button buy_but;
		public View product_item_content;
		public View commodity_item;
	}

	@Override
	protected void initHeader() {
		// Back button closes the screen, the title is fixed text, and the right button is hidden.
		HeaderHelper.with(this)
		. initLeftBut(null, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}})
		.initTitleText("搜索结果", null)
		.visitionRight(View.GONE);
	}

}
