/*
 * Shows the service lines of one order, one row per service map. Every row gets the same shop
 * name, set through setName. initData installs the data (null becomes empty), and setConvertView
 * fills the image, name, count and price of each row.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elt.client.AsyncLoadImgClient;
import com.mivinor.vc.R;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单详情页的服务清单：店铺名称下每个服务一行（layout order_child_item：图片、名称、数量、单价）
 */
public class OrderAdapter extends BaseSimpleAdapter<Map<String, Object>> {

	private LayoutInflater mInflater;
	/**
	 * Shared by all rows and empty until setName is called. Call it before the list draws, or rows
	 * show no shop name.
	 */
	private String name = "";

	public OrderAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void initData(List<Map<String, Object>> data) {
		datalist = data == null ? new ArrayList<Map<String, Object>>() : data;
	}

	/**
	 * The count is prefixed with "x", and the price text goes through StringUtil.subZeroAndDot
	 * before the ￥ sign is added. No holder is used, so each bind looks up its views again.
	 */
	public View setConvertView(int position, Map<String, Object> p, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.order_child_item, null);
		}
		((TextView) convertView.findViewById(R.id.shop_name)).setText(name);
		AsyncLoadImgClient.loadImg("" + p.get("c_img"), (ImageView) convertView.findViewById(R.id.img));
		((TextView) convertView.findViewById(R.id.name)).setText("" + p.get("c_pname"));
		((TextView) convertView.findViewById(R.id.num)).setText("x" + p.get("c_num"));
		((TextView) convertView.findViewById(R.id.price2)).setText("￥" + StringUtil.subZeroAndDot("" + p.get("s_price")));
		return convertView;
	}
}
