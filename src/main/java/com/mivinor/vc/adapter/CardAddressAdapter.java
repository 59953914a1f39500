package com.mivinor.vc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinor.vc.R;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Rows of the rescue-card region lists (provinces, then cities): each shows its modules_name.
 */
public class CardAddressAdapter extends BaseSimpleAdapter<Map<String, Object>> {

	private LayoutInflater mInflater;

	public CardAddressAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
	}

	public View setConvertView(int position, Map<String, Object> item, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent drops the row root's layout params.
			convertView = mInflater.inflate(R.layout.card_address_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_address)).setText("" + item.get("modules_name"));
		return convertView;
	}

	/** isFirst replaces the rows, otherwise the batch is appended; null is ignored. */
	public void initData(List<Map<String, Object>> data, boolean isFirst) {
		if (data != null) {
			if (isFirst) {
				// Keeps the caller's list itself, not a copy, so later appends also go into that
				// list.
				datalist = data;
				notifyDataSetChanged();
			} else {
				addNewItem(data);
			}
		}
	}

}
