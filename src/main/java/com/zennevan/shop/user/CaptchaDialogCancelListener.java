/*
 * Dismisses the picture-code dialog shown by PasswordConfirmActivity when its cancel button is
 * tapped, without sending anything to the server or changing the activity's fields.
 */
package com.zennevan.shop.user;

import android.app.AlertDialog;
import android.view.View;

class CaptchaDialogCancelListener  implements View.OnClickListener {
	
	final PasswordConfirmActivity activity;
	final AlertDialog dialog;

	CaptchaDialogCancelListener(PasswordConfirmActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
