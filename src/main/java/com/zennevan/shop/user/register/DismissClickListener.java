/*
 * Click listener whose only action is to dismiss the dialog it was built with; it does no
 * validation and makes no server call.
 */
package com.zennevan.shop.user.register;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PasswordSettingActivity activity;
    final AlertDialog dialog;

    DismissClickListener(PasswordSettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }

}
