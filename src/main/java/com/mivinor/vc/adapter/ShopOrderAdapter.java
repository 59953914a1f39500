/*
 * Shows the shop list of the order-submit page. Each shop row contains a nested list of its
 * product rows, built into a LinearLayout. initData stores the list and refreshes at once.
 * setConvertView sets the shop name, clears the container, then inflates one product view per
 * entry of the shop's "product" list.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elt.client.AsyncLoadImgClient;
import com.mivinor.vc.R;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 提交订单页的商品清单：每个店铺一行（layout shop_car_item），
 * 其下每个商品一行（layout shop_car：图片、名称、数量、单价），数据为 app_addCart 返回的 shop 列表
 */
public class ShopOrderAdapter extends BaseSimpleAdapter<Map<String, Object>> {

	private LayoutInflater mInflater;
	private String type;

	public ShopOrderAdapter(Context context, String type) {
		this.mInflater = LayoutInflater.from(context);
		this.type = type;
	}

	public void initData(List<Map<String, Object>> data) {
		datalist = data;
		// Refreshes right away, so callers need no separate notify after setting data.
		notifyDataSetChanged();
	}

	public View setConvertView(int position, Map<String, Object> shop, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.shop_car_item, null);
		}
		((TextView) convertView.findViewById(R.id.shop_name)).setText("" + shop.get("content_name"));
		LinearLayout content = (LinearLayout) convertView.findViewById(R.id.content);
		// Clearing is needed because a recycled row still holds the product views of the shop it
		// showed before. Without it, products would pile up.
		content.removeAllViews();
		// Each shop map must carry a "product" list of maps. Every entry becomes one child view.
		List<Map<String, Object>> products = (List<Map<String, Object>>) shop.get("product");
		for (Map<String, Object> p : products) {
			// Product views are inflated fresh on every bind. They are not recycled.
			View item = mInflater.inflate(R.layout.shop_car, null);
			AsyncLoadImgClient.loadImg("" + p.get("c_img"), (ImageView) item.findViewById(R.id.img));
			((TextView) item.findViewById(R.id.name)).setText("" + p.get("c_pname"));
			((TextView) item.findViewById(R.id.num)).setText("x" + p.get("c_num"));
			((TextView) item.findViewById(R.id.price2)).setText("￥" + StringUtil.subZeroAndDot("" + p.get("s_price")));
			content.addView(item);
		}
		return convertView;
	}
}
