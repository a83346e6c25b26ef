/*
 * Static helpers used by the own-ad code; their only state is one shared Random, which picks a
 * material.
 */
package com.ralbetec.jalnoren.ad.own.internal.util;

import android.content.Context;
import android.content.res.Configuration;

import com.ralbetec.jalnoren.ad.apibase.util.MediaCacheUtil;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;

import java.util.List;
import java.util.Random;

public class OwnUtil {
    private static final Random RANDOM = new Random();

    /** The local file of an audio that OkDownloadUtil downloaded, "" while it is not there. */
    public static String getAudioDownloadPath(Context context, String url) {
        return MediaCacheUtil.getDownloadedPath(context, url, 2);
    }

    public static boolean isPad(Context context) {
        // Masks out the screen-size bits and compares them, so large and xlarge screens count as
        // pads and small and normal ones do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The URL to report an own ad's view or click to: the one the ad names. */
    public static String getOwnAdUrl(Context context, String url) {
        // Returns the input unchanged; the context is not used.
        return url;
    }

    /** The one material an ad of this show type shows: showType 2 picks one at random, any other the first. */
    public static AdOwnMaterialConfig getAdOwnImage(int showType, List<AdOwnMaterialConfig> list) {
        // No list or an empty one gives null, so callers must handle a missing material.
        if (list == null || list.isEmpty()) {
            return null;
        }
        // With three materials, showType 2 returns index 0, 1 or 2 with equal chance; showType 0
        // or 1 always returns index 0.
        return showType == 2 ? list.get(RANDOM.nextInt(list.size())) : list.get(0);
    }
}
