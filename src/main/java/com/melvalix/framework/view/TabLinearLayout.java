/*
 * Lays out one child per adapter position in a row and tracks a single selected child. setAdapter
 * builds the children and, when there are any, selects the first. A tap selects that child and
 * passes its position, kept in the view tag, to the click listener. notifyDataSetChanged rebuilds
 * every child from the adapter.
 */
package com.melvalix.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.R;

public class TabLinearLayout extends LinearLayout {

	private int i = 0;
	private BaseAdapter adapter;
	private View oldView;
	/**
	 * When set, each child must contain a sort_item_text TextView, whose color is switched along
	 * with the selection.
	 */
	public boolean isOK = false;

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public TabLinearLayout(Context context) {
		super(context);

	}

	public TabLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	private AdapterView.OnItemClickListener listener;

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (CheckUtil.isNotNull(listener)) {
			this.listener = listener;
		}
	}

	public void setAdapter(BaseAdapter adapter) {
		if (CheckUtil.isNotNull(adapter)) {
			this.adapter = adapter;
			initView();
		}
	}

	public void setSeletedPosition(int position) {
		View view = getChildAt(position);
		setSeleted(view);
	}

	private void setSeleted(View v) {
		// The previous child is cleared before v is marked, so at most one child is selected; a
		// null v, such as getChildAt returns for an out-of-range position, just clears the
		// selection.
		if (oldView != null) {
			oldView.setSelected(false);
			if (isOK) {
				TextView text = (TextView) oldView
						.findViewById(R.id.sort_item_text);
				text.setTextColor(Color.parseColor("#666666"));
			}

		}
		this.oldView = v;
		if (oldView != null) {
			oldView.setSelected(true);
			if (isOK) {
				TextView text = (TextView) oldView
						.findViewById(R.id.sort_item_text);
				text.setTextColor(Color.parseColor("#FFFFFF"));
			}
		}
	}

	private void initView() {
		int count = adapter.getCount();
		for (i = 0; i < count; i++) {
			View view = adapter.getView(i, null, this);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setSeleted(v);
					int position = (Integer) v.getTag();
					if (CheckUtil.isNotNull(listener)) {
						listener.onItemClick(null, v, position, position);
					}
				}
			});

			// getItemId sets both the tag and the insert index, so the ids must run from 0 to
			// count-1.
			int position = (int) adapter.getItemId(i);
			view.setTag(position);
			addView(view, position);
		}
		if (count != 0) {
			setSeletedPosition(0);
		}
	}

	public void notifyDataSetChanged() {
		// Removes children without requesting a layout; the addView calls in initView request one.
		removeAllViewsInLayout();
		initView();
	}

}
