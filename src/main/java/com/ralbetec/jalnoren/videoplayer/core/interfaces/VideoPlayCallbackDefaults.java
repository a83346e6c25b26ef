/*
 * Static no-op versions of the callback's optional events; the class cannot be instantiated.
 */
package com.ralbetec.jalnoren.videoplayer.core.interfaces;

/**
 * Default handling of the optional callback events: nothing to do.
 */
public final class VideoPlayCallbackDefaults {
    private VideoPlayCallbackDefaults() {
    }

    public static void onRenderedFirstFrame(IVideoPlayCallback callback) {
    }
}
