/*
 * Holds at most one progress dialog: showDialog first dismisses any earlier one, and dismiss drops
 * the reference so isShowing then reports false.
 */
package com.zennevan.shop.util.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求过程中显示的加载框
 */
public class LoadingDialog {
	private ProgressDialog dialog;

	public void showDialog(Context context) {
		dismiss();
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载...");
		// Only outside touches are blocked; the back key can still cancel it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
}
