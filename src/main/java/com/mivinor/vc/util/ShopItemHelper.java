/*
 * Builds one shop row per call from a result map. It inflates shop_item, sizes it with
 * ScreenAdaptiveHelper units and ConstantParams paddings, and fills in the name and price. The
 * views come back in a holder so the caller can attach handlers such as the buy button's click.
 */
package com.mivinor.vc.util;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.R;

import java.util.Map;

public class ShopItemHelper{

	/**
	 * Non-static inner class, so holders can only be made through a helper instance, as
	 * get_shop_item does.
	 */
	public class ShopItemHolder{
		public View item;
		public TextView shop_item_title;
		public TextView shop_item_price;
		public Button buy_but;
	}
	
	private final CodeActivity activity;

	public ShopItemHelper(CodeActivity activity){
		this.activity = activity;
	}
	
	public ShopItemHolder get_shop_item(Map<String, Object> item){
		ShopItemHolder result = new ShopItemHolder();
		
		// Each call inflates a fresh layout; nothing is reused between rows.
		CodeQuery shop_query = activity.inflate(R.layout.shop_item);
		// Full width and a height of 13 wdp, as row params for an AbsListView.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenAdaptiveHelper.wdp*13);
		result.item = shop_query.id(R.id.shop_item).params(params)
				.padding(ConstantParams.list_padding, ConstantParams.shop_item_padding, ConstantParams.list_padding, 0).getView();
		shop_query.id(R.id.item).padding(0, ConstantParams.list_padding, 0, ConstantParams.list_padding);
		result.shop_item_title = (TextView)shop_query.id(R.id.shop_item_title).width(ScreenAdaptiveHelper.wdp*40)
				.padding(0, 0, ConstantParams.list_padding, 0).text(""+item.get("corp_name")).getView();
		result.shop_item_price = (TextView)shop_query.id(R.id.shop_item_price)
				.text("¥"+item.get("content_preprice")).getView();
		result.buy_but = (Button)shop_query.id(R.id.buy_but).width(ScreenAdaptiveHelper.hdp*5)
				.height(ScreenAdaptiveHelper.hdp*5).getView();
		return result;
	}
}
