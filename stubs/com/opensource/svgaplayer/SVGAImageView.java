/*
 * Stand-in for SVGAPlayer (an animation renderer, not rebuilt here). Only the members the app
 * calls. A file that can be read parses to an entity with no frames, so the views show nothing
 * animated; a file that cannot be read reports onError.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /**
     * This stub only sets the flag, and only when an entity is set; SVGAPlayer runs an animator
     * that redraws frames.
     */
    public void startAnimation() {
        animating = videoItem != null;
    }

    public void stopAnimation() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void clear() {
        animating = false;
        videoItem = null;
    }
}
