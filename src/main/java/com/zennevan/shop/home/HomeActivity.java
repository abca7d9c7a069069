/*
 * Hosts the shop app's bottom-tab home screen: initUI wires the bottom panel to this activity, and
 * initData selects the first tab through FragManager, schedules a one-off server-time request and
 * registers a connectivity receiver. onResume sends the user to login when the stored session is
 * incomplete or expired; otherwise it may show a one-time guide through Tools, which reports back
 * via callBackYD. Tab clicks arrive in onClickCallBack and are mapped to section titles for
 * FragManager. The static fields currFragTag and isHasNet are shared with NetworkChangeReceiver,
 * which reads the current tab tag and writes the network flag.
 */
package com.zennevan.shop.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zennevan.shop.R;
import com.zennevan.shop.model.CourierInfo;
import com.zennevan.shop.model.ShopInfo;
import com.zennevan.shop.common.Constant;
import com.zennevan.shop.common.FragManager;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.user.UserLoginActivity;
import com.zennevan.shop.util.common.ActivityManager;
import com.zennevan.shop.util.common.DateUtill;
import com.zennevan.shop.util.common.SharedValueUtil;
import com.zennevan.shop.util.common.StringUtil;
import com.zennevan.shop.util.common.Tools;
import com.zennevan.shop.util.toast.ToastUtil;
import com.zennevan.shop.widget.BottomPanelLayout;
import com.zennevan.shop.widget.OnItemClickCallback;

public class HomeActivity extends BaseActivity implements Tools.IYiDao,OnItemClickCallback {
	/**
	 * Tab index passed to defaultChecked at start-up, paired with the "发单" section that
	 * defaultFirstScreen selects.
	 */
	private static final int PAGE = 0X0;

	/**
	 * Zero means no back press is pending; onBackPressed measures a 2000 ms window from this
	 * value.
	 */
	private long bClickTime = 0;// 第一次点击的时间
	/**
	 * Static so that NetworkChangeReceiver can look up the current fragment; it is passed to
	 * setTabSection on every tab change and reset in onDestroy.
	 */
	public static String currFragTag = "";
	/**
	 * Written by NetworkChangeReceiver on each connectivity broadcast, and true until a broadcast
	 * reports no usable network.
	 */
	public static boolean isHasNet = true;
	private BottomPanelLayout mBottomPanelLayout;
	public CourierInfo courier = null;
	static ConnectivityManager connectivityManager;// 网络判断
	NetworkInfo netInfo;

	/**
	 * 引导图
	 */
	private boolean isStart = false;
	private Tools tools;

	
	/**
	 * Requires initUI to have set mBottomPanelLayout; FragManager is given this activity before
	 * the first section is selected.
	 */
	private void defaultFirstScreen() {
		FragManager.getFMInstance().setActivity(this);
		mBottomPanelLayout.defaultChecked(PAGE);
		FragManager.getFMInstance().setTabSection("发单", currFragTag);
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_home;
	}

