/*
 * Draws an animated order-statistics ring: a white disc, a stroked ring split into up to five
 * coloured arcs whose sweeps are proportional to the counts given to setData, and the total count
 * with a fixed label centred inside. setData stores the counts and resets the progress value
 * totalProcess. Each onDraw pass draws the segments reached so far, advances totalProcess by a
 * tenth of the current segment's count and requests another redraw. The ring therefore fills
 * clockwise from twelve o'clock over successive frames. The paints are built in the two-argument
 * constructor.
 */
package com.zennevan.shop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.util.common.DialUtil;

public class StatisticalCircleTextView extends TextView {

	public StatisticalCircleTextView(Context context) {
		super(context);
	}

	public StatisticalCircleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The ring paint is the TextView's own paint from getPaint, so its stroke style and width
		// also apply to any text super.onDraw draws.
		paint = getPaint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		mStrokeWidth = DialUtil.dip2px(context, 26);
		paint.setStrokeWidth(mStrokeWidth);

		paintCir = new Paint();
		paintCir.setAntiAlias(true);
		paintCir.setColor(Color.WHITE);
		paintCir.setStyle(Paint.Style.FILL);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(context.getResources().getColor(R.color.dialog_textcolor));
		textPaint.setTextSize(DialUtil.sp2px(context, 22));

