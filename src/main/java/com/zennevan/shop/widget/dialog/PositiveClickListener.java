package com.zennevan.shop.widget.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Passes the click to the builder's positive listener; it does not dismiss the dialog itself.
 */
class PositiveClickListener implements View.OnClickListener {

    final XjsDialogBuilder builder;
    final XjsDialog dialog;

    PositiveClickListener(XjsDialogBuilder builder, XjsDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
    }
}
