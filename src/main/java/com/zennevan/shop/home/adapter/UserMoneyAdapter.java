/*
 * Adapter that shows each BalanceRecord as a row with type title, creation time, amount and
 * resulting balance. It reads directly from the caller's list, so changes show once the caller
 * notifies the adapter.
 */
package com.zennevan.shop.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.model.BalanceRecord;

import java.util.List;

/**
 * 余额明细：类型、时间、变动金额和变动后余额。直接使用调用方的列表。
 */
public class UserMoneyAdapter extends BaseAdapter {

	private final Context context;
	private final List<BalanceRecord> list;

	public UserMoneyAdapter(Context context, List<BalanceRecord> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// All four texts are rewritten on every bind, so a recycled row never keeps values from
		// the previous record; the balance text gets a fixed label prefix.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_balance_record, parent, false);
		}
		BalanceRecord record = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_balance_type)).setText(record.getBalance_type_title());
		((TextView) convertView.findViewById(R.id.tv_balance_time)).setText(record.getCreate_time());
		((TextView) convertView.findViewById(R.id.tv_balance_amount)).setText(record.getAmount());
		((TextView) convertView.findViewById(R.id.tv_balance_left)).setText("余额：" + record.getBalance());
		return convertView;
	}
}
