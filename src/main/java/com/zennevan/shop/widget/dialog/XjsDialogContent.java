/*
 * Date picker body with year, month and day wheels, each with previous/next buttons. Wheel indices
 * map to values by offset: year = index+2000, month = index+1, day = index+1. Changes on the year
 * or month wheel rebuild the day wheel so its range fits that month. initData starts the year at
 * index 15 and the month and day at today's values.
 */
package com.zennevan.shop.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennevan.shop.R;
import com.zennevan.shop.util.common.AndroidUtil;
import com.zennevan.shop.widget.dialog.wheel.WheelView;
import com.zennevan.shop.widget.dialog.wheel.adapters.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 类描述：时间选择控件
 */
public class XjsDialogContent extends LinearLayout implements View.OnClickListener, WheelView.OnWheelChangedListener {
	private WheelView year_whView;
	private WheelView month_whView;
	private WheelView day_whView;
	private ImageView year_last;
	private ImageView year_next;
	private ImageView month_last;
	private ImageView month_next;
	private ImageView day_last;
	private ImageView day_next;
	
	public XjsDialogContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public XjsDialogContent(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * With the 2000..2050 adapter, index 15 gives 2015.
	 */
	public int getXjsYear() {
		return year_whView.getCurrentItem()+2000;
	}
	
	public int getXjsMonth() {
		return month_whView.getCurrentItem()+1;
	}
	
	/**
	 * Adds 1 rather than minDays, which matches the day adapter when the month starts at day 1.
	 */
	public int getXjsDay() {
		return day_whView.getCurrentItem()+1;
	}
	
	/**
	 * initData runs before the change listeners are attached, so the starting positions are set
	 * without onChanged firing; initData builds the day range itself.
	 */
	void init(Context context) {
		
		setOrientation(VERTICAL);
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setGravity(Gravity.CENTER);
		// Top margin of 15 dp for the inflated picker inside this layout.
		lp.topMargin = AndroidUtil.dip2px(context, 15);
		View view = LayoutInflater.from(context).inflate(R.layout.ui_date_view, null);
		year_whView = (WheelView) view.findViewById(R.id.wheel_year);
		year_last = (ImageView) view.findViewById(R.id.last_year);
		year_last.setOnClickListener(this);
		year_next = (ImageView) view.findViewById(R.id.next_year);
		year_next.setOnClickListener(this);
		month_whView = (WheelView) view.findViewById(R.id.wheel_month);
		month_last = (ImageView) view.findViewById(R.id.last_month);
		month_next = (ImageView) view.findViewById(R.id.next_month);
		month_next.setOnClickListener(this);
		month_last.setOnClickListener(this);
		day_whView = (WheelView) view.findViewById(R.id.wheel_day);
		day_last = (ImageView) view.findViewById(R.id.last_day);
		day_next = (ImageView) view.findViewById(R.id.next_day);
		day_last.setOnClickListener(this);
		day_next.setOnClickListener(this);
		initData(context);
		// Only year and month are watched, because they alone decide the length of the month.
		year_whView.addChangingListener(this);
		month_whView.addChangingListener(this);
		addView(view, lp);
	}
	
	public void initData(Context context) {
		Calendar calendar = Calendar.getInstance();
		// The year starts at index 15 (2015), not the current year, and the year range wraps.
		year_whView.setViewAdapter(new NumericWheelAdapter(context, 2000, 2050));
		year_whView.setCurrentItem(15);
		year_whView.setCyclic(true);
		// Calendar.MONTH is 0-based like the wheel index and is used as-is: March is 2 and shows
		// as 3.
		int month = calendar.get(Calendar.MONTH);
		month_whView.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
		month_whView.setCurrentItem(month);
		month_whView.setCyclic(true);
		// The day range is built from the year and month just set, and then today's day is chosen
		// within it.
		initDays();
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        day_whView.setCurrentItem(curDay - 1);
        day_whView.setCyclic(true);
	}

	/**
	 * The day wheel offers the days of the month shown on the year and month wheels; it is redone
	 * whenever the year or month changes, and a day past the month's end becomes its last day.
	 */
	void initDays() {
		Calendar calendar = Calendar.getInstance();
		// Calendar months are 0-based like the wheel. Example: index 16 (2016), month index 1
		// gives February with maxDays 29; a selected day of 31 becomes 29, at wheel index 28.
		calendar.set(getXjsYear(), month_whView.getCurrentItem(), 1);
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int minDays = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
		int day = Math.min(getXjsDay(), maxDays);
		day_whView.setViewAdapter(new NumericWheelAdapter(getContext(), minDays, maxDays));
		day_whView.setCurrentItem(day - minDays);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		initDays();
	}
	
	/**
	 * These setters take wheel indices, not calendar values: setXjsYear(16) selects 2016,
	 * setXjsMonth(0) January, and setXjsDay(0) day 1.
	 */
	public void setXjsYear(int year) {
		year_whView.setCurrentItem(year);
	}
	
	public void setXjsMonth(int month) {
		month_whView.setCurrentItem(month);
	}
	
	public void setXjsDay(int day) {
		day_whView.setCurrentItem(day);
	}

	@Override
	public void onClick(View v) {
		// Each arrow moves its wheel one index from the current position, leaving range handling
		// to WheelView.
		switch(v.getId()) {
		case R.id.last_year:
			year_whView.setCurrentItem(year_whView.getCurrentItem() - 1);
			break;
		case R.id.next_year:
			year_whView.setCurrentItem(year_whView.getCurrentItem() + 1);
			break;
		case R.id.last_month:
			month_whView.setCurrentItem(month_whView.getCurrentItem() - 1);
			break;
		case R.id.next_month:
			month_whView.setCurrentItem(month_whView.getCurrentItem() + 1);
			break;
		case R.id.last_day:
			day_whView.setCurrentItem(day_whView.getCurrentItem() - 1);
			break;
		case R.id.next_day:
			day_whView.setCurrentItem(day_whView.getCurrentItem() + 1);
			break;
		}
	}

}
