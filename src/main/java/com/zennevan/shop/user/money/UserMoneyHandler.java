/*
 * Updates the balance screen from list-request results and refreshes the balance on FLAG_GET_INFO.
 * Success stores arg1 as totalPages and passes the message to handleListResult. Each failure kind
 * clears the records and passes null instead.
 */
package com.zennevan.shop.user.money;

import android.os.Handler;
import android.os.Message;

import com.zennevan.shop.common.Constant;
import com.zennevan.shop.home.HomeActivity;
import com.zennevan.shop.util.toast.ToastUtil;

class UserMoneyHandler extends Handler{

	final UserMoneyActivity activity;

	UserMoneyHandler(UserMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case Constant.FLAG_FAILURE:
			activity.records.clear();
			activity.handleListResult(null);
			// showEmptyHint's third argument is true for network failure and server error, and
			// false for a parse error or success. That flag is the only difference between the
			// error cases.
			activity.showEmptyHint(activity.hintView, activity.records, true);
			// The network-error toast is shown only while HomeActivity.isHasNet is true.
			if(HomeActivity.isHasNet)
				ToastUtil.show(activity, "网络异常");
			break;
		case Constant.FLAG_SUCCESS:
			activity.totalPages = msg.arg1;
			activity.handleListResult(msg);
			
			activity.showEmptyHint(activity.hintView, activity.records, false);
			break;

		case Constant.FLAG_ERROR:
			activity.records.clear();
			activity.handleListResult(null);
			
			activity.showEmptyHint(activity.hintView, activity.records, true);
			break;
		
		case Constant.FLAG_ERROR_PARSE:
			activity.records.clear();
			activity.handleListResult(null);
			
			activity.showEmptyHint(activity.hintView, activity.records, false);
			break;
		case Constant.FLAG_GET_INFO:
			activity.refreshBalance();
			break;

		}
	}
}
