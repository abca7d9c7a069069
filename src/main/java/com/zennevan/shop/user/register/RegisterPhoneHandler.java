/*
 * Handles server replies for the phone registration screen on the looper of the thread that built
 * the handler, switching on message.what. Errors and network failures become toasts. A captcha
 * reply updates the key and image. A successful code check opens password setting with the reply's
 * data as extras.
 */
package com.zennevan.shop.user.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zennevan.shop.common.Constant;
import com.zennevan.shop.model.Captcha;
import com.zennevan.shop.util.ui.BitmapUtil;
import com.zennevan.shop.util.toast.ToastUtil;

class RegisterPhoneHandler extends Handler {
    final RegisterPhoneActivity activity;

    RegisterPhoneHandler(RegisterPhoneActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case Constant.FLAG_ERROR:// 失败消息
                ToastUtil.show(activity, message.obj.toString());
                break;
            // The key is stored whenever a Captcha arrives, even if its image string is empty. A
            // null obj leaves both the key and the image unchanged.
            case 108:// 获取验证码
                Captcha captcha = (Captcha) message.obj;
                if (captcha != null) {
                    String base64 = captcha.getCaptcha_base64();
                    activity.captchaKey = captcha.getCaptcha_key();
                    if (!TextUtils.isEmpty(base64)) {
                        Bitmap bitmap = BitmapUtil.base64ToBitmap(base64);
                        activity.authCodeImage.setImageBitmap(bitmap);
                    }
                }
                break;
            case Constant.FLAG_AUTH_CODE_SUCCESS:
                Bundle bundle;
                // Message.getData creates an empty Bundle when none has been set, so the intent
                // always carries at least an empty set of extras.
                if (message.getData() != null) {
                    bundle = message.getData();
                } else {
                    bundle = new Bundle();
                }
                Intent intent = new Intent(activity, PasswordSettingActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case Constant.FLAG_FAILURE:
                ToastUtil.show(activity, "网络异常");
                break;
            default:
                break;
        }

    }

}
