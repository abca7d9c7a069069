/*
 * On confirm, dismisses the shop-type dialog and passes the content's getMapValue map to the
 * manager's callback as type 2, with request code 0.
 */
package com.zennevan.shop.widget.dialog;

import android.content.DialogInterface;

import com.zennevan.shop.model.ServiceType;

import java.util.Map;

class ShopTypeConfirmListener implements DialogInterface.OnClickListener {
    final DialogManager manager;
    final XjsShopTypeDialogContent content;

    ShopTypeConfirmListener(DialogManager manager, XjsShopTypeDialogContent content) {
        this.manager = manager;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Map<Integer,ServiceType> mapValue=content.getMapValue();
        // Requires setCallBack to have run first, because callBack is dereferenced directly.
        manager.callBack.callBack(mapValue,2,0);
    }
}
