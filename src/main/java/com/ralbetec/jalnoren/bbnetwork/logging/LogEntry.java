/*
 * Immutable tag and message pair, fixed by the constructor and only read afterwards.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

/**
 * HttpLogger 输出的一条日志：标签与内容
 */
public class LogEntry {
    private final String tag;
    private final String message;

    public LogEntry(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }
}
