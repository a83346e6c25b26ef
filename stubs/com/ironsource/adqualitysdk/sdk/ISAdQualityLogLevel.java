/* Stand-in for IronSource's ad quality SDK log level (see IronSourceAdQuality). */
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityLogLevel {
    NONE, ERROR, WARNING, INFO, VERBOSE
}
