/*
 * ImageView that reports every touch as unhandled by returning false from dispatchTouchEvent, so
 * it never receives touches itself and leaves them to its parent's handling.
 */
package com.mivinor.vc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 不处理任何触摸事件的ImageView
 *
 */
public class ButImageView extends ImageView{

	public ButImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ButImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ButImageView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return false;
	}
	
}
