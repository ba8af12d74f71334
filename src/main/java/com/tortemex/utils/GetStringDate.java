/*
 * Uses the default time zone at the moment of the call, and month and day are always two digits.
 */
package com.tortemex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GetStringDate {

	//获取今天的日期，如2014-06-01
	public static String getDate_DAY() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}
}
