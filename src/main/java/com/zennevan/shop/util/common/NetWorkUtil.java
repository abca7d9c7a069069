/*
 * Reads the active connection through ConnectivityManager and the SIM through TelephonyManager,
 * and turns them into codes or labels. The results are WAP-type ints, raw Android type and subtype
 * ints, a coarse 2G/3G/4G/Wi-Fi number, an operator number and readable names. Every member is
 * static, and the only shared state is the public static fields. The no-argument methods reach the
 * system through MyApplication.getInstance(), while the others use the Context the caller passes
 * in. getNetType and getNetSubType feed getNetTypeName and getNetRealName, and getNetTypeName and
 * getOperatorName in turn feed isMobileOrUnicom2G and isTelecom2G.
 */
package com.zennevan.shop.util.common;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zennevan.shop.common.MyApplication;

import java.util.Locale;

public class NetWorkUtil {
    private static final String TAG = "NetWorkUtil";
    // ------------------------网络类型--------------------------------
    public static final int TYPE_NET_WORK_NONET = -1;    //网络不可用
    public static final int TYPE_NET_WORK_DISABLED = 0; // 网络被禁用
    /**
     * From this group checkNetworkType returns only TYPE_NET_WORK_NONET, TYPE_CM_CU_WAP,
     * TYPE_CT_WAP or TYPE_OTHER_NET.
     */
    public static final int TYPE_CM_CU_WAP = 4;         // 移动联通wap10.0.0.172
    public static final int TYPE_CT_WAP = 5;            // 电信wap 10.0.0.200
    public static final int TYPE_OTHER_NET = 6;            // 其他网络

    // ------------------------------------------------------
    public final static String MOBILE = "中国移动";
    public final static String TELECOM = "中国电信";
    public final static String UNICOM = "中国联通";

    /**
     * NETWIFI is the label getNetRealName gives Wi-Fi, while getNetType(Context) returns its own
     * uppercase "WIFI" literal, so the two methods report Wi-Fi differently.
     */
    public static final String NETWIFI = "wifi";
    public final static String NET2G = "2G";
    public final static String NET3G = "3G";
    public final static String NET4G = "4G";

    // ----------------------------------------------------
    public static final String CMWAP = "cmwap";//移动 wap 接入点名称
    /**
     * checkNetworkType matches CMWAP, WAP_3G and UNIWAP by exact equality against the lowercased
     * extra info, but it matches CTWAP only as a prefix of the preferred APN's "user" column.
     */
    public static final String CTWAP = "ctwap";//电信的wap 接入点名称
    public final static String WAP_3G = "3gwap";//3g wap 接入点名称
    public final static String UNIWAP = "uniwap";//联通的wap 接入点名称

    //电信的WAP代理服务器的IP
    public final static String TELECOM_IP = "10.0.0.200";
    //10.0.0.172 中国移动/联通 gprs网络
    public final static String UNICOM_MOBILE_IP = "10.0.0.172";

    //-----------------------------------运营商编码-----------------------------------
    public static final String OPERATOR_MOBILE1 = "46000";
    /**
     * getOperatorName compares the SIM operator string (mobile country code followed by network
     * code) against these constants exactly: any of the three MOBILE codes gives 1, UNICOM gives 2
     * and TELECOM gives 3.
     */
    public static final String OPERATOR_MOBILE2 = "46002";
    public static final String OPERATOR_MOBILE3 = "46007";
    public static final String OPERATOR_UNICOM = "46001";//中国联通的运营商编码
    public static final String OPERATOR_TELECOM = "46003";//中国电信的运营商编码
    /**
     * Points at the preferred APN row of the telephony content provider, whose "user" and "proxy"
     * columns checkNetworkType reads. The field is not final, so any code can point it elsewhere.
     */
    public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");


