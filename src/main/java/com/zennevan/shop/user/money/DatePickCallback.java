/*
 * Takes the date chosen in the picker dialog, writes its two formatted parts into the year and day
 * views, stores it as currentDate, and then makes the details list run a pull refresh.
 */
package com.zennevan.shop.user.money;

import com.zennevan.shop.util.common.DateTimePickDialogUtil;

class DatePickCallback implements DateTimePickDialogUtil.InterfacePickDialog {

	final UserMoneyClickListener clickListener;

	DatePickCallback(UserMoneyClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onCallBack(String date) {
		clickListener.activity.yearView.setText(clickListener.activity.formatDate(date,1));
		clickListener.activity.dayView.setText(clickListener.activity.formatDate(date,2));
		// UserMoneyClickListener passes currentDate as the picker's starting date, so the next
		// dialog opens on this choice.
		clickListener.activity.currentDate=date;
		clickListener.activity.detailsList.isHeaderViewHeight();
		clickListener.activity.detailsList.setMScrollBack();
		clickListener.activity.detailsList.autoPullRefresh();	
	}
}
