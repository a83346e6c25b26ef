/*
 * Helpers for own videos: the cached download path that MediaCacheUtil gives for type 1, and the
 * frame at time zero of a video.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoUtil {
    /** The local file of a video that OkDownloadUtil downloaded, "" while it is not there. */
    public static String getVideoDownloadPathOkHttp(Context context, String url) {
        return MediaCacheUtil.getDownloadedPath(context, url, 1);
    }

    public static Bitmap getFrameAtFirstTime(String path) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The retriever is released in finally even if setDataSource throws, and the exception
            // goes to the caller.
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } finally {
            retriever.release();
        }
    }
}
