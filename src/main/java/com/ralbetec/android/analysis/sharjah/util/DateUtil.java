/*
 * Formats, parses and shifts dates, mostly as strings in the patterns declared at the top, in the
 * device's default time zone and locale unless a method sets otherwise. Callers reach the instance
 * methods through the lazily created singleton. No instance method reads an instance field: each
 * builds a fresh SimpleDateFormat or takes one from the three per-thread holders. The difference
 * helpers build on each other: daysBetween feeds hoursBetween, which feeds minutesBetween. All
 * three feed getRelativeDateDescription, and daysBetween alone feeds isOnOrBefore. The week
 * helpers count Monday as the first day and Sunday as the last.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    /**
     * Pattern strings handed to SimpleDateFormat, plus the two labels getAmPm returns; the
     * patterns use HH, so hours run 0 to 23.
     */
    public static final String TIME_HOUR_MINUTE = "HH:mm";
    public static final String DATE_TIME_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String AM_LABEL = "AM";
    public static final String PM_LABEL = "PM";
    public static final String MONTH_DAY = "MM/dd";
    public static final String DATE_TIME_SECOND = "yyyy-MM-dd HH:mm:ss";
    public static final String US_DATE = "MM/dd/yyyy";
    public static final String DATE = "yyyy-MM-dd";
    public static final String TIME_SECOND = "HH:mm:ss";
    public static final String YEAR_MONTH = "yyyy-MM";

    /**
     * Each thread gets its own formatter, created on that thread's first get(), because a
     * SimpleDateFormat keeps mutable state while parsing or formatting and cannot serve two
     * threads at once; this one holds the full timestamp to the second.
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormatHolder = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(DATE_TIME_SECOND);
        }
    };
    /**
     * Per-thread yyyy-MM-dd formatter shared by the year, month and week start and end helpers and
     * by parseDateSafe.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(DATE);
        }
    };
    /**
     * Per-thread MM/dd/yyyy formatter used by the helpers that move today by a week, by months or
     * by a year.
     */
    private static final ThreadLocal<SimpleDateFormat> usDateFormatHolder = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(US_DATE);
        }
    };

    private static DateUtil instance = null;
    /**
     * Creates the single instance on first call; the second null check inside the class lock stops
     * two threads that both passed the first check from each constructing one.
     */
    public static DateUtil getInstance() {
        if (instance == null) {
            synchronized (DateUtil.class) {
                if (instance == null) {
                    instance = new DateUtil();
                }
            }
        }
        return instance;
    }
    /**
     * These public formatters are kept for callers; the instance methods use the per-thread
     * formatters instead.
     */
    private DateUtil(){
        dateFormat = new SimpleDateFormat(DATE);
        usDateFormat = new SimpleDateFormat(US_DATE);
    }
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat usDateFormat;

    public void main(String[] args) {
        System.out.println(getRelativeDateDescription("2012-3-2 12:2:20", "MM月dd日  HH:mm"));
    }


    /**
     * 根据给定的输出格式，获取本周指定星期的日期（星期日视为一周的最后一天）
     * 1-星期日； 2-星期一；7-星期六
     * @param dimension 输出日期的格式
     * @param dayOfWeek 目标星期数值
     * @return 符合输入格式的目标日期，出错时返回null
     */
    private String getWeekDayDate(String dimension, int dayOfWeek) {
        String formattedMondayDate = null;
        try {
            Calendar cal = new GregorianCalendar();
            SimpleDateFormat formatter2 = new SimpleDateFormat(dimension);
            int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
            if (day_of_week == dayOfWeek) { // 如果当天就是目标星期
                formattedMondayDate = formatter2.format(cal.getTime());
            } else {
                // Offset from today to the target, in Calendar numbering where Sunday is 1, Monday
                // 2 and Saturday 7.
                int day = dayOfWeek - day_of_week;
                // A Sunday target always lies after today in this branch, so the offset is pushed
                // forward: from Wednesday (4), day is -3, and 7-3=4 days are added, landing on the
                // coming Sunday.
                if (dayOfWeek == Calendar.SUNDAY) {
                    cal.add(Calendar.DAY_OF_MONTH, 7 - Math.abs(day));
                } else {
                    // On a Sunday, the week's other days lie before it.
                    cal.add(Calendar.DAY_OF_MONTH, day_of_week == Calendar.SUNDAY ? day - 7 : day);
                }
                formattedMondayDate = formatter2.format(cal.getTime());
            }

        } catch (Exception e) {
            // Any failure, such as an invalid pattern, is printed and gives a null result.
            e.printStackTrace();
            formattedMondayDate = null;
        }
        return formattedMondayDate;
    }

    /**
     * Parses an English-locale 12-hour timestamp such as "Jan 05,2024 03:04:05 PM" and re-formats
     * it with the pattern passed as fromDateFormat; a parse or pattern failure yields null.
     */
    public String convertEnglishDate(String date, String fromDateFormat) {
        String format = null;
        try {
            Calendar cal = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss aa", Locale.ENGLISH);
            Date d = sdf.parse(date);
            cal.setTime(d);
            SimpleDateFormat SimpleDateFormat = new SimpleDateFormat(fromDateFormat);
            format = SimpleDateFormat.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * 返回现在的年的开始字符串，如2010-01-01
     *
     * @return 返回现在的年的开始字符串，如2010-01-01
     */
    public String getYearStart() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Month and day are unpadded, but the lenient yyyy-MM-dd parser still accepts them and
        // formatting pads them back, so the result has the shape yyyy-01-01.
        String yearStart = year + "-1-1";
        String firstDay = null;
        try {
            Date date = dateFormatHolder.get().parse(yearStart);
            firstDay = dateFormatHolder.get().format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return firstDay;
    }

    public String formatMillis(long millis, String format) {
        String formattedDate = null;
        try {
            // The long is boxed, and DateFormat.format(Object) takes a Number as epoch
            // milliseconds; an invalid pattern is caught and gives null.
            formattedDate = new SimpleDateFormat(format).format(millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public String getWeekStartDate() {
        // The offset back to Monday runs from 0 to -6, so the result is this week's Monday, with
        // Sunday counted as the week's last day.
        int mondayPlus = getDaysToMonday();
        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.add(GregorianCalendar.DATE, mondayPlus);
        Date monday = currentDate.getTime();
        return dateFormatHolder.get().format(monday);
    }

    /**
     * Same steps as convertEnglishDate, but the input must match yyyy-MM-dd HH:mm:ss.
     */
    public String reformatDate(String dateString, String fromDateFormat) {
        String format = null;
        try {
            Calendar cal = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = sdf.parse(dateString);
            cal.setTime(d);
            SimpleDateFormat SimpleDateFormat = new SimpleDateFormat(fromDateFormat);
            format = SimpleDateFormat.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    public String getLastWeekDate() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DATE);
        // A DATE below 1 is normalised by the lenient calendar into the previous month; for
        // example, the 3rd after a 30-day month becomes the 26th of that month.
        c.set(Calendar.DATE, day - 7);
        Date monday = c.getTime();
        return usDateFormatHolder.get().format(monday);
    }

    public int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public String getCurrentUsDate() {
        return formatNowLocalized(US_DATE);
    }

    /**
     * Passes the default locale explicitly, so locale-dependent fields such as month names follow
     * the device setting.
     */
    public String formatNowLocalized(String formatString) {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(formatString, Locale.getDefault());
        return sdf.format(d);
    }

    public int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public String formatDate(Date date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String dateString = null;
        try {
            dateString = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public String getSundayDate(String dimension) {
        // Sunday of the current Monday-to-Sunday week, which is today or a later day.
        return getWeekDayDate(dimension, Calendar.SUNDAY);
    }

    public String getMondayDate(String dimension) {
        // Monday of the current week, which is today or an earlier day; on a Sunday it is six days
        // back.
        return getWeekDayDate(dimension, Calendar.MONDAY);
    }

    /**
     * 判断第一个日期是否不晚于第二个日期
     *  @param firstDateString 第一个日期字符串，格式 yyyy-MM-dd
     *
     */
    public boolean isOnOrBefore(String firstDateString, String secondDateString) {
        // True when the first yyyy-MM-dd date falls on or before the second; if either string
        // fails to parse, the result is false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar d1 = Calendar.getInstance();
        Calendar d2 = Calendar.getInstance();
        int days = 0;
        try {
            d2.setTime(sdf.parse(secondDateString));
            d1.setTime(sdf.parse(firstDateString));
            // daysBetween returns first minus second in calendar days, so zero (the same day) or a
            // negative value means the first is not later; for example, 03-01 against 03-05 gives
            // -4.
            days = daysBetween(d1.getTimeInMillis(), d2.getTimeInMillis());
            if (days <= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public String addFieldToParsedDate(String dateString, String dateFormat, int calendarField, int fieldsToAdd) {
        String resultString = null;
        try {
            Calendar cal = new GregorianCalendar();
            // The same pattern parses the input and formats the result; Calendar.add clamps the
            // day, so 01-31 plus one MONTH gives the last day of February.
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            Date d = sdf.parse(dateString);
            cal.setTime(d);
            cal.add(calendarField, fieldsToAdd);
            Date newdate = cal.getTime();
            resultString = sdf.format(newdate);

        } catch (ParseException e) {
            // Only ParseException is caught, and a parse failure returns null; a bad pattern
            // throws from the constructor above and propagates.
            e.printStackTrace();
        }
        return resultString;
    }


    @SuppressLint("SimpleDateFormat")
    public int getTodayInt() {
        // Today as an eight-digit yyyyMMdd number, which sorts in date order; for example, March
        // 14 of year Y gives Y*10000+314.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return Integer.parseInt(formatter.format(curDate));
    }

    public long getDayEndMillis(){
        try{
            // The lenient parser reads hour 24 as midnight of the following day, so this is the
            // first millisecond after today. If parsing fails, the null date throws inside the try
            // and the result is -1.
            Date starDate = parseDate(formatNow(DATE) + " 24:00:00", DATE_TIME_SECOND);
            return starDate.getTime();
        }catch (Exception e){
        }
        return -1L;
    }

    public String addFieldToDate(Date date, String format, int calendarField,
                                 int fieldsToAdd) {
        String formattedDate = null;
        try {
            Calendar cal = new GregorianCalendar();
            // Only the calendar is moved, so the Date passed in keeps its value.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            cal.setTime(date);
            cal.add(calendarField, fieldsToAdd);
            formattedDate = sdf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Prints the trace and returns null when the string does not match the pattern; the
     * day-boundary helpers turn that null into -1.
     */
    public Date parseDate(String dateString, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    // 返回指定日期所在月的最后一天
    public String getMonthEnd(String date) {
        Calendar cal = Calendar.getInstance();
        int day;
        try {
            // Moves to the month's actual last day, so February of a leap year gives the 29th;
            // null if the input does not parse.
            cal.setTime(dateFormatHolder.get().parse(date));
            day = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            cal.set(Calendar.DAY_OF_MONTH, day);
            return dateFormatHolder.get().format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getNextWeekDate() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DATE);
        // An overflowing DATE rolls into the next month; for example, the 28th of a 31-day month
        // plus 7 becomes the 4th.
        c.set(Calendar.DATE, day + 7);
        Date monday = c.getTime();
        return usDateFormatHolder.get().format(monday);
    }

    /**
     * 转换毫秒数为可读的时长
     */
    public String formatDuration(long duration) {
        // Values up to and including 1000 stay in milliseconds. Above that, 'min > 1' means the
        // minutes-and-seconds form starts at two whole minutes, so 90000 gives 90 seconds and
        // 150000 gives 2 minutes 30 seconds.
        if (duration > 1000) {
            long second = duration / 1000;
            long min = second / 60;
            if (min > 1) {
                long rSec = second % 60;
                return min + "分" + rSec + "秒";
            } else {
                return second + "秒";
            }
        } else {
            return duration + "毫秒";
        }
    }

    /**
     * An invalid pattern is printed and gives null.
     */
    public String formatNow(String dateFormat) {
        SimpleDateFormat formatter = null;
        String date = null;
        try {
            formatter = new SimpleDateFormat(dateFormat);
            Calendar now = new GregorianCalendar();
            date = formatter.format(now.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 传入指定日期，返回AM和PM标志
     *
     * @param dateString 时间字符串
     * @param pattern    时间字符串的格式
     * @return AM_LABEL 或 PM_LABEL
     */
    public String getAmPm(String dateString, String pattern) {
        String amPMString;
        Date date = parseDate(dateString, pattern);
        // Date.getHours reads the hour in the default time zone; 12:00 and later are PM, and 0:00
        // to 11:59 are AM.
        int hr = Integer.valueOf(date.getHours());
        if (hr >= 12) {
            amPMString = PM_LABEL;
        } else {
            amPMString = AM_LABEL;
        }
        return amPMString;
    }

    /**
     * 获取从当前周的周一到周日的八位int型日期
     */
    @SuppressLint("SimpleDateFormat")
    public int[] getCurrentWeekDates() {
        int[] weekDays = new int[7];
        Calendar cal = Calendar.getInstance();
        // Steps back one day at a time until Monday, at most six steps (from Sunday), so the week
        // runs Monday to Sunday.
        while (true) {
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                break;
            } else {
                cal.add(Calendar.DATE, -1);
            }
        }
        for (int i = 0; i < 7; i++) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            // Each entry is an eight-digit yyyyMMdd integer, with index 0 for Monday through index
            // 6 for Sunday.
            weekDays[i] = Integer.parseInt(formatter.format(cal.getTime()));
            cal.add(Calendar.DATE, 1);
        }
        return weekDays;
    }


    /**
     * 日期为今天的多少个月以后的日期
     *
     */
    public String getDateAfterMonths(int afterMonth) {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        // Month values past 11 are normalised into later years, so November (10) plus 3 gives
        // February of the next year; a day missing from the target month spills over, so January
        // 31 plus one month lands in early March.
        c.set(Calendar.MONTH, month + afterMonth);
        Date monday = c.getTime();
        return usDateFormatHolder.get().format(monday);
    }

    public int minutesBetween(long smdate, long bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(smdate);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(bdate);
        int minuteStart = cal.get(Calendar.MINUTE);
        int minuteEnd = cal1.get(Calendar.MINUTE);
        // Whole hours from hoursBetween times 60, corrected by the minute fields; for example,
        // 10:05 against 09:50 of the same day gives 1*60 + (5-50) = 15.
        int minutes = (hoursBetween(smdate, bdate) * 60) + (minuteStart - minuteEnd);
        return minutes;
    }

    /**
     * 获取指定格式的一个月的第一天的日期，如"yyyy-MM-dd"
     *
     */
    public String getFirstDayOfMonth(String dimension) {
        String formattedMondayDate = null;
        try {
            Calendar cal = new GregorianCalendar();
            SimpleDateFormat format = new SimpleDateFormat(dimension);
            // Only the day is set, so the time of day stays as it is now.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            formattedMondayDate = format.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedMondayDate;
    }

    @SuppressLint("SimpleDateFormat")
    public int getLastWeekDayInt() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -7);
        return Integer.parseInt(formatter.format(cal.getTime()));
    }

    /**
     * 获取某年某月的一个月有几天，如2011-5，即2011年5月
     *
     */
    public int getDaysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are 0-based, so month 1..12 is shifted down. The day of month is set to
        // 1 first, so a day like the 31st cannot overflow into the next month before the maximum
        // is read.
        c.set(Calendar.MONTH, month - 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getCurrentWeekDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取某年某月的一个月的1号是星期几，如2011-5，即2011年5月
     * <p/>
     * 日历中，日（星期日）-1、一-2、二-3、三-4、四-5、五-6、六-7。
     * 返回值为日历星期数值减1，即0-6，0为星期日
     *
     */
    public int getWeekdayOfFirstDay(int year, int month) {
        Date date = getMonthStartDate(year, month);
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6; a month
        // starting on a Wednesday gives 3.
        int firstDayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;

        if (firstDayOfWeek < 0) {
            firstDayOfWeek = 0;
        }

        return firstDayOfWeek;
    }

    /**
     * 获取周几的String类型，如星期一、星期二
     *
     */
    public String getChineseWeekday(String dateForString,
                                    String format) {
        Calendar cal = new GregorianCalendar();
        SimpleDateFormat s = new SimpleDateFormat(format);
        Date date;
        try {
            date = s.parse(dateForString);
            cal.setTime(date);
        } catch (Exception ignored) {
            return "错误";
        }
        // Values 0 to 6 map Sunday through Saturday to the Chinese day names; the parse failure
        // above returns a fixed error label instead.
        int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        String weekday = "星期日";
        switch (day) {
            case 0:
                weekday = "星期日";
                break;
            case 1:
                weekday = "星期一";
                break;
            case 2:
                weekday = "星期二";
                break;
            case 3:
                weekday = "星期三";
                break;
            case 4:
                weekday = "星期四";
                break;
            case 5:
                weekday = "星期五";
                break;
            case 6:
                weekday = "星期六";
                break;
        }
        return weekday;
    }

    public int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public boolean isCurrentYearMonth(int year, int month) {
        return year == getCurrentYear() && month == getCurrentMonth();
    }

    public int getCurrentMonth() {
        // Calendar.MONTH is 0-based, so 1 is added to give 1 to 12, the form isCurrentYearMonth
        // compares against.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 得到现在日期一年后的同一天
     *
     */
    public String getNextYearDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Gives the same day next year; February 29 becomes March 1 because the lenient calendar
        // rolls the missing day forward.
        c.set(Calendar.YEAR, year + 1);
        Date monday = c.getTime();
        return usDateFormatHolder.get().format(monday);
    }

    /**
     * 判断某年是否是闰年
     *
     * @return boolean 闰年true | 非闰年false
     */
    public boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400; 2000 is a leap year
        // and 1900 is not.
        return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
    }

    /**
     * 判断指定时间是否是今天的日期
     */
    public boolean isToday(long date) {
        Calendar todayC = Calendar.getInstance();
        Date todayD = new Date(System.currentTimeMillis());
        todayC.setTime(todayD);
        int year1 = todayC.get(Calendar.YEAR);
        int day1 = todayC.get(Calendar.DAY_OF_YEAR);
        Calendar c = Calendar.getInstance();
        Date d = new Date(date);
        c.setTime(d);
        int year2 = c.get(Calendar.YEAR);
        int day2 = c.get(Calendar.DAY_OF_YEAR);
        // The same year and day-of-year in the default time zone means the same calendar day as
        // now.
        return (year1 == year2) && (day1 == day2);
    }

    public String getYearEnd() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // getMonthEnd turns the first of December into yyyy-12-31; the parse and format below only
        // re-normalise that string.
        String yearEnd = year + "-12-1";
        yearEnd = this.getMonthEnd(yearEnd);
        String dateString = null;
        try {
            Date d = dateFormatHolder.get().parse(yearEnd);
            dateString = dateFormatHolder.get().format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public String getMonthStart(String date) {
        Calendar cal = Calendar.getInstance();
        int day;
        try {
            cal.setTime(dateFormatHolder.get().parse(date));
            // The actual minimum of DAY_OF_MONTH is 1, so this returns the first of the parsed
            // date's month.
            day = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
            cal.set(Calendar.DAY_OF_MONTH, day);
            return dateFormatHolder.get().format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Signed calendar-day difference, smdate minus bdate. It adds the length of every year between
     * the two dates. For example, Jan 1 2025 minus Dec 31 2024 gives 1-366+366=1.
     */
    public int daysBetween(long smdate, long bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(smdate);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(bdate);
        int year1 = cal.get(Calendar.YEAR);
        int year2 = cal1.get(Calendar.YEAR);
        int day1 = cal.get(Calendar.DAY_OF_YEAR);
        int day2 = cal1.get(Calendar.DAY_OF_YEAR);
        // Takes the year gap first, then the day-of-year gap; the loops below turn the year gap
        // into days.
        int year = year1 - year2;
        int day = day1 - day2;
        if (year > 0) {
            // Adds the length of each year from bdate's year on, e.g. 365 or 366, to bridge the
            // year boundaries.
            Calendar c = (Calendar) cal1.clone();
            for (int i = 0; i < year; i++) {
                day += c.getActualMaximum(Calendar.DAY_OF_YEAR);
                c.add(Calendar.YEAR, 1);
            }
        } else if (year < 0) {
            // When smdate's year is earlier, each year length from smdate's year on is subtracted
            // instead; Dec 31 of a leap year minus the next Jan 1 gives (366-1) - 366 = -1.
            Calendar c = (Calendar) cal.clone();
            for (int i = 0; i < -year; i++) {
                day -= c.getActualMaximum(Calendar.DAY_OF_YEAR);
                c.add(Calendar.YEAR, 1);
            }
        }
        return day;
    }

    public long getTodayStartMillis(){
        try{
            // Today's midnight in the default zone as epoch milliseconds, found by formatting
            // today and parsing it back with 00:00:00; -1 if that fails.
            Date starDate = parseDate(formatNow(DATE) + " 00:00:00", DATE_TIME_SECOND);
            return starDate.getTime();
        }catch (Exception e){
        }
        return -1L;
    }

    public String formatDateOfMillis(long millis) {
        Calendar c = Calendar.getInstance();
        // Formats the instant as yyyy-MM-dd in the device's default time zone.
        c.setTimeInMillis(millis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(c.getTime());
    }

    public String formatMillisWithZone(long millis, String timeFormat) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(c.getTime());
    }

    public int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取今天到本周一相差的天数，星期日视为一周的最后一天
     *
     */
    public int getDaysToMonday() {
        int dayToMonday;

        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.DAY_OF_WEEK);
        // Sunday is treated as the week's last day, six days after Monday; other days give MONDAY
        // minus today, so Thursday (5) gives -3.
        if (today == Calendar.SUNDAY) {
            dayToMonday = -6;
        } else {
            dayToMonday = Calendar.MONDAY - today;
        }
        return dayToMonday;
    }

    public Date addFieldToDateCopy(Date dateObject, int field, int num) {
        Calendar cal = new GregorianCalendar();

        try {
            // If setTime or add throws, the calendar keeps the current time, and that moment is
            // returned instead of null.
            cal.setTime(dateObject);
            cal.add(field, num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal.getTime();
    }

    public int getMonthLength(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // The month is 1-based; for example, month 2 of a leap year gives 29.
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getActualMaximum(Calendar.DATE);    //  为每月的天数
    }

    public String getWeekEndDate() {
        int mondayPlus = getDaysToMonday();
        GregorianCalendar currentDate = new GregorianCalendar();
        // The Monday offset plus 6 reaches Sunday, the last day of the current week.
        currentDate.add(GregorianCalendar.DATE, mondayPlus + 6);
        Date monday = currentDate.getTime();
        return dateFormatHolder.get().format(monday);
    }

    @SuppressLint("SimpleDateFormat")
    public int getDateIntFromMillis(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(millis);
        // Reads the millis in the default time zone and returns the day as a yyyyMMdd integer.
        return Integer.parseInt(formatter.format(curDate));
    }

    public String addFieldFormatted(String fmt, int field, int num) {
        String formattedDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(fmt);
            Calendar cal = new GregorianCalendar();
            // Moves the current time by num units of field, then formats it.
            cal.add(field, num);
            formattedDate = sdf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * 获取指定月的第一天
     */
    @SuppressLint("SimpleDateFormat")
    public Date getMonthStartDate(int year, int month) {
        // Pads the month to two digits, so month 5 becomes "05"; on failure it prints the message
        // and returns null.
        String date = year + "-" + (month > 9 ? month : "0" + month) + "-01";

        try {
            Date formatDate = dateFormatHolder.get().parse(date);
            return formatDate;
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public String getLastDayOfMonth(String fmt) {
        String dateString = null;
        try {
            Calendar cal = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat(fmt);
            // 先定位到当月1号，再回滚到当月最后一天
            cal.set(Calendar.DAY_OF_MONTH, 1);
            // roll changes DAY_OF_MONTH but wraps within the month and leaves the month field
            // alone, so rolling the 1st back by one gives the last day; April 1 becomes April 30.
            cal.roll(Calendar.DAY_OF_MONTH, -1);
            dateString = sdf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public int hoursBetween(long smdate, long bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(smdate);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(bdate);
        int hour1 = cal.get(Calendar.HOUR_OF_DAY);
        int hour2 = cal1.get(Calendar.HOUR_OF_DAY);
        // Takes the hour-of-day gap, then adds whole days as 24 hours; for example, 10:00 against
        // 22:00 of the previous day gives (10-22) + 1*24 = 12.
        int hour = hour1 - hour2;
        // Built on daysBetween, so it shares the same sign convention.
        hour += daysBetween(smdate, bdate) * 24;
        return hour;
    }

    /**
     * 根据传入时间和现在时间的比较，返回相对现在的时间描述
     * @param dateString
     *            要比较的时间字符串
     * @param format
     *            时间字符串的格式
     *
     */
    public String getRelativeDateDescription(String dateString, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar d1 = Calendar.getInstance();
        Calendar d2 = Calendar.getInstance();
        int days = 0;
        try {
            d2.setTime(sdf.parse(dateString));
            d1.setTime(new Date());

            // Computes now minus the given date, so positive days mean the date is in the past and
            // negative days mean it is in the future.
            days = daysBetween(d1.getTimeInMillis(), d2.getTimeInMillis());
            if (days > 0) {
                // For past dates, 1 day gives the yesterday label, 2 the day-before-yesterday
                // label, and more gives a count of days ago.
                if(days == 2){
                    return "前天";
                }else if (days > 2) {
                    return days + "天前";
                } else {
                    return "昨天";
                }
            } else if (days < 0) {
                // Future dates mirror this: -1 and -2 get their own labels, and anything further
                // gives a count of days ahead.
                if (days == -1) {
                    return "明天";
                } else if (days == -2) {
                    return "后天";
                } else {
                    return Math.abs(days) + "天后";
                }
            }
            // Reached only for the same calendar day, where the hour gap decides next; for
            // example, now 15:00 against 12:30 gives 3 hours ago.
            int hours = hoursBetween(d1.getTimeInMillis(), d2.getTimeInMillis());
            if (hours > 0) {
                return hours + "小时前";
            } else if (hours < 0) {
                return Math.abs(hours) + "小时后";
            }
            // Reached only in the same hour of the same day; the minute gap decides, and 0 gives
            // the just-now label.
            int minutes = minutesBetween(d1.getTimeInMillis(), d2
                    .getTimeInMillis());
            if (minutes > 0) {
                return minutes + "分钟前";
            } else if (minutes < 0) {
                return Math.abs(minutes) + "分钟后";
            } else {
                return "刚刚";
            }
        } catch (Exception e) {
            // An unparseable string comes back unchanged, so the caller gets its own text back.
            return dateString;
        }
    }

    public Date parseDateSafe(String dateString) {
        try {
            // Unlike parseDate, this prints nothing on failure and simply returns null.
            return dateFormatHolder.get().parse(dateString);
        } catch (ParseException ignored) {
            return null;
        }
    }

    public String formatMillisWithLocalZone(long millis, String timeFormat) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(c.getTime());
    }

    public String convertTimeZone(String date, String fromTimeFormat, String toTimeFormat) {
        SimpleDateFormat sourceSdf = new SimpleDateFormat(fromTimeFormat);
        // Reads the source text as UTC and writes it in the device's default zone; "10:00" under a
        // +4 zone offset becomes "14:00".
        sourceSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = null;
        try {
            d = sourceSdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(toTimeFormat);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(d.getTime());
    }
}
