package com.welletra.bot.util;

import com.welletra.bot.StringDecoder;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtil {
    public static long getDayStartSeconds() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(StringDecoder.decode("")));

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis() / 1000L;
    }

    public static long getNowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    public static boolean isWithinWindow(long startSeconds, int durationSeconds) {
        boolean[] filterDays = new boolean[7];
        Arrays.fill(filterDays, true);

        return isWithinWindow(startSeconds, durationSeconds, filterDays);
    }

    public static boolean isWithinWindow(long startSeconds, int durationSeconds, boolean[] filterDays) {
        long windowStart = getDayStartSeconds() + startSeconds;
        long nowSeconds = getNowSeconds();
        long windowEnd = windowStart + durationSeconds;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowSeconds * 1000L);

        if(filterDays[calendar.get(Calendar.DAY_OF_WEEK) - 1] && nowSeconds >= windowStart && nowSeconds < windowEnd) {
            return true;
        }

        calendar.add(Calendar.DAY_OF_MONTH, -1);

        return filterDays[calendar.get(Calendar.DAY_OF_WEEK) - 1] && nowSeconds >= (windowStart - 86400L) && nowSeconds < (windowEnd - 86400L);
    }
}
