/*
 * Shows order statistics in one embedded fragment and switches it between a today view and a
 * history view with a date range. initUI binds the views, fills the range labels with a default
 * start and the current date, wires the clicks and then adds the fragment into the content area.
 * Each tab or query click restyles the two tabs, shows or hides the range bar, and asks the
 * fragment to reload through initDataWithTag, where empty start and end strings mean a request
 * without a range. The date pickers write into the two range labels, which the history and query
 * actions read at click time.
 */
package com.zennevan.shop.home;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.util.common.DateTimePickDialogUtil;
import com.zennevan.shop.util.common.DateUtill;

import java.util.Calendar;

public class OrderStatisticalActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView tv_back;
	private TextView tv_today;
	private TextView tv_history;
	private RelativeLayout rl_query;
	private LinearLayout ll_content;
	private TextView tv_all;
	private TextView tv_query;
	
	private TextView tv_start_time;
	private TextView tv_end_time;

	
	private FragmentTransaction fragmentTransaction = null;
	/**
	 * Stays null until initFragment runs; every reload in onClick checks it first, so a click
	 * before the fragment exists does nothing.
	 */
	private TodayStatisticalFragment statisticalFragment = null;

	@Override
	protected int getLayout() {
		return R.layout.activity_sta;
	}

	@Override
	protected void initUI(View convertView) {
		tv_back = (TextView) convertView.findViewById(R.id.tv_back);
		tv_today = (TextView) convertView.findViewById(R.id.tv_today);
		tv_history = (TextView) convertView.findViewById(R.id.tv_history);
		rl_query = (RelativeLayout) convertView.findViewById(R.id.rl_query);
		LinearLayout.LayoutParams queryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels; the query bar gets a 30 px gap above it but starts hidden because
		// the today tab is selected first.
		queryParams.topMargin = 30;
		rl_query.setLayoutParams(queryParams);
		rl_query.setVisibility(View.GONE);
		ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentParams.topMargin = 30;
		ll_content.setLayoutParams(contentParams);
		tv_all = (TextView) convertView.findViewById(R.id.tv_all);
		tv_query = (TextView) convertView.findViewById(R.id.tv_query);
		tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
		tv_start_time.setText(DateUtill.getPeriodDate(Calendar.getInstance(), true));
		tv_end_time.setText(DateUtill.GetNowDate());
		
		// Orange marks the selected tab and gray the other; onClick swaps these same two colors
		// when the tab changes.
		tv_today.setTextColor(getResources().getColor(R.color.round_orange));
		tv_history.setTextColor(getResources().getColor(R.color.text_color_gray));
		initListener();
		initFragment();
	}

	@Override
	protected void initData() {
		
	}
	
	private void initFragment(){
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (statisticalFragment == null) {
			statisticalFragment = new TodayStatisticalFragment();
			// On the first call the fragment is created, placed inside ll_content and committed;
			// its own onCreateView then runs the first load with no range.
			fragmentTransaction.add(R.id.ll_content, statisticalFragment);
			fragmentTransaction.commit();
		} else {
			fragmentTransaction.show(statisticalFragment);
		}
	}
	
	private void initListener(){
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		tv_today.setOnClickListener(this);
		tv_history.setOnClickListener(this);
		tv_all.setOnClickListener(this);
		tv_query.setOnClickListener(this);
		tv_start_time.setOnClickListener(this);
		tv_end_time.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_today:
			LinearLayout.LayoutParams todayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			todayParams.topMargin = 30;
			// The today view restores the 30 px top gap that the history tab removes while the
			// query bar sits above the content.
			ll_content.setLayoutParams(todayParams);
			tv_today.setTextColor(getResources().getColor(R.color.round_orange));
			tv_history.setTextColor(getResources().getColor(R.color.text_color_gray));
			rl_query.setVisibility(View.GONE);
			if (statisticalFragment != null) {
				// Empty strings make the fragment request without a range and without passing its
				// loading dialog.
				statisticalFragment.initDataWithTag("", "");
			}
			break;
		case R.id.tv_history:
			LinearLayout.LayoutParams historyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			historyParams.topMargin = 0;
			ll_content.setLayoutParams(historyParams);
			tv_today.setTextColor(getResources().getColor(R.color.text_color_gray));
			tv_history.setTextColor(getResources().getColor(R.color.round_orange));
			rl_query.setVisibility(View.VISIBLE);
			if (statisticalFragment != null) {
				// Reads whatever the range labels show now, so a date picked earlier takes effect
				// here without pressing query.
				statisticalFragment.initDataWithTag(tv_start_time.getText().toString(), tv_end_time.getText().toString());
			}
			break;
		case R.id.tv_all:
			if (statisticalFragment != null) {
				// Requests everything from a fixed start date up to the current date.
				statisticalFragment.initDataWithTag("2015-05-01", DateUtill.GetNowDate());
			}
			break;
		case R.id.tv_query:
			if (statisticalFragment != null) {
				statisticalFragment.initDataWithTag(tv_start_time.getText().toString(), tv_end_time.getText().toString());
			}
			break;
		case R.id.tv_start_time:
			DateTimePickDialogUtil startPicker = new DateTimePickDialogUtil(this, DateUtill.GetNowDate());
			// Both range labels go to the picker; the last argument is 1 here and 2 for the end
			// label, which tells the two cases apart.
			startPicker.dateTimePicKDialog(tv_start_time, tv_end_time, 1);
			break;
		case R.id.tv_end_time:
			DateTimePickDialogUtil endPicker = new DateTimePickDialogUtil(this, DateUtill.GetNowDate());
			endPicker.dateTimePicKDialog(tv_start_time, tv_end_time, 2);
			break;
		default:
			break;
		}
	}

}
