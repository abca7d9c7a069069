/*
 * Static helpers that format, parse and compare yyyy-MM-dd and yyyy-MM-dd HH:mm:ss strings against
 * the device clock; each call builds its own SimpleDateFormat, so no formatter is shared between
 * calls.
 */
package com.zennevan.shop.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtill {
	private static final String DATE = "yyyy-MM-dd";
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/** 今天，格式 yyyy-MM-dd */
	public static String GetNowDate() {
		return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date());
	}

	/**
	 * 日历所在月份的起始日（isStart 为 true）或最后一天，格式 yyyy-MM-dd
	 */
	public static String getPeriodDate(Calendar calendar, boolean isStart) {
		// Cloned so the caller's calendar keeps its day; getActualMaximum gives 28 to 31 depending
		// on month and leap year.
		Calendar day = (Calendar) calendar.clone();
		day.set(Calendar.DAY_OF_MONTH, isStart ? 1 : day.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new SimpleDateFormat(DATE, Locale.CHINA).format(day.getTime());
	}

	/**
	 * 登录是否仍有效：过期时间（yyyy-MM-dd HH:mm:ss）晚于当前时间
	 */
	public static boolean diff(String expireTime) {
		try {
			return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(expireTime).getTime() > System.currentTimeMillis();
		} catch (ParseException e) {
			// An unparseable expiry counts as expired.
			return false;
		}
	}

	/**
	 * 手机时间与服务器时间（yyyy-MM-dd HH:mm:ss）相差的秒数，手机快为正；无法解析时为 0
	 */
	public static long distance(String serverTime) {
		try {
			long server = new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(serverTime).getTime();
			// Integer division truncates toward zero: a phone 90.7 s ahead gives 90, one 90.7 s
			// behind gives -90.
			return (System.currentTimeMillis() - server) / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 解析 yy-MM-dd 形式的日期；无法解析时为今天
	 */
	public static Calendar stringToDate(String date) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yy-MM-dd", Locale.CHINA).parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// On a parse failure the calendar keeps the current date and time of day.
		return calendar;
	}

	/**
	 * 下拉刷新头上显示的距上次刷新的时间
	 */
	public static String getXListViewTime(long lastTime, long now) {
		// Example: a gap of 150000 ms is 150 s, which truncates to 2 minutes; a now earlier than
		// lastTime gives a negative count and lands in the first branch.
		long seconds = (now - lastTime) / 1000;
		if (seconds < 60) {
			return "刚刚";
		} else if (seconds < 3600) {
			return seconds / 60 + "分钟前";
		} else if (seconds < 86400) {
			return seconds / 3600 + "小时前";
		}
		return seconds / 86400 + "天前";
	}
}
