/*
 * Auto-scrolling image banner: a BaseGallery fills the view, and a bottom row holds an optional
 * title and one indicator dot per item from RedBannerAdapter. Callers set the adapter, listeners
 * and flags first, then call initBannerView, which builds the child views once; the listeners and
 * title visibility are read only there. initTask starts a Timer whose background task computes the
 * next index and posts it to the handler, which moves the gallery. reloadData and
 * notifyDataSetChanged refresh the gallery and dots and jump back to the first item.
 */
package com.melvalix.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elt.framwork.util.CheckUtil;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.elt.framwork.view.screen.TextAdaptiveHelper;
import com.mivinor.vc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BannerView extends RelativeLayout {
	/**
	 * This value is both the first delay and the period of the auto-scroll, in milliseconds;
	 * because it is static, every banner shares it.
	 */
	public static int delay = 5000;
	private LinearLayout line;

	private int titleVisibility = View.GONE;
	private int line_visibility = View.VISIBLE;

	private BaseGallery bannerImg;
	private TextView title;

	private AdapterView.OnItemClickListener OnItemClickListener;
	private AdapterView.OnItemSelectedListener OnItemSelectedListener;

	private final Timer timer = new Timer();

	private TimerTask task;

	/**
	 * Next position to show; timeTask writes it on the timer thread and the handler reads it on
	 * the main thread.
	 */
	private int index = 0;

	private TabLinearLayout redRow;

	private RedBannerAdapter redAdapter = null;

	private BaseBannerAdapter<Map<String, Object>> adapter;

	public BannerView(Context context) {
		super(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public BannerView setLine_visibility(int line_visibility) {
		this.line_visibility = line_visibility;
		return this;
	}

	public BannerView setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		this.OnItemClickListener = listener;
		return this;
	}

	public BannerView setOnItemSelectedListener(
			AdapterView.OnItemSelectedListener listener) {
		this.OnItemSelectedListener = listener;
		return this;
	}

	public BannerView setTitleVisibility(int titleVisibility) {
		this.titleVisibility = titleVisibility;
		return this;
	}

	public void setTouchEnableListener(
			BaseGallery.OnTouchEnableListener touchEnableListener) {
		// bannerImg exists only after initBannerView, so this must be called after it.
		bannerImg.setTouchEnableListener(touchEnableListener);
	}

	public BannerView initBannerView() {

		bannerImg = new BaseGallery(getContext());
		RelativeLayout.LayoutParams bannerImg_parmes = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bannerImg.setLayoutParams(bannerImg_parmes);
		addView(bannerImg);

		if (CheckUtil.isNotNull(OnItemClickListener)) {
			bannerImg.setOnItemClickListener(OnItemClickListener);
		}
		if (CheckUtil.isNotNull(OnItemSelectedListener)) {
			bannerImg.setOnItemSelectedListener(OnItemSelectedListener);
		}
		if (CheckUtil.isNotNull(adapter)) {
			bannerImg.setAdapter(adapter);
			// 创建指示小红点适配器
			redAdapter = new RedBannerAdapter() {
				@Override
				public int onContent() {
					return adapter.getCount();
				}
			};
		}

		line = new LinearLayout(getContext());
		RelativeLayout.LayoutParams line_parmes = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		line_parmes.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		line.setLayoutParams(line_parmes);
		line.setBackgroundResource(android.R.color.transparent);
		line.setOrientation(LinearLayout.HORIZONTAL);
		line.setGravity(Gravity.CENTER);
		line.setVisibility(line_visibility);
		addView(line);

		title = new TextView(getContext());
		LinearLayout.LayoutParams title_params = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT);
		// When the title is shown, a zero width with weight 1 gives it the space the dots leave.
		title_params.weight = 1;
		title.setLayoutParams(title_params);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setTextColor(Color.WHITE);
		title.setTextSize(getContext().getResources().getDimension(
				R.dimen.common_text_size));
		title.setVisibility(titleVisibility);
		line.addView(title);

		redRow = new TabLinearLayout(getContext());
		LinearLayout.LayoutParams redRow_params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		redRow.setLayoutParams(redRow_params);
		line.addView(redRow);
		line.setGravity(Gravity.CENTER);
		// A right padding of one wdp keeps the dots off the edge.
		line.setPadding(0, 0, ScreenAdaptiveHelper.wdp, 0);
		redRow.setAdapter(redAdapter);
		redRow.notifyDataSetChanged();
		// Hide the indicator row when there is at most one banner
		if (adapter.getCount() == 1 || adapter.getCount() == 0) {
			line.setVisibility(GONE);
		}

		// Runs last so the text-size scaling covers every child added above.
		TextAdaptiveHelper.changeViewSize(BannerView.this);

		return this;
	}

	public BannerView setSelectedPosition(int position) {
		redRow.setSeletedPosition(position);
		return this;
	}

	public BannerView setTitleText(String text) {
		title.setText(text);
		return this;
	}

	/**
	 * The handler is created with no looper argument, so it is bound to the thread that built the
	 * view; posting to it moves the gallery there, while timeTask runs on the Timer's thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				bannerImg.setSelection(index);
				break;
			}
		}
	};

	/**
	 * With 4 items and item 3 selected, index becomes (3 + 1) % 4 = 0, wrapping to the first
	 * banner; 0 or 1 items send nothing.
	 */
	private void timeTask() {
		Message message = new Message();
		message.what = 2;
		int size = adapter.getCount();
		if (size == 0 || size == 1) {
			return;
		}
		index = (bannerImg.getSelectedItemPosition() + 1) % size;
		handler.sendMessage(message);
	}

	/**
	 * Cancels any earlier task first so repeated calls do not stack scrolls. An empty adapter gets
	 * no task; a single item is skipped in timeTask. While the view is detached the task is only
	 * made, and onAttachedToWindow schedules it.
	 */
	public void initTask() {
		if (task != null) {
			task.cancel();
		}
		if (adapter.getCount() > 0) {
			task = new TimerTask() {
				@Override
				public void run() {
					timeTask();
				}
			};
			// getWindowToken is null until the view is attached.
			if (getWindowToken() != null) {
				timer.schedule(task, delay, delay);
			}
		}
	}

	public BannerView setAdapter(
			BaseBannerAdapter<Map<String, Object>> bAdapter) {
		this.adapter = bAdapter;
		return this;
	}

	public BannerView width(int w) {
		getLayoutParams().width = w;
		return this;
	}

	public BannerView height(int h) {
		getLayoutParams().height = h;
		return this;
	}

	public BannerView visition(int visition) {
		setVisibility(visition);
		return this;
	}

	/**
	 * Null or empty data is replaced by a single empty map, so the adapter is handed one entry
	 * instead of none.
	 */
	public BannerView reloadData(List<Map<String, Object>> data) {
		List<Map<String, Object>> loadData;

		if (CheckUtil.isNotNullList(data)) {
			loadData = data;
		} else {
			loadData = new ArrayList<Map<String, Object>>();
			loadData.add(new HashMap<String, Object>());
		}

		adapter.reloadData(loadData);
		notifyDataSetChanged();
		return this;
	}

	/**
	 * Must run after initBannerView, which creates redRow, line and bannerImg. Returning to
	 * position 0 matches the first dot, which the rebuilt indicator row selects.
	 */
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
		redRow.notifyDataSetChanged();
		// Hide the indicator row when there is at most one banner
		line.setVisibility(adapter.getCount() > 1 ? line_visibility : GONE);
		bannerImg.setSelection(0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a banner that had a task before is rescheduled; initTask makes a fresh TimerTask
		// because a cancelled one cannot be scheduled again.
		if (task != null) {
			initTask();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The scheduled task holds this view; cancelling it lets the view and the timer go.
		if (task != null) {
			task.cancel();
			// purge drops cancelled tasks from the timer's queue.
			timer.purge();
		}
	}
}
