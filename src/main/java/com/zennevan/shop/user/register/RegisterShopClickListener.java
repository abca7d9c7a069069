/*
 * Routes clicks on the shop registration screen by view id. Finish checks the inputs, back closes
 * the activity, and the type row opens the shop type picker.
 */
package com.zennevan.shop.user.register;

import android.view.View;

import com.zennevan.shop.R;

class RegisterShopClickListener implements View.OnClickListener {
    final RegisterShopActivity activity;

    RegisterShopClickListener(RegisterShopActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish://完成
                activity.checkInputs();
                break;
            case R.id.activity_back:// 后退
                activity.finish();
                break;
            case R.id.ll_type:
                // The picker opens only once RegisterShopHandler has filled the type list, so a
                // tap before then does nothing.
                if (activity.typeList != null && activity.typeList.size() > 0) {
                    activity.getTypeDialog().showShopTypeDialog(activity.typeList);
                }
                break;
            default:
                break;
        }
    }

}
