/*
 * A ListView that drops every drag gesture before it is handled, so the list never scrolls while
 * other touches still pass through.
 */
package com.mivinor.vc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 自定义listview，拦截滑动事件使其不滚动
 */
public class NoSlipListView extends ListView {

	public NoSlipListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoSlipListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoSlipListView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only moves are dropped; down, up and cancel still reach the superclass, so item clicks
		// keep working.
		if(ev.getAction()==MotionEvent.ACTION_MOVE){//吞掉滑动事件，列表不跟随滚动
			return true;
		}else{
			return super.dispatchTouchEvent(ev);
		}
	}

}
