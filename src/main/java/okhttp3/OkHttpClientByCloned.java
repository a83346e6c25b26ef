/*
 * Keeps one OkHttpClient for the process, created by the first instance constructed. getBuilder
 * returns null until that happens, and afterwards a new Builder from that client.
 */
package okhttp3;

/**
 * 共享一个基础 OkHttpClient：getBuilder 给出它的副本 Builder（共用连接池与调度器）
 */
public class OkHttpClientByCloned {
    private static OkHttpClient baseClient;

    public OkHttpClientByCloned() {
        synchronized (OkHttpClientByCloned.class) {
            if (baseClient == null) {
                baseClient = new OkHttpClient();
            }
        }
    }

    public static synchronized OkHttpClient.Builder getBuilder() {
        return baseClient == null ? null : baseClient.newBuilder();
    }
}
