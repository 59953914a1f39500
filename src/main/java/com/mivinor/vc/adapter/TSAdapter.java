/*
 * Shows the user's complaints, one row per map, with merchant, order number, text and time.
 * initData keeps the given list. setConvertView inflates a row when none is recycled and sets the
 * four texts on each bind.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import com.mivinor.vc.R;
import com.melvalix.framework.view.BaseSimpleAdapter;

/**
 * 我的投诉列表：每条投诉一行（layout ts_item：商家、订单号、内容、时间）
 */
public class TSAdapter extends BaseSimpleAdapter<Map<String, Object>> {

	private LayoutInflater mInflater;

	public TSAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
	}

	public void initData(List<Map<String, Object>> data) {
		datalist = data;
	}

	/**
	 * No holder is kept, so each bind looks up the four text views again. The order number is
	 * shown after the fixed prefix 订单号：.
	 */
	public View setConvertView(int position, Map<String, Object> map, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ts_item, null);
		}
		((TextView) convertView.findViewById(R.id.corp_name)).setText("" + map.get("corp_name"));
		((TextView) convertView.findViewById(R.id.sn)).setText("订单号：" + map.get("order_num"));
		((TextView) convertView.findViewById(R.id.content)).setText("" + map.get("content_desc"));
		((TextView) convertView.findViewById(R.id.time)).setText("" + map.get("create_time"));
		return convertView;
	}
}
