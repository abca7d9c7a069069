// Stand-in for the WeChat SDK's API factory (com.tencent.mm.sdk.openapi.WXAPIFactory): WeChat not installed unless a test says so.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	private static boolean installed = false;
	private static PayReq lastReq;

	/** 测试调用：设置微信是否已安装（并支持支付） */
	public static void setWXAppInstalled(boolean wxInstalled) {
		installed = wxInstalled;
	}

	/** 测试调用：最近一次 sendReq 收到的请求 */
	public static PayReq getLastReq() {
		return lastReq;
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return installed;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return installed;
			}

			/** 只记下请求，不会付款 */
			@Override
			public boolean sendReq(PayReq req) {
				lastReq = req;
				return true;
			}
		};
	}
}
