/*
 * Shows a date picker that opens on a stored yyyy-MM-dd date, or today when it is empty or does
 * not parse, and on confirm writes the picked date as yyyy-MM-dd into a TextView, then passes the
 * same string to the optional listener. The start date is fixed per instance, so every field it
 * serves opens on that same date.
 */
package com.zennevan.shop.util.common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择框：把选中的日期（yyyy-MM-dd）写入传入的控件并回调
 */
public class DateTimePickDialogUtil {
	private final Activity activity;
	private final String initDate;
	private InterfacePickDialog listener;

	public interface InterfacePickDialog {
		void onCallBack(String date);
	}

	/**
	 * @param initDate 打开时显示的日期，yyyy-MM-dd；为空或无法解析时为今天
	 */
	public DateTimePickDialogUtil(Activity activity, String initDate) {
		this.activity = activity;
		this.initDate = initDate;
	}

	public void setInterfacePickDialogListener(InterfacePickDialog listener) {
		this.listener = listener;
	}

	/** mode 为 1 时修改开始日期，否则修改结束日期 */
	public void dateTimePicKDialog(TextView startView, TextView endView, int mode) {
		// Any mode other than 1, including 0 or a negative value, edits the end view.
		dateTimePicKDialog(mode == 1 ? startView : endView);
	}

	public void dateTimePicKDialog(final TextView inputView) {
		Calendar calendar = Calendar.getInstance();
		if (!StringUtil.isEmpty(initDate)) {
			try {
				calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(initDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// DatePicker months count from 0, hence month + 1; month 0 and day 5 become 01 and
				// 05 after zero padding.
				String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
				inputView.setText(date);
				if (listener != null) {
					listener.onCallBack(date);
				}
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
