/*
 * On confirm, dismisses the platform dialog and hands the map from the content's getMapValue to
 * the manager's callback. It uses type 2 with request code 0, the same type the other list dialogs
 * send.
 */
package com.zennevan.shop.widget.dialog;

import android.content.DialogInterface;

import com.zennevan.shop.model.Platform;

import java.util.Map;

class PlatformConfirmListener implements DialogInterface.OnClickListener {
    final DialogManager manager;
    final XjsPlatformDialogContent content;

    PlatformConfirmListener(DialogManager manager, XjsPlatformDialogContent content) {
        this.manager = manager;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Map<Integer,Platform> mapValue=content.getMapValue();
        manager.callBack.callBack(mapValue,2,0);
    }
}
