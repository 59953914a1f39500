/*
 * Gallery that reports each touch it receives to an optional listener, then handles the touch as
 * usual.
 */
package com.melvalix.framework.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Banner 用的 Gallery，手指按下时通知外层停止处理滑动，抬起后恢复
 * ClassName: BaseGallery 
 * 
 */
public class BaseGallery extends Gallery {

	public interface OnTouchEnableListener {
		void onTouchEnable(boolean enable);
	}

	private OnTouchEnableListener touchEnableListener;

	public BaseGallery(Context context) {
		super(context);
	}

	public void setTouchEnableListener(OnTouchEnableListener touchEnableListener) {
		this.touchEnableListener = touchEnableListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchEnableListener != null) {
			int action = event.getAction();
			// Sends true only for ACTION_UP or ACTION_CANCEL, and false for every other action,
			// including down and move.
			touchEnableListener.onTouchEnable(action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(event);
	}
}
