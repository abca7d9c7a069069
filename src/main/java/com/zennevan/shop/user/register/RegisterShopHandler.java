package com.zennevan.shop.user.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zennevan.shop.util.toast.ToastUtil;

import java.util.List;

class RegisterShopHandler extends Handler {
    final RegisterShopActivity activity;

    RegisterShopHandler(RegisterShopActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(android.os.Message message) {
        switch (message.what) {
            case 100:// 注册成功
                Intent intent = new Intent(activity, RegisterSuccessActivity.class);
                activity.startActivity(intent);
                break;
            case 102:
                ToastUtil.show(activity.getApplicationContext(), "解析错误");
                break;
            case 101:// 失败消息
                // obj must be non-null because its text is shown as it stands.
                ToastUtil.show(activity.getApplicationContext(), message.obj.toString());
                break;
            // The list is refilled in place, so the same object the type picker reads stays
            // current. obj must be a List.
            case 110:
                activity.typeList.clear();
                activity.typeList.addAll((List) message.obj);
                break;
            case -100:
                ToastUtil.show(activity.getApplicationContext(), "网络异常");
                break;
            default:
                break;
        }

    }

}
