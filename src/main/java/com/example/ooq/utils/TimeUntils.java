/*
 * Static helpers that turn timestamps and date strings into display text for lists and chat, and
 * back into millisecond timestamps. Each formatter builds its own SimpleDateFormat per call, so no
 * formatter state is shared between calls or threads. Patterns with no explicit Locale use the
 * device default locale and time zone, which sets the day boundaries used by the relative
 * "today"/"yesterday" logic. Several methods use 0 or an empty string as the "no value" result
 * instead of throwing.
 */
package com.example.ooq.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.chat.untils.ChatUntils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUntils {

    private TimeUntils() {
    }

    /**
     * Turns an ISO-style "2000-01-01T10:00:00" into "2000-01-01 10:00:00"; null, empty or T-less
     * input is returned unchanged.
     */
    public static String timeReplaceT(String time) {
        if (!TextUtils.isEmpty(time) && time.contains("T")) {
            return time.replace("T", " ");
        } else {
            return time;
        }
    }

    /**
     * Unlike timeReplaceT, input that is empty or has no "T" gives "" rather than being echoed
     * back.
     */
    public static String dateStingToTime(String dateString) {
        String targetDateFormat = "yyyy-MM-dd HH:mm:ss";

        if (!TextUtils.isEmpty(dateString) && dateString.contains("T")) {
            String time = dateString.replace("T", " ");

            SimpleDateFormat targetFormat = new SimpleDateFormat(targetDateFormat);

            try {
                // 仅校验格式，无论成功与否都返回替换后的字符串
                targetFormat.parse(time).getTime();
                return time;
            } catch (Exception e) {
                e.printStackTrace();
                return time;
            }
        } else {
            return "";
        }
    }


    /**
     * 0 is treated as "no time" and gives ""; any other value is shown as month-day hour:minute
     * with no year.
     */
    public static String getTimeStr(long time) {

        if (time == 0) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat();
        dateFormat.applyPattern("MM-dd HH:mm");

        return dateFormat.format(time);
    }

    /**
     * Whether two dates fall on the same calendar day is decided by ChatUntils.isSameDay; other
     * days show as "MM/dd" without a year.
     */
    public static String messageTimeFrom(long Timestamp) {

        Date messageDate = new Date(Timestamp);
        Date currentDate = new Date(System.currentTimeMillis());

        if (ChatUntils.isSameDay(messageDate, currentDate)) {
            return ZoeApplication.getInstance().getMessage(R.string.Today);
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat();
            dateFormat.applyPattern("MM/dd");
            return dateFormat.format(messageDate);
        }
    }

    public static String chatMessageTimeBy(long Timestamp) {
        Date date = new Date(Timestamp);
        // Locale.US fixes the AM/PM marker. hh is 12-hour, so 15:30 prints "03:30 PM".
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        return dateFormat.format(date);
    }


    /**
     * Three outcomes follow from the patterns applied last: a time before this year's January 1
     * shows "yyyy/MM/dd HH:mm"; a time up to 48 hours before midnight today shows the lastDay
     * label plus "HH:mm"; anything later shows "HH:mm", optionally prefixed with the Today label.
     */
    public static String getTimeStr(long time, Context context, boolean isShowTodayString) {

        if (time == 0) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat();
        Date day=null;
        Date year=null;
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added before building the "yyyy/MM/dd" string that
        // is parsed back into local midnight today.
        int m = c.get(Calendar.MONTH)+1;
        int d = c.get(Calendar.DAY_OF_MONTH);
        try {
            dateFormat.applyPattern("yyyy/MM/dd");
            day=dateFormat.parse(y + "/" + m + "/" + d);
            dateFormat.applyPattern("yyyy");
            // Parsing the bare year gives local midnight on January 1 of the current year, the
            // cut-off for showing the full date.
            year = dateFormat.parse(y+"");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(year!=null&&year.getTime()>time){
            dateFormat.applyPattern("yyyy/MM/dd HH:mm");
            return dateFormat.format(time);
        }

        // subTime is the offset from midnight today; for example, 90 minutes before midnight gives
        // −5,400,000 ms, which falls in the (−24 h, 0] band. Exactly 0 goes to that band too,
        // since the first test is strictly greater than zero.
        long subTime = time - day.getTime();
        // Any positive offset lands here, including future times more than a day ahead. The hour
        // bands below pick a pattern, but the Today or plain HH:mm pattern applied after them
        // replaces it.
        if (subTime > 0) {
            if (subTime <= 21600000) {
                dateFormat.applyPattern("凌晨hh:mm");
            } else if (subTime <= 43200000) {
                dateFormat.applyPattern("早上hh:mm");
            } else if (subTime <= 52200000) {
                dateFormat.applyPattern("中午hh:mm");
            } else if (subTime <= 64800000) {
                dateFormat.applyPattern("下午hh:mm");
            } else if (subTime <= 82800000) {
                dateFormat.applyPattern("傍晚hh:mm");
            } else if (subTime <= 86400000) {
                dateFormat.applyPattern("深夜hh:mm");
            }

            if (isShowTodayString) {
                dateFormat.applyPattern(context.getString(R.string.Today) + " HH:mm");
            } else {
                dateFormat.applyPattern("HH:mm");
            }

        } else if (subTime > -24 * 3600 * 1000) {
            subTime = Math.abs(subTime);
            if (subTime <= 3600000) {
                dateFormat.applyPattern("昨天 深夜hh:mm");
            } else if (subTime <= 21600000) {
                dateFormat.applyPattern("昨天 傍晚hh:mm");
            } else if (subTime <= 34200000) {
                dateFormat.applyPattern("昨天 下午hh:mm");
            } else if (subTime <= 43200000) {
                dateFormat.applyPattern("昨天 中午hh:mm");
            } else if (subTime <= 64800000) {
                dateFormat.applyPattern("昨天 早上hh:mm");
            } else if (subTime <= 86400000) {
                dateFormat.applyPattern("昨天 凌晨hh:mm");
            }
            // The band chosen above is replaced by this pattern, so the output is the lastDay
            // string plus 24-hour time.
            dateFormat.applyPattern(context.getString(R.string.lastDay) + " HH:mm");

        } else if (subTime > -48 * 3600 * 1000) {
            subTime = Math.abs(subTime);
            if (subTime <= 7200000) {
                dateFormat.applyPattern("E 深夜hh:mm");
            } else if (subTime <= 43200000) {
                dateFormat.applyPattern("E 傍晚hh:mm");
            } else if (subTime <= 68400000) {
                dateFormat.applyPattern("E 下午hh:mm");
            } else if (subTime <= 86400000) {
                dateFormat.applyPattern("E 中午hh:mm");
            } else if (subTime <= 129600000) {
                dateFormat.applyPattern("E 早上hh:mm");
            } else if (subTime <= 172800000) {
                dateFormat.applyPattern("E 凌晨hh:mm");
            }

            // Offsets between 24 and 48 hours before midnight get the same lastDay label as the
            // previous band.
            dateFormat.applyPattern(context.getString(R.string.lastDay) + " HH:mm");

        } else {
            // Reached only for times at least 48 hours before midnight today but still within the
            // current year.
            dateFormat.applyPattern("MM/dd HH:mm");
        }
        return dateFormat.format(time);
    }

    /**
     * Only a 13-digit value is treated as milliseconds and divided down; for example 1234567890123
     * becomes 1234567890, while 10-digit second values pass through unchanged.
     */
    public static long timestampFormate(long timestamp) {
        String timeTemp = timestamp + "";
        if (timeTemp.length() == 13) {
            return timestamp / 1000;
        }
        return timestamp;
    }

    public static String timeFormatStr(Calendar calendar, String strDay) {
        return strDay;
    }

    /**
     * 时间字符串转时间戳
     *
     * @param strTime       时间字符串，例如：1970-01-01 08:00:00
     * @param originalStyle 时间字符串的格式，例如：yyyy-MM-dd HH:mm:ss
     */
    public static long convertTimeBy(String strTime, String originalStyle) {
        // Uses the default locale, so month or day names in strTime must match the device
        // language.
        try {
            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat(originalStyle, Locale.getDefault());         //格式化
            Date parse = sdf.parse(strTime);                                //把字符串变成日期格式
            return parse.getTime();                                         //拿出long类型化
        } catch (Exception e) {
            Log.d("kzz","convertTimeBy 异常！详见："+e.getMessage());
            e.printStackTrace();
            // Any failure, including null or unparseable input, gives 0, which callers cannot tell
            // apart from the epoch itself.
            return 0;
        }
    }

    /**
     * Uses Calendar.DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday; any value outside
     * 1–7 gives "".
     */
    public static String getWeekDayStr(int indexOfWeek) {
        String weekDayStr = "";
        switch (indexOfWeek) {
            case 1:
                weekDayStr = "星期日";
                break;
            case 2:
                weekDayStr = "星期一";
                break;
            case 3:
                weekDayStr = "星期二";
                break;
            case 4:
                weekDayStr = "星期三";
                break;
            case 5:
                weekDayStr = "星期四";
                break;
            case 6:
                weekDayStr = "星期五";
                break;
            case 7:
                weekDayStr = "星期六";
                break;
        }
        return weekDayStr;
    }
}
