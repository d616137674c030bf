/*
 * Converts between epoch times (milliseconds or seconds) and fixed-pattern date strings, reads
 * calendar fields out of parsed strings, and builds relative or day-aware labels for display.
 * Parse helpers catch ParseException, print the stack trace and return 0 or an empty string, so a
 * failed parse looks the same as a real zero or empty value. Most methods go through the static
 * formatters declared at the top. The seconds-based helpers multiply by 1000 and hand off to the
 * millisecond ones. Formatters built without a time zone use the device default, and the
 * deprecated Date getters also read local time, so every field and label here is in local time.
 */
package com.ixtezo.job.push.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("deprecation")
public class DateUtil {

    public final static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
    /**
     * Pattern for formatDate and the parseDate* methods; DateFormat.parse reads from the start and
     * ignores trailing text, so a full timestamp string also parses here and keeps only its date.
     */
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Full timestamp pattern; the methods that reshape a timestamp string into a shorter form all
     * require input in this form.
     */
    public final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Used by friendlyTime for the time shown after the yesterday labels and for same-day stamps.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Fallback label in friendlyTime, and the output of formatMonthDayTime.
     */
    public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Read only by formatTimeFromSeconds.
     */
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    /**
     * Shared by formatMinute and all parseMinute* methods, so their strings must be yyyy-MM-dd
     * HH:mm.
     */
    public final static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Returns local midnight of the given day as epoch milliseconds, or 0 when parsing fails.
     */
    public static long parseDateMillis(String date) {
        long millis = 0;
        try {
            Date d = dateFormat.parse(date);
            millis = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static long parseDateTimeMillis(String datetime) {
        long millis = 0;
        try {
            Date d = dateTimeFormat.parse(datetime);
            millis = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static String formatMonthDay(long millis) {
        return monthDayFormat.format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return dateFormat.format(new Date(millis));
    }

    public static String formatDateTime(long millis) {
        return dateTimeFormat.format(new Date(millis));
    }

    /**
     * Date.getYear counts from 1900, so 1900 is added back; 0 means the parse failed.
     */
    public static int parseDateYear(String date) {
        int year = 0;
        try {
            Date d = dateFormat.parse(date);
            year = d.getYear() + 1900;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * Formats the millis as yyyy-MM-dd and parses that string back to read the year, so the year
     * is the local-time year; a null Long throws on unboxing.
     */
    public static int yearFromMillis(Long milliseconds) {
        String date = formatDate(milliseconds);

        int year = 0;
        try {
            Date d = dateFormat.parse(date);
            year = d.getYear() + 1900;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * Date.getMonth is zero-based, so March gives 2; the failure value 0 is the same as January.
     */
    public static int parseDateMonth(String date) {
        int month = 0;
        try {
            Date d = dateFormat.parse(date);
            month = d.getMonth();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return month;
    }

    /**
     * Day of month in the range 1 to 31, so 0 only appears on failure.
     */
    public static int parseDateDay(String date) {
        int day = 0;
        try {
            Date d = dateFormat.parse(date);
            day = d.getDate();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * A new HH:mm:ss formatter is built on each call; input "08:15:30" gives 8.
     */
    public static int parseTimeHours(String time) {
        SimpleDateFormat sTimeFormat = new SimpleDateFormat("HH:mm:ss");
        int hours = 0;
        try {
            Date d = sTimeFormat.parse(time);
            hours = d.getHours();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return hours;
    }

    /**
     * Same parse as parseTimeHours; "08:15:30" gives 15.
     */
    public static int parseTimeMinutes(String time) {
        SimpleDateFormat sTimeFormat = new SimpleDateFormat("HH:mm:ss");
        int minutes = 0;
        try {
            Date d = sTimeFormat.parse(time);
            minutes = d.getMinutes();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return minutes;
    }

    /**
     * Same parse as parseTimeHours; "08:15:30" gives 30.
     */
    public static int parseTimeSeconds(String time) {
        SimpleDateFormat sTimeFormat = new SimpleDateFormat("HH:mm:ss");
        int seconds = 0;
        try {
            Date d = sTimeFormat.parse(time);
            seconds = d.getSeconds();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return seconds;
    }

    public static String currentDateTime() {
        return dateTimeFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Offset is in milliseconds and may be negative; -3600000 gives the timestamp one hour before
     * now.
     */
    public static String formatDateTimeOffset(long offset) {
        return dateTimeFormat.format(new Date(System.currentTimeMillis() + offset));
    }

    /**
     * Keeps only the date part of a full timestamp string; returns "" if the input doesn't match
     * dateTimeFormat.
     */
    public static String toDateString(String datetime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            Date d = dateTimeFormat.parse(datetime);
            date = format.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Same as toDateString, but shortens the year to two digits and keeps hours and minutes.
     */
    public static String toShortDateTime(String datetime) {
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm");
        String date = "";
        try {
            Date d = dateTimeFormat.parse(datetime);
            date = format.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Gives HH:mm of a full timestamp string, the same result as formatHourMinute.
     */
    public static String formatTimeString(String datetime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String date = "";
        try {
            Date d = dateTimeFormat.parse(datetime);
            date = format.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Two-digit-year date of a full timestamp string, or "" on failure.
     */
    public static String toShortDate(String datetime) {
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
        String date = "";
        try {
            Date d = dateTimeFormat.parse(datetime);
            date = format.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatHourMinute(String datetime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String time = "";
        try {
            Date d = dateTimeFormat.parse(datetime);
            time = format.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * utc_time is in epoch seconds. An age under 10 s (a future stamp included, since its age is
     * negative) reads just now, up to 60 s shows seconds, and under 30 minutes shows whole
     * minutes. Ages up to 72 hours are labelled by comparing weekdays. Example: an age of 125 s
     * gives 2 followed by the minutes-ago text.
     */
    public static String friendlyTime(Context context, int utc_time) {
        String ftime = "";
        // The 1000L literal makes the multiplication happen in long, so large int seconds do not
        // wrap.
        Date time = new Date(utc_time * 1000L);
        Date now = new Date();

        long lt = now.getTime() / 1000 - utc_time;
        if (lt < 10L) {
            ftime = context.getString(R.string.friendly_time_just_now);
        } else if (lt <= 60L) {
            ftime = lt + context.getString(R.string.friendly_time_before_seconds);
        } else if (lt < 30 * 60) {
            ftime = lt / 60 + context.getString(R.string.friendly_time_before_minute);
        } else if (lt < 24 * 60 * 60) {
            // getDay is the weekday 0 to 6, so a zero difference within 24 hours means the same
            // calendar day; anything else crossed midnight and is labelled yesterday.
            if (now.getDay() - time.getDay() == 0) {
                ftime = timeFormat.format(time);
            } else {
                ftime = context.getString(R.string.friendly_time_yesterday) + " " + timeFormat.format(time);
            }
        } else if (lt < 48 * 60 * 60) {
            // -6 covers the week wrap: a Saturday stamp (6) seen on Sunday (0) gives 0 - 6.
            if ((now.getDay() - time.getDay() == 1) || (now.getDay() - time.getDay() == -6)) {
                ftime = context.getString(R.string.friendly_time_yesterday) + " "
                        + timeFormat.format(time);
            } else {
                ftime = context.getString(R.string.friendly_time_before_yesterday) + " "
                        + timeFormat.format(time);
            }
        } else if (lt < 72 * 60 * 60) {
            // 2 or -5 means two calendar days back, such as Friday (5) seen on Sunday (0); if
            // neither matches, ftime stays empty.
            if ((now.getDay() - time.getDay() == 2) || (now.getDay() - time.getDay() == -5)) {
                ftime = context.getString(R.string.friendly_time_before_yesterday) + " "
                        + timeFormat.format(time);
            }
        }

        // Any branch that set nothing, including ages of 72 hours or more, falls back to MM-dd
        // HH:mm.
        if (TextUtils.isEmpty(ftime)) {
            ftime = monthDayTimeFormat.format(time);
        }
        return ftime;
    }

    /**
     * msec is multiplied by 1000, so the value is treated as seconds.
     */
    public static String formatMonthDayTime(long msec) {
        return monthDayTimeFormat.format(new Date(msec * 1000));
    }

    public static String formatDateFromSeconds(long seconds) {
        return formatDate(seconds * 1000);
    }

    public static String formatMonthDayFromSeconds(long seconds) {
        return formatMonthDay(seconds * 1000);
    }

    /**
     * Integer division drops the milliseconds of the local midnight; a failed parse gives 0.
     */
    public static long parseDateToSeconds(String date) {
        return DateUtil.parseDateMillis(date) / 1000;
    }

    /**
     * Narrowed to int to match the seconds parameter of friendlyTime.
     */
    public static int currentSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Any exception during formatting leaves the result as "".
     */
    public static String formatTimeFromSeconds(long seconds) {
        String time = "";
        try {
            time = hourMinuteFormat.format(new Date(seconds * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * 智能化显示日期，如果是今天则只显示时间否则显示时间和日期
     *
     * @param seconds
     * @return
     */
    public static String formatSmart(long seconds) {
        // Both dates go through the same yyyy-MM-dd formatter, so equal strings mean the same
        // local calendar day.
        String date = DateUtil.formatDateFromSeconds(seconds);
        String today = DateUtil.formatDateFromSeconds(System.currentTimeMillis() / 1000);
        if (date.compareToIgnoreCase(today) == 0) {

            // Same day: only HH:mm is shown.
            return DateUtil.formatTimeFromSeconds(seconds);
        } else {

            // Other days: yyyy-MM-dd HH:mm, after converting the seconds to milliseconds.
            return DateUtil.formatMinute(seconds * 1000);
        }
    }

    public static String formatMinute(long milliseconds) {
        return minuteFormat.format(new Date(milliseconds));
    }

    /**
     * Epoch seconds of a yyyy-MM-dd HH:mm string, or 0 on failure.
     */
    public static long parseMinuteToSeconds(String minute) {
        long seconds = 0;
        try {
            Date d = minuteFormat.parse(minute);
            seconds = d.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }

    public static int parseMinuteYear(String minute) {
        int year = 0;
        try {
            Date d = minuteFormat.parse(minute);
            year = d.getYear() + 1900;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }

    public static int parseMinuteMonth(String minute) {
        int month = 0;
        try {
            Date d = minuteFormat.parse(minute);
            // Zero-based like parseDateMonth, so January and a failed parse both give 0.
            month = d.getMonth();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return month;
    }

    public static int parseMinuteDay(String minute) {
        int day = 0;
        try {
            Date d = minuteFormat.parse(minute);
            day = d.getDate();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    public static int parseMinuteHours(String minute) {
        int hours = 0;
        try {
            Date d = minuteFormat.parse(minute);
            hours = d.getHours();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hours;
    }

    public static int parseMinuteMinutes(String minute) {
        int minutes = 0;
        try {
            Date d = minuteFormat.parse(minute);
            minutes = d.getMinutes();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minutes;
    }

    /* 设置到当前时间 */
    public static long setTimeText(TextView time, long seconds) {
        // A time later than now is clamped to now. The value returned is the one shown, so callers
        // can store it.
        long current = System.currentTimeMillis() / 1000;
        if (seconds > current) {
            seconds = current;
        }
        time.setText(DateUtil.formatDateFromSeconds(seconds));
        return seconds;
    }

    /* 设置到当前时间 */
    public static long setTimeOrDefault(TextView time, long seconds) {
        long current = System.currentTimeMillis() / 1000;
        // 0, or any time within the last 24 hours or later, is treated as the present. The
        // to_this_day text is shown and 0 is returned; older times show their date and come back
        // unchanged.
        if (seconds == 0 || seconds > current - 1 * 24 * 60 * 60) {
            time.setText(R.string.to_this_day);
            seconds = 0;
        } else {
            time.setText(DateUtil.formatDateFromSeconds(seconds));
        }
        return seconds;
    }

    /** 多少年前 **/
    public static int yearsAgo(long seconds) {
        // Compares only Date.getYear values, so months are ignored: a stamp from December of last
        // year gives 1 in January.
        int years = new Date().getYear() - new Date(seconds * 1000).getYear();

        // A negative result (a future stamp) or one above 100 returns 25.
        if (years < 0 || years > 100) {
            return 25;
        }
        return years;
    }

}
