/*
 * Returns null for every context and type, so callers always take their path for having no open
 * provider.
 */
package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdOpenProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenProvider;

/**
 * Finds the open provider of a type by its module's class; the app holds no open-provider module
 * (AdOpenProviderType has no values), so there is none and the click opens the app's deeplink or page.
 */
public class AdOpenProviderLoader {
    public static BaseAdOpenProvider loadAdProvider(Context context, AdOpenProviderType type) {
        return null;
    }
}
