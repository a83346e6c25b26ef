/*
 * A video control bar that joins a play button, a BBSeekBar and a time label. startPlayback stores
 * duration and position and starts ProgressTimer, a Handler that every 200 ms reads the position
 * from the ProgressCallback and forwards it as onSeek(position, false). It then moves the seek bar
 * and writes "elapsed / total". A release on the seek bar is forwarded as onSeek(progress, true).
 * pausePlayback stops the loop and reset clears the bar and label. The timer is created lazily, so
 * reset and pausePlayback leave the timer alone until startPlayback has run.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;

import java.text.SimpleDateFormat;

public class ControlBarLayout extends RelativeLayout {

    private ImageView playButton;

    /**
     * Shared with ProgressTimer, which reads duration when it starts and replaces position on each
     * tick once a callback is set.
     */
    public long duration, position;

    private ProgressTimer timer;

    private TextView timeText;

    private BBSeekBar seekBar;

    private ProgressCallback progressCallback;

    private static String padZero(long val) {
        // Pads 0 to 9 with a leading zero, so 5 gives "05"; negative values and values of 10 or
        // more are returned as plain numbers.
        return (val >= 0 && val < 10) ? "0" + val : "" + val;
    }

    @SuppressLint("HandlerLeak")
    private class ProgressTimer extends Handler implements Runnable {

        SimpleDateFormat hourFormat;

        SimpleDateFormat minuteFormat;

        private String formatTime(long duration) {
            String time;
            // Takes milliseconds. 125000 gives 2 minutes and "02:05"; 3725000 gives 3725 s, hour
            // 1, minute 2, second 3725 − 3600 − 120 = 5, so "01:02:05". More than 99 hours gives
            // an empty string.
            duration /= 1000;
            long minute = duration / 60;
            long second;
            if (minute < 60) {
                second = duration % 60;
                time = padZero(minute) + ":" + padZero(second);
            } else {
                long hour = minute / 60;
                if (hour > 99) {
                    return "";
                }
                minute = minute % 60;
                second = duration - hour * 3600 - minute * 60;
                time = padZero(hour) + ":" + padZero(minute) + ":" + padZero(second);
            }
            return time;
        }

        private String totalTimeText;

        void start() {
            // Clearing any pending post first keeps a second start from running two 200 ms loops
            // at once.
            stop();
            // The total is formatted once per start, so a duration change only shows after the
            // next startPlayback.
            totalTimeText = formatTime(duration);

            seekBar.setDuration(duration);
            post(this);
        }


        void reset() {
            stop();

            seekBar.setProgress(0);
            timeText.setText(formatTime(0) + " / " + formatTime(0));

        }


        void stop() {
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // Re-posting before the work keeps the loop alive every 200 ms; only stop clears it.
            postDelayed(this, 200);
            if (progressCallback != null) {
                position = progressCallback.getCurrentPosition();
                progressCallback.onSeek(position, false);
            }

            // BBSeekBar ignores this while the user is dragging, but the time label still shows
            // the playback position.
            seekBar.setProgress(position);
            timeText.setText(formatTime(position) + " / " + totalTimeText);
        }

        public ProgressTimer() {
            super();
            // Calls reset, which uses seekBar and timeText, so the timer can only be built after
            // initView has found them.
            reset();
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.eshop_layout_video_control_bar, this, true);
        playButton = findViewById(R.id.iv_play);
        seekBar = findViewById(R.id.bbsb);
        timeText = findViewById(R.id.tv_time);
        findViewById(R.id.iv_control_bg).setVisibility(VISIBLE);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        seekBar.setSeekListener(new BBSeekBar.OnSeekListener() {
            @Override
            public void onProgressChanged(int progress, boolean isUserInput) {
                if (progressCallback != null) {
                    // Seek bar releases reach the callback with isUpdate true, while timer ticks
                    // pass false.
                    progressCallback.onSeek(progress, true);
                }
            }
        });
        playButton.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
    }

    public ControlBarLayout(Context context) {
        super(context);
        initView();
    }

    public void setOnPlayClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    public void reset() {
        if (timer != null) {
            timer.reset();
        }
    }

    public void pausePlayback() {
        if (timer != null) {
            timer.stop();
        }
        playButton.setBackgroundResource(R.drawable.eshop_ic_control_play);
    }

    public void performPlayClick() {
        playButton.performClick();
    }


    public void startPlayback(long duration, long position) {
        this.duration = duration;
        this.position = position;

        if (timer == null) {
            timer = new ProgressTimer();
        }
        // start stops any running loop first, so calling startPlayback while already playing
        // restarts the ticks.
        timer.start();

        playButton.setBackgroundResource(R.drawable.eshop_ic_control_pause);
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public interface ProgressCallback {


        long getCurrentPosition();


        void onSeek(long progress, boolean isUpdate);

    }


    public ControlBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ControlBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

}
