/*
 * A GridView that consumes every ACTION_MOVE before the grid or its children see it, so dragging
 * cannot scroll it while other touch events still pass through. The three constructors only pass
 * their arguments on to GridView.
 */
package com.mivinor.vc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoSlipGridView extends GridView
{

	public NoSlipGridView (Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public NoSlipGridView (Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public NoSlipGridView (Context context)
	{
		super(context);
	}
	
	@Override
	public boolean dispatchTouchEvent (MotionEvent ev)
	{
		// Returning true marks the move as handled, so neither GridView scrolling nor the child
		// views receive it; down, up and cancel events still go to super.
		if (ev.getAction() == MotionEvent.ACTION_MOVE)
		{
			return true;
		}
		else
		{
			return super.dispatchTouchEvent(ev);
		}
	}
}
