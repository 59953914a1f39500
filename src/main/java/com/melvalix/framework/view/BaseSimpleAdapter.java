/*
 * One-row-per-item adapter over SuperAdapter's datalist. The count is the list size, and getView
 * passes the item at the position and the recycled view to the subclass's setConvertView.
 */
package com.melvalix.framework.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * 一行一项的列表适配器，子类在 setConvertView 里生成每一行
 * ClassName: BaseSimpleAdapter 
 * 
 */
public abstract class BaseSimpleAdapter<T> extends SuperAdapter<T> {

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public T getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return setConvertView(position, getItem(position), convertView, parent);
	}

	public abstract View setConvertView(int position, T item, View convertView,
			ViewGroup parent);
}
