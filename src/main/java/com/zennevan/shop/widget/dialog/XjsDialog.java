/*
 * Themed dialog that stays open when the user touches outside it.
 */
package com.zennevan.shop.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 类描述：自定义alert
 */
public class XjsDialog extends Dialog {

	public XjsDialog(Context context, int theme) {
		super(context, theme);
		setCanceledOnTouchOutside(false);
	}
	
}
