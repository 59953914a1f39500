/*
 * Binds each string of the drop-down list to a single text view in a row. Rows come from the
 * framework base adapter, which calls setConvertView once per position.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinor.vc.R;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.ArrayList;

/**
 * Rows of the plate-prefix drop-down: one text per entry of the list it is given.
 */
public class MyspinnerAdapter extends BaseSimpleAdapter<String> {

	private LayoutInflater mInflater;

	public MyspinnerAdapter(Context context, ArrayList<String> list) {
		this.mInflater = LayoutInflater.from(context);
		// The caller's list is kept as the data source, not copied.
		this.datalist = list;
	}

	public View setConvertView(int position, String item, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as is, and only its text is replaced below.
			convertView = mInflater.inflate(R.layout.myspinner_dropdown_items, null);
		}
		((TextView) convertView.findViewById(R.id.myspinner_dropdown_txt)).setText(item);
		return convertView;
	}

}
