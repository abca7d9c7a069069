/*
 * Closes the date dialog on its negative button; unlike the confirm path, it never calls the
 * callback.
 */
package com.zennevan.shop.widget.dialog;

import android.content.DialogInterface;

class DateCancelListener implements DialogInterface.OnClickListener {
    final DialogManager manager;

    DateCancelListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
