package com.ralbetec.jalnoren.pc.core.once;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.Calendar;
import java.util.List;

/**
 * 记录某件事做过的时间，判断今天是否已经做过
 */
public class Once {
    private static PersistedMap doneMap;

    private static synchronized PersistedMap map() {
        if (doneMap == null) {
            doneMap = new PersistedMap(BBHelper.getAppContext(), "TagLastSeenMap");
        }
        return doneMap;
    }

    public static void markDone(String tag) {
        map().add(tag, System.currentTimeMillis());
    }

    /**
     * 今天（本地时间零点以后）做过的次数是否满足 amount
     */
    public static boolean todayBeenDone(String tag, Amount amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startOfToday = calendar.getTimeInMillis();
        int count = 0;
        List<Long> times = map().get(tag);
        for (Long time : times) {
            if (time >= startOfToday) {
                count++;
            }
        }
        return amount.check(count);
    }
}
