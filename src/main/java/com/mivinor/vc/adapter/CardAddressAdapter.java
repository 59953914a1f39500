package com.mivinor.vc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivinor.vc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rows of the rescue-card region lists (provinces, then cities): each shows its modules_name.
 */
public class CardAddressAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();

	public CardAddressAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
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

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.card_address_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_address)).setText("" + datalist.get(position).get("modules_name"));
		return convertView;
	}

	/** isFirst replaces the rows, otherwise the batch is appended; null is ignored. */
	public void initData(List<Map<String, Object>> data, boolean isFirst) {
		if (data != null) {
			if (isFirst) {
				datalist = data;
			} else {
				datalist.addAll(data);
			}
			notifyDataSetChanged();
		}
	}

}
