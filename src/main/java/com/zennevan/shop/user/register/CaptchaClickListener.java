/*
 * Checks the captcha text typed into a dialog. When the text is not empty, it closes the dialog
 * and asks the server to verify the text, together with the activity's phone number, captcha key,
 * handler and loading indicator.
 */
package com.zennevan.shop.user.register;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.util.toast.ToastUtil;

class CaptchaClickListener implements View.OnClickListener {
    final PasswordSettingActivity activity;
    final EditText codeEdit;
    final AlertDialog dialog;

    CaptchaClickListener(PasswordSettingActivity activity, EditText codeEdit, AlertDialog dialog) {
        this.activity = activity;
        this.codeEdit = codeEdit;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        String text = codeEdit.getText().toString();
        // An empty entry only shows a toast and leaves the dialog open, so the user can type
        // again.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(activity.getApplicationContext(), "请输入验证码");
        } else {
            dialog.dismiss();
            HttpForServer.getInstance().authCaptcha(activity, activity.phoneNumber, activity.captchaKey, text, activity.handler, activity.loading);
        }
    }

}
