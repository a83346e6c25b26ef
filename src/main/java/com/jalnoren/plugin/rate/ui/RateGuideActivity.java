/*
 * Shows a five-star rating screen. A tap on one star selects that star and every star before it,
 * locks all stars, pops the selected ones in one after another, and then decides the outcome.
 * After the animation set ends and a further 200 ms, one to four stars show a toast and close the
 * screen. Five stars mark the screen submitted, notify RateDialogManager, submit through
 * RateRepository and close. The submitted flag is shared with onDestroy, which calls
 * finishRateWindow only when no five-star submit happened.
 */
package com.jalnoren.plugin.rate.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.rate.R;
import com.jalnoren.plugin.rate.manager.RateDialogManager;
import com.jalnoren.plugin.rate.manager.RateRepository;
import com.jalnoren.utils.ClickUtil;
import com.jalnoren.utils.ToastUtil2;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.taldavex.magina.autolayout.util.ViewLayouts;

import java.util.ArrayList;
import java.util.List;

public class RateGuideActivity extends BaseAppActivity implements View.OnClickListener {


    /**
     * Compared by identity in onClick, since it is the only view that sends its clicks to this
     * activity's onClick.
     */
    private RelativeLayout closeButton;
    /**
     * Filled in initRateViews in order from star0 to star4, so list position plus one is the star
     * count a tap selects.
     */
    private final List<RelativeLayout> starLayouts = new ArrayList<>();
    /**
     * Set only on the five-star path, where it keeps onDestroy from calling finishRateWindow after
     * a submit.
     */
    private boolean submitted = false;
    /**
     * Kept so that a new animation can cancel one that is still running before replacing it.
     */
    private AnimatorSet animatorSet;

    /**
     * selectedCount is between 1 and 5, as passed by onStarClick.
     */
    private void selectStars(int selectedCount) {
        RateDialogManager.getInstance().reportRateEvent("1", "click_start" + selectedCount);
        int size = starLayouts.size();
        // The second child of each star layout is made visible for the first selectedCount stars
        // and invisible for the rest, so every layout needs at least two children.
        for (int i = 0; i < size; i++) {
            if (i < selectedCount) {
                starLayouts.get(i).getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                starLayouts.get(i).getChildAt(1).setVisibility(View.INVISIBLE);
            }
        }
        // Only the first tap counts, so handleStarResult runs at most once per screen.
        for (RelativeLayout starLayout : starLayouts) {
            // 选择后星星不再响应点击
            starLayout.setOnClickListener(null);
        }
        playStarAnimation(selectedCount, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // The delay starts after the last star's pop. Example: three stars start at 0, 120
                // and 240 ms and each lasts 400 ms, so the set ends at 640 ms and
                // handleStarResult(3) runs about 840 ms after the tap.
                UIUtil.postDelayedOnUi(() -> handleStarResult(selectedCount), 200);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }

        });
        AnalysisManager.recordEvent("3e574c88-76ff-4995-a8b0-e61613edf658", selectedCount + "星");
    }

    private void playStarAnimation(int selectedCount, Animator.AnimatorListener listener) {
        cancelAnimation();
        List<Animator> animators = new ArrayList<>(selectedCount);
        // Selected stars get a 120 ms stagger by position. Unselected ones get no animator and are
        // set to scale zero at once.
        for (int size = starLayouts.size(), i = 0; i < size; i++) {
            View currentView = starLayouts.get(i);
            if (i < selectedCount) {
                ObjectAnimator objectAnimator = createStarAnimator(currentView);
                objectAnimator.setStartDelay(i * 120L);
                animators.add(objectAnimator);
            } else {
                resetScale(currentView);
            }
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    /**
     * Cancels only a running set and leaves a finished or null one alone.
     */
    private void cancelAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }


    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.layout_magic_view_foreign_rate_guide, null);
    }

    @Override
    protected void initView() {
        super.initView();
        initRateViews();
    }

    /**
     * The close button gets scale-and-sound touch feedback and this activity as its click
     * listener. Each star layout gets its own click lambda, so star clicks never reach onClick.
     */
    private void initRateViews() {
        // close
        closeButton = findViewById(R.id.rl_rate_btn_close);
        closeButton.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());

        closeButton.setOnClickListener(this);
        BBAnimatorUtil.setClickScaleAndSound(closeButton);

        RelativeLayout star0 = findViewById(R.id.rl_rate_star0);
        starLayouts.add(star0);
        RelativeLayout star1 = findViewById(R.id.rl_rate_star1);
        starLayouts.add(star1);
        RelativeLayout star2 = findViewById(R.id.rl_rate_star2);
        starLayouts.add(star2);
        RelativeLayout star3 = findViewById(R.id.rl_rate_star3);
        starLayouts.add(star3);
        RelativeLayout star4 = findViewById(R.id.rl_rate_star4);
        starLayouts.add(star4);


        for (int size = starLayouts.size(), i = 0; i < size; i++) {
            RelativeLayout starLayout = starLayouts.get(i);
            final int index = i;
            starLayout.setOnClickListener(v -> onStarClick(index, v));
            BBAnimatorUtil.setClickSound(starLayout);
        }

        // When the language is Vietnamese, the title text size is set to 54 through ViewLayouts.
        if (TextUtils.equals("vi", LanguageUtil.getLanguage())) {
            TextView mTvTitle = findViewById(R.id.tv_rate_title);
            ViewLayouts.setTextSizeDefault(mTvTitle, 54);
        }
    }

    /**
     * Scale zero on both axes shrinks the view to nothing while it keeps its layout space.
     */
    private void resetScale(View view) {
        view.setScaleX(0);
        view.setScaleY(0);
    }

    private void onStarClick(int index, View v) {
        selectStars(index + 1);
    }

    private void handleStarResult(int selectedCount) {
        // With five star layouts, every count below five takes this branch.
        if (selectedCount <= 4) {
            AnalysisManager.recordEvent("015b19c6-cc7b-42f1-922d-1bab518afcc1");
            ToastUtil2.showToast(R.string.ate_btn_submit_success);
            finish();
        } else {
            // Set before finish so that onDestroy sees it.
            submitted = true;
            RateDialogManager.getInstance().onFourStarsSelected();
            new RateRepository().submitRate(BaseHelper2.getCurrentActivity(), () -> {
                RateDialogManager.getInstance().hideRateButton();
                return null;
            });
            finish();
        }
    }

    /**
     * Each star restarts at scale zero and grows to one on both axes over 400 ms. The overshoot
     * interpolator briefly passes full size before it settles.
     */
    private ObjectAnimator createStarAnimator(View view) {
        resetScale(view);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
        objectAnimator.setInterpolator(new OvershootInterpolator());
        objectAnimator.setDuration(400);
        return objectAnimator;
    }

    /**
     * The new-task flag lets callers start the screen from a context that is not an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RateGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onReleaseView() {

    }

    @Override
    public void onBackPressed() {
        RateDialogManager.getInstance().reportRateEvent("3", "onBackPressed");
        super.onBackPressed();
    }

    /**
     * ClickUtil drops fast repeated clicks before the close check.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick(v)) {
            return;
        }
        if (v == closeButton) {
            RateDialogManager.getInstance().onCloseClicked();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A close-button tap, a back press and a one-to-four star result all reach this call.
        if (!submitted) {
            RateDialogManager.getInstance().finishRateWindow();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalysisManager.recordEvent("4b618b58-abe0-4679-b09d-738ab6d3877e");
    }
}
