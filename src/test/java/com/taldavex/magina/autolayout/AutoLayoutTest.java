package com.taldavex.magina.autolayout;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.managers.verify.VerifyDialog;
import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The launch screen (SplashAct) sets the design size (1920x1080 in landscape, 1080x1920 in portrait); the Auto
 * containers then lay their children out from auto_* attributes in design units, scaled to the
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLayoutTest {

    /** As the launch screen does: the design size of the screen's orientation. */
    private Activity launch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean landscape = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        AutoLayout.init(landscape ? 1080 : 1920, landscape ? 1920 : 1080,
                landscape ? AutoLayout.Orientation.LANDSCAPE : AutoLayout.Orientation.PORTRAIT);
        return activity;
    }

    private static AttributeSet childAttrs() {
        return Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(R.attr.auto_width, "400")
                .addAttribute(R.attr.auto_height, "200")
                .addAttribute(R.attr.auto_margin_left, "40")
                .addAttribute(R.attr.auto_padding_top, "20")
                .build();
    }

    /** Adds a child with the auto_* attributes the way LayoutInflater does, then measures. */
    private static View layOut(Activity activity, ViewGroup parent) {
        View child = new View(activity);
        parent.addView(child, parent.generateLayoutParams(childAttrs()));
        int spec = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST);
        parent.measure(spec, spec);
        return child;
    }

    @Test
    @Config(qualifiers = "w1200dp-h540dp-land-mdpi")
    public void landscapeScalesByTheShorterSideOfTheDesign() {
        Activity activity = launch();
        // 1200/1920 = 0.625 across, 540/1080 = 0.5 down: the design fits at 0.5.
        assertEquals(0.5f, AutoLayout.getUnitSize(), 1e-4f);
        assertEquals(1200, AutoLayout.getScreenWidth());
        assertEquals(960, AutoLayout.getLayoutWidth());

        View child = layOut(activity, new AutoLinearLayout(activity));
        assertEquals(200, child.getMeasuredWidth());
        assertEquals(100, child.getMeasuredHeight());
        assertEquals(20, ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).leftMargin);
        assertEquals(10, child.getPaddingTop());
    }

    @Test
    @Config(qualifiers = "w540dp-h1440dp-port-mdpi")
    public void portraitTakesTheDesignUprightInEveryContainer() {
        Activity activity = launch();
        // 540/1080 = 0.5 across, 1440/1920 = 0.75 down.
        assertEquals(0.5f, AutoLayout.getUnitSize(), 1e-4f);
        assertEquals(1440, AutoLayout.getScreenHeight());

        for (ViewGroup parent : new ViewGroup[]{new AutoFrameLayout(activity), new AutoRelativeLayout(activity)}) {
            View child = layOut(activity, parent);
            assertEquals(200, child.getMeasuredWidth());
            assertEquals(100, child.getMeasuredHeight());
            assertEquals(20, ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).leftMargin);
        }
    }

    @Test
    @Config(qualifiers = "w1200dp-h540dp-land-mdpi")
    public void textTakesItsSizeInDesignUnits() {
        Activity activity = launch();
        AutoTextView text = new AutoTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.auto_text_size, "48")
                .addAttribute(R.attr.auto_padding_left, "30")
                .build());
        assertEquals(24f, text.getTextSize(), 1e-4f);
        assertEquals(15, text.getPaddingLeft());

        text.setUnitTextSize(60f);
        assertEquals(30f, text.getTextSize(), 1e-4f);
    }

    @Test
    @Config(qualifiers = "w1200dp-h540dp-land-mdpi")
    public void extraSharesTheScreenBeyondTheDesign() {
        Activity activity = launch();
        // The design takes 960 of 1200 px across; auto_width_extra="1" adds the other 240.
        AutoFrameLayout parent = new AutoFrameLayout(activity);
        View child = new View(activity);
        parent.addView(child, parent.generateLayoutParams(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(R.attr.auto_width, "1920")
                .addAttribute(R.attr.auto_width_extra, "1")
                .addAttribute(R.attr.auto_scale_all, AutoLayoutConfig.SCALE_HEIGHT)
                .build()));
        int spec = View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST);
        parent.measure(spec, spec);
        assertEquals(1200, child.getMeasuredWidth());
    }

    /**
     * The launch screen sets the design size; the parents' check, opened later from a page, lays its digits
     * (auto_width 72, auto_height 96) out at the screen's scale.
     */
    private static View answerDigitOfTheParentsCheck() {
        Robolectric.buildActivity(SplashAct.class).create();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyDialog.newInstance().setRequestCode(275).show(page);
        Intent check = shadowOf(page).getNextStartedActivityForResult().intent;
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, check).setup().get();
        return verify.findViewById(com.jalnoren.plugin.googleverify.R.id.result1_number1);
    }

    @Test
    @Config(qualifiers = "w1200dp-h540dp-land-mdpi")
    public void aScreenOfTheAppScalesFromTheLandscapeDesign() {
        View digit = answerDigitOfTheParentsCheck();
        assertEquals(36, digit.getMeasuredWidth());
        assertEquals(48, digit.getMeasuredHeight());
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp-port-mdpi")
    public void aScreenOfTheAppScalesFromThePortraitDesign() {
        // 720/1080 = 1280/1920: two thirds.
        View digit = answerDigitOfTheParentsCheck();
        assertEquals(48, digit.getMeasuredWidth());
        assertEquals(64, digit.getMeasuredHeight());
    }
}
