/*
 * VideoView subclass with the code constructor and the AttributeSet constructor used for XML
 * inflation; it adds no behavior of its own.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 应用的视频播放控件
 */
public class BBVideoView extends VideoView {

    public BBVideoView(Context context) {
        super(context);
    }

    public BBVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
