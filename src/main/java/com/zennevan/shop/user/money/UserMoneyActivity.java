/*
 * Balance screen: it shows the shop's valid balance and a paged list of balance records for
 * currentDate. onRefresh resets to page 1 and onLoadMore moves to the next page, and every request
 * replies to UserMoneyHandler. Returning from a payment (the isPay flag) or a type 6 push reloads
 * shop info and refreshes the list. The activity registers itself as the app's push callback in
 * initUI and unregisters in onDestroy only if it is still the registered one.
 */
package com.zennevan.shop.user.money;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.callback.PushCallback;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.home.BaseActivity;
import com.zennevan.shop.home.adapter.UserMoneyAdapter;
import com.zennevan.shop.model.BalanceRecord;
import com.zennevan.shop.model.PushMessage;
import com.zennevan.shop.util.common.DateUtill;
import com.zennevan.shop.util.common.StringUtil;
import com.zennevan.shop.widget.XListView.XListView;
import com.zennevan.shop.widget.XListView.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class UserMoneyActivity extends BaseActivity implements PushCallback,
		XListViewListener {

	private TextView backButton;

	private TextView balanceView, moneyView;
	TextView yearView, dayView;
	private LinearLayout moneyGetLayout, moneyAddLayout;

	XListView detailsList;
	TextView hintView;

	private UserMoneyAdapter adapter = null;

	/** 明细列表数据 */
	List<BalanceRecord> records = new ArrayList<BalanceRecord>();
	/** 分页总页数 */
	int totalPages = 0;
	/** 当前加载的是第几页数据 */
	private int page = 1;

	/**
	 * Date sent with every list request; set to today in initData, and onResume refreshes the list
	 * only while it still equals today's date.
	 */
	String currentDate;

	private Handler handler = new UserMoneyHandler(this);

	@Override
	protected int getLayout() {
		return R.layout.activity_user_money;
	}

	@Override
	protected void initUI(View view) {
		backButton = (TextView) view.findViewById(R.id.tv_back);
		balanceView = (TextView) view.findViewById(R.id.tv_branch);
		moneyView = (TextView) view.findViewById(R.id.tv_money);
		yearView = (TextView) view.findViewById(R.id.tv_year);
		dayView = (TextView) view.findViewById(R.id.tv_day);
		moneyGetLayout = (LinearLayout) view.findViewById(R.id.ll_moneyGet);
		moneyAddLayout = (LinearLayout) view.findViewById(R.id.ll_moneyAdd);
		detailsList = (XListView) view.findViewById(R.id.lv_money_deatils);
		hintView = (TextView) view.findViewById(R.id.list_hint);

		// The hint starts unclickable; showEmptyHint makes it clickable only when it shows the
		// retry text.
		hintView.setClickable(false);
		hintView.setOnClickListener(new UserMoneyRefreshListener(this));

		detailsList.initUI("auto");
		detailsList.setWillNotCacheDrawing(true);
		adapter = new UserMoneyAdapter(this, records);
		detailsList.setAdapter(adapter);
		detailsList.setPullLoadEnable(false);// 先不加载
		detailsList.setXListViewListener(this);

		// clickListener is a field initialized at declaration, so it already exists when initUI
		// runs.
		backButton.setOnClickListener(clickListener);
		yearView.setOnClickListener(clickListener);
		dayView.setOnClickListener(clickListener);
		moneyGetLayout.setOnClickListener(clickListener);
		moneyAddLayout.setOnClickListener(clickListener);

		MyApplication.getInstance().setIPushCallBack(this);
	}

	@Override
	protected void initData() {
		currentDate = DateUtill.GetNowDate();
		yearView.setText(formatDate(currentDate, 1));
		dayView.setText(formatDate(currentDate, 2));

	}

	private View.OnClickListener clickListener = new UserMoneyClickListener(this);

	/**
	 * 格式化显示时间
	 * 
	 * @param date
	 * @param type
	 *            //1表示获取年份2,表示获取月份
	 * 
	 * @return
	 */
	final String formatDate(String date, int type) {
		// For input in yyyy-MM-dd form, type 1 gives "yyyy年" and type 2 gives "MM月dd日"; any other
		// type returns the date unchanged.
		String formatted = date;
		if (date == null || date.length() == 0) {
			return date;
		}
		switch (type) {
		case 1:
			// Without a dash, indexOf gives -1 and substring(0, 0) yields an empty string.
			formatted = date.substring(0, date.indexOf("-") + 1);
			formatted = formatted.replaceFirst("-", "年");
			break;
		case 2:
			// Without a dash, type 2 returns the date unchanged.
			if (date.indexOf("-") >= 0) {
				String dates = date.substring(date.indexOf("-") + 1);

				dates = dates.replaceFirst("-", "月");

				StringBuffer buffer = new StringBuffer(dates);
				buffer.append("日");
				formatted = buffer.toString();
			}
			break;
		default:
			break;
		}
		return formatted;
	}

	final void refreshBalance() {
		// update balance
		if (MyApplication.getInstance().getShopInfo() != null) {
			balanceView.setText(MyApplication.getInstance().getShopInfo()
					.getValid_balance());
		}
	}

	void handleListResult(Message msg) {
		detailsList.stopRefresh();
		detailsList.stopLoadMore();
		// Loading more stays enabled only while pages remain, e.g. on page 2 of 3.
		if (page < totalPages) {
			detailsList.setPullLoadEnable(true);
		} else {
			detailsList.setPullLoadEnable(false);
		}
		if (page == 1) { // 首页清空数据
			// This runs before the message is checked, so a first page with no data still empties
			// the list.
			this.records.clear();
		}
		if (msg != null && msg.obj != null) {
			// msg.obj is cast unchecked to a list of BalanceRecord.
			this.records.addAll((List<BalanceRecord>) msg.obj);
			String spendAmount = msg.getData().getString("spend_amount");
			// The spent total falls back to "0.00" when the bundle has no spend_amount.
			if (StringUtil.isEmpty(spendAmount)) {
				this.moneyView.setText("0.00");
			} else {
				this.moneyView.setText(spendAmount);
			}
		}
		this.adapter.notifyDataSetChanged();
	}

	final void showEmptyHint(TextView hint, List<BalanceRecord> shownRecords,
			boolean canRetry) {
		if (hint == null || shownRecords == null) {
			return;
		}
		if (shownRecords.size() == 0) {
			// canRetry chooses between the retry text and the no-data text, and only the retry text
			// can be clicked.
			if (canRetry) {
				hint.setText("网络异常，点击重试");
			} else {
				hint.setText("暂无数据");
			}
			hint.setClickable(canRetry);
			hint.setVisibility(View.VISIBLE);
		} else {
			hint.setVisibility(View.GONE);
		}
	}

	private void loadBalances(String date) {
		// Passes null for the loading view, so list loads show no loading indicator of their own.
		HttpForServer.getInstance().getBalanceList(this, page, date, handler,
				null);
	}

	@Override
	public void onLoadMore() {
		// page is increased before the check, so after the last page it keeps growing past
		// totalPages until onRefresh sets it back to 1.
		this.page++;
		if (this.page <= this.totalPages) {
			this.loadBalances(currentDate);
		}
	}

	@Override
	public void onRefresh() {
		this.page = 1;
		this.loadBalances(currentDate);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isPay is set by PayTakeSuccessActivity and is not cleared here, so every later resume
		// also reloads.
		if (MyApplication.getInstance().isPay) {
			HttpForServer.getInstance().getShopInfo(this, handler, null);
			// currentDate must already be set by initData, or this call fails on null.
			if (this.currentDate.equals(DateUtill.GetNowDate())) {
				this.onRefresh();
			}
		} else {
			this.refreshBalance();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A closed screen takes no more pushes.
		if (MyApplication.getInstance().getIPushCallBack() == this) {
			MyApplication.getInstance().setIPushCallBack(null);
		}
	}

	@Override
	public void pushCallBack(PushMessage msg) {
		// Only push type 6 triggers a reload; a null message and all other types are ignored.
		if (msg != null && msg.getType() == 6) {
			// first refresh the balance
			HttpForServer.getInstance().getShopInfo(this, handler, null);
			this.onRefresh();
		}
	}

}
