/*
 * Draws the index entries top to bottom in equal slots and maps a touch's height to a slot: down
 * and move events inside the bar report that entry to the listener and show it in the dialog text
 * view, while an up event hides that view.
 */
package com.mivinor.vc.zimulist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter column beside the brand list: touching a letter reports it and shows it in the
 * dialog text view.
 */
public class SideBar extends View {

	/**
	 * Order matters: the same index places an entry when drawing and picks it on touch, with "#"
	 * in the last slot.
	 */
	public static String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener listener;
	private TextView mTextDialog;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int singleHeight = getHeight() / b.length;
		paint.setColor(Color.DKGRAY);
		paint.setAntiAlias(true);
		// Text fills 80% of a slot; the slot height is whole pixels from integer division.
		paint.setTextSize(singleHeight * 0.8f);
		for (int i = 0; i < b.length; i++) {
			float x = getWidth() / 2 - paint.measureText(b[i]) / 2;
			// The y value is the text baseline, so each entry sits at the bottom of its slot.
			canvas.drawText(b[i], x, singleHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Slot from the touch position, e.g. a 540-pixel bar with 27 entries: y = 45 gives 45 /
		// 540 × 27 = 2.25, so index 2, "C"; a touch above or below the bar falls outside 0..26 and
		// is ignored.
		int c = (int) (event.getY() / getHeight() * b.length);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else if (c >= 0 && c < b.length) {
			if (listener != null) {
				listener.onTouchingLetterChanged(b[c]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(b[c]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
		}
		// Consuming every event keeps the rest of the gesture, including the up event, coming to
		// this view; the listener hears each move, so one letter can be reported many times.
		return true;
	}

}
