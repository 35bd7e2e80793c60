package com.zalrezo.pay.util;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtil {

    /** Whether the text has the form of an ID card number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isIDCard(String text) {
        // Shape only; IDCardCheckUtils does the province, date and checksum checks.
        return !TextUtils.isEmpty(text) && text.matches("\\d{15}|\\d{17}[0-9Xx]");
    }
}
