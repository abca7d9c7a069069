/*
 * Groups string and view helpers: date formatting, blank tests, and building and trimming
 * PaymentSerial entries from form fields. isEmpty treats null, and any string made only of spaces,
 * tabs, CR and LF, as empty, and the other methods rely on that test.
 */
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
        // Month and day are zero-padded only below 10, and the year is never padded; for example,
        // (5, 3, 7) gives "5-03-07".
        String date = year + "-";
        if (month < 10) {
            date += "0" + month + "-";
        } else {
            date += month + "-";
        }
        if (day < 10) {
            date += "0" + day;
        } else {
            date += day;
        }
        return date;
    }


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
     * Returns true and shows a toast, either tipMsg or the default "请输入", when the field is null,
     * has null text or is blank by isEmpty.
     */
    public static boolean isEnptyEditText(EditText editText, String tipMsg) {
        if (editText == null || editText.getText() == null
                || isEmpty(editText.getText().toString())) {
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

    public static PaymentSerial toPaymentSerial(EditText etPaymentSerial, EditText etPrice, TextView collectView) {
        PaymentSerial paymentSerial = new PaymentSerial();
        // Null texts leave the matching fields unset. A null collectView leaves is_collect unset;
        // otherwise a selected view maps to "1" and an unselected one to "2".
        if (etPaymentSerial.getText() != null) {
            paymentSerial.setSerial_number(etPaymentSerial.getText().toString());
        }
        if (etPrice.getText() != null) {
            paymentSerial.setActual_amount(etPrice.getText().toString());

        }
        if (collectView != null) {
            paymentSerial.setIs_collect(collectView.isSelected() ? "1" : "2");

        }
        return paymentSerial;
    }

    public static List<PaymentSerial> removeTrailingEmpty(List<PaymentSerial> paymentSerials) {
        // Walks from the end and stops at the first entry that has an amount or a serial, so blank
        // entries before it stay. The list is changed in place and the same list is returned; for
        // example, [filled, blank, blank] becomes [filled].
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


    public static void setTextView(TextView textView, String text) {
        // Blank text leaves the view's current text unchanged instead of clearing it.
        if (isEmpty(text)) {
            return;
        }
        if (textView != null) {
            textView.setText(text);
        }
    }
}
