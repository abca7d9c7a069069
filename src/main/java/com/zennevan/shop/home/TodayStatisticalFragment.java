/*
 * Shows order counts by status and money totals for a period, fetched from the server. onAttach
 * keeps the activity as context, onCreateView inflates the layout, and initView binds the views,
 * builds the loading dialog and runs the first load with no range. initDataWithTag sends
 * HttpForServer.statistics with the shared handler; the handler closes the dialog, then passes a
 * ShopStats to setData on success or shows a toast for each failure flag. The hosting activity
 * calls initDataWithTag again to reload for another range.
 */
package com.zennevan.shop.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.model.ShopStats;
import com.zennevan.shop.common.Constant;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.util.common.LoadingDialog;
import com.zennevan.shop.util.toast.ToastUtil;
import com.zennevan.shop.widget.StatisticalCircleTextView;

public class TodayStatisticalFragment extends BaseFragment {

	private TextView tv_order_wait;
	private TextView tv_order_wait_delievery;
	private StatisticalCircleTextView tv_statu_circle;
	private TextView tv_order_delieverying;
	private TextView tv_order_arrive;
	private TextView tv_order_cancel;
	private TextView tv_bill_ammount_total;
	private TextView tv_daishou;

	private void initView(View convertView) {
		tv_statu_circle = (StatisticalCircleTextView) convertView.findViewById(R.id.tv_statu_circle);
		tv_order_wait = (TextView) convertView.findViewById(R.id.tv_order_wait);
		tv_order_wait_delievery = (TextView) convertView.findViewById(R.id.tv_order_wait_delievery);
		tv_order_delieverying = (TextView) convertView.findViewById(R.id.tv_order_delieverying);
		tv_order_arrive = (TextView) convertView.findViewById(R.id.tv_order_arrive);
		tv_order_cancel = (TextView) convertView.findViewById(R.id.tv_order_cancel);
		tv_bill_ammount_total = (TextView) convertView.findViewById(R.id.tv_bill_ammount_total);
		tv_daishou = (TextView) convertView.findViewById(R.id.tv_daishou);
		// The dialog must exist before the first load so initDataWithTag can show it.
		dialog = new LoadingDialog();
		initDataWithTag("", "");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for the Activity cast in initDataWithTag and for toasts; onAttach runs before
		// onCreateView, so it is set by the first load.
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_today_statistical,
				container, false);
		initView(view);
		return view;
	}

	@Override
	public void ChangeTitle() {

	}
	
	private String orZero(String str) {
		// A null or empty count shows as "0".
		return TextUtils.isEmpty(str) ? "0" : str;
	}

	Context context = null;
	LoadingDialog dialog = null;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed first for every message, so it closes on failures as well as
			// on success.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case Constant.FLAG_SUCCESS:
				setData((ShopStats) msg.obj);
				break;
			case Constant.FLAG_FAILURE:
				ToastUtil.show(context, "网络异常");
				break;
			case Constant.FLAG_ERROR:
				// For FLAG_ERROR the message object's text is shown as is.
				ToastUtil.show(context, msg.obj.toString());
				break;
			case Constant.FLAG_ERROR_PARSE:
				// 解析错误
				ToastUtil.show(context, "解析错误");
				break;
			default:
				break;
			}
		}
	};
	
	
	
	/**
	 *      订单总量
					待取件
					待配送
					配送中
					已到达
					已取消
	 */
	final void setData(ShopStats info){
		// The circle chart gets the total followed by the new, confirmed, delivering, finished and
		// cancelled counts, each converted with stringtoFloat.
		tv_statu_circle.setData(stringtoFloat(info.getTotal_order_number()), stringtoFloat(info.getTotal_new_number()),
				stringtoFloat(info.getTotal_confirm_number()), stringtoFloat(info.getTotal_delivery_number()),
				stringtoFloat(info.getTotal_finish_number()), stringtoFloat(info.getTotal_cancel_number()));
		
		tv_order_wait.setText("待取单   "+orZero(info.getTotal_new_number()));
		tv_order_wait_delievery.setText("待配送   "+orZero(info.getTotal_confirm_number()));
		tv_order_delieverying.setText("配送中   "+orZero(info.getTotal_delivery_number()));
		tv_order_arrive.setText("已送达   "+orZero(info.getTotal_finish_number()));
		tv_order_cancel.setText("已取消   "+orZero(info.getTotal_cancel_number()));
		// Amounts are shown as received, without the "0" fallback used for counts.
		tv_bill_ammount_total.setText("￥"+info.getTotal_order_amount());
		tv_daishou.setText("￥"+info.getTotal_collect_amount());
	}
	
	/**
	 * Text that cannot be parsed, or a count that is missing, counts as 0 in the circle chart.
	 */
	private float stringtoFloat(String value){
		float number =0.0f;
		try {
			number = Float.parseFloat(value);
		} catch (NumberFormatException | NullPointerException e) {
			e.printStackTrace();
		}
		return number;
	}

	
	public void initDataWithTag(String startTime,String endTime){
		// dialog stays null until initView runs, so a call before then shows no loading dialog.
		if(dialog != null){
			dialog.showDialog(context);
		}
		// Only when both bounds are empty does the request go without a range and without the
		// dialog; if just one is empty, both strings are sent as given along with the dialog.
		if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
			HttpForServer.getInstance().statistics((Activity) context, null, null, handler,null);
		}else{
			HttpForServer.getInstance().statistics((Activity) context, startTime, endTime, handler,dialog);
		}
	}

}
