/*
 * Handles the confirm button of the account-cancel dialog. It dismisses the dialog, then reports
 * type 0 with null data and request code 0 to the manager's callback.
 */
package com.zennevan.shop.widget.dialog;

import android.content.DialogInterface;

class CancelAccountConfirmListener implements DialogInterface.OnClickListener {
    final DialogManager manager;

    CancelAccountConfirmListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        manager.callBack.callBack(null,0,0);
    }
}
