/*
 * Dismisses the shop-type dialog on its negative button and never calls the callback.
 */
package com.zennevan.shop.widget.dialog;

import android.content.DialogInterface;

class ShopTypeCancelListener implements DialogInterface.OnClickListener {
    final DialogManager manager;

    ShopTypeCancelListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
