/*
 * Ties each open SDK to an int index and finds a type from its index by scanning all values.
 */
package com.ralbetec.jalnoren.ad.core;

/** The SDKs through which an own ad may open another app (AdOwnOpenExternalApp.openApp). */
public enum AdOpenProviderType {
    ;

    private final int index;

    AdOpenProviderType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** null when no open SDK has that index. */
    public static AdOpenProviderType getAdOpenProviderType(int index) {
        // A linear scan, so if two types shared an index the first one declared would win.
        for (AdOpenProviderType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