	@Override
	public void initData() {
		defaultFirstScreen();
		// Posted only once, two seconds after initData; run does not repost it, so the clock check
		// happens once.
		runnable = new ServerTimeRunnable(this);
		handler.postDelayed(runnable, 2*1000);
		// Unregistered in onDestroy; the filter matches only connectivity changes.
		mNetworkStateReceiver = new NetworkChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNetworkStateReceiver, filter);
	}

	/**
	 * Passed to getServerTime by ServerTimeRunnable; only a FLAG_SUCCESS message with a non-null
	 * String payload is checked.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.FLAG_SUCCESS:
				if(msg.obj!=null){
					long dif = DateUtill.distance((String)msg.obj);
					// The absolute value makes a phone clock that is either ahead or behind by
					// more than Constant.DIASTANCE trigger the warning.
					if(Math.abs(dif)>Constant.DIASTANCE){
						ToastUtil.show(HomeActivity.this.getApplicationContext(), "您的手机时间不正确，请设置正确的手机时间", 3000);
					}
				}
				break;
			default:break;
			}
		}
		
	};

	@Override
	public void initUI(final View view) {
		mBottomPanelLayout = (BottomPanelLayout) view.findViewById(R.id.bottom_panel);
		mBottomPanelLayout.initBottomPanel();
		mBottomPanelLayout.setCallBackProtocal(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Deliberately does not call super, so no instance state is saved.
	}

	@Override
	public void onBackPressed() {
		// Example: a press at t=0 arms the timer; a press at t=1500 ms exits the app, while a
		// press at t=2500 ms re-arms the timer and shows the hint again.
		if (bClickTime == 0) {
			bClickTime = System.currentTimeMillis();
			ToastUtil.show(getApplicationContext(), "再按一次退出!");
		} else {
			if (System.currentTimeMillis() - bClickTime < 2000) {
				ActivityManager.getAppManager().AppExit(
						getApplicationContext(), true);
			} else {
				bClickTime = System.currentTimeMillis();
				ToastUtil.show(getApplicationContext(), "再按一次退出!");
			}
		}
	}

	@Override
	public void onClickCallBack(int tabindex) {
		String tabTitle = "";
		// Flags are tested in the order FD, DD, TJ, ZX, so when several bits are set the first
		// match wins; when none is set an empty title is passed on.
		if ((tabindex & Constant.XIANSONG_APP_FD) != 0) {
			tabTitle = "发单";
		} else if ((tabindex & Constant.XIANSONG_APP_DD) != 0) {
			tabTitle = "列表";
		} else if ((tabindex & Constant.XIANSONG_APP_TJ) != 0) {
			tabTitle = "统计";
		} else if ((tabindex & Constant.XIANSONG_APP_ZX) != 0) {
			tabTitle = "个人中心";
		}
		FragManager.getFMInstance().setTabSection(tabTitle, currFragTag);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// currFragTag is static, so it is cleared here to avoid carrying a stale tab tag into a
		// later instance.
		currFragTag = "";
		// This is null when initData never ran, and in that case unregistering is skipped.
		if(mNetworkStateReceiver!=null)
			unregisterReceiver(mNetworkStateReceiver);
	}
	
	ServerTimeRunnable runnable = null;
	
	@Override
	public void callBackYD(int type) {
		// Type 0 redisplays the guide when tools was set up in onResume; any other type, or type 0
		// without tools, saves guideP so onResume will not start the guide again.
		if(type == 0 && tools != null){
			tools.setGuidImage(this, R.id.ly_content);
		}else{
			SharedValueUtil.saveSharedBoolean(getApplicationContext(), "guideP", true);
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		String expire_time = MyApplication.getInstance().getSession_expire_time();
		String session = MyApplication.getInstance().getShopSession();
		String shopId = MyApplication.getInstance().getShopId();
		ShopInfo shopInfo = MyApplication.getInstance().getShopInfo();
		// Any missing session, shop id, expiry time, shop info or logic type, or a false
		// DateUtill.diff on the expiry, sends the user to login.
		if(StringUtil.isEmpty(session) || StringUtil.isEmpty(shopId) || StringUtil.isEmpty(expire_time) || !DateUtill.diff(expire_time) || shopInfo == null || StringUtil.isEmpty(shopInfo.getLogic_type())){
			startActivity(new Intent(this, UserLoginActivity.class));
		}else{
			boolean guideSeen = SharedValueUtil.getSharedBoolean(getApplicationContext(), "guideP");
			// isStart limits the guide to once per activity instance, and guideP, once saved by
			// callBackYD, suppresses it; the "city" logic type picks guide variant 2 and any other
			// type picks variant 1.
			if(!isStart && !guideSeen && shopInfo != null &&  !"city".equals(shopInfo.getLogic_type())){
				isStart = !isStart;
				tools = Tools.getTools();
				tools.setIYiDao(this);
				tools.setWhich(1);
				tools.setGuidImage(this, R.id.ly_content);
			}else if(!isStart && !guideSeen && shopInfo != null &&  "city".equals(shopInfo.getLogic_type())){
				isStart = !isStart;
				tools = Tools.getTools();
				tools.setIYiDao(this);
				tools.setWhich(2);
				tools.setGuidImage(this, R.id.ly_content);
			}
		}
		
		
	}
	public BottomPanelLayout getBottomPanelLayout() {
		return mBottomPanelLayout;
	}
	NetworkChangeReceiver mNetworkStateReceiver;
	
}
