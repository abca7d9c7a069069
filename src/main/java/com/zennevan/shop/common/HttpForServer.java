/*
 * Builds JSON requests for the shop app, posts them all to one server address, and passes each
 * parsed reply back to the screen through an Android Handler as a Message. Each request method
 * fills a JSONObject of parameters, most starting with the shop id and session held in
 * MyApplication, and turns it into a body with getStringEntity. It then posts that body with a
 * fresh AsyncHttpClient. An XAsyncHttpResponseHandler carries the Activity, Handler and
 * LoadingDialog, and an AnalyzeCallBack set on it reads the reply's data member into a Message
 * whose what code names the result. login and getShopInfo write session and shop details back into
 * MyApplication, which later session-bound calls read.
 */
package com.zennevan.shop.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zennevan.shop.model.AddressInfo;
import com.zennevan.shop.model.AppUpdateInfo;
import com.zennevan.shop.model.BalanceRecord;
import com.zennevan.shop.model.Captcha;
import com.zennevan.shop.model.CaptchaInfo;
import com.zennevan.shop.model.CourierInfo;
import com.zennevan.shop.model.CourierListItem;
import com.zennevan.shop.model.OrderInfo;
import com.zennevan.shop.model.PaymentSerial;
import com.zennevan.shop.model.Platform;
import com.zennevan.shop.model.PushMessage;
import com.zennevan.shop.model.ServiceType;
import com.zennevan.shop.model.ShopEditInfo;
import com.zennevan.shop.model.ShopStats;
import com.zennevan.shop.home.WXPayResponse;
import com.zennevan.shop.util.common.AndroidUtil;
import com.zennevan.shop.util.common.AnalyzeCallBack;
import com.zennevan.shop.util.common.JsonUtils;
import com.zennevan.shop.util.common.LoadingDialog;
import com.zennevan.shop.util.common.NetWorkUtil;
import com.zennevan.shop.util.common.StringUtil;
import com.zennevan.shop.util.toast.ToastUtil;
import com.zennevan.shop.util.codec.RequestEncoder;
import com.zennevan.shop.util.httpasy.AsyncHttpClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 说明：由于接口所有请求方式一样，只是请求作用范围不一样所以写在一起。 方法中的参数主要为UI层接口传 递进行是否需要传参和用来接收回调消息实例。
 */
public class HttpForServer {
	/**
	 * The one shared instance. getInstance creates it on the first call and returns it on every
	 * later call; the class keeps no per-request fields, so all requests can share it.
	 */
	private static HttpForServer instance;
	/**
	 * Read once when the class loads. The system property shop.server.url is used when it is set,
	 * otherwise the built-in address. Every request posts to this single address, and requests
	 * differ only in the encoded body.
	 */
	public static final String url = System.getProperty("shop.server.url", "https://api.delivery.example/rest");
	/** 请求参数类型 **/
	private static final String contentType = "application/json;charset=utf-8";

	/**
	 * Private, so the only way to get an instance is getInstance.
	 */
	private HttpForServer() {

	}

	// HttpForServer单例工厂实现
	public static HttpForServer getInstance() {
		// Lazy creation: only the first call takes this branch; later calls return the object
		// built then.
		if (instance == null) {
			instance = new HttpForServer();
		}
		return instance;
	}

	// 查询订单
	public void SearchOrderList(Activity mActivity, String platform_id, String start_date, String end_date, String serial_number,
								String tail_number, String is_collect, int page, Handler handler, int position, LoadingDialog dialog) {
		// Uses the same server method as getOrderList, with a page size of 20, optional filters
		// and a caller-chosen position that selects the success code.
		String method = "order.get_list";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());

