package com.zennevan.shop.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zennevan.shop.model.AddressInfo;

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
		addresses = new String[list.size()];
		for (int i = 0; i < addresses.length; i++) {
			addresses[i] = list.get(i).getAddress();
		}
	}

	public void showDialog() {
		new AlertDialog.Builder(context).setTitle("请选择收货地址").setItems(addresses, this)
				.setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.sendMessage(handler.obtainMessage(1102, addresses[which]));
		dialog.dismiss();
	}
}
