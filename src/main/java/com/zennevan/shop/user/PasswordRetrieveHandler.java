/*
 * Handles messages posted to the password retrieval screen by switching on msg.what. Failure and
 * error codes show a toast. Code 108 stores the captcha key on the activity and shows the captcha
 * image. The auth code success code opens the password confirmation screen and passes along the
 * message's data bundle.
 */
package com.zennevan.shop.user;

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

class PasswordRetrieveHandler extends Handler {
	final PasswordRetrieveActivity activity;

	PasswordRetrieveHandler(PasswordRetrieveActivity activity) {
		this.activity = activity;
	}

	 @Override
	 public void handleMessage(Message msg) {
         switch (msg.what) {
         case Constant.FLAG_FAILURE:
             ToastUtil.show(activity, "网络异常");
             break;
         case Constant.FLAG_ERROR:
             // msg.obj must be non-null for this code, since toString is called on it.
             ToastUtil.show(activity, msg.obj.toString());
             break;
         case 108:// 获取验证码
        	 Captcha captcha=(Captcha) msg.obj;
        	 // A null captcha leaves both the stored key and the shown image unchanged.
        	 if(captcha!=null){
        		 String base64  =captcha.getCaptcha_base64();
        		 // The key is stored even when the image string is empty, so the key can change
        		 // while the old image stays on screen.
        		 activity.captchaKey=captcha.getCaptcha_key();
        	 
        		 if (!TextUtils.isEmpty(base64)) {
     				Bitmap bmp = BitmapUtil.base64ToBitmap(base64);
     				activity.captchaImage.setImageBitmap(bmp);
     			}
        	 }
       
             break;
         case Constant.FLAG_AUTH_CODE_SUCCESS:// 校验验证码
        	 Bundle bundle = new Bundle();
         	// Message.getData creates an empty bundle when none was set, so the extras passed on
         	// may be empty.
         	if (msg.getData() != null) {
         		bundle = msg.getData();
         	}
         	Intent intent=new Intent(activity,PasswordConfirmActivity.class);
         	intent.putExtras(bundle);
         	activity.startActivity(intent);
         	break;
         }
     }
}
