/*
 * Handles the cancel-reason dialog's confirm button. It dismisses the dialog and passes the map
 * from the content's getMapValue to the manager's callback as type 2 with request code 0.
 */
package com.zennevan.shop.widget.dialog;

import android.content.DialogInterface;

import com.zennevan.shop.model.ReasonInfo;

import java.util.Map;

class CancelReasonConfirmListener implements DialogInterface.OnClickListener {
    final DialogManager manager;
    final XjsCancelReasonDialogContent content;

    CancelReasonConfirmListener(DialogManager manager, XjsCancelReasonDialogContent content) {
        this.manager = manager;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Map<Integer,ReasonInfo> mapValue=content.getMapValue();
        // callBack is used without a null check, so setCallBack must have been called before this
        // button is pressed.
        manager.callBack.callBack(mapValue,2,0);
    }
}
