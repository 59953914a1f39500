/*
 * Serves as the base adapter for lists of map rows that all use R.layout.filter_item, inflated
 * through the activity passed to the constructor. setConvertView builds or reuses a ViewHolder and
 * tags the value view with the row position. It then hands the holder, the row and the position to
 * init_item_view, which each subclass supplies to fill in the views.
 */
package com.mivinor.vc.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.util.CodeQuery;
import com.mivinor.vc.R;
import com.mivinor.vc.util.ConstantParams;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.Map;

public abstract class FilterAdapter extends BaseSimpleAdapter<Map<String, Object>> 
{
	private final CodeActivity activity;
	
	/**
	 * Public so that subclasses can fill its views in init_item_view. item is the view returned to
	 * the list, and it carries the holder as its tag.
	 */
	public class ViewHolder
	{
		public View item;
		public TextView text;
		public TextView value;
		public ImageView icon;
		public View filter_item;
	}
	
	public FilterAdapter(CodeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public View setConvertView (int position, Map<String, Object> item, View convertView,
			ViewGroup parent)
	{
		FilterAdapter.ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			CodeQuery query = this.activity.inflate(R.layout.filter_item);
			// The outer area gets half the vertical padding of the inner filter_item. With
			// list_padding 20, the area gets 20 left and right and 10 top and bottom, while
			// filter_item gets 20 on every side.
			holder.item = query.id(R.id.filter_item_area)
					.padding(ConstantParams.list_padding, ConstantParams.list_padding / 2,
							ConstantParams.list_padding, ConstantParams.list_padding / 2)
					.getView();
			
			holder.filter_item = query.id(R.id.filter_item)
					.padding(ConstantParams.list_padding, ConstantParams.list_padding,
							ConstantParams.list_padding, ConstantParams.list_padding)
					.getView();
			
			holder.text = (TextView) query.id(R.id.text).getView();
			holder.value = (TextView) query.id(R.id.value).getView();
			// The icon is a square of half of icon_wh on each side.
			holder.icon = (ImageView) query.id(R.id.icon)
					.width(ConstantParams.icon_wh / 2).height(ConstantParams.icon_wh / 2)
					.getView();
			holder.item.setTag(holder);
		}
		else
		{
			holder = (FilterAdapter.ViewHolder) convertView.getTag();
		}
		
		// Tagged with the current position on every bind, so code holding only the value view can
		// tell which row it shows, even after the view is reused.
		holder.value.setTag(position);
		
		// Called after the holder is complete and the tag is set, so subclasses always receive
		// every view already looked up.
		init_item_view (holder, item, position);
		
		return holder.item;
	}
	
	public abstract void init_item_view (FilterAdapter.ViewHolder holder, Map<String, Object> item, int position);

}
