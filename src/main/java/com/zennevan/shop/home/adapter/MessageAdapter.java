/*
 * Adapter that shows each PushMessage as a row with title, creation time and content. It reads
 * straight from the caller's list, so its size and order are whatever that list holds at call
 * time.
 */
package com.zennevan.shop.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.model.PushMessage;

import java.util.List;

/**
 * 消息列表：标题、时间和内容摘要。直接使用调用方的列表，改动后由调用方 notifyDataSetChanged。
 */
public class MessageAdapter extends BaseAdapter {

	private final Context context;
	private final List<PushMessage> list;

	public MessageAdapter(Context context, List<PushMessage> list) {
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
		// The id is only the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; all three texts are set on every call, so no text
		// from an earlier message is left behind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
		}
		PushMessage message = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_message_title)).setText(message.getTitle());
		((TextView) convertView.findViewById(R.id.tv_message_time)).setText(message.getCreate_time());
		((TextView) convertView.findViewById(R.id.tv_message_content)).setText(message.getContent());
		return convertView;
	}
}
