/*
 * On any tap, calls the details list's isHeaderViewHeight, setMScrollBack and autoPullRefresh in
 * that order, the same sequence DatePickCallback runs after a date change.
 */
package com.zennevan.shop.user.money;

import android.view.View;

class UserMoneyRefreshListener implements View.OnClickListener{

	final UserMoneyActivity activity;

	UserMoneyRefreshListener(UserMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.detailsList.isHeaderViewHeight();
		activity.detailsList.setMScrollBack();
		activity.detailsList.autoPullRefresh();	
	}
}
