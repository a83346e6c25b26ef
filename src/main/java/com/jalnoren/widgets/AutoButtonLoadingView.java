/*
 * Shows a loading indicator of two white circles in a horizontal row that slide toward each other
 * and back, without end. Both animations run in one AnimatorSet, which starts when the view
 * becomes visible and is cancelled when the view is hidden or detached from the window.
 */
package com.jalnoren.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.util.ViewLayouts;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

/**
 * 按钮加载视图
 */
public class AutoButtonLoadingView extends AutoLinearLayout {
    private final AnimatorSet loadingAnimator;

    public AutoButtonLoadingView(Context context) {
        this(context, null, 0);
    }

    public AutoButtonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoButtonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingAnimator = new AnimatorSet();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        int diameter = ViewLayouts.toPixels(25.0F);
        AutoRoundImageView leftImage = new AutoRoundImageView(context);
        leftImage.setBackgroundColor(Color.WHITE);
        // A corner radius of half the diameter draws a full circle.
        leftImage.setRound(diameter * 0.5f);
        addView(leftImage, diameter, diameter);

        AutoRoundImageView rightImage = new AutoRoundImageView(context);
        rightImage.setBackgroundColor(Color.WHITE);
        rightImage.setRound(diameter * 0.5f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(diameter, diameter);
        layoutParams.setMarginStart(ViewLayouts.toPixels(100.0F));
        addView(rightImage, layoutParams);

        // 125 is the 25 diameter plus the 100 margin, so if scaleInt and toPixels scale alike,
        // each circle travels exactly to where the other one starts.
        float translationX = ViewLayouts.scaleInt(125);
        ObjectAnimator leftAnim = ObjectAnimator.ofFloat(leftImage, "translationX", 0, translationX);
        leftAnim.setInterpolator(new LinearInterpolator());
        leftAnim.setDuration(1500);
        leftAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE plays each 1500 ms pass backwards on the next repeat, so one full back-and-forth
        // cycle takes 3000 ms.
        leftAnim.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator rightAnim = ObjectAnimator.ofFloat(rightImage, "translationX", 0, -translationX);
        rightAnim.setInterpolator(new LinearInterpolator());
        rightAnim.setDuration(1500);
        rightAnim.setRepeatCount(ValueAnimator.INFINITE);
        rightAnim.setRepeatMode(ValueAnimator.REVERSE);

        loadingAnimator.playTogether(leftAnim, rightAnim);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideLoading();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or one of its ancestors, and visibility is that view's new
        // value.
        if (visibility == VISIBLE) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    private void showLoading() {
        // The isRunning checks turn repeated show or hide calls into no-ops instead of restarting
        // or cancelling the set again.
        if (!loadingAnimator.isRunning()) {
            loadingAnimator.start();
        }
    }

    private void hideLoading() {
        if (loadingAnimator.isRunning()) {
            loadingAnimator.cancel();
        }
    }
}
