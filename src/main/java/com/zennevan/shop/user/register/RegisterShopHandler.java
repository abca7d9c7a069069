/*
 * Handles server replies for the shop registration screen. Success opens the success screen, and
 * parse, error and network failures show toasts. A product type reply replaces the type list that
 * the click listener hands to the type picker.
 */
package com.zennevan.shop.user.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zennevan.shop.common.Constant;
import com.zennevan.shop.util.toast.ToastUtil;

import java.util.List;

class RegisterShopHandler extends Handler {
    final RegisterShopActivity activity;

    RegisterShopHandler(RegisterShopActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case Constant.FLAG_SUCCESS:// 注册成功
                Intent intent = new Intent(activity, RegisterSuccessActivity.class);
                activity.startActivity(intent);
                break;
            case Constant.FLAG_ERROR_PARSE:
                ToastUtil.show(activity.getApplicationContext(), "解析错误");
                break;
            case Constant.FLAG_ERROR:// 失败消息
                ToastUtil.show(activity.getApplicationContext(), message.obj.toString());
                break;
            case Constant.FLAG_PRODUCTTYPE_ALL:
                // Clearing first makes each reply replace the contents instead of appending, so
                // repeated replies add no duplicates. The same list object is kept, so anything
                // that holds a reference to it sees the new entries.
                activity.typeList.clear();
                activity.typeList.addAll((List) message.obj);
                break;
            case Constant.FLAG_FAILURE:
                ToastUtil.show(activity.getApplicationContext(), "网络异常");
                break;
            default:
                break;
        }

    }

}
