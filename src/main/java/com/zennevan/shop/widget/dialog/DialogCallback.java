package com.zennevan.shop.widget.dialog;

/**
 * A single entry point for all dialog results; i selects how to cast o.
 */
public interface DialogCallback {
        /**
         * 回调方法
         *
         * @param o 回调数据
         * @param i 0:注销确认 1:日期  2:列表选择
         * @param requestCode 日期类型标识
         */
         void callBack(Object o,int i, int requestCode);
    }
