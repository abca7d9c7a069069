package com.zennevan.shop.widget.dialog;

/**
 * A single entry point for all dialog results; type selects how to cast data.
 */
public interface DialogCallback {
        /**
         * 回调方法
         *
         * @param data 回调数据
         * @param type 0:注销确认 1:日期  2:列表选择
         * @param requestCode 日期类型标识
         */
         void callBack(Object data,int type, int requestCode);
    }
