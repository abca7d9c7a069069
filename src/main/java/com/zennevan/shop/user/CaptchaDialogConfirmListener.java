/*
 * Handles the confirm button of the picture-code dialog. An empty entry keeps the dialog open and
 * shows a prompt. Otherwise the dialog closes, and the typed code goes to the server check
 * together with the activity's phone number and picture-code key; the reply reaches the activity's
 * handler.
 */
package com.zennevan.shop.user;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.util.toast.ToastUtil;

/**
 * 图形验证码对话框"确定"按钮点击监听器
 */
class CaptchaDialogConfirmListener implements View.OnClickListener {

	final PasswordConfirmActivity activity;
	final EditText codeEdit;
	final AlertDialog dialog;

	CaptchaDialogConfirmListener(PasswordConfirmActivity activity,
			EditText codeEdit, AlertDialog dialog) {
		this.activity = activity;
		this.codeEdit = codeEdit;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only a zero-length entry is rejected here; text made of spaces passes and is sent
		// exactly as typed.
		if (TextUtils.isEmpty(codeEdit
				.getText().toString())) {
			ToastUtil.show(
					activity.getApplicationContext(), "请输入验证码");
		} else {
			// The dialog is dismissed before the request starts, so it is gone whatever the server
			// answers; a later picture code builds a new dialog.
			dialog.dismiss();
			HttpForServer.getInstance().authCaptcha(activity,
					activity.phoneNumber, activity.captchaKey,
					codeEdit.getText().toString(), activity.handler,
					activity.loading);
		}
	}
}
