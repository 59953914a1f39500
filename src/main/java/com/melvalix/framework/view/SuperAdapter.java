/*
 * Base adapter holding a datalist that subclasses read and reload. Item ids are just positions, so
 * they shift when the data is replaced.
 */
package com.melvalix.framework.view;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，持有数据并在数据变化时刷新
 * ClassName: SuperAdapter 
 * 
 */
public abstract class SuperAdapter<T> extends BaseAdapter {

	/**
	 * 数据
	 */
	protected List<T> datalist = new ArrayList<T>();

	/**
	 * reloadData:替换全部数据并刷新，null视为没有数据. <br/>
	 */
	public void reloadData(List<T> data) {
		// Copies into a new list, so later changes to the caller's list are not seen by the
		// adapter.
		datalist = new ArrayList<T>();
		if (data != null) {
			datalist.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * addNewItem:在末尾追加数据（下一页）并刷新. <br/>
	 */
	public void addNewItem(List<T> data) {
		if (data != null) {
			datalist.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
