/*
 * Holds the app-wide constants: the tab names that FragManager uses as fragment tags, tab bit
 * flags, the `Handler` message codes that response handlers send, a broadcast action, map extra
 * keys, and mutable static flags shared across the process. Codes such as `FLAG_SUCCESS`,
 * `FLAG_FAILURE`, `FLAG_ERROR` and `FLAG_ERROR_PARSE` are read back by the receiving `Handler`
 * through `msg.what`.
 */
package com.zennevan.shop.common;

public class Constant {
	/**平台常量*/
	public static final String NXIANSONG_APP_FD = "发单";
	/**
	 * These tab names double as the fragment tags that FragManager passes to `findFragmentByTag`,
	 * so changing the text changes which saved fragment is found.
	 */
	public static final String NIANSONG_APP_DD = "列表";
	public static final String NIANSONG_APP_TJ = "统计";
	public static final String NIANSONG_APP_ZX = "个人中心";
	public static final String NotifyKEY = "XJSNMSG";
	/**推送key常量*/
	public static final String PUSHKEY = "XJSMSG";
	/**
	 * Each tab flag is the first one shifted left once more: 0x02, 0x04, 0x08 and 0x10. Distinct
	 * tabs can therefore be combined with | and tested with &.
	 */
	public static final int XIANSONG_APP_FD = 0x02;
	public static final int XIANSONG_APP_DD = XIANSONG_APP_FD<<1;
	public static final int XIANSONG_APP_TJ = XIANSONG_APP_FD<<2;
	public static final int XIANSONG_APP_ZX = XIANSONG_APP_FD<<3;
	
	public static final int XIANXIA = 5;
	/**成功状态*/
	public static final int FLAG_SUCCESS = 100;
	/**失败状态*/
	public static final int FLAG_FAILURE = -100;
	/**
	 * XAsyncHttpResponseHandler sends `FLAG_ERROR` with the server message in `msg.obj` when a
	 * readable reply is not a success. It sends `FLAG_ERROR_PARSE` when the reply is not readable
	 * JSON.
	 */
	public static final int FLAG_ERROR = 101;
	public static final int FLAG_ERROR_PARSE = 102;
	/**发单页面跳转到选择收货地址页面*/
	public static final int FLAG_ADDRESS_SELECTED = 0x044e;
	/**手机验证码获取成功*/
	public static final int FLAG_AUTH_CODE_SUCCESS = 0x006d;
	/**图片上传成功*/
	public static final int FLAG_GET_IMAGE_SUCCESS = 0x006c;
	/**获取所有平台*/
	public static final int FLAG_PLATFORM_ALL = 0x006a;
	/**绑定平台*/
	public static final int FLAG_PLATFORM_BIND = 0x006b;
	/**商品分类获取成功*/
	public static final int FLAG_PRODUCTTYPE_ALL = 0x006e;
	public static final int FLAG_PASS_SUCCESS = 0x03f2;
	public static final int FLAG_UPDATEAPP = 10004;
	public static final int DOWNLOAD_ERROR = 10005;
	public static final int FLAG_ORDERCANCLE_SUCCESS = 0x3fd;
	public static final int FLAG_SIGN_REQUEST_SUCCESS = 0x3fe;
	public static final int GET_MESSAGE_SUCCESS= 0x03fb;
	public static final int GET_MESSAGELIST_SUCCESS = 0x03fc;
	/**
	 * 0x0401 is the same number, 1025, as `FLAG_PAY_WX_REQUEST_SUCCESS`. A `switch` on `msg.what`
	 * can hold only one case for it.
	 */
	public static final int GET_MESSAGELIST_FAIL = 0x0401;
	public static final int FLAG_ORDERINFO = 0x2720;
	public static final int FLAG_PAY_REQUEST_SUCCESS = 0x3ff;
	public static final int FLAG_PAY_WX_REQUEST_SUCCESS = 0x401;
	/** 新消息来了广播 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.zennevan.shop.MESSAGE_RECEIVED_ACTION";
	public static final int FLAG_RECEIEVE_MESSAGE_SUCCESS = 0x044d;
	public static final int FLAG_GET_INFO = 0x0078;
	/**
	 * Set equal to `FLAG_PRODUCTTYPE_ALL` (0x006e), so a receiver sees the same `what` for both
	 * names.
	 */
	public static final int FLAG_GET_COURIEER_LIST_SUCCESS = FLAG_PRODUCTTYPE_ALL;
	public static final String WXAPP_ID = "YOUR_WX_APP_ID";


	public static final String PACKAGE = "com.zennevan.shop";
	public static final boolean isDebug = true;
	/**
	 * Unlike the constants above, these key names are not final and can be reassigned at runtime.
	 */
	public static String MAP_LATITUDE_START = "latitude_start";
	public static String MAP_LONGITUDE_START = "longitude_start";
	public static String MAP_LATITUDE_END = "latitude_end";
	public static String MAP_LONGITUDE_END = "longitude_end";
	public static final String RSA_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";

	/**
	 * Mutable static flags live only as long as the process. They start from these defaults again
	 * after a restart, and any class can change them.
	 */
	public static boolean isNew = false;
	public static boolean IsShow = false;
	public static boolean isListForeground = false;
	public static boolean IsDownLoad = false;
	public static boolean isHasUpdate = false;

	public static int DIASTANCE = 30;
}
