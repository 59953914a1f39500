package com.mivinor.vc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivinor.vc.R;

import java.util.ArrayList;

/**
 * Rows of the plate-prefix drop-down: one text per entry of the list it is given.
 */
public class MyspinnerAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<String> list;

	public MyspinnerAdapter(Context context, ArrayList<String> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.myspinner_dropdown_items, null);
		}
		((TextView) convertView.findViewById(R.id.myspinner_dropdown_txt)).setText(list.get(position));
		return convertView;
	}

}
