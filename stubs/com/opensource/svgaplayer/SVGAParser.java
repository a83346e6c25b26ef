/*
 * Stand-in for SVGAPlayer (an animation renderer, not rebuilt here). Only the members the app
 * calls. A file that can be read parses to an entity with no frames, so the views show nothing
 * animated; a file that cannot be read reports onError.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    /**
     * This stub opens and reads the asset on the calling thread; SVGAParser does this on its
     * worker threads.
     */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        try {
            decodeFromInputStream(context.getAssets().open(name), name, callback, true);
        } catch (IOException e) {
            main.post(callback::onError);
        }
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        new Thread(() -> {
            try {
                decodeFromInputStream(url.openStream(), url.toString(), callback, true);
            } catch (IOException e) {
                main.post(callback::onError);
            }
        }).start();
    }

    public void decodeFromInputStream(InputStream input, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        decodeFromInputStream(input, cacheKey, callback, closeInputStream, null, null);
    }

    public void decodeFromInputStream(InputStream input, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream, PlayCallback playCallback, String alias) {
        boolean readable;
        try {
            // Reads a single byte and ignores cacheKey, playCallback and alias, unlike SVGAParser,
            // which parses the whole stream into frames.
            readable = input.read() != -1;
            if (closeInputStream) {
                input.close();
            }
        } catch (IOException e) {
            readable = false;
        }
        if (readable) {
            main.post(() -> callback.onComplete(new SVGAVideoEntity()));
        } else {
            main.post(callback::onError);
        }
    }
}
