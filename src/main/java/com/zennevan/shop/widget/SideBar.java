/*
 * Draws the 27 letters in equal-height slots down the view and maps the finger's y position onto a
 * slot. choose holds the highlighted slot, or -1 when there is none, and is shared by the touch
 * handler and onDraw.
 */
package com.zennevan.shop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 列表右侧的 A-Z 字母栏（最后是 "#"）。手指按下或滑过某个字母时回调该字母，按住时高亮。
 */
public class SideBar extends View {

	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int choose = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * getResources().getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float itemHeight = getHeight() / (float) LETTERS.length;
		// ascent is negative, so this puts the text's vertical centre on the slot's centre.
		float baseline = (itemHeight - paint.ascent() - paint.descent()) / 2;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? 0xFFFF7E00 : 0xFF666666);
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			setBackgroundColor(0x00000000);
			invalidate();
			return true;
		}
		setBackgroundColor(0x22000000);
		// Example: on a 540 px bar each slot is 20 px, so y = 100 gives 5, letter F; y at or below
		// the bottom edge gives 27 or more, which the check rejects.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// The same slot is reported only once while the finger stays on it.
		if (index != choose && index >= 0 && index < LETTERS.length) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			invalidate();
		}
		return true;
	}
}
