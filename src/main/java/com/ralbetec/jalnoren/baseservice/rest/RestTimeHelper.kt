/*
 * Keeps a play-and-rest schedule and several reminder settings as strings in DefaultSp, and falls
 * back to defaults when a key is missing or empty. The default use, rest, wake and sleep times sit
 * in mutable fields. They are loaded from storage when the object is first initialized and
 * reloaded after setDefaultRestTime. Every setter writes through setKeyChain, which stores the
 * value and then sets the UPDATE_REST_CONFIG flag, so a consumer can poll isUpdateRestConfig and
 * clear the flag with setUpdateRestConfig(false). The arrays and lists supply picker choices, and
 * labels are paired with stored values by index.
 */
package com.ralbetec.jalnoren.baseservice.rest

import android.text.TextUtils
import com.ralbetec.jalnoren.base.sp.DefaultSp
import java.util.regex.Pattern

object RestTimeHelper {

    //默认连续玩耍时间、休息时间、起床时间、睡觉时间的key
    const val DEFAULT_USE_TIME_KEY = "DEFAULT_USE_TIME_KEY"
    const val DEFAULT_REST_TIME_KEY = "DEFAULT_REST_TIME_KEY"
    const val DEFAULT_WAKETIME_KEY = "DEFAULT_WAKETIME_KEY"
    const val DEFAULT_SLEEPTIME_KEY = "DEFAULT_SLEEPTIME_KEY"

    /**
     * Labels pair with USETIME by index, so index 4 shows "1小时" and stores "60".
     */
    val USETIMES = arrayOf("15分钟", "20分钟", "30分钟", "45分钟", "1小时")
    val USETIME = arrayOf("15", "20", "30", "45", "60")
    /**
     * Labels pair with RESTTIME by index, so index 0 shows "5分钟" and stores "5".
     */
    val RESTTIMES = arrayOf("5分钟", "10分钟", "15分钟", "20分钟", "30分钟")
    val RESTTIME = arrayOf("5", "10", "15", "20", "30")
    val SLEEP_TIME = listOf(
        "20:00", "20:30", "21:00", "21:30",
        "22:00", "22:30", "23:00", "23:30", "00:00"
    )
    val WEAKUP_TIME = listOf(
        "05:00", "05:30", "06:00", "06:30", "07:00",
        "07:30", "08:00", "08:30", "09:00", "09:30", "10:00"
    )
    val BRUSH_TEETH_TIME = listOf(
        "06:00", "06:30", "07:00", "07:30", "08:00", "08:30", "09:00",
        "09:30", "10:00"
    )
    val HAVE_MEAL_TIME = listOf(
        "11:00", "11:30", "12:00", "12:30",
        "13:00", "13:30", "17:30", "18:00", "18:30",
        "19:00", "19:30"
    )
    val LUNCH_BREAK_TIME = listOf(
        "12:00", "12:30", "13:00", "13:30", "14:00",
        "14:30", "15:00", "15:30", "16:00"
    )

    /**
     * Key for the boolean update flag, which is written with putBoolean without the extra true
     * argument that the schedule values use.
     */
    var UPDATE_REST_CONFIG = "UPDATE_REST_CONFIG"

    /**
     * Stored under PC_TIMESETTING; isTSDaily is true only when the stored value, or the fallback
     * when nothing is stored, equals "0".
     */
    const val TS_EVERY_DAY_THE_SAME = "0"//每天相同
    const val TS_WEEKEND_ORDINARY_TIMES = "1"//周末/平时


    const val PC_DAILY_USE_TIME_MODIFY = "PC_DAILY_USE_TIME_MODIFY"
    const val PC_DAILY_REST_TIME_MODIFY = "PC_DAILY_REST_TIME_MODIFY"
    const val PC_SLEEP_AND_WAKE_TIME_MODIFY = "PC_SLEEP_AND_WAKE_TIME_MODIFY"

    const val PC_TIMESETTING = "PC_TimeSetting"//时间类型配置 0-每天相同 1-周末/平时

