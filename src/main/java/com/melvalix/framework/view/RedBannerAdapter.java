/*
 * Indicator-dot adapter: each position gets a new 15 by 15 pixel view with the red_bg background
 * and 5-pixel margins. The count comes from the subclass's onContent.
 */
package com.melvalix.framework.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivinor.vc.R;
import com.melvalix.framework.app.ApplicationInfor;

public abstract class RedBannerAdapter extends BaseAdapter {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView itemCore=new TextView(ApplicationInfor.appContext); 
		LinearLayout.LayoutParams itemCoreParams=new LinearLayout.LayoutParams(15,15);
		itemCoreParams.setMargins(5, 5, 5, 5);
		itemCore.setLayoutParams(itemCoreParams);
		itemCore.setBackgroundResource(R.drawable.red_bg);
		return itemCore;
	}
	public abstract int onContent();

	@Override
	public long getItemId(int position) {
		return position;
	}
 
	@Override
	public int getCount() {
		return onContent();
	}

	/**
	 * There is no data item; TabLinearLayout uses only getView and getItemId, and getItemId's
	 * position serves as the child index.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

}
