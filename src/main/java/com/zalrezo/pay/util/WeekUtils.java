package com.zalrezo.pay.util;

import android.text.TextUtils;

/**
 * 闹钟重复的星期: the weekdays of the morning call, kept as the server sends them, the day numbers 1
 * (Monday) to 7 (Sunday) joined by commas, e.g. "1,3,5".
 */
public class WeekUtils {

    private static final String[] NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final boolean[] days = new boolean[7];

    /** Takes every day of the given list; anything that is no day number 1..7 is left out. */
    public void saveAll(String weekDay) {
        // Cleared first, so a new list replaces the old days rather than adding to them.
        for (int i = 0; i < days.length; i++) {
            days[i] = false;
        }
        if (TextUtils.isEmpty(weekDay)) {
            return;
        }
        // For example, " 1,3, 9,x" gives Monday and Wednesday; 9 and x are dropped.
        for (String day : weekDay.split(",")) {
            try {
                int number = Integer.parseInt(day.trim());
                if (number >= 1 && number <= 7) {
                    days[number - 1] = true;
                }
            } catch (NumberFormatException e) {
            }
        }
    }

    /** The chosen days' names, Monday first, separated by spaces; "" when none is chosen. */
    public String getWeekDayName() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < days.length; i++) {
            if (days[i]) {
                // Spaces go only between names: days 1 and 3 give "周一 周三".
                names.append(names.length() > 0 ? " " : "").append(NAMES[i]);
            }
        }
        return names.toString();
    }
}