    /**
     * 检查手机当前是否可用
     * <p>
     * 返回不同类型int 值
     *
     * @param context
     * @return
     */
    public static int checkNetworkType(Context context) {
        // Any failure, including a null cursor column or a missing permission on the APN query,
        // falls back to TYPE_OTHER_NET instead of propagating; an open APN cursor is closed then.
        Cursor cursor = null;
        try {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivity = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取网络连接管理的对象
            NetworkInfo info = connectivity.getActiveNetworkInfo();

            // With no available active network this returns TYPE_NET_WORK_NONET.
            if (info != null && info.isAvailable()) {
                int netType = info.getType();  // WIFI 1 ,手机网络 0
                // Wi-Fi gets the same code as an unrecognised mobile network, so callers cannot
                // tell the two apart from this result.
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    // WIFI
                    Log.i(TAG, "=====================>wifi网络");
                    return TYPE_OTHER_NET;
                } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                    // 手机网络
                    cursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
                    // A null cursor skips the APN check entirely and falls through to the
                    // extra-info test below.
                    if (cursor != null) {
                        // The result of moveToFirst is ignored. On an empty cursor the getString
                        // that follows throws, and the catch returns TYPE_OTHER_NET.
                        cursor.moveToFirst();
                        // getColumnIndex returns -1 if the "user" column is absent; getString then
                        // throws and the catch block closes the cursor and returns TYPE_OTHER_NET.
                        String user = cursor.getString(cursor.getColumnIndex("user"));

                        if (!TextUtils.isEmpty(user)) {

                            // The proxy value is only logged; the decision rests on the user
                            // column alone.
                            String proxy = cursor.getString(cursor.getColumnIndex("proxy"));
                            Log.i(TAG, "=====================>代理：" + proxy);
                            // This is a prefix test, so a user value such as "ctwap1" also counts
                            // as telecom WAP.
                            if (user.startsWith(CTWAP)) {
                                Log.i(TAG, "=====================>电信wap网络");
                                // The cursor is closed here because the early return skips the
                                // close further down.
                                cursor.close();
                                return TYPE_CT_WAP;
                            }
                        }
                        // Closes the cursor on every path through this block that does not return
                        // early.
                        cursor.close();
                    }

                    // Reached for every mobile connection not already identified as telecom WAP,
                    // including when the APN cursor was null or the user value was empty.
                    String netMode = info.getExtraInfo();
                    if (netMode != null) {
                        // 通过apn名称进行判断
                        netMode = netMode.toLowerCase();
                        // For example, an extra info of "CMWAP" lowercases to "cmwap" and returns
                        // 4, while "cmnet" matches nothing and falls through to the final return
                        // of 6.
                        if (netMode.equals(CMWAP) || netMode.equals(WAP_3G)
                                || netMode.equals(UNIWAP)) {
                            Log.i(TAG, "=====================>移动联通wap网络");
                            return TYPE_CM_CU_WAP;
                        }
                    }
                }
            } else {
                Log.i(TAG, "=====================>无网络");
                return TYPE_NET_WORK_NONET;
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return TYPE_OTHER_NET;
        }

