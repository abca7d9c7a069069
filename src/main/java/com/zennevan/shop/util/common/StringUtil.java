package com.zennevan.shop.util.common;

import android.widget.EditText;
import android.widget.TextView;

import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.model.PaymentSerial;
import com.zennevan.shop.util.toast.ToastUtil;

import java.util.List;

public class StringUtil {
    /**
     * 拼接成时间字符
     **/
    public static String getTimeFormat(int year, int month, int day) {
        String t = year + "-";
        if (month < 10) {
            t += "0" + month + "-";
        } else {
            t += month + "-";
        }
        if (day < 10) {
            t += "0" + day;
        } else {
            t += day;
        }
        return t;
    }


    /**
     * Only space, tab, CR and LF count as blank; other whitespace such as a full-width space makes
     * the string non-empty.
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.equals("")) {
            return true;
        }
        for (int i = 0; i < str.length(); ++i) {
            char c = str.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a toast as a side effect and returns true when the field is null or blank; a null
     * tipMsg falls back to a generic prompt.
     */
    public static boolean isEnptyEditText(EditText editetext, String tipMsg) {
        if (editetext == null || editetext.getText() == null
                || isEmpty(editetext.getText().toString())) {
            //提示请输入
            if (tipMsg != null) {
                ToastUtil.show(MyApplication.getInstance().getApplicationContext(), tipMsg);
            } else {
                ToastUtil.show(MyApplication.getInstance().getApplicationContext(), "请输入");
            }

            return true;
        }
        return false;

    }

    public static PaymentSerial isVal(EditText etPaymentSerial, EditText etprice, TextView is_collect) {
        PaymentSerial paymentSerial = new PaymentSerial();
        if (etPaymentSerial.getText() != null) {
            paymentSerial.setSerial_number(etPaymentSerial.getText().toString());
        }
        if (etprice.getText() != null) {
            paymentSerial.setActual_amount(etprice.getText().toString());

        }
        if (is_collect != null) {
            // A selected view maps to "1" and an unselected one to "2"; a null view leaves the
            // field unset.
            paymentSerial.setIs_collect(is_collect.isSelected() ? "1" : "2");

        }
        return paymentSerial;
    }

    /**
     * Removes only trailing entries whose amount and serial are both blank, scanning from the end
     * and stopping at the first filled one; the list passed in is changed in place.
     */
    public static List<PaymentSerial> isEnptyObject(List<PaymentSerial> paymentSerials) {
        for (int i = paymentSerials.size() - 1; i >= 0; i--) {
            PaymentSerial paymentSerial = paymentSerials.get(i);
            if (isEmpty(paymentSerial.getActual_amount()) && isEmpty(paymentSerial.getSerial_number())) {
                paymentSerials.remove(paymentSerial);
            } else {
                return paymentSerials;
            }
        }
        return paymentSerials;

    }


    public static void setTextView(TextView textView, String s) {
        if (isEmpty(s)) {
            return;
        }
        if (textView != null) {
            textView.setText(s);
        }
    }
}
