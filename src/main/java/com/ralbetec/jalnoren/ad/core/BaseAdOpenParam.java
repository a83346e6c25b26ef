/*
 * Immutable value object whose four fields are final and set once by the constructor with no
 * checks, so null keys, a null deeplink or a null callback reach the open provider exactly as
 * given.
 */
package com.ralbetec.jalnoren.ad.core;

/** What an open provider needs to open another app: its keys, the deeplink and the failure callback. */
public class BaseAdOpenParam {
    private final String appKey;
    private final String secretKey;
    private final String deeplink;
    private final IOpenAppCallback callback;

    public BaseAdOpenParam(String appKey, String secretKey, String deeplink, IOpenAppCallback callback) {
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.deeplink = deeplink;
        this.callback = callback;
    }

    public String getAppKey() { return appKey; }
    public String getSecretKey() { return secretKey; }
    public String getDeeplink() { return deeplink; }
    public IOpenAppCallback getCallback() { return callback; }
}
