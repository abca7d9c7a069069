/*
 * Shows a splash layout for three seconds and then routes the user. If the "HadUsed" preference
 * holds "100", goHome sends a user with a stored shop session, shop ID and expiry time that
 * DateUtill.diff accepts to the home screen and everyone else to login; otherwise the guide screen
 * opens. The push registration ID is stored right away if none is saved yet.
 */
package com.zennevan.shop.home;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.zennevan.shop.R;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.user.UserLoginActivity;
import com.zennevan.shop.util.common.DateUtill;
import com.zennevan.shop.util.common.SharedValueUtil;
import com.zennevan.shop.util.common.StringUtil;

public class SplashActivity extends BaseActivity { 
	private Handler mHandler;  
	final void goHome(){
		Intent  intent = null;  
		String session_expire_time = MyApplication.getInstance().getSession_expire_time();
		String shopSession = MyApplication.getInstance().getShopSession();
		String shopId = MyApplication.getInstance().getShopId();
        // All three session values must be non-empty before the expiry is checked; either failing
        // check leads to the login screen.
        if(!StringUtil.isEmpty(shopSession) && !StringUtil.isEmpty(shopId) &&  
        		  !StringUtil.isEmpty(session_expire_time) ){// 已经登录过  
        	if( DateUtill.diff(session_expire_time)){//已经登录过  
        		intent = new Intent(this, HomeActivity.class);  
        	}else{
        		intent = new Intent(this, UserLoginActivity.class);  
        	}
        }else{  
            intent = new Intent(this, UserLoginActivity.class);  
        }  
        startActivity(intent);  
        // Finishing takes the splash off the back stack, so pressing back on the next screen does
        // not return here.
        finish();  
	}
	@Override
	protected int getLayout() {
		return R.layout.activity_splash;  
	}

	@Override
	protected void initUI(View contentView) {
		
	}

	@Override
	protected void initData() {
		mHandler = new Handler();  
        mHandler.postDelayed(new Runnable() {  
                @Override  
                public void run() {  
            		String hadUsed = SharedValueUtil.getSharedString(getApplicationContext(), "HadUsed");
            		if (!StringUtil.isEmpty(hadUsed) && "100".equals(hadUsed)) {
            			goHome();
            		}else{
            			startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                        finish(); 
            		}
                }  
            }, 3000);
        
        // Runs at once, not after the delay, and only when no registration ID has been stored yet.
        if (StringUtil.isEmpty(MyApplication.getInstance().getRegId())) {
        	MyApplication.getInstance().setRegId(JPushInterface.getRegistrationID(this));
        }
	}

	@Override
	protected void onDestroy() {
		// Leaving during the delay opens no next screen.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
