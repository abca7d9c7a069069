/*
 * Click handler for the negative button built by XjsDialogBuilder. It reads the builder's
 * negativeListener at click time and calls it with the dialog and BUTTON_NEGATIVE, and does not
 * dismiss the dialog itself.
 */
package com.zennevan.shop.widget.dialog;

import android.app.Dialog;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final XjsDialogBuilder builder;
    final XjsDialog dialog;

    NegativeClickListener(XjsDialogBuilder builder, XjsDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
    }
}
