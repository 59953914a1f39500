/*
 * Drives two list levels from one row layout, with behaviour chosen by the type string passed at
 * construction. Each row shows content_name and content_img. A tap either opens StyleActivity with
 * the row's auto_code, or starts AddCarActivity with the whole row map under "sub". initData keeps
 * the given list.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elt.client.AsyncLoadImgClient;
import com.mivinor.vc.R;
import com.mivinor.vc.ilp.AddCarActivity;
import com.mivinor.vc.ilp.StyleActivity;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Rows of the car type and car style lists. In "type" mode a row opens the styles of that type
 * (auto_code); in "style" mode a row hands the style back to AddCarActivity as "sub".
 */
public class TypeAdapter extends BaseSimpleAdapter<Map<String, Object>> {

	Context context;
	private LayoutInflater mInflater;
	/**
	 * Only the exact value "type" selects the first branch of the click handler. Any other value
	 * takes the style branch.
	 */
	String type;

	public TypeAdapter(Context context, String type) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.type = type;
	}

	public View setConvertView(final int position, final Map<String, Object> map, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.type_item, null);
		}
		((TextView) convertView.findViewById(R.id.title)).setText("" + map.get("content_name"));
		AsyncLoadImgClient.loadImg("" + map.get("content_img"), (ImageView) convertView.findViewById(R.id.img));
		// The listener is set on each bind so a recycled row uses its current map.
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (type.equals("type")) {
					Intent intent = new Intent(context, StyleActivity.class);
					intent.putExtra("auto_code", "" + map.get("auto_code"));
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, AddCarActivity.class);
					// The row map is sent as a Serializable extra, so at run time it must be a
					// serializable implementation such as HashMap. Otherwise the cast throws.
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
