/*
 * Draws numeric items from a NumericWheelAdapter around a centre row and turns vertical drags into
 * item steps. currentItem is the only selection state: setCurrentItem clamps or wraps it and
 * notifies the listener, and onDraw and onTouchEvent both read it, with dragOffset shifting the
 * drawn rows during a drag.
 */
package com.zennevan.shop.widget.dialog.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zennevan.shop.widget.dialog.wheel.adapters.NumericWheelAdapter;

/**
 * 竖直滚轮：中间一行是当前项，上下各显示两项；上下拖动每过一行换一项。
 * cyclic 时首尾相接，越界的序号绕回；否则停在两端。
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Row height fixed at 36 dp; it drives measuring, drawing and drag steps.
	 */
	private final int itemHeight;
	private float lastY;
	/**
	 * Pixel shift of all rows since the last item step; it returns to 0 on release, with no fling
	 * or snap animation.
	 */
	private float dragOffset;
	private OnWheelChangedListener changingListener;

	/** Told when the current item changes, by a drag or by setCurrentItem. */
	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		itemHeight = (int) (36 * density);
		paint.setTextSize(18 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// Reapplies the stored index so it is clamped or wrapped to the new item count.
		setCurrentItem(currentItem);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListener = listener;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count <= 0) {
			return;
		}
		int old = currentItem;
		// Example with 10 items: cyclic, -1 becomes 9 and 12 becomes 2; otherwise 12 clamps to 9
		// and -1 to 0.
		currentItem = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
		if (changingListener != null && old != currentItem) {
			changingListener.onChanged(this, old, currentItem);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width fits five zero digits at the text size and height fits five rows, unless the
		// parent's spec says otherwise.
		setMeasuredDimension(resolveSize((int) paint.measureText("00000"), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count <= 0) {
			return;
		}
		float centerY = getHeight() / 2f;
		paint.setColor(0xFFDDDDDD);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		float textOffset = -(paint.ascent() + paint.descent()) / 2;
		// Runs from -3 to 3, one row past each visible edge, so rows sliding in during a drag are
		// already drawn.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
			canvas.drawText(adapter.getItemText(index), getWidth() / 2f,
					centerY + i * itemHeight + dragOffset + textOffset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			// 向下拖出现前一项，向上拖出现后一项
			while (dragOffset > itemHeight / 2f && (cyclic || currentItem > 0)) {
				setCurrentItem(currentItem - 1);
				// Example with 72 px rows: a 100 px downward drag passes the 36 px half-row, steps
				// back one item and leaves 28 px of offset.
				dragOffset -= itemHeight;
			}
			// At the ends of a non-cyclic wheel the loops stop stepping and the offset keeps
			// growing until release.
			while (dragOffset < -itemHeight / 2f && (cyclic || currentItem < adapter.getItemsCount() - 1)) {
				setCurrentItem(currentItem + 1);
				dragOffset += itemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragOffset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