        // Reached for mobile networks that match no WAP name, and for available networks that are
        // neither Wi-Fi nor mobile.
        return TYPE_OTHER_NET;
    }

    /**
     * Returns the raw ConnectivityManager type of the active network, or -1 when there is none.
     * Unlike checkNetworkType, it does not test isAvailable.
     */
    public static int getNetType() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.getType();
        } else {
            return -1;
        }
    }

    /**
     * Returns the TelephonyManager subtype of the active network, or -1 when there is none. This
     * lookup is separate from the getNetType lookup.
     */
    public static int getNetSubType() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.getSubtype();
        } else {
            return -1;
        }
    }

    /**
     * Returns "WIFI", "4G", "3G", the uppercased APN name when it is CTWAP or CTNET, or
     * "null|null" when no network is available or the type is neither mobile nor Wi-Fi.
     */
    public static String getNetType(Context context) {
        String res = "null|null";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            if (name.equalsIgnoreCase("MOBILE")) {//mobile网络
                // A null extra info becomes "null|null". That is not a telecom name, so res then
                // becomes "3G".
                String netType = (info.getExtraInfo() != null) ? info.getExtraInfo().toUpperCase(
                        Locale.getDefault()) : "null|null";
                // Every mobile subtype other than LTE reports "3G", 2G subtypes included, unless
                // the APN is CTWAP or CTNET.
                res = "CTWAP".equalsIgnoreCase(netType) || "CTNET".equalsIgnoreCase(netType) ? netType
                        : "3G";
                // LTE overrides the earlier choice, so an LTE link whose APN is CTNET still
                // reports "4G".
                res = info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE ? "4G" : res;
            } else if (name.equalsIgnoreCase("WIFI")) {//wifi网络
                res = "WIFI";
            }
        }
        return res;
    }

    /**
     * Maps the active network to 1 = 2G, 2 = 3G, 3 = 4G, 4 = Wi-Fi, -1 = none, 0 = an unlisted
     * mobile subtype or any other network type.
     */
    public static int getNetTypeName() {
        int netType = getNetType();
        switch (netType) {
            case -1:
                return -1;//无网络
            case ConnectivityManager.TYPE_MOBILE:
                int netSubType = getNetSubType();
                switch (netSubType) {
                    // For example, an EDGE subtype falls through these labels and returns 1.
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return 1;//2G网络
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return 2;//3G网络
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 3;//4G网络
                }
                // A mobile subtype outside the listed cases, including 0, is an unknown network.
                return 0;//未知网络状态
            case ConnectivityManager.TYPE_WIFI:
                return 4;//wifi
        }
        return 0;//未知网络状态
    }

    /**
     * Any operator string that is not one of the listed codes gives 0, including an empty one.
     * Because equals is called on the constants, a null from getSimOperator also gives 0 instead
     * of throwing.
     */
    public static int getOperatorName() {
        TelephonyManager telManager = (TelephonyManager) MyApplication.getInstance().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telManager.getSimOperator();
        if (OPERATOR_MOBILE1.equals(operator) || OPERATOR_MOBILE2.equals(operator) || OPERATOR_MOBILE3.equals(operator)) {
            return 1;
        } else if (OPERATOR_UNICOM.equals(operator)) {
            return 2;
        } else if (OPERATOR_TELECOM.equals(operator)) {
            return 3;
        }
        //其他运营商
        return 0;
    }

    /**
     * Returns "无网络" when there is no active network and NETWIFI for Wi-Fi. A listed mobile subtype
     * gets its name from the string fields below, NETWORK_TYPE_UNKNOWN gets "未知网络", and any other
     * network type gets "未知类型".
     */
    public static String getNetRealName() {
        int netType = getNetType();
        switch (netType) {
            case -1:
                return "无网络";
            case ConnectivityManager.TYPE_MOBILE:
                int netSubType = getNetSubType();
                switch (netSubType) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        return "未知网络";
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return "" + NETWORK_TYPE_GPRS;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return "" + NETWORK_TYPE_EDGE;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return "" + NETWORK_TYPE_UMTS;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return "" + NETWORK_TYPE_CDMA;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return "" + NETWORK_TYPE_EVDO_0;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return "" + NETWORK_TYPE_EVDO_A;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return "" + NETWORK_TYPE_1xRTT;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return "" + NETWORK_TYPE_HSDPA;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return "" + NETWORK_TYPE_HSUPA;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return "" + NETWORK_TYPE_HSPA;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "" + NETWORK_TYPE_IDEN;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return "" + NETWORK_TYPE_EVDO_B;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "" + NETWORK_TYPE_LTE;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return "" + NETWORK_TYPE_EHRPD;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "" + NETWORK_TYPE_HSPAP;
                }
                // A mobile subtype that is not listed gets the same text as having no network at
                // all.
                return "无网络";//无网络状态
            case ConnectivityManager.TYPE_WIFI:
                return NETWIFI;//wifi

        }
        return "未知类型";
    }

    // 运营商: 1 移动, 2 联通; 网络: 1 2G
    public static boolean isMobileOrUnicom2G() {
        // When the first test fails, getOperatorName runs a second time and queries the SIM again.
        return (getOperatorName() == 1
                || getOperatorName() == 2)
                && getNetTypeName() == 1;
    }

    // 运营商: 3 电信; 网络: 1 2G
    public static boolean isTelecom2G() {
        // Here 2G means getNetTypeName's group of GPRS, EDGE, CDMA, 1xRTT and IDEN.
        return getOperatorName() == 3 && getNetTypeName() == 1;
    }

    /**
     * 检测当前网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // This is the same availability test that checkNetworkType and getNetType(Context) apply
        // before they classify a network.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    /**
     * These are the labels getNetRealName returns for each mobile subtype. They are public and not
     * final, so reassigning one anywhere changes that method's output.
     */
    public static String NETWORK_TYPE_GPRS = "GPRS";
    public static String NETWORK_TYPE_EDGE = "EDGE";
    public static String NETWORK_TYPE_UMTS = "UMTS";
    public static String NETWORK_TYPE_CDMA = "CDMA";

    public static String NETWORK_TYPE_EVDO_0 = "EVDO_0";
    public static String NETWORK_TYPE_EVDO_A = "EVDO_A";
    public static String NETWORK_TYPE_EVDO_B = "EVDO_B";
    public static String NETWORK_TYPE_1xRTT = "1xRTT";
    public static String NETWORK_TYPE_HSDPA = "HSDPA";
    public static String NETWORK_TYPE_HSUPA = "HSUPA";
    public static String NETWORK_TYPE_HSPA = "HSPA";
    public static String NETWORK_TYPE_IDEN = "IDEN";

    /**
     * 4G网络
     */
    public static String NETWORK_TYPE_LTE = "LTE";
    public static String NETWORK_TYPE_EHRPD = "EHRPD";
    public static String NETWORK_TYPE_HSPAP = "HSPAP";
}
