/*
 * ListView that measures to the full height of its rows, so inside a scrolling parent every row is
 * laid out instead of a clipped window.
 */
package com.mivinor.vc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容展开的列表，放在 ScrollView 里时显示全部行
 * ClassName: ListViewEx 
 * 
 */
public class ListViewEx extends ListView {

	public ListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The bound is shifted right by two because a measure spec keeps its mode in the top two
		// bits; AT_MOST with this huge size lets the list take the height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
