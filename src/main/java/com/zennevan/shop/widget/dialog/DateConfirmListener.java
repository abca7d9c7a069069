/*
 * Reads the picked year, month and day from the date content when confirm is pressed, and reports
 * them to the manager's callback as type 1.
 */
package com.zennevan.shop.widget.dialog;

import android.content.DialogInterface;

class DateConfirmListener implements DialogInterface.OnClickListener {
	final DialogManager manager;
	final XjsDialogContent content;
    final int requestCode;

	DateConfirmListener(DialogManager manager, XjsDialogContent content, int requestCode) {
		this.manager = manager;
		this.content = content;
        this.requestCode = requestCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		int year = content.getXjsYear();
		int month = content.getXjsMonth();
		int day = content.getXjsDay();
		// The array order is year, month, day. requestCode comes back unchanged, which lets one
		// callback tell several date dialogs apart.
		manager.callBack.callBack(new int[] { year, month, day }, 1, requestCode);
	}
}
