/*
 * Closes the account-cancel dialog on its negative button without calling the manager's callback,
 * so declining reports nothing to the caller.
 */
package com.zennevan.shop.widget.dialog;

import android.content.DialogInterface;

class CancelAccountDismissListener implements DialogInterface.OnClickListener {
    final DialogManager manager;

    CancelAccountDismissListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

}
