package com.ralbetec.jalnoren.ad.core.internal.render;

/** Draws a native ad into the app's views and follows the host's life cycle. */
public abstract class BaseNativeViewRender {
    public void close() {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
