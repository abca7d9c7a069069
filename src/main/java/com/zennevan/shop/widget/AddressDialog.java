package com.zennevan.shop.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.zennevan.shop.common.Constant;
import com.zennevan.shop.model.AddressInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 同一收货电话有多个历史地址时让用户选一个；选中的地址字符串以消息 1102（obj）发给调用方的 handler。
 */
public class AddressDialog implements DialogInterface.OnClickListener {

	private final Context context;
	private final Handler handler;
	private final String[] addresses;

	public AddressDialog(Context context, List<AddressInfo> list, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Blank addresses are kept here. fill() removes them before building the dialog.
		addresses = new String[list.size()];
		for (int i = 0; i < addresses.length; i++) {
			addresses[i] = list.get(i).getAddress();
		}
	}

	/**
	 * Fills the address field from the addresses used before with a receiver phone. A single
	 * address goes straight in. From several, entries with an empty address are dropped first, so a
	 * list of three with two blanks collapses to one and fills the field without a dialog; when
	 * more than one remains the user picks in the dialog, and the pick comes back to the handler as
	 * message 1102.
	 */
	public static void fill(Context context, List<AddressInfo> address, EditText field, Handler handler) {
		if (address == null) {
			return;
		}
		// Removes blank entries from the caller's own list.
		if (address.size() > 1) {
			Iterator<AddressInfo> it = address.iterator();
			while (it.hasNext()) {
				if (TextUtils.isEmpty(it.next().getAddress())) {
					it.remove();
				}
			}
			if (address.size() > 1) {
				new AddressDialog(context, address, handler).showDialog();
				return;
			}
		}
		// A list that held a single entry from the start is used as is, even with an empty
		// address.
		if (address.size() == 1) {
			field.setText(address.get(0).getAddress());
		}
	}

	public void showDialog() {
		new AlertDialog.Builder(context).setTitle("请选择收货地址").setItems(addresses, this)
				.setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes addresses, in the same order as the list given to the constructor.
		handler.sendMessage(handler.obtainMessage(Constant.FLAG_ADDRESS_SELECTED, addresses[which]));
		dialog.dismiss();
	}
}
