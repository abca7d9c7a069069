/*
 * Starts the process-wide services and serves as the login and session store. `onCreate` sets the
 * static instance and obtains AppException's handler, adding a file logger on a background thread.
 * It then initialises JPush and saves its registration id if none is stored, initialises the Baidu
 * map SDK, and starts Baidu location, whose listener writes city and coordinates into static
 * fields. Last, it registers `BaiduSDKReceiver`. Each session getter returns the in-memory field
 * and falls back to SharedValueUtil storage when the field is empty; each setter writes both, so
 * values survive restarts.
 */
package com.zennevan.shop.common;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.zennevan.shop.callback.PushCallback;
import com.zennevan.shop.home.BaseActivity;
import com.zennevan.shop.logging.FileLogger;
import com.zennevan.shop.logging.LogHub;
import com.zennevan.shop.model.ShopInfo;
import com.zennevan.shop.receiver.BaiduSDKReceiver;
import com.zennevan.shop.util.common.JsonUtils;
import com.zennevan.shop.util.common.SharedValueUtil;
import com.zennevan.shop.util.common.StringUtil;
import com.zennevan.shop.util.toast.ToastUtil;

import java.util.UUID;

public class MyApplication extends Application {
	/**
	 * Assigned at the start of `onCreate`, so `getInstance` returns null before the `Application`
	 * is created.
	 */
	private static MyApplication instance;
	private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
	public MyLocationListener mMyLocationListener = new MyLocationListener();

	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored and the previous city and coordinates are kept.
			if (location != null) {
				MyApplication.address = location.getCity();
				// The number is turned into text by concatenation; for example, 39.9 becomes
				// "39.9".
				MyApplication.latitude = location.getLatitude() + "";
				MyApplication.longitude = location.getLongitude() + "";
			}
		}
	}
	/**
	 * 静态的MyApplication对象
	 *
	 * @return
	 */
	public static MyApplication getInstance() {
		return instance;
	}

	public static boolean iskey = true;

	/** 登录是否过期 */
	private boolean isExpire_time = false;
	public boolean isPay = false;

	/**
	 * These are static so any class can read the last fix without the instance. They stay "0", "0"
	 * and "" until the listener first fires.
	 */
	public static String latitude = "0", longitude = "0", address = "";

	private String regId = null;
	private String phone = null;
	private String password = null;
	private String app_uuid = null;
	private String shop_id = null;
	private String shop_session = null;
	private String session_expire_time = null;

	/** 百度定位客户端 */
	public LocationClient mLocationClient;
	private IWXAPI api;
	private BaiduSDKReceiver mReceiver;
	private BaseActivity currentActivity;// 当前显示的activity

	/**
	 * 程序一开始捕获异常
	 *
	 * @return
	 */
	private Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
		// The handler is built once. The file logger is added on a separate thread that `onCreate`
		// does not wait for.
		if (null == uncaughtExceptionHandler) {
			uncaughtExceptionHandler = AppException.getInstance(this);
			new Thread() {
				@Override
				public void run() {
					LogHub.addLogger(new FileLogger());
				}
			}.start();
		}
		return uncaughtExceptionHandler;
	}

	private void register() {
		IntentFilter iFilter = new IntentFilter();
		// The receiver gets only broadcasts whose action is exactly one of these two strings.
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		mReceiver = new BaiduSDKReceiver();
		registerReceiver(mReceiver, iFilter);

	}


	public IWXAPI getApi() {
		return api;
	}

	public String getApp_uuid() {
		// Resolution order is the cached field, then the stored value, then a freshly derived one.
		if (StringUtil.isEmpty(app_uuid)) {
			app_uuid = SharedValueUtil.getSharedString(getApplicationContext(), "app_uuid");
			if (StringUtil.isEmpty(app_uuid)) {
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				String tmDevice, tmSerial, androidId;
				// Prefixing "" turns a null id into the text "null", so the `hashCode` calls below
				// never see null.
				tmDevice = "" + tm.getDeviceId();
				tmSerial = "" + tm.getSimSerialNumber();
				androidId = "" + Secure.getString(getContentResolver(), Secure.ANDROID_ID);
				// The high 64 bits come from the Android ID hash. The low 64 bits put the device
				// id hash in the upper half and OR in the SIM serial hash.
				UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
				app_uuid = deviceUuid.toString();
				// The derived value is persisted, so later launches read it back instead of
				// deriving it again.
				setApp_uuid(app_uuid);
			}
		}
		return app_uuid;
	}

	public BaseActivity getCurrentActivity() {
		return currentActivity;
	}

	public PushCallback getIPushCallBack() {
		return callBack;
	}

	public boolean getIsExpire_time() {
		return isExpire_time;
	}

	public boolean getIsUpdate() {
		return SharedValueUtil.getSharedBoolean(getApplicationContext(), "app_update");
	}

	public String getPassword() {
		// A null or empty cached value re-reads storage on every call. A value stored as empty
		// therefore stays empty.
		if (StringUtil.isEmpty(password)) {
			password = SharedValueUtil.getSharedString(getApplicationContext(), "password");
		}
		return password;
	}

	public String getPhone() {
		if (StringUtil.isEmpty(phone)) {
			phone = SharedValueUtil.getSharedString(getApplicationContext(), "phone");
		}
		return phone;
	}

	public String getRegId() {
		if (StringUtil.isEmpty(regId)) {
			regId = SharedValueUtil.getSharedString(getApplicationContext(), "regId");
		}
		return regId;
	}

	public String getSession_expire_time() {
		if (StringUtil.isEmpty(session_expire_time)) {
			session_expire_time = SharedValueUtil.getSharedString(getApplicationContext(), "session_expire_time");
		}
		return session_expire_time;

	}

	public String getShopId() {
		if (StringUtil.isEmpty(shop_id)) {
			shop_id = SharedValueUtil.getSharedString(getApplicationContext(), "shop_id");
		}
		return shop_id;

	}

	private ShopInfo shopInfo = null;

	public ShopInfo getShopInfo() {
		try {
			// Parsed only while no `ShopInfo` is held. If parsing throws, a toast is shown and
			// null is returned, and the next call tries again.
			if (this.shopInfo == null) {
				shopInfo = JsonUtils.jsonStringToEntity(SharedValueUtil
						.getSharedString(this, "shopInfo"), ShopInfo.class);
			}
		} catch (Exception e) {
			ToastUtil.show(getApplicationContext(),
						"获取个人信息出错");
		}
		return shopInfo;
	}

	public String getShopSession() {
		if (StringUtil.isEmpty(shop_session)) {
			shop_session = SharedValueUtil.getSharedString(getApplicationContext(), "shop_session");
		}

		return shop_session;

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the other steps, so code they run can already call `getInstance`.
		instance = this;

		// 捕获异常
		uncaughtExceptionHandler = getUncaughtExceptionHandler();

		// 极光推送
		JPushInterface.init(this);
		// The registration id is saved only when none is stored, so a stored id is kept across
		// launches.
		if(StringUtil.isEmpty(getRegId())){
			setRegId(JPushInterface.getRegistrationID(this));
		}

		// 百度地图
		SDKInitializer.initialize(this);

		// Runs after `SDKInitializer.initialize`, so the map SDK is set up before location starts.
		startLocation();

		// 网络监听
		register();
	}


	public void setApp_uuid(String app_uuid) {
		// Storage is written before the field, as in the other setters. Clearing with "" makes the
		// getter fall back to storage, which now also holds "".
		SharedValueUtil.saveSharedString(getApplicationContext(), "app_uuid", app_uuid);
		this.app_uuid = app_uuid;
	}

	public void setCurrentActivity(BaseActivity activity) {
		this.currentActivity = activity;
	}

	private PushCallback callBack;

	public void setIPushCallBack(PushCallback callBack) {
		this.callBack = callBack;
	}

	public void setIsExpire_time(boolean isExpire_time) {
		this.isExpire_time = isExpire_time;
	}

	public void setIsUpdate(boolean isUpdate) {
		SharedValueUtil.saveSharedBoolean(getApplicationContext(), "app_update", isUpdate);
	}

	public void setPassword(String password) {
		SharedValueUtil.saveSharedString(getApplicationContext(), "password", password);
		this.password = password;
	}

	public void setPhone(String phone) {
		SharedValueUtil.saveSharedString(getApplicationContext(), "phone", phone);
		this.phone = phone;
	}

	public void setRegId(String regId) {
		this.regId = regId;
		SharedValueUtil.saveSharedString(getApplicationContext(), "regId", this.regId);
	}

	public void setSession_expire_time(String session_expire_time) {
		SharedValueUtil.saveSharedString(getApplicationContext(), "session_expire_time", session_expire_time);
		this.session_expire_time = session_expire_time;
	}

	public void setShopId(String shopId) {
		SharedValueUtil.saveSharedString(getApplicationContext(), "shop_id", shopId);
		this.shop_id = shopId;
	}

	public void setShopInfo(String shopInfoJson) {
		// The raw text is stored before parsing. If parsing throws, the bad JSON stays persisted
		// while the previously parsed `shopInfo` stays in memory.
		SharedValueUtil.saveSharedString(this, "shopInfo", shopInfoJson);
		try {
			this.shopInfo = JsonUtils.jsonStringToEntity(shopInfoJson, ShopInfo.class);
		} catch (Exception e) {
			ToastUtil.show(getApplicationContext(),
					"获取个人信息出错");
		}
	}

	public void setShopSession(String shopSession) {
		SharedValueUtil.saveSharedString(getApplicationContext(), "shop_session", shopSession);
		this.shop_session = shopSession;
	}

	public void setWXApi(IWXAPI api) {
		this.api = api;
	}

	/**
	 * 开启百度定位
	 */
	public void startLocation() {
		// 定位初始化
		mLocationClient = new LocationClient(this);

		LocationClientOption option = new LocationClientOption();
		// Uses bd09ll coordinates. The scan span is 1000*60*60*24 = 86,400,000 ms, one day, which
		// fits in an `int`.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000 * 60 * 60 * 24);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		mLocationClient.setLocOption(option);

		// The listener is registered before `start`, so it receives the first fix.
		mLocationClient.registerLocationListener(mMyLocationListener);
		mLocationClient.start();// 开始定位sdk

	}
}
