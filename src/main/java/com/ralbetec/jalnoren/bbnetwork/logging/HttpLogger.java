package com.ralbetec.jalnoren.bbnetwork.logging;

public interface HttpLogger {

    /**
     * Plain int constants; the annotation marks which values a field may hold.
     */
    @interface Switch {

        /**
         * 禁用
         */
        int DISABLED = 0;
        /**
         * 启用
         */
        int ENABLED = 1;
    }

    /**
     * Larger values log more, from none through basic to full.
     */
    @interface LogMode {

        /**
         * 无日志
         */
        int MODE_NONE = 0;

        /**
         * 基本日志
         */
        int MODE_BASIC = 1;

        /**
         * 完整日志
         */
        int MODE_FULL = 2;
    }

    /**
     * 输出请求log
     *
     * @param entry 内容
     */
    void logRequest(LogEntry entry);

    /**
     * 格式化log
     *
     * @param message 内容
     */
    String formatLog(int logMode, String message);

    /**
     * 输出响应log
     *
     * @param entry 内容
     */
    void logResponse(LogEntry entry);


}
