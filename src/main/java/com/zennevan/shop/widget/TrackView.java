/*
 * Shows one row of an order tracking timeline, inflated from the order_track layout into this
 * view. Both setData overloads fill the date, time, courier name and a one-character status badge
 * whose background colour depends on that character. The three-argument form also hides the phone
 * text and arrow, while the four-argument form sets the phone text. setOnClickListener reveals the
 * arrow and its line and attaches a TrackClickListener to the arrow.
 */
package com.zennevan.shop.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.model.OrderInfo;

/**
 * 运单跟踪
 */
public class TrackView extends RelativeLayout {

	private TextView tv_time;
	private TextView tv_time_;
	private TextView tv_cirlce;
	private TextView tv_courier_name;
	private TextView tv_courier_no;
	private View view_portrait;
	private View view_portrait1;
	private View line_go;
	private ImageView img_go;

	private Context context;

	public TrackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		View v = LayoutInflater.from(context).inflate(R.layout.order_track, this);
		tv_time = (TextView) v.findViewById(R.id.tv_time);
		tv_time_ = (TextView) v.findViewById(R.id.tv_time_);
		tv_cirlce = (TextView) v.findViewById(R.id.tv_cirlce);
		tv_courier_name = (TextView) v.findViewById(R.id.tv_courier_name);
		tv_courier_no = (TextView) v.findViewById(R.id.tv_courier_no);
		img_go = (ImageView) v.findViewById(R.id.img_go);
		view_portrait = v.findViewById(R.id.view_portrait);
		view_portrait1 = v.findViewById(R.id.view_portrait1);
		line_go = v.findViewById(R.id.line_go);
	}

	/**
	 * Five status characters each select a coloured oval; any other character leaves the badge's
	 * background unchanged.
	 */
	private void setTextCirlce(char status) {
		switch (status) {
		case '配':
			tv_cirlce.setBackgroundResource(R.drawable.solid_oval_green);
			break;
		case '发':
			tv_cirlce.setBackgroundResource(R.drawable.solid_oval_blue);
			break;
		case '接':
			tv_cirlce.setBackgroundResource(R.drawable.solid_oval_orange_red);
			break;
		case '完':
			tv_cirlce.setBackgroundResource(R.drawable.solid_oval_orange);
			break;
		case '消':
			tv_cirlce.setBackgroundResource(R.drawable.solid_oval_red);
			break;
		}

	}

	public void setData(String createTime, String couriername, char status) {

		// createTime is split at its first space: the date is everything before it, and the time
		// is six characters from the space on, so a time part of 13:45:10 shows as " 13:45" with a
		// leading space. A value with no space, or fewer than five characters after it, throws
		// StringIndexOutOfBoundsException.
		String date = createTime.substring(0, createTime.indexOf(" "));
		String time = createTime.substring(createTime.indexOf(" "), createTime.length()).substring(0, 6);
		tv_time.setText(date);
		tv_time_.setText(time);
		tv_courier_name.setText(couriername);
		tv_cirlce.setText(String.valueOf(status));
		tv_courier_no.setVisibility(View.GONE);
		img_go.setVisibility(View.GONE);
		setTextCirlce(status);
	}

	public void setData(String createTime, String couriername, String courierPhone, char status) {

		String date = createTime.substring(0, createTime.indexOf(" "));
		String time = createTime.substring(createTime.indexOf(" "), createTime.length()).substring(0, 6);
		tv_time.setText(date);
		tv_time_.setText(time);
		tv_courier_name.setText(couriername);
		// This overload leaves the visibility of the phone and arrow views as it was.
		tv_courier_no.setText(courierPhone);
		tv_cirlce.setText(String.valueOf(status));
		setTextCirlce(status);
	}

	/**
	 * Overloads rather than overrides View.setOnClickListener; only the arrow image receives the
	 * click.
	 */
	public void setOnClickListener(Activity activity,OrderInfo info,boolean isLast) {
		line_go.setVisibility(View.VISIBLE);
		img_go.setVisibility(View.VISIBLE);
		img_go.setOnClickListener(new TrackClickListener(this, isLast, info, activity));

	}
}
