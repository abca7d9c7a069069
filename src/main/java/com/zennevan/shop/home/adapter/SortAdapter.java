/*
 * Adapter for a courier list already sorted by sortLetters. It shows a letter header above the
 * first row of each letter group, and a tap on a row sets that courier's id and name as the
 * activity's OK result and finishes the activity.
 */
package com.zennevan.shop.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.model.CourierListItem;

import java.util.List;

/**
 * 快送员列表（已按首字母排好序）：每组第一行上方显示字母；点选一行即把该快送员
 * （courier_id、courier_name）作为结果返回并关闭选择页。
 */
public class SortAdapter extends BaseAdapter implements View.OnClickListener {

	private final Activity activity;
	private final List<CourierListItem> list;

	public SortAdapter(Activity activity, List<CourierListItem> list) {
		this.activity = activity;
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

	/**
	 * 首字母为 section 的第一行的位置，没有则为 -1。
	 */
	public int getPositionForSection(int section) {
		// Linear scan comparing the first char of sortLetters with section as a char code; e.g.
		// letters A, A, B with section 'B' return 2. Rows with null or empty sortLetters are
		// skipped.
		for (int i = 0; i < list.size(); i++) {
			String letters = list.get(i).getSortLetters();
			if (letters != null && letters.length() > 0 && letters.charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_courier_sort, parent, false);
			// The listener is attached once per inflated view and the courier is read from the tag
			// at click time, so a recycled row reports the courier it now shows.
			convertView.setOnClickListener(this);
		}
		CourierListItem courier = list.get(position);
		TextView catalog = (TextView) convertView.findViewById(R.id.tv_catalog);
		String letters = courier.getSortLetters();
		// The header shows only on a group's first row: with letters A, A, B, position 1 finds the
		// first A at 0, so its header is hidden.
		if (letters != null && letters.length() > 0 && position == getPositionForSection(letters.charAt(0))) {
			catalog.setText(letters);
			catalog.setVisibility(View.VISIBLE);
		} else {
			catalog.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tv_courier_name)).setText(courier.getCourier_name());
		convertView.setTag(courier);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		CourierListItem courier = (CourierListItem) v.getTag();
		Intent intent = new Intent();
		intent.putExtra("courier_id", courier.getCourier_id());
		intent.putExtra("courier_name", courier.getCourier_name());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