		textHintPaint = new Paint();
		textHintPaint.setAntiAlias(true);
		textHintPaint.setColor(context.getResources().getColor(R.color.download_line));
		textHintPaint.setTextSize(DialUtil.sp2px(context, 14));

	}

	public StatisticalCircleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Rounds to the nearest whole number, so the branch tests compare a progress value that grows
	 * in fractional steps against whole counts.
	 */
	private float num(float value) {
		return Math.round(value);
	}

	private float total = 0;
	private float wait = 0;
	private float wait_delievery = 0;
	private float delieverying = 0;
	private float arrive = 0;
	private float cancel = 0;
	/**
	 * Animated sweep position in count units, starting at 0 after setData and capped at total;
	 * onDraw picks the segment being filled from it.
	 */
	private float totalProcess;

	private Paint paint = null;
	private Paint paintCir = null;
	private Paint textPaint = null;
	private Paint textHintPaint = null;
	private int mStrokeWidth = 0;
	private Context context;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 获取圆心
		int x = getWidth() / 2;
		int y = getHeight() / 2;
		// 获取半径
		int radius = x - mStrokeWidth;

		canvas.drawCircle(x, y, radius, paintCir);
		RectF rect = new RectF();
		rect.left = x - radius - mStrokeWidth / 2; // 左上角x
		rect.top = y - radius - mStrokeWidth / 2; // 左上角y
		rect.right = x + radius + mStrokeWidth / 2; // 右下角x
		rect.bottom = y + radius + mStrokeWidth / 2; // 右下角y

		// With no orders the full circle is drawn grey and totalProcess is not advanced.
		if (total == 0) {
			paint.setColor(context.getResources().getColor(R.color.text_color_gray));
			canvas.drawArc(rect, -90, 360, false, paint);
		} else {
			// 画进度圆环
			if ((num(totalProcess) <= wait) && wait != 0) {
				paint.setColor(context.getResources().getColor(R.color.round_blue));
				canvas.drawArc(rect, -90, 360 * (totalProcess / total), false, paint);

				// Each frame adds a tenth of this segment's count; e.g. with total 20, wait 10 and
				// wait_delievery 10, progress runs 0 to 10 in this branch and reaches 11, then the
				// next branch draws blue over 181° and yellow from 90° with a 19° sweep.
				totalProcess += wait / 10;
			} else if ((num(totalProcess) <= wait + wait_delievery) && ((wait + wait_delievery) != 0)) {

				paint.setColor(context.getResources().getColor(R.color.round_blue));
				// Finished segments get one extra degree of sweep, so each overlaps the start of
				// the next one.
				canvas.drawArc(rect, -90, 1 + wait / total * 360, false, paint);

				paint.setColor(context.getResources().getColor(R.color.round_yellow));
				canvas.drawArc(rect, wait / total * 360 - 90, 1 + (totalProcess - wait) / total * 360, false, paint);

				totalProcess += wait_delievery / 10;
			} else if ((num(totalProcess) <= wait + wait_delievery + delieverying)
					&& ((wait + wait_delievery + delieverying) != 0)) {
				paint.setColor(context.getResources().getColor(R.color.round_blue));
				canvas.drawArc(rect, -90, 1 + wait / total * 360, false, paint);

				paint.setColor(context.getResources().getColor(R.color.round_yellow));
				canvas.drawArc(rect, wait / total * 360 - 90, 1 + wait_delievery / total * 360, false, paint);

				paint.setColor(context.getResources().getColor(R.color.round_green));
				canvas.drawArc(rect, (wait + wait_delievery) / total * 360 - 90, 1
						+ (totalProcess - wait - wait_delievery) / total * 360, false, paint);

				totalProcess += delieverying / 10;
			} else if ((num(totalProcess) <= wait + wait_delievery + delieverying + arrive)
					&& ((wait + wait_delievery + delieverying + arrive) != 0)) {
				paint.setColor(context.getResources().getColor(R.color.round_blue));
				canvas.drawArc(rect, -90, 1 + wait / total * 360, false, paint);

				paint.setColor(context.getResources().getColor(R.color.round_yellow));
				canvas.drawArc(rect, wait / total * 360 - 90, 1 + wait_delievery / total * 360, false, paint);

				paint.setColor(context.getResources().getColor(R.color.round_green));
				canvas.drawArc(rect, (wait + wait_delievery) / total * 360 - 90, 1 + delieverying / total * 360,
						false, paint);

				paint.setColor(context.getResources().getColor(R.color.round_orange));
				canvas.drawArc(rect, (wait + wait_delievery + delieverying) / total * 360 - 90, 1
						+ (totalProcess - (wait + wait_delievery + delieverying)) / total * 360, false, paint);

				totalProcess += arrive / 10;
			} else if (num(totalProcess) <= wait + wait_delievery + delieverying + arrive + cancel) {
				paint.setColor(context.getResources().getColor(R.color.round_blue));
				canvas.drawArc(rect, -90, 1 + wait / total * 360, false, paint);

				paint.setColor(context.getResources().getColor(R.color.round_yellow));
				canvas.drawArc(rect, wait / total * 360 - 90, 1 + wait_delievery / total * 360, false, paint);

				paint.setColor(context.getResources().getColor(R.color.round_green));
				canvas.drawArc(rect, (wait + wait_delievery) / total * 360 - 90, 1 + delieverying / total * 360,
						false, paint);

				paint.setColor(context.getResources().getColor(R.color.round_orange));
				canvas.drawArc(rect, (wait + wait_delievery + delieverying) / total * 360 - 90, 1 + arrive / total
						* 360, false, paint);

				paint.setColor(context.getResources().getColor(R.color.round_red));
				canvas.drawArc(rect, (wait + wait_delievery + delieverying + arrive) / total * 360 - 90, 1
						+ (totalProcess - (wait + wait_delievery + delieverying + arrive)) / total * 360, false, paint);

				totalProcess += cancel / 10;
			}

		}

		// Clamp so the arcs never sweep past the total.
		if (totalProcess > total) {
			totalProcess = total;
		}

		/**
		 * 画文本
		 */
		String text = "" + (int) total;
		float textWidth = textPaint.measureText(text);

		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float textHeigh = (float) Math.ceil(fm.descent - fm.ascent);

		canvas.drawText(text, x - textWidth / 2, y, textPaint);
		// 画文本提示
		canvas.drawText("总单量", x - textHintPaint.measureText("总单量") / 2, y + textHeigh, textHintPaint);

		if (totalProcess <= total) {
			invalidate();
		}

	}

	/**
	 * Replaces all counts and restarts the fill animation from zero; the counts map in this order
	 * to blue, yellow, green, orange and red segments.
	 */
	public void setData(float total, float wait, float wait_delievery, float delieverying, float arrive, float cancel) {
		this.total = total;
		this.wait = wait;
		this.wait_delievery = wait_delievery;
		this.delieverying = delieverying;
		this.arrive = arrive;
		this.cancel = cancel;
		totalProcess = 0;

		invalidate();
	}
}
