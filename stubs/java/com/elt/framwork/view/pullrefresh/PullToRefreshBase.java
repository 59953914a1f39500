// Stand-in for the in-house framework com.elt.framwork (no registry serves it): written from its callers.
package com.elt.framwork.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Holds a scrolling view between two progress indicators. Dragging down at its top or up at its
 * bottom shows the indicator at that end and calls onRefresh(); the indicator stays until
 * onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private final T refreshableView;
	private final ProgressBar header;
	private final ProgressBar footer;
	private final int touchSlop;
	private OnRefreshListener listener;
	/** Direction of the pull in progress or refreshing, 0 when none. */
	private int pulling;
	private boolean refreshing;
	private float startY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new ProgressBar(context);
		footer = new ProgressBar(context);
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its first line in full. */
	protected abstract boolean isFirstItemVisible();

	/** True when the view shows its last line in full. */
	protected abstract boolean isLastItemVisible();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public boolean isReadyForPullDown() {
		return pulling != PULL_UP && isFirstItemVisible();
	}

	public boolean isReadyForPullUp() {
		return pulling != PULL_DOWN && isLastItemVisible();
	}

	public void onRefreshComplete() {
		refreshing = false;
		pulling = 0;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
			return false;
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && startPull(ev.getY() - startY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - startY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			startPull(dy);
			return true;
		case MotionEvent.ACTION_UP:
			if (pulling != 0 && !refreshing) {
				if (Math.abs(dy) > touchSlop * 3) {
					refreshing = true;
					(pulling == PULL_DOWN ? header : footer).setVisibility(VISIBLE);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					pulling = 0;
				}
			}
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	private boolean startPull(float dy) {
		if (refreshing) {
			return false;
		}
		if (pulling == 0 && dy > touchSlop && isFirstItemVisible()) {
			pulling = PULL_DOWN;
		} else if (pulling == 0 && dy < -touchSlop && isLastItemVisible()) {
			pulling = PULL_UP;
		}
		return pulling != 0;
	}
}
