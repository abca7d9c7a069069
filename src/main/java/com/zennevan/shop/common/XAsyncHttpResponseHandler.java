/*
 * Turns each HTTP reply into a UI outcome. `onStart` shows the loading dialog; `onFinish`
 * dismisses it and calls `JsonCallback.callFinishBack`. `onSuccess` reads `success`, `errcode` and
 * `message`. "10000" with `success` true goes to `callback.callBack`. "20026" flags expiry and
 * opens `UserLoginActivity` with `isAutoLogin`. "20027" flags expiry and shows the shared confirm
 * dialog. Other codes toast and send `FLAG_ERROR`. Unreadable replies send `FLAG_ERROR_PARSE`, and
 * network failures send `FLAG_FAILURE` to the caller's `Handler`.
 */
package com.zennevan.shop.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zennevan.shop.callback.JsonCallback;
import com.zennevan.shop.logging.LogHub;
import com.zennevan.shop.user.UserLoginActivity;
import com.zennevan.shop.util.common.AndroidUtil;
import com.zennevan.shop.util.common.ConfirmDialog;
import com.zennevan.shop.util.common.LoadingDialog;
import com.zennevan.shop.util.toast.ToastUtil;
import com.zennevan.shop.util.httpasy.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class XAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
	private Handler handler;
	private static final String TAG_LOG = "XAsyncHttpResponseHandler";
	private String mothedName;
	private Activity activity;
	private int position;
	private JsonCallback callback;
	private LoadingDialog loading;

	public XAsyncHttpResponseHandler(Activity activity, Handler handler,
			String mothedName, LoadingDialog loading) {
		super();
		this.handler = handler;
		this.mothedName = mothedName;
		this.activity = activity;
		this.loading = loading;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// With no activity, nothing is shown and no message is sent. With an activity but no
		// connection, the offline toast is shown; otherwise the generic toast appears only when
		// `error` is non-null.
		if (activity != null) {
			if (!AndroidUtil.isNetworkConnected(activity)) {
				ToastUtil.show(activity, "您的手机没有连接网络！");
			} else {
				if (error != null) {
					ToastUtil.show(activity, "网络请求异常,请稍后再试！");
				}
			}
			if (handler != null) {
				handler.sendEmptyMessage(Constant.FLAG_FAILURE);
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The dismiss is skipped once the activity is finishing, whose window is going away.
		if (loading != null && !activity.isFinishing()) {
			loading.dismiss();
		}
		if (callback != null) {
			callback.callFinishBack();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (loading != null && !loading.isShowing() && activity != null) {
			loading.showDialog(activity);
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		Log.i(TAG_LOG, mothedName + ": " + content);
		try {
			JSONObject json;
			boolean success;
			String errCode;
			String message;
			try {
				// `getBoolean` and `getString` throw `JSONException` when a key is missing. A
				// reply lacking any of the three keys therefore takes the unreadable-data branch.
				json = new JSONObject(content);
				success = json.getBoolean("success");
				errCode = json.getString("errcode");
				message = json.getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
				LogHub.warn(TAG_LOG, mothedName + ": " + e.toString());
				if (activity != null && handler != null) {
					ToastUtil.show(activity, "返回数据异常,错误信息：" + mothedName
							+ ": " + content);
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
				// Returning here keeps the `errcode` checks from running on unassigned locals.
				return;
			}

			// The login errors are checked before `success`, so "20026" or "20027" wins even when
			// `success` is true.
			if ("20026".equals(errCode)) {
				if (activity != null) {
					ToastUtil.show(MyApplication.getInstance(),"亲，登陆时间过期了，请重新登陆", 5000);
					MyApplication.getInstance().setIsExpire_time(true);
					
					Intent intent = new Intent(activity,
							UserLoginActivity.class);
					intent.putExtra("isAutoLogin", true);
					activity.startActivity(intent);

				}
			} else if ("20027".equals(errCode)) {
				MyApplication.getInstance().setIsExpire_time(true);
				showDialog(activity, "亲，你的账号已在其他地方登陆了，请重新登陆");

			} else if (success && "10000".equals(errCode)) {

				callback.callBack(json);

			} else {
				// 请求异常。
				if (activity != null && handler != null) {
					ToastUtil.show(activity, message);
					Message msg = handler.obtainMessage();
					msg.what = Constant.FLAG_ERROR;
					msg.obj = message;
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogHub.warn(TAG_LOG, mothedName + ": " + e.toString());
			if (activity != null && handler != null) {
				ToastUtil.show(activity, "返回数据异常,请注销后重新登录");
				handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
			}
		}
	}

	public void setCallBack(JsonCallback callback) {
		this.callback = callback;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Static, so one dialog is shared by every handler instance. A second "20027" reply while it
	 * is showing adds no new dialog.
	 */
	static ConfirmDialog dialog;

	public synchronized void showDialog(final Context context,
			String message) {
		if (context != null) {
			if (dialog == null || !dialog.isShowing()) {
				// A dialog made for an earlier screen belongs to that screen's window: one is made anew
				// for this one.
				if (dialog == null || ((ContextWrapper) dialog.getContext()).getBaseContext() != context) {
					dialog = new ConfirmDialog(
							context, "提示", "确定", "取消");
					dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

						@Override
						public void doConfirm() {
							// The shop id and session are cleared with "" and stored, so the
							// getters in MyApplication find nothing and the user must log in
							// again.
							dialog.cancel();
							MyApplication.getInstance().setShopId("");
							MyApplication.getInstance().setShopSession("");
							Intent intent = new Intent(context,
									UserLoginActivity.class);
							context.startActivity(intent);
						}

						@Override
						public void doCancel() {
						}
					});
				}

				// The text and reload flag are set on every call, including when an existing
				// dialog is reused.
				dialog.setDesc(message);
				dialog.setIsReLoad(false);
				dialog.show();
			}
		}
	}
}
