/* Stand-in for IronSource's ad quality SDK init error (see IronSourceAdQuality). */
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityInitError {
    ILLEGAL_USER_ID
}
