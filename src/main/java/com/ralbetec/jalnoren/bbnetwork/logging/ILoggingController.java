package com.ralbetec.jalnoren.bbnetwork.logging;

/**
 * 日志的控制
 */
public interface ILoggingController {
    /**
     * 添加日志回调
     *
     * @param listener
     */
    void addListener(ILoggingListener listener);

    /**
     * 删除日志回调
     *
     * @param listener
     */
    void removeListener(ILoggingListener listener);

    /**
     * @param dm  需要解密的字符串是哪一种状态 密文|明文
     * @param Str 需要解密的字符串
     */
    String decryption(int dm, String Str);

    /**
     * @ClassName: DecryptMode
     */
    @interface DecryptMode {
        /**
         * Passed as dm to decryption: MODE_ENCODED asks for decoding, any other value returns the
         * string unchanged.
         */
        int MODE_PLAIN = 0;
        int MODE_ENCODED = 1;
    }

    /**
     * @ClassName: LogLevel
     */
    @interface LogLevel {
        /**
         * Category codes for log entries: request, response and error.
         */
        int TYPE_REQUEST = 0;
        int TYPE_RESPONSE = 1;
        int TYPE_ERROR = 2;
    }
}
