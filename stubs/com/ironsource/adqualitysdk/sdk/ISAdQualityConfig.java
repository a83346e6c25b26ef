/* Stand-in for IronSource's ad quality SDK config (see IronSourceAdQuality). */
package com.ironsource.adqualitysdk.sdk;

/**
 * Keeps only the init listener, log level and test mode; the real builder can also set a user id.
 */
public class ISAdQualityConfig {
    private final ISAdQualityInitListener adQualityInitListener;
    private final ISAdQualityLogLevel logLevel;
    private final boolean testMode;

    private ISAdQualityConfig(Builder builder) {
        adQualityInitListener = builder.listener;
        logLevel = builder.logLevel;
        testMode = builder.testMode;
    }

    public ISAdQualityInitListener getAdQualityInitListener() { return adQualityInitListener; }
    public ISAdQualityLogLevel getLogLevel() { return logLevel; }
    public boolean isTestMode() { return testMode; }

    public static class Builder {
        private ISAdQualityInitListener listener;
        private ISAdQualityLogLevel logLevel;
        private boolean testMode;

        public Builder setAdQualityInitListener(ISAdQualityInitListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setLogLevel(ISAdQualityLogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public ISAdQualityConfig build() {
            return new ISAdQualityConfig(this);
        }
    }
}
