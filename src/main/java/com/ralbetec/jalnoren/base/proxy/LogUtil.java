/*
 * Writes log lines to Android's log and, when a LogProxy is set, hands each written line to it as
 * well. The static d/i/w/e methods use a lone argument as the message under the default tag, and
 * otherwise use the first argument as the tag. Printer objects instead build their tag from a list
 * of tags joined with "|". Every path ends in write, which applies the debug switch: with debug
 * off, only ERROR and higher priorities are written.
 */
package com.ralbetec.jalnoren.base.proxy;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 日志：直接打印，或经 addTags/initialize/printBorder/aiolos 取得的 Printer 按标签打印
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "BBLog";
    /**
     * Starts true, so everything is logged until setDebug(false) is called.
     */
    private static boolean debug = true;
    /**
     * Read on every write; while it is null, lines go only to the Android log.
     */
    private static LogProxy logProxy;

    /**
     * 日志的另一去向（调试系统的日志列表），打印之外再交给它；标签为 addTags 的各标签以 "|" 相连
     */
    public interface LogProxy {
        void log(int priority, String tag, String message);
    }

    public static void setLogProxy(LogProxy proxy) {
        logProxy = proxy;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(Object... message) {
        print(Log.DEBUG, message);
    }

    public static void i(Object... message) {
        print(Log.INFO, message);
    }

    public static void w(Object... message) {
        print(Log.WARN, message);
    }

    public static void e(Object... message) {
        print(Log.ERROR, message);
    }

    /**
     * 以调用处为标签打印
     */
    public static void iP(Object... message) {
        // The tag is the source file name of the method that called iP, so a call from Foo.java
        // logs under "Foo.java".
        new Printer(Log.INFO, callerTag()).log(message);
    }

    public static void eP(Object... message) {
        new Printer(Log.ERROR, callerTag()).log(message);
    }

    public static Printer addTags(Object... tags) {
        Printer printer = new Printer(Log.INFO, null);
        for (Object tag : tags) {
            printer.tags.add(String.valueOf(tag));
        }
        return printer;
    }

    public static Printer initialize() {
        return new Printer(Log.INFO, null);
    }

    public static Printer printBorder() {
        Printer printer = new Printer(Log.INFO, null);
        printer.border = true;
        return printer;
    }

    public static Printer aiolos() {
        return addTags("Aiolos");
    }

    private static String callerTag() {
        // trace[0] is callerTag itself and trace[1] is iP or eP, so trace[2] is their caller. A
        // null file name is dropped by the Printer constructor, and the tag then falls back to
        // DEFAULT_TAG.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        return trace.length > 2 ? trace[2].getFileName() : DEFAULT_TAG;
    }

    /**
     * 首个参数作标签（多于一个参数时），其余拼为内容；Throwable 打印其堆栈
     */
    private static void print(int priority, Object... message) {
        // Calling with no arguments writes nothing.
        if (message == null || message.length == 0) {
            return;
        }
        if (message.length == 1) {
            write(priority, DEFAULT_TAG, text(message[0]));
        } else {
            // For example, i("route", "a", 5) writes under tag "route" with message "a 5", and
            // e(TAG, ex) writes the exception's stack trace under TAG.
            write(priority, String.valueOf(message[0]), join(Arrays.copyOfRange(message, 1, message.length)));
        }
    }

    private static String text(Object item) {
        if (item instanceof Throwable) {
            // Throwables become their full stack trace text rather than their toString.
            return Log.getStackTraceString((Throwable) item);
        }
        return String.valueOf(item);
    }

    /**
     * Items are separated by one space, and nulls appear as "null".
     */
    private static String join(Object[] items) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(text(item));
        }
        return sb.toString();
    }

    private static void write(int priority, String tag, String message) {
        // With debug off, Log.ERROR and Log.ASSERT still pass because they are at or above ERROR.
        if (!debug && priority < Log.ERROR) {
            return;
        }
        // An empty or null tag is replaced for the Android log, while the proxy below receives the
        // tag as passed.
        Log.println(priority, TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, message);
        if (logProxy != null) {
            logProxy.log(priority, tag, message);
        }
    }

    /**
     * 带标签的打印器
     */
    public static class Printer {
        /**
         * Tags are kept in insertion order and tag() joins them, so addTags("pay", 2) gives
         * "pay|2".
         */
        private final List<String> tags = new ArrayList<>();
        /**
         * This is the level used by print, log, logMethod and logObject; error, try_ and break_
         * use their own fixed levels.
         */
        private int priority;
        private boolean border;

        Printer(int priority, String tag) {
            this.priority = priority;
            if (tag != null) {
                tags.add(tag);
            }
        }

        /**
         * Returns the same instance so calls can be chained.
         */
        public Printer build() {
            return this;
        }

        public Printer printer() {
            return this;
        }

        private String tag() {
            return tags.isEmpty() ? DEFAULT_TAG : TextUtils.join("|", tags);
        }

        private void out(int level, Object... message) {
            // A null message array is written as an empty line rather than failing.
            String text = join(message == null ? new Object[0] : message);
            if (border) {
                // The border is added around this one line only; the text inside is unchanged.
                text = "┌──── " + text + " ────┐";
            }
            write(level, tag(), text);
        }

        public void print(Object... message) {
            out(priority, message);
        }

        public void log(Object... message) {
            out(priority, message);
        }

        public void error(Object... message) {
            out(Log.ERROR, message);
        }

        public void try_(Object... message) {
            out(Log.WARN, message);
        }

        public void break_(Object... message) {
            out(Log.WARN, message);
        }

        public void logMethod(String tag, String method, Object... args) {
            // The three parts are written space-separated, for example "Net get [1, a]". The tag
            // argument becomes part of the message, not the log tag.
            out(priority, tag, method, Arrays.toString(args));
        }

        public void logObject(String name, Object object) {
            // toJson returns null on failure, which then appears as "null" after the name.
            out(priority, name, JsonUtil.toJson(object));
        }
    }
}
