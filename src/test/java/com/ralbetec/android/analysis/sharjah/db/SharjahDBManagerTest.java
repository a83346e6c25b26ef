/*
 * Each test opens the sharjah store from its database config, then inserts UserBehaviorEntry lists
 * through insertTransactionForUserBehaviorInfo. It reads every row back through the subsection
 * callback. The entry helper fixes session, time, code and id, so repeated calls describe the same
 * event and differ only in read seconds and one argument.
 */
package com.ralbetec.android.analysis.sharjah.db;

import static org.junit.Assert.assertEquals;

import com.ralbetec.android.analysis.sharjah.bean.EventArgsEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReadEntry;
import com.ralbetec.android.db.DatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's rules: the same event (session, time, code and id) stored twice stays one row with
 * its read seconds added and its parameters merged; an oversized event is not stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SharjahDBManagerTest {

    @Before
    public void openStore() throws Exception {
        // Runs before each test so the store exists before any insert.
        DatabaseManager.getInstance().initModule("dbconfig_sharjah", null);
    }

    private static UserBehaviorEntry entry(String readSecond, String argKey, String argValue) {
        UserBehaviorEntry entry = new UserBehaviorEntry();
        entry.setSessionID("session-1");
        entry.setCreateDate(1000L);
        entry.setEventCode("play");
        entry.setSharjahId("album-7");
        UserReadEntry read = new UserReadEntry();
        read.setReadSecond(readSecond);
        entry.setRead(read);
        Map<String, String> args = new HashMap<>();
        args.put(argKey, argValue);
        EventArgsEntry eventArg = new EventArgsEntry();
        eventArg.setArgs(args);
        entry.setEventArg(eventArg);
        return entry;
    }

    private static List<UserBehaviorEntry> stored() {
        List<UserBehaviorEntry> rows = new ArrayList<>();
        SharjahDBManager.getInstance().getUserBehaviorEntryListForSubsection(list -> {
            for (Object row : list) {
                rows.add((UserBehaviorEntry) row);
            }
        });
        return rows;
    }

    @Test
    public void sameEventTwiceIsMergedIntoOneRow() {
        // Two separate transactions, so the second entry is merged against the row already stored,
        // not within one list.
        SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(Collections.singletonList(entry("30", "a", "1")));
        SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(Collections.singletonList(entry("12", "b", "2")));

        List<UserBehaviorEntry> rows = stored();
        assertEquals(1, rows.size());
        // The read seconds are added as numbers and stored back as a string: 30 + 12 = 42.
        assertEquals("42", rows.get(0).getRead().getReadSecond());
        // Argument a from the first insert survives and b from the second is added beside it.
        assertEquals("1", rows.get(0).getEventArg().getArgs().get("a"));
        assertEquals("2", rows.get(0).getEventArg().getArgs().get("b"));
    }

    @Test
    public void oversizedEventIsNotStored() {
        // A 90,000-character argument value, large enough that the insert stores nothing.
        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 90000; i++) {
            big.append('x');
        }
        SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(Collections.singletonList(entry("1", "big", big.toString())));

        assertEquals(0, stored().size());
    }
}