    const val PC_DAILY_USETIME = "PC_Daily_UseTime"//每日连续玩耍
    const val PC_DAILY_REST_TIME = "PC_Daily_RestTime"//每日休息时间
    const val PC_PR_WEEKDAY_USETIME = "PC_PR_Weekday_UseTime"//平时连续玩耍
    const val PC_PR_WEEKDAY_RESTTIME = "PC_PR_Weekday_RestTime"//平时休息时间
    const val PC_PR_WEEKEND_USETIME = "PC_PR_Weekend_UseTime"//周末连续玩耍
    const val PC_PR_WEEKEND_RESTTIME = "PC_PR_Weekend_RestTime"//周末休息时间

    const val PC_WAKETIME = "PC_WakeTime"  //起床时间
    const val PC_SLEEPTIME = "PC_SleepTime"  //睡觉时间

    //其他时间配置key
    var PC_BRUSHTIP = "PC_BrushTip"//刷牙时间
    var PC_EATTIP = "PC_EatTip"//吃饭时间
    var PC_NOONTIP = "PC_NoonTip"//午休时间
    var PC_EYECAREREST = "PC_Eyecarerest"//用眼休息开关
    var PC_EYECAREMODEL = "PC_EyecareModel"//EyecareModel
    var PC_BABYALARM = "PC_BabyAlarm"//宝贝闹钟开关
    var PC_NIGHTREST = "PC_NightRest"//夜间时段禁用提醒开关
    var PC_SITTINGTIP = "PC_SittingTip"//坐姿提醒开关

    //其他时间配置的默认值
    const val DEFAULT_BRUSHTIP = "08:30"
    const val DEFAULT_EATTIP = "18:00"
    const val DEFAULT_NOONTIP = "13:00"
    const val DEFAULT_BABYALARM_SWITCH = "0"
    const val DEFAULT_NIGHTREST_SWITCH = "1"
    const val DEFAULT_SITTINGTIP_SWITCH = "0"

    //默认连续玩耍时间、休息时间、起床时间、睡觉时间
    var DEFAULT_USE_TIME = "30"
    var DEFAULT_REST_TIME = "5"
    var DEFAULT_WAKE_TIME = "08:00"
    var DEFAULT_SLEEP_TIME = "22:00"

    /**
     * 初始化默认时间
     */
    init {
        // Runs on first access to the object, so the DEFAULT_* fields already hold the stored
        // device defaults before any getter reads them.
        initDefaultRestTime()
    }


    /**
     * Reads with the true flag and returns defstr when the stored value is null or empty, so a
     * stored "" with defstr "30" yields "30".
     */
    private fun getKeyChain(key: String, defstr: String): String {
        val content =
            DefaultSp.getInstance().getString(key, defstr, true)
        return if (!TextUtils.isEmpty(content)) {
            content
        } else defstr
    }

    /**
     * Each field reads its key with its current value as the fallback, so a missing key keeps the
     * hard-coded value at first load and the previous value on later reloads.
     */
    private fun initDefaultRestTime() {
        DEFAULT_USE_TIME =
            getKeyChain(DEFAULT_USE_TIME_KEY, DEFAULT_USE_TIME)
        DEFAULT_REST_TIME =
            getKeyChain(DEFAULT_REST_TIME_KEY, DEFAULT_REST_TIME)
        DEFAULT_WAKE_TIME =
            getKeyChain(DEFAULT_WAKETIME_KEY, DEFAULT_WAKE_TIME)
        DEFAULT_SLEEP_TIME =
            getKeyChain(DEFAULT_SLEEPTIME_KEY, DEFAULT_SLEEP_TIME)
    }


    private fun isRightFormat(str: String): Boolean {
        // matches() requires the whole string to fit, hour 0–23 with one or two digits and minutes
        // 00–59: "8:05" and "23:59" pass, while "24:00" and "8:5" fail.
        val pattern = Pattern.compile("([01]?[0-9]|2[0-3]):[0-5][0-9]")
        val matcher = pattern.matcher(str)
        return matcher.matches()
    }

    private fun setKeyChain(key: String, value: String) {
        DefaultSp.getInstance().putString(key, value, true)
        // The flag is raised on every write, even when the value is unchanged.
        setUpdateRestConfig(true)
    }





