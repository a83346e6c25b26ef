/*
 * Creates network providers by reflection from a fixed map of types to class names, and caches the
 * outcome for each type. The method is synchronized, so each type is tried once and yields one
 * shared instance or a cached null. A type without a class name, a class not in the app, or a
 * failed constructor all give null.
 */
package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * Finds the provider of a network by its class name; a network whose module is not in the app has
 * none. Each provider is made once.
 */
public class AdProviderLoader {
    private static final Map<AdProviderType, String> CLASS_NAMES = new EnumMap<>(AdProviderType.class);
    /**
     * Caches null as well as instances, so a failed type is not tried again.
     */
    private static final Map<AdProviderType, BaseAdProvider> PROVIDERS = new EnumMap<>(AdProviderType.class);

    static {
        CLASS_NAMES.put(AdProviderType.ADMOB, "com.ralbetec.jalnoren.ad.admob.AdmobProvider");
        CLASS_NAMES.put(AdProviderType.IRONSOURCE, "com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider");
        CLASS_NAMES.put(AdProviderType.UNITYLEVELPLAY, "com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider");
        CLASS_NAMES.put(AdProviderType.DTEXCHANGE, "com.ralbetec.jalnoren.ad.dt.DtProvider");
        CLASS_NAMES.put(AdProviderType.OWN, "com.ralbetec.jalnoren.ad.own.OwnProvider");
    }

    public static synchronized BaseAdProvider loadAdProvider(Context context, AdProviderType adProviderType) {
        if (adProviderType == null) {
            return null;
        }
        // containsKey, not a null check, so a cached null returns at once without repeating the
        // reflection.
        if (PROVIDERS.containsKey(adProviderType)) {
            return PROVIDERS.get(adProviderType);
        }
        BaseAdProvider provider = null;
        String className = CLASS_NAMES.get(adProviderType);
        if (className != null) {
            try {
                // Needs a public no-argument constructor; a wrong class type throws
                // ClassCastException, which the general catch logs.
                provider = (BaseAdProvider) Class.forName(className).getConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                LogUtil.i(() -> "no provider module for " + adProviderType.getName());
            } catch (Exception e) {
                LogUtil.e(() -> "AdProviderLoader " + className, e);
            }
        }
        // Also stores null, so for the life of the process this type keeps returning null.
        PROVIDERS.put(adProviderType, provider);
        return provider;
    }
}
