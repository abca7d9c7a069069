/*
 * Closes the platform dialog on its negative button and, unlike the confirm path, sends nothing to
 * the callback.
 */
package com.zennevan.shop.widget.dialog;

import android.content.DialogInterface;

class PlatformCancelListener implements DialogInterface.OnClickListener {
    final DialogManager manager;

    PlatformCancelListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