    /**
     * 当前时间设置方案是否为每天相同：0-每天相同，1-周末/平时
     */
    val isTSDaily: Boolean
        get() = TextUtils.equals(
            TS_EVERY_DAY_THE_SAME,
            getKeyChain(PC_TIMESETTING, TS_EVERY_DAY_THE_SAME)
        )

    /**
     * 是否使用默认时间（未保存任何时间配置）
     */
    fun isLoadDefaultRestTime(): Boolean {
        // Passing "" as the fallback makes each check true only when nothing non-empty is stored;
        // the result is true only if all eight schedule keys are empty, and the brush, meal, noon
        // and switch keys are not considered.
        return TextUtils.isEmpty(getKeyChain(PC_DAILY_USETIME, "")) &&
                TextUtils.isEmpty(getKeyChain(PC_DAILY_REST_TIME, "")) &&
                TextUtils.isEmpty(getKeyChain(PC_PR_WEEKDAY_USETIME, "")) &&
                TextUtils.isEmpty(getKeyChain(PC_PR_WEEKDAY_RESTTIME, "")) &&
                TextUtils.isEmpty(getKeyChain(PC_PR_WEEKEND_USETIME, "")) &&
                TextUtils.isEmpty(getKeyChain(PC_PR_WEEKEND_RESTTIME, "")) &&
                TextUtils.isEmpty(getKeyChain(PC_WAKETIME, "")) &&
                TextUtils.isEmpty(getKeyChain(PC_SLEEPTIME, ""))
    }



    /**
     * 刷牙时间
     */
    var brushTeethTime: String
        get() = getKeyChain(PC_BRUSHTIP, DEFAULT_BRUSHTIP)
        set(time) = setKeyChain(PC_BRUSHTIP, time)

    /**
     * 吃饭时间
     */
    var haveMealTime: String
        get() = getKeyChain(PC_EATTIP, DEFAULT_EATTIP)
        set(time) = setKeyChain(PC_EATTIP, time)

    /**
     * 午休时间
     */
    var lunchBreakTime: String
        get() = getKeyChain(PC_NOONTIP, DEFAULT_NOONTIP)
        set(time) = setKeyChain(PC_NOONTIP, time)

    /**
     * 时间设置方案：每天相同or周末/平时
     */
    var timeSetting: String
        get() = getKeyChain(PC_TIMESETTING, TS_EVERY_DAY_THE_SAME)
        set(type) = setKeyChain(PC_TIMESETTING, type)

    /**
     * 每日连续玩耍时间（分钟）
     */
    var dailyUseTime: String
        get() = getKeyChain(PC_DAILY_USETIME, DEFAULT_USE_TIME)
        set(time) = setKeyChain(PC_DAILY_USETIME, time)

    /**
     * 每日休息时间（分钟）
     */
    var dailyRestTime: String
        get() = getKeyChain(PC_DAILY_REST_TIME, DEFAULT_REST_TIME)
        set(time) = setKeyChain(PC_DAILY_REST_TIME, time)

    /**
     * 平时连续玩耍时间
     */
    var weekdayUseTime: String
        get() = getKeyChain(PC_PR_WEEKDAY_USETIME, DEFAULT_USE_TIME)
        set(time) = setKeyChain(PC_PR_WEEKDAY_USETIME, time)

    /**
     * 平时休息时间
     */
    var weekdayRestTime: String
        get() = getKeyChain(PC_PR_WEEKDAY_RESTTIME, DEFAULT_REST_TIME)
        set(time) = setKeyChain(PC_PR_WEEKDAY_RESTTIME, time)

    /**
     * 周末连续玩耍时间
     */
    var weekendUseTime: String
        get() = getKeyChain(PC_PR_WEEKEND_USETIME, DEFAULT_USE_TIME)
        set(time) = setKeyChain(PC_PR_WEEKEND_USETIME, time)

    /**
     * 周末休息时间
     */
    var weekendRestTime: String
        get() = getKeyChain(PC_PR_WEEKEND_RESTTIME, DEFAULT_REST_TIME)
        set(time) =
            setKeyChain(PC_PR_WEEKEND_RESTTIME, time)

