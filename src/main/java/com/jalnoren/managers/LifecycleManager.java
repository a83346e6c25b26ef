/*
 * Measures foreground time per day and one named timing span, using elapsedRealtime. create and
 * resume open a foreground interval in resumeAt. pause closes it and adds it to the day's total in
 * DefaultSp, and exit is just a pause. startRecord and stopRecord time a span held in memory, and
 * stopRecord also writes it to AppStateManager2.
 */
package com.jalnoren.managers;

import android.os.SystemClock;

import com.ralbetec.jalnoren.base.sp.DefaultSp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用运行时长：游戏记录的一段时长与当天累计的前台时长；暂停、退出时累计
 */
public class LifecycleManager {
    private static final String SP_DAY = "lifecycle_day";
    private static final String SP_DAY_TIME = "lifecycle_day_time";
    private static final LifecycleManager instance = new LifecycleManager();
    /**
     * 0 means no interval is open. resume sets it only when it is 0, so repeated resumes keep the
     * earlier start.
     */
    private long resumeAt;
    private String recordSign;
    private long recordStart;
    private long recordTime;

    public static LifecycleManager getInstance() {
        return instance;
    }

    public synchronized void create() {
        // create always restarts the interval, dropping any open one without saving it.
        resumeAt = SystemClock.elapsedRealtime();
    }

    public synchronized void resume() {
        if (resumeAt == 0) {
            resumeAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void pause() {
        // A pause with no open interval adds nothing, so a double pause is not counted twice.
        if (resumeAt == 0) {
            return;
        }
        long passed = SystemClock.elapsedRealtime() - resumeAt;
        resumeAt = 0;
        DefaultSp sp = DefaultSp.getInstance();
        String today = today();
        // The stored total counts only if it was saved for today. For example, 5000 ms saved for
        // an earlier day is dropped, and today's total becomes just this interval. An interval
        // that spans midnight is counted entirely to the new day.
        long dayTime = today.equals(sp.getString(SP_DAY, "")) ? sp.getLong(SP_DAY_TIME, 0) : 0;
        sp.putString(SP_DAY, today);
        sp.putLong(SP_DAY_TIME, dayTime + passed);
    }

    public void exit() {
        pause();
    }

    /**
     * 从 startRecord 到 stopRecord 的时长（毫秒），记录中时到现在
     */
    public synchronized long getSingleRunTime() {
        // While recording, this returns the time since startRecord. After stopRecord it returns
        // the last span, and before any record it returns 0.
        return recordSign == null ? recordTime : SystemClock.elapsedRealtime() - recordStart;
    }

    /**
     * 当天累计的前台时长（毫秒）
     */
    public synchronized long getSingleDayRunTime() {
        DefaultSp sp = DefaultSp.getInstance();
        // Adds any open interval to the stored total, so the value grows between pauses. For
        // example, 60000 ms stored plus 5000 ms since resume gives 65000.
        long dayTime = today().equals(sp.getString(SP_DAY, "")) ? sp.getLong(SP_DAY_TIME, 0) : 0;
        return dayTime + (resumeAt == 0 ? 0 : SystemClock.elapsedRealtime() - resumeAt);
    }

    public synchronized void startRecord(String sign) {
        recordSign = sign;
        recordStart = SystemClock.elapsedRealtime();
    }

    public synchronized void stopRecord() {
        // stopRecord with no active record does nothing. Clearing the sign freezes
        // getSingleRunTime at recordTime.
        if (recordSign != null) {
            recordTime = SystemClock.elapsedRealtime() - recordStart;
            // The span is stored under record_ plus the sign, for example record_level1 = "3200".
            AppStateManager2.INSTANCE.put("record_" + recordSign, String.valueOf(recordTime));
            recordSign = null;
        }
    }

    private static String today() {
        // yyyyMMdd in Locale.US produces plain ASCII digits, so day strings stored and compared
        // always match.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
