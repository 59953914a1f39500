package com.mivinor.vc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elt.client.AsyncLoadImgClient;
import com.mivinor.vc.R;
import com.mivinor.vc.ilp.AddCarActivity;
import com.mivinor.vc.ilp.StyleActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rows of the car type and car style lists. In "type" mode a row opens the styles of that type
 * (auto_code); in "style" mode a row hands the style back to AddCarActivity as "sub".
 */
public class TypeAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater mInflater;
	String type;
	List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();

	public TypeAdapter(Context context, String type) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.type = type;
	}

	public int getCount() {
		return datalist.size();
	}

	public Object getItem(int position) {
		return datalist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.type_item, null);
		}
		final Map<String, Object> map = datalist.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText("" + map.get("content_name"));
		AsyncLoadImgClient.loadImg("" + map.get("content_img"), (ImageView) convertView.findViewById(R.id.img));
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (type.equals("type")) {
					Intent intent = new Intent(context, StyleActivity.class);
					intent.putExtra("auto_code", "" + map.get("auto_code"));
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, AddCarActivity.class);
					intent.putExtra("sub", (Serializable) map);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	public void initData(List<Map<String, Object>> data) {
		datalist = data;
	}

}