			param.put("page_size", 20);
			param.put("page_no", page);
			// Each filter key is added only when StringUtil.isEmpty reports the value non-empty,
			// so a blank field leaves the key out instead of sending an empty value. For example,
			// with only serial_number filled, the body holds shop_id, shop_session, page_size,
			// page_no and serial_number.
			if (!StringUtil.isEmpty(platform_id)) {
				param.put("platform_id", platform_id);
			}
			if (!StringUtil.isEmpty(start_date)) {
				param.put("start_date", start_date);
			}
			if (!StringUtil.isEmpty(end_date)) {
				param.put("end_date", end_date);
			}
			if (!StringUtil.isEmpty(serial_number)) {
				param.put("serial_number", serial_number);
			}
			if (!StringUtil.isEmpty(tail_number)) {
				param.put("tail_number", tail_number);
			}
			if (!StringUtil.isEmpty(is_collect)) {
				param.put("is_collect", is_collect);
			}

		} catch (JSONException e) {
			// A JSONException while building parameters is only printed. The request below is
			// still sent, carrying whichever keys were put before the failure; the same pattern
			// holds in every method here.
			e.printStackTrace();
		}
		// The response handler is built from the Activity, the UI Handler, the method name and the
		// dialog. The position is stored on it so the callback can read it back once the reply
		// arrives.
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setPosition(position);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {
			@Override
			public void callBack(JSONObject jsonData) {

				try {

					List<OrderInfo> list;
					// getJSONObject and getJSONArray throw JSONException when data or list is
					// missing or has another type. That exception goes to the catch below, which
					// sends FLAG_ERROR_PARSE instead of a result.
					JSONArray jsonArray = jsonData.getJSONObject("data").getJSONArray(
							"list");
					// An anonymous TypeToken subclass keeps the generic element type at runtime,
					// so JsonUtils can build OrderInfo elements instead of a raw list of maps.
					Type type = new TypeToken<List<OrderInfo>>() {
					}.getType();
					list = JsonUtils.jsonStringToEntity(jsonArray.toString(), type);

					Message msg = handler.obtainMessage();
					msg.obj = list;
					// arg1 carries data.pages, the page count, so the caller can stop asking once
					// page reaches it.
					msg.arg1 = jsonData.getJSONObject("data").getInt("pages");
					// The position given by the caller picks the what code. A value of 1 yields
					// FLAG_SUCCESS; any other value, e.g. 2, yields 10034. One Handler can
					// therefore tell the two uses of this call apart.
					if (httpResponseHandler.getPosition() == 1) {
						msg.what = Constant.FLAG_SUCCESS;
					}
					else {
						msg.what = 10034;
					}
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		// A new client is made for each call, so nothing about a connection is kept on this
		// singleton between requests.
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 获取app版本
	public void UpdateApp(Activity mActivity, int app_type, String app_version, Handler handler, LoadingDialog dialog) {
		// Sends app_version as given along with the session; the caller receives an AppUpdateInfo.
		String method = "version.get";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			param.put("app_type", "1");
			param.put("app_version", app_version);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {
					JSONObject jsonObject = jsonData.getJSONObject("data");
					// Only a data object that prints non-empty produces FLAG_UPDATEAPP with an
					// AppUpdateInfo in obj. A parse failure here sends the literal what 10005,
					// where most other methods send FLAG_ERROR_PARSE.
					if (jsonObject != null && !StringUtil.isEmpty(jsonObject.toString())) {
						AppUpdateInfo appinfo = JsonUtils.jsonStringToEntity(jsonObject.toString(), AppUpdateInfo.class);
						Message msg = handler.obtainMessage();
						msg.obj = appinfo;
						msg.what = Constant.FLAG_UPDATEAPP;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(10005);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 添加店信息
	public void addShop(Activity mActivity, Handler handler, final ShopEditInfo shopInfo, LoadingDialog dialog) {
		// shop.add sends no shop id or session. Every field comes from the ShopEditInfo form,
		// except city.
		String method = "shop.add";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_name", shopInfo.getShop_name());
			param.put("shop_phone", shopInfo.getShop_phone());
			param.put("new_password", shopInfo.getNew_password());
			param.put("repeat_password", shopInfo.getRepeat_password());
			param.put("shop_operator_name", shopInfo.getShop_operator_name());
			param.put("latitude", shopInfo.getLatitude());
			param.put("longitude", shopInfo.getLongitude());
			// city is taken from MyApplication.address, not from shopInfo.
			param.put("city", MyApplication.address);
			param.put("address", shopInfo.getAddress());
			param.put("type", shopInfo.getType());
			param.put("day_total", shopInfo.getOrderAvg());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {
					// The callback reads data as a string and maps it onto ShopEditInfo; a
					// JSONException ends as what 102.
					ShopEditInfo info = JsonUtils.jsonStringToEntity(jsonData.getString("data"), ShopEditInfo.class);
					// A message from new Message() has no target until handler.sendMessage sets
					// it, so this and handler.obtainMessage() reach the same Handler. They differ
					// only in whether the Message object comes from the shared pool.
					Message msg = new Message();
					msg.obj = info;
					msg.what = Constant.FLAG_SUCCESS;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 验证-发送
	public void authCaptcha(Activity mActivity, final String phone_number, String captcha_key, String captcha_content, Handler handler, LoadingDialog dialog) {
		// Posts captcha.sms with the phone number, a captcha key and the typed content; is_check
		// is sent as true.
		String method = "captcha.sms";
		JSONObject param = new JSONObject();
		try {

			param.put("phone_number", phone_number);
			param.put("captcha_key", captcha_key);
			param.put("captcha_content", captcha_content);
			param.put("is_check", true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {
					CaptchaInfo info = JsonUtils.jsonStringToEntity(jsonData.getString("data"), CaptchaInfo.class);
					Message msg = new Message();
					Bundle data = new Bundle();
					// The phone number is echoed into the bundle from the final parameter. The
					// receiving screen gets it together with the new captcha_key without keeping
					// its own copy.
					data.putString("phone_number", phone_number);
					// When data maps to null, the bundle holds only phone_number, and a reader
					// asking for captcha_key gets null.
					if (info != null) {
						data.putString("captcha_key", info.getCaptcha_key());
					}
					msg.setData(data);
					msg.what = Constant.FLAG_AUTH_CODE_SUCCESS;
					handler.sendMessage(msg);
				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 绑定平台
	public void bindPlatform(Activity mActivity, Handler handler, String platformjson, LoadingDialog dialog) {
		// Binds platforms to the logged-in shop.
		String method = "platform.bind";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			// platformjson must be JSON array text, e.g. "[1,3]". Text that is not an array throws
			// here, the catch only prints it, and the request goes out without platform_ids.
			param.put("platform_ids", new JSONArray(platformjson));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {
				// Success carries no payload; the reply body is not read at all.
				handler.sendEmptyMessage(Constant.FLAG_PLATFORM_BIND);
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 获取地址
	public void getAddress(Activity mActivity, Handler handler, final String receivePhone, final int logicType, LoadingDialog dialog) {
		// Looks up addresses for a receiver phone number; logic_type is sent as an int.
		String method = "order.get_address";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());

			param.put("receive_phone", receivePhone);
			param.put("logic_type", logicType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {
					Type type = new TypeToken<List<AddressInfo>>() {
					}.getType();
					JSONObject data = jsonData.getJSONObject("data");
					// list is read as JSON text and mapped through the AddressInfo list type. A
					// missing data or list ends in the catch and sends FLAG_ERROR_PARSE.
					ArrayList<AddressInfo> list = JsonUtils.jsonStringToEntity(data.getString("list"), type);
					// Prints the whole data object to standard output on every successful reply.
					System.out.println(data.toString() + "<<<<<<<<-------->>>>>>>");
					Message msg = handler.obtainMessage();
					msg.obj = list;
					// The address list arrives under the literal what 10005, with the list in obj.
					msg.what = 10005;
					handler.sendMessage(msg);
				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 余额记录
	public void getBalanceList(Activity mActivity, int pageNo, String base_date, Handler handler, LoadingDialog dialog) {
		// Balance records from base_date, sent as start_time, with a page size of 10; pageNo
		// passes through unchanged.
		String method = "balance.get_list";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());

			param.put("start_time", base_date);
			param.put("page_size", 10);
			param.put("page_no", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {
					List<BalanceRecord> list = null;
					JSONObject jsonObject = jsonData.getJSONObject("data");

					// getJSONArray throws rather than return null when list is absent, so a
					// missing list ends in the catch.
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					Type type = new TypeToken<List<BalanceRecord>>() {
					}.getType();
					if (jsonArray != null) {
						list = JsonUtils.jsonStringToEntity(jsonArray.toString(), type);
					}
					Message msg = new Message();
					msg.obj = list;
					msg.what = Constant.FLAG_SUCCESS;
					// arg1 is the page count and arg2 the total record count. spend_amount goes in
					// the bundle as a string, since both int slots are already used.
					msg.arg1 = jsonObject.getInt("pages");
					msg.arg2 = jsonObject.getInt("total");
					Bundle bundle = new Bundle();
					bundle.putString("spend_amount", jsonObject.getString("spend_amount"));
					msg.setData(bundle);
					handler.sendMessage(msg);
				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 请求快送员列表
	public void getCourierList(Activity mActivity, Handler handler, LoadingDialog dialog) {
		// Fetches the shop's couriers with only the shop id and session.
		String method = "courier.get_list";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				Type type = new TypeToken<List<CourierListItem>>() {
				}.getType();
				List<CourierListItem> list = null;
				try {
					String listJson = jsonData.getJSONObject("data").getString("list");
					// An empty list string sends no message at all: the caller gets neither
					// success nor FLAG_ERROR_PARSE. On success obj holds the mapped list.
					if (!TextUtils.isEmpty(listJson)) {
						list = (ArrayList<CourierListItem>) JsonUtils.jsonStringToEntity(listJson, type);
						Message msg = new Message();
						msg.obj = list;
						msg.what = Constant.FLAG_GET_COURIEER_LIST_SUCCESS;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}

			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 获取快送员信息
	public void getIsOpen(Activity mActivity, Handler handler, String courierId, LoadingDialog dialog) {
		// Without a courier id no request is made. A toast is shown, and the Handler and dialog
		// get nothing.
		if (StringUtil.isEmpty(courierId)) {
			ToastUtil.show(mActivity, "不能获取快送员ID");
			return;
		}
		String method = "courier.get";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			param.put("courier_id", courierId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {
					// A malformed response ends as what 102.
					CourierInfo info = JsonUtils.jsonStringToEntity(jsonData.getString("data"), CourierInfo.class);
					Message msg = new Message();
					msg.obj = info;
					// Success uses the literal what 10011, with a CourierInfo in obj.
					msg.what = 10011;
					handler.sendMessage(msg);
				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 获取消息详情
	public void getMessageInfo(Activity mActivity, String messageId, Handler handler, LoadingDialog dialog) {
		// Fetches one message by message_id along with the session.
		String method = "message.get";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			param.put("message_id", messageId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {
					JSONObject jsonObject = jsonData.getJSONObject("data");
					// The message is sent only when both data and the parsed PushMessage are
					// non-null; a missing data object ends as what 102.
					if (jsonObject != null) {
						PushMessage info = JsonUtils.jsonStringToEntity(jsonObject.toString(), PushMessage.class);
						if (info != null) {
							Message msg = new Message();
							msg.obj = info;
							msg.what = Constant.GET_MESSAGE_SUCCESS;
							handler.sendMessage(msg);
						}
					}
				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 获取消息列表
	public void getMessageInfoList(Activity mActivity, int page, Handler handler, LoadingDialog dialog) {
		// Requests a page of messages with is_pages true, page_size 10 and the device push token
		// from MyApplication.getRegId.
		String method = "message.get_list";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			param.put("is_pages", true);
			param.put("page_size", 10);
			param.put("push_token", MyApplication.getInstance().getRegId());
			param.put("page_no", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {
					List<PushMessage> list = null;
					JSONObject jsonObject = jsonData.getJSONObject("data");

					JSONArray jsonArray = jsonObject.getJSONArray("list");
					Type type = new TypeToken<List<PushMessage>>() {
					}.getType();
					if (jsonArray != null) {
						list = JsonUtils.jsonStringToEntity(jsonArray.toString(), type);
					}
					Message msg = new Message();
					msg.obj = list;
					msg.what = Constant.GET_MESSAGELIST_SUCCESS;
					// Only arg1, the page count, is filled; unlike getBalanceList and
					// getOrderList, no total is passed on.
					msg.arg1 = jsonObject.getInt("pages");
					handler.sendMessage(msg);
				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 获取订单列表
	public void getOrderList(Activity mActivity, String orderStatus, int pageNo, Handler handler, LoadingDialog dialog) {
		String method = "order.get_list";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			// An empty status leaves order_status out. A null status also leaves it absent,
			// because org.json's put removes the key when the value is null. So both "" and null
			// send no order_status key.
			if (!"".equals(orderStatus)) {
				param.put("order_status", orderStatus);
			}
			// The page size here is 15, against 20 in SearchOrderList on the same server method.
			param.put("page_size", 15);
			param.put("page_no", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {

					JSONObject jsonObject = jsonData.getJSONObject("data");
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					Type type = new TypeToken<List<OrderInfo>>() {
					}.getType();

					List<OrderInfo> list = JsonUtils.jsonStringToEntity(jsonArray.toString(), type);
					Message msg = handler.obtainMessage();
					msg.obj = list;
					// arg1 carries data.pages and arg2 data.total; obj holds the mapped OrderInfo
					// list.
					msg.arg1 = jsonObject.getInt("pages");
					msg.arg2 = jsonObject.getInt("total");
					msg.what = Constant.FLAG_SUCCESS;
					handler.sendMessage(msg);
				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 获取平台列表
	public void getPlatformList(Activity mActivity, Handler handler, LoadingDialog dialog) {
		// Fetches the platform list for the logged-in shop.
		String method = "platform.get_list";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {
					JSONObject jsonObject = jsonData.getJSONObject("data");
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					Type type = new TypeToken<List<Platform>>() {
					}.getType();

					List<Platform> list = JsonUtils.jsonStringToEntity(jsonArray.toString(), type);
					Message msg = handler.obtainMessage();
					msg.obj = list;
					// The list goes out under the literal what 10001. getPlatformListALL uses
					// FLAG_PLATFORM_ALL instead, so one Handler can tell the two calls apart.
					msg.what = 10001;
					handler.sendMessage(msg);
				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	/**
	 * Asks platform.get_list with an empty parameter object, so no shop id or session is sent. It
	 * parses the reply the same way as getPlatformList but reports it as FLAG_PLATFORM_ALL.
	 */
	public void getPlatformListALL(Activity mActivity, Handler handler, LoadingDialog dialog) {
		String method = "platform.get_list";
		JSONObject param = new JSONObject();

		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {
					JSONObject jsonObject = jsonData.getJSONObject("data");
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					Type type = new TypeToken<List<Platform>>() {
					}.getType();

					List<Platform> list = JsonUtils.jsonStringToEntity(jsonArray.toString(), type);
					Message msg = handler.obtainMessage();
					msg.obj = list;
					msg.what = Constant.FLAG_PLATFORM_ALL;
					handler.sendMessage(msg);
				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	/**
	 * Asks util.date with an empty parameter object; the success message's obj is the string from
	 * data.date.
	 */
	public void getServerTime(Activity mActivity, Handler handler, LoadingDialog dialog) {
		String method = "util.date";
		JSONObject param = new JSONObject();
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {
				try {
					JSONObject jsonObject = jsonData.getJSONObject("data");

					// obtainMessage(what, obj) already binds the message to this Handler, which is
					// why sendToTarget can deliver it without calling handler.sendMessage.
					Message msg = handler.obtainMessage(Constant.FLAG_SUCCESS, jsonObject.getString("date"));
					msg.sendToTarget();
				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 获取商家信息
	public void getShopInfo(Activity mActivity, Handler handler, LoadingDialog dialog) {
		String method = "shop.get";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {
					JSONObject jsonObject = jsonData.getJSONObject("data");

					// The whole data object is saved as JSON text in MyApplication, and isPay is
					// set to false. The Handler only gets FLAG_GET_INFO with no obj, so the
					// receiving screen reads the details back from MyApplication.
					MyApplication.getInstance().setShopInfo(jsonObject.toString());
					MyApplication.getInstance().isPay = false;
					Message msg = handler.obtainMessage();
					msg.what = Constant.FLAG_GET_INFO;
					handler.sendMessage(msg);
				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 获取商家类型
	public void getShopType(Activity mActivity, Handler handler, LoadingDialog dialog) {

		// shop.get_type sends no shop id or session.
		String method = "shop.get_type";
		JSONObject param = new JSONObject();
		try {
			param.put("logic_type", "logic_type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {
				List<ServiceType> list = null;
				Type type = new TypeToken<List<ServiceType>>() {
				}.getType();
				try {

					// The list is read as text and only mapped when non-empty; otherwise no
					// message is sent. A missing data or list ends as what 102.
					String listJson = jsonData.getJSONObject("data").getString("list");
					if (!TextUtils.isEmpty(listJson)) {
						list = (ArrayList<ServiceType>) JsonUtils.jsonStringToEntity(listJson, type);
						Message msg = new Message();
						msg.obj = list;
						msg.what = Constant.FLAG_PRODUCTTYPE_ALL;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}

			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 将接口方法名和参数编码为请求体
	public StringEntity getStringEntity(String method, JSONObject param) {
		// Encoding is delegated to RequestEncoder, which receives both the server method name and
		// the parameters. Its result is wrapped as UTF-8 text for the post body.
		RequestEncoder encoder = new RequestEncoder();
		String request = encoder.encode(method, param);
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(request, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run. If it did, null would be returned and passed on to post.
			e.printStackTrace();
		}
		return stringEntity;
	}

	/*
	 * 获取微信支付请求信息
	 */

	public void getWXRequest(Activity mActivity, String total_fee, int payment_id, Handler handler, LoadingDialog dialog) {
		// Uses the same pay.add call and parameters as payAdd; only the handling of the reply
		// differs.
		String method = "pay.add";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			param.put("total_fee", total_fee);
			param.put("payment_id", payment_id);
			param.put("from", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {
					JSONObject jsonObject = jsonData.getJSONObject("data");
					// data is mapped onto WXPayResponse and put in the bundle under the key
					// "resonse", spelled exactly that way, so readers must use the same key.
					// Because putSerializable is used, WXPayResponse has to be Serializable.
					WXPayResponse wxPayResponse = JsonUtils.jsonStringToEntity(jsonObject.toString(), WXPayResponse.class);
					Message msg = new Message();
					msg.what = Constant.FLAG_PAY_WX_REQUEST_SUCCESS;
					Bundle bundle = new Bundle();
					bundle.putSerializable("resonse", wxPayResponse);
					msg.setData(bundle);
					handler.sendMessage(msg);

				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}

			// Overrides the failure path so the caller receives FLAG_FAILURE. Methods that do not
			// override callFailBack leave that path to whatever AnalyzeCallBack itself provides.
			@Override
			public void callFailBack(JSONObject errorInfo, String errorStr) {

				handler.sendEmptyMessage(Constant.FLAG_FAILURE);
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	/**
	 * Requests a captcha image. A zero width or height leaves that key out, so width 200 with
	 * height 0 sends only width and the other size is left to the server.
	 */
	public void getcaptchaImage(Activity mActivity, int width, int height, Handler handler, LoadingDialog dialog) {
		String method = "captcha.image";
		JSONObject param = new JSONObject();
		try {

			if (width != 0) {
				param.put("width", width);
			}
			if (height != 0) {
				param.put("height", height);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {
				try {
					// This reply is mapped with its own Gson instance rather than JsonUtils.
					// Pretty printing and disabled HTML escaping only affect writing JSON, not the
					// fromJson call below.
					Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
					JSONObject jsonObject = jsonData.getJSONObject("data");
					Type type = new TypeToken<Captcha>() {
					}.getType();
					if (jsonObject != null) {
						// Logs the raw data here, and the captcha_base64 text after mapping, under
						// the tags origin and after.
						Log.i("origin", jsonObject.toString());

						Captcha captcha = gson.fromJson(jsonObject.toString(), type);
						Message msg = new Message();
						// Success is the literal what 108, with the Captcha in obj.
						msg.what = 108;
						msg.obj = captcha;
						Log.i("after", captcha.getCaptcha_base64());

						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 用户登录
	public void login(Activity mActivity, final String phone, final String password, Handler handler, LoadingDialog dialog) {
		String method = "shop.login";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_phone", phone);
			param.put("password", password);
			// Besides the credentials, login reports the push token, the device model and SDK from
			// AndroidUtil, and the network type and operator name from NetWorkUtil.
			param.put("push_token", MyApplication.getInstance().getRegId());
			param.put("model_sdk_int", AndroidUtil.getModuleAndSDK());
			param.put("network_type", NetWorkUtil.getNetTypeName());
			param.put("servicer_type", NetWorkUtil.getOperatorName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {

					JSONObject jsonObject = jsonData.getJSONObject("data");
					// Stores shop_id, shop_session and session_expire_time in MyApplication, and
					// every session-bound request reads them back. If a later key is missing, the
					// earlier setters have already run, but the Handler still gets 102.
					MyApplication.getInstance().setShopId(jsonObject.getString("shop_id"));
					MyApplication.getInstance().setShopSession(jsonObject.getString("shop_session"));
					MyApplication.getInstance().setSession_expire_time(jsonObject.getString("session_expire_time"));

					MyApplication.getInstance().setShopId(jsonObject.getString("shop_id"));
					MyApplication.getInstance().setShopSession(jsonObject.getString("shop_session"));
					MyApplication.getInstance().setSession_expire_time(jsonObject.getString("session_expire_time"));
					// The typed phone and password are kept too, and the expiry flag is cleared so
					// the session counts as fresh.
					MyApplication.getInstance().setPhone(phone);
					MyApplication.getInstance().setPassword(password);
					MyApplication.getInstance().setIsExpire_time(false);
					// Uses the literal codes 100 for success and 102 for a parse failure instead
					// of Constant fields.
					handler.sendEmptyMessage(100);
				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(102);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 取消订单
	public void orderCancle(Activity mActivity, final String order_id, int cancel_type, Handler handler, LoadingDialog dialog) {
		// Cancels one order; cancel_type is sent as an int.
		String method = "order.cancel";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			param.put("order_id", order_id);
			param.put("cancel_type", cancel_type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				Message msg = handler.obtainMessage();
				msg.what = Constant.FLAG_ORDERCANCLE_SUCCESS;
				// obj carries the cancelled order_id, so the receiving list can find which row to
				// update without tracking it separately.
				msg.obj = order_id;
				handler.sendMessage(msg);
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 修改订单配送信息
	public void orderEdit(Activity mActivity, final int orderid, final int platform_id, final String is_collect, String actual_amount, int logic_type,
						  String serial_number, final String receive_phone, final String address, String remark, String latitude, String longitude,
						  Handler handler, LoadingDialog dialog) {
		// Sends every field of the order as given. Nothing is left out when empty, unlike the
		// filters in SearchOrderList.
		String method = "order.edit";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			param.put("order_id", orderid);
			param.put("platform_id", platform_id);
			param.put("is_collect", is_collect);
			param.put("actual_amount", actual_amount);
			param.put("logic_type", logic_type);
			param.put("serial_number", serial_number);
			param.put("receive_phone", receive_phone);
			param.put("address", address);
			param.put("remark", remark);
			param.put("latitude", latitude);
			param.put("longitude", longitude);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {
				Message msg = handler.obtainMessage();
				// Success is the literal what 10003 with a fixed text in obj. sendBill and
				// shopAssign answer with the same what code, each with its own text.
				msg.what = 10003;
				msg.obj = "保存成功";
				handler.sendMessage(msg);
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 请求订单详情
	public void orderGet(Activity mActivity, String order_id, Handler handler, LoadingDialog dialog) {
		String method = "order.get";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			// Fetches one order by id; the reply is mapped onto OrderInfo.
			param.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {
				try {
					JSONObject jsonObject = jsonData.getJSONObject("data");
					// When data prints as empty, the callback returns without sending any message,
					// so the caller gets neither success nor an error code.
					if (jsonObject == null || StringUtil.isEmpty(jsonObject.toString())) {
						return;
					}
					OrderInfo info = JsonUtils.jsonStringToEntity(jsonObject.toString(), OrderInfo.class);
					Message msg = handler.obtainMessage();
					msg.what = Constant.FLAG_ORDERINFO;
					msg.obj = info;
					handler.sendMessage(msg);

				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 忘记密码
	public void passwordForget(Activity mActivity, String shop_phone, String captcha_key, String captcha_content, final String new_password, final String repeat_password, Handler handler, LoadingDialog dialog) {
		// shop.forget_password sends no session. The phone number plus the captcha key and typed
		// content take its place.
		String method = "shop.forget_password";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_phone", shop_phone);
			param.put("captcha_key", captcha_key);
			param.put("captcha_content", captcha_content);

			param.put("new_password", new_password);
			param.put("repeat_password", repeat_password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {
				// On success the repeated password becomes the stored password in MyApplication,
				// so the saved credentials follow the change.
				MyApplication.getInstance().setPassword(repeat_password);
				handler.sendEmptyMessage(Constant.FLAG_PASS_SUCCESS);
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 修改密码
	public void passwordModify(Activity mActivity, String old_password, final String new_password, final String repeat_password, Handler handler, LoadingDialog dialog) {
		// Changing the password needs the session and the old password as well as the new pair.
		String method = "shop.change_password";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			param.put("old_password", old_password);
			param.put("new_password", new_password);
			param.put("repeat_password", repeat_password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				// As in passwordForget, the repeated password replaces the stored one, but success
				// here is reported as FLAG_SUCCESS.
				MyApplication.getInstance().setPassword(repeat_password);
				handler.sendEmptyMessage(Constant.FLAG_SUCCESS);
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	/*
	 * 获取支付订单信息
	 */
	public void payAdd(Activity mActivity, String total_fee, int payment_id, Handler handler, LoadingDialog dialog) {
		// data.request and data.pay_sn go into the bundle as strings under
		// FLAG_SIGN_REQUEST_SUCCESS. If either key is missing, the result is FLAG_ERROR_PARSE
		// instead.
		String method = "pay.add";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			param.put("total_fee", total_fee);
			param.put("payment_id", payment_id);
			param.put("from", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {
					JSONObject jsonObject = jsonData.getJSONObject("data");
					Message msg = new Message();
					msg.what = Constant.FLAG_SIGN_REQUEST_SUCCESS;
					Bundle bundle = new Bundle();
					bundle.putString("request", jsonObject.getString("request"));
					bundle.putString("pay_sn", jsonObject.getString("pay_sn"));
					msg.setData(bundle);
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}

			@Override
			public void callFailBack(JSONObject errorInfo, String errorStr) {

				handler.sendEmptyMessage(Constant.FLAG_FAILURE);
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	/*
	 * 支付结果获取
	 */
	public void payGet(Activity mActivity, String pay_sn, Handler handler, LoadingDialog dialog) {
		// Takes a pay_sn such as the one payAdd places in its bundle and asks pay.get for that
		// payment's state.
		String method = "pay.get";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			param.put("pay_sn", pay_sn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {
					JSONObject jsonObject = jsonData.getJSONObject("data");
					Message msg = new Message();
					// Success is the literal what 1023. pay_outer_sn and is_finish are passed on
					// as strings, and is_finish is not interpreted here.
					msg.what = 1023;
					Bundle bundle = new Bundle();
					bundle.putString("pay_outer_sn", jsonObject.getString("pay_outer_sn"));
					bundle.putString("is_finish", jsonObject.getString("is_finish"));
					msg.setData(bundle);
					handler.sendMessage(msg);
				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 发布单子
	// latitude 纬度
	// longitude 经度
	public void sendBill(Activity mActivity, String actual_amount, String is_collect, String receive_phone, String address, String courierId, String remark, double latitude, double longitude, Handler handler, LoadingDialog dialog) {
		// Posts a single order for the logged-in shop with the amount, collection flag, receiver,
		// address, remark and coordinates.
		String method = "order.add";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			param.put("actual_amount", actual_amount);
			param.put("is_collect", is_collect);
			param.put("receive_phone", receive_phone);
			// platform_id is fixed to Constant.XIANXIA rather than passed in.
			param.put("platform_id", Constant.XIANXIA);
			param.put("address", address);
			// courier_id is sent only when non-empty, so an empty id leaves the order without a
			// courier key. latitude and longitude go as doubles.
			if (!TextUtils.isEmpty(courierId)) {
				param.put("courier_id", courierId);
			}
			param.put("remark", remark);
			param.put("latitude", latitude);
			param.put("longitude", longitude);
			// add_type is sent as the string "1".
			param.put("add_type", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {
				Message msg = handler.obtainMessage();
				msg.what = 10003;
				msg.obj = "发单成功";
				handler.sendMessage(msg);
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 发布多个订单
	public void sendBillList(Activity mActivity, List<PaymentSerial> list, String platformId, Handler handler, LoadingDialog dialog) {
		String method = "order.add_list";
		JSONObject param = new JSONObject();
		try {
			// A null list returns before any response handler or client is made, so the caller
			// gets no message. An empty list still posts with an empty list array.
			if (list != null) {
				param.put("shop_id", MyApplication.getInstance().getShopId());
				param.put("shop_session", MyApplication.getInstance().getShopSession());
				param.put("platform_id", platformId);

				int size = list.size();
				JSONArray array = new JSONArray();
				// Each PaymentSerial becomes one object with serial_number, actual_amount and
				// is_collect. For example, two serials give a list array of two objects, both
				// under the single platform_id.
				for (int i = 0; i < size; i++) {

					PaymentSerial serial = list.get(i);
					JSONObject object = new JSONObject();
					object.put("serial_number", serial.getSerial_number());
					object.put("actual_amount", serial.getActual_amount());
					object.put("is_collect", serial.getIs_collect());
					array.put(object);
				}
				param.put("list", array);
			} else {
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				Message msg = handler.obtainMessage();
				// Success is the literal what 10002, unlike the 10003 used by sendBill.
				msg.what = 10002;
				msg.obj = "发单成功";
				handler.sendMessage(msg);

			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 订单转单
	public void shopAssign(Activity mActivity, String order_id, Handler handler, int position, LoadingDialog dialog) {
		// Reassigns one order through shop.reassign.
		String method = "shop.reassign";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			param.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		// The position is stored on the response handler and copied into arg1 on success, so the
		// caller learns which row's order was reassigned.
		httpResponseHandler.setPosition(position);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {
				Message msg = handler.obtainMessage();
				msg.what = 10003;
				msg.obj = "重新发单成功";
				msg.arg1 = httpResponseHandler.getPosition();
				handler.sendMessage(msg);
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	/**
	 * Asks stats.shop for the date range and maps data onto ShopStats. The dates are sent as
	 * given, with no check here.
	 */
	public void statistics(Activity mActivity, String start_date, String end_date, Handler handler, LoadingDialog dialog) {
		String method = "stats.shop";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			param.put("start_date", start_date);
			param.put("end_date", end_date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

				try {

					ShopStats stats = JsonUtils.jsonStringToEntity(jsonData.getJSONObject("data").toString(), ShopStats.class);
					Message msg = handler.obtainMessage();
					msg.what = Constant.FLAG_SUCCESS;
					msg.obj = stats;
					handler.sendMessage(msg);
				} catch (JSONException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(Constant.FLAG_ERROR_PARSE);
				}
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 提交意见
	public void submitOpinion(Activity mActivity, String opinionContent, Handler handler, LoadingDialog dialog) {
		// Sends the text as advice_content. Success is FLAG_SUCCESS with no payload.
		String method = "advice.add";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			param.put("advice_content", opinionContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {
				handler.sendEmptyMessage(Constant.FLAG_SUCCESS);
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 上传pushToken
	public void upLoadPushToken(Context context, LoadingDialog dialog) {
		// Takes a plain Context instead of an Activity and can run without a screen.
		String method = "shop.upload_push_token";
		JSONObject param = new JSONObject();
		try {
			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());
			param.put("push_token", MyApplication.getInstance().getRegId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The response handler gets null for both Activity and Handler, and the callBack below is
		// empty, so no one is told the outcome of the upload.
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(null, null, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {

			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(context, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 校验验证码
	public void validCaptcha(Activity mActivity, String phone, String captcha_key, String captcha_content, Handler handler, LoadingDialog dialog) {
		// Checks an SMS captcha: type is fixed to "sms" and sent with the phone, key and typed
		// content.
		String method = "captcha.is_valid_captcha";
		JSONObject param = new JSONObject();
		try {

			param.put("phone_number", phone);
			param.put("captcha_key", captcha_key);
			param.put("captcha_content", captcha_content);
			param.put("type", "sms");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {
				// Success uses FLAG_PASS_SUCCESS, the same code that passwordForget sends.
				handler.sendEmptyMessage(Constant.FLAG_PASS_SUCCESS);
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

	// 余额提现
	public void withdraw(Activity mActivity, String amount, Handler handler, LoadingDialog dialog) {
		// Requests a withdrawal of the given amount, sent as a string.
		String method = "balance.withdraw";
		JSONObject param = new JSONObject();
		try {

			param.put("shop_id", MyApplication.getInstance().getShopId());
			param.put("shop_session", MyApplication.getInstance().getShopSession());

			// owner_id is filled with the same shop id that is sent as shop_id.
			param.put("owner_id", MyApplication.getInstance().getShopId());
			param.put("amount", amount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		XAsyncHttpResponseHandler httpResponseHandler = new XAsyncHttpResponseHandler(mActivity, handler, method, dialog);
		httpResponseHandler.setCallBack(new AnalyzeCallBack() {

			@Override
			public void callBack(JSONObject jsonData) {
				handler.sendEmptyMessage(Constant.FLAG_SUCCESS);
			}
		});
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(mActivity, url, getStringEntity(method, param), contentType, httpResponseHandler);
	}

}
