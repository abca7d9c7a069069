/*
 * Handles taps on the balance screen. Back closes it, the two entries open the withdrawal and
 * recharge screens, and either date label opens a date picker whose choice DatePickCallback
 * applies.
 */
package com.zennevan.shop.user.money;

import android.content.Intent;
import android.view.View;

import com.zennevan.shop.R;
import com.zennevan.shop.util.common.DateTimePickDialogUtil;
import com.zennevan.shop.util.common.DateUtill;
import com.zennevan.shop.util.common.StringUtil;

class UserMoneyClickListener implements View.OnClickListener{

	final UserMoneyActivity activity;

	UserMoneyClickListener(UserMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			activity.finish();
			break;
		case R.id.ll_moneyGet:
			activity.startActivity(new Intent(activity, TakeMoneyActivity.class));
			break;
		case R.id.ll_moneyAdd:
			activity.startActivity(new Intent(activity, RechargeActivity.class));
			break;
		case R.id.tv_year:
		case R.id.tv_day:
			// With no date chosen yet, the picker starts at today's date, and that value is kept
			// in currentDate.
			if(StringUtil.isEmpty(activity.currentDate)){
				activity.currentDate=DateUtill.GetNowDate();
			}
			DateTimePickDialogUtil dateTimePickDialog = new DateTimePickDialogUtil(activity, activity.currentDate);
			dateTimePickDialog.dateTimePicKDialog(activity.dayView);
			// The callback is attached after dateTimePicKDialog has been called. It receives this
			// listener so it can reach the activity and its views.
			dateTimePickDialog.setInterfacePickDialogListener(new DatePickCallback(this));
			break;
		}
	}
}