    /**
     * 起床时间
     */
    var wakeUpTime: String
        get() = getKeyChain(PC_WAKETIME, DEFAULT_WAKE_TIME)
        set(time) = setKeyChain(PC_WAKETIME, time)

    /**
     * 睡觉时间
     */
    var sleepTime: String
        get() = getKeyChain(PC_SLEEPTIME, DEFAULT_SLEEP_TIME)
        set(time) = setKeyChain(PC_SLEEPTIME, time)



    /**
     * 设置设备的默认时间
     */
    fun setDefaultRestTime(useTime: String?, restTime: String?, wakeTime: String?, sleepTime: String?) {
        // Null or empty arguments are skipped, so the stored default for that field stays as it
        // was; use and rest times are stored without any format check.
        if (useTime != null && useTime.isNotEmpty()) {
            setKeyChain(DEFAULT_USE_TIME_KEY, useTime)
        }
        if (restTime != null && restTime.isNotEmpty()) {
            setKeyChain(DEFAULT_REST_TIME_KEY, restTime)
        }
        // Wake and sleep times must also pass isRightFormat, so "7:30" is stored and "25:00" is
        // silently ignored.
        if (wakeTime != null && wakeTime.isNotEmpty() && isRightFormat(wakeTime)) {
            setKeyChain(DEFAULT_WAKETIME_KEY, wakeTime)
        }
        if (sleepTime != null && sleepTime.isNotEmpty() && isRightFormat(sleepTime)) {
            setKeyChain(DEFAULT_SLEEPTIME_KEY, sleepTime)
        }
        // Reloads the fields so later getter calls fall back to the new defaults; each accepted
        // write above has already set the update flag.
        initDefaultRestTime()
    }

    /**
     * 宝贝闹钟开关
     */
    var babyAlarmSwitch: Boolean
        get() = getKeyChain(PC_BABYALARM, DEFAULT_BABYALARM_SWITCH) == "1"
        set(isOpen) {
            // Stores "1" or "0"; the getter treats only "1" as on, so any other stored string
            // reads as off.
            setBabyAlarmSwitchValue(if (isOpen) "1" else "0")
        }

    /**
     * Stores the string as given; the boolean getter reads only "1" as on.
     */
    fun setBabyAlarmSwitchValue(status: String) {
        setKeyChain(PC_BABYALARM, status)
    }

    /**
     * 夜间时段禁用提醒开关
     */

    var nightRestSwitch: Boolean
        get() = getKeyChain(
            PC_NIGHTREST,
            DEFAULT_NIGHTREST_SWITCH
        ) == "1"
        set(isOpen) {
            // The default is "1", so this switch reads as on until something else is stored.
            setNightRestSwitchValue(if (isOpen) "1" else "0")
        }


    /**
     * Stores the string as given and raises the update flag through setKeyChain.
     */
    fun setNightRestSwitchValue(status: String) {
        setKeyChain(PC_NIGHTREST, status)
    }

    /**
     * 坐姿提醒开关
     */

    var sittingTipSwitch: Boolean
        get() = getKeyChain(
            PC_SITTINGTIP,
            DEFAULT_SITTINGTIP_SWITCH
        ) == "1"
        set(isOpen) {
            // The default is "0", so this switch reads as off until "1" is stored.
            setSittingTipSwitchValue(if (isOpen) "1" else "0")
        }



    /**
     * Stores the string as given and raises the update flag through setKeyChain.
     */
    fun setSittingTipSwitchValue(status: String) {
        setKeyChain(PC_SITTINGTIP, status)
    }
    /**
     * 设置休息配置是否有更新
     */
    fun setUpdateRestConfig(isUpdate: Boolean) {
        // Writes the flag directly and does not go through setKeyChain, so clearing it does not
        // set it again.
        DefaultSp.getInstance().putBoolean(UPDATE_REST_CONFIG, isUpdate)
    }

    /**
     * 获取休息配置是否有更新
     */
    fun isUpdateRestConfig(): Boolean {
        // Returns false when the flag has never been written.
        return DefaultSp.getInstance().getBoolean(UPDATE_REST_CONFIG, false)
    }
}
