/*
 * SVGAImageView that plays an SVGA animation from assets. play decodes the file with a new
 * SVGAParser and, once parsing completes, sets the decoded item and starts it. stop halts the
 * animation, and release also clears the item.
 */
package com.jalnoren.widgets.bbsvga;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * 播放 assets 中 SVGA 动画的控件
 */
public class BBSVGAImageView extends SVGAImageView {

    public BBSVGAImageView(Context context) {
        super(context);
    }

    public BBSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(String assetPath) {
        new SVGAParser(getContext()).decodeFromAssets(assetPath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Runs in the parser callback, so the animation starts only after decoding
                // finishes, not when play returns.
                setVideoItem(videoItem);
                startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    public void stop() {
        stopAnimation();
    }

    public void release() {
        stopAnimation();
        setVideoItem(null);
    }
}
