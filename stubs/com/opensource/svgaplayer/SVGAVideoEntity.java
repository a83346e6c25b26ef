/*
 * Stand-in for SVGAPlayer (an animation renderer, not rebuilt here). Only the members the app
 * calls. A file that can be read parses to an entity with no frames, so the views show nothing
 * animated; a file that cannot be read reports onError.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private boolean antiAlias;
    /**
     * Always 0 by 0 in this stub; SVGAPlayer takes the size from the parsed file.
     */
    private final SVGARect videoSize = new SVGARect(0, 0);

    public boolean getAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }
}
