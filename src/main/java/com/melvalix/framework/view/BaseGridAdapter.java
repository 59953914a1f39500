/*
 * Adapter that lays data out two items per row. Rows are counted from the shared datalist, and
 * each row's pair goes to the subclass.
 */
package com.melvalix.framework.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * 一行两项的列表适配器，数据为奇数个时最后一行右边为null
 * ClassName: BaseGridAdapter 
 * 
 */
public abstract class BaseGridAdapter extends SuperAdapter<Object> {

	@Override
	public int getCount() {
		// Rounds up: 5 items give 3 rows, and row 2 starts at position 4 with a null right item.
		// An empty list gives 0 rows.
		return (datalist.size() + 1) / 2;
	}

	@Override
	public Object getItem(int row) {
		return datalist.get(row * 2);
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		int position = row * 2;
		Object left = datalist.get(position);
		Object right = position + 1 < datalist.size() ? datalist.get(position + 1) : null;
		return setConvertView(position, row, left, right, convertView, parent);
	}

	/**
	 * @param position 左边一项在数据中的位置
	 * @param row 行号
	 */
	public abstract View setConvertView(int position, int row, Object left_item,
			Object right_item, View convertView, ViewGroup parent);
}
