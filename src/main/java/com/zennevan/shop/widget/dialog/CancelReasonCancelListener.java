/*
 * Closes the cancel-reason dialog on its negative button and reports nothing to the callback.
 */
package com.zennevan.shop.widget.dialog;

import android.content.DialogInterface;

class CancelReasonCancelListener implements DialogInterface.OnClickListener {
    final DialogManager manager;

    CancelReasonCancelListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
