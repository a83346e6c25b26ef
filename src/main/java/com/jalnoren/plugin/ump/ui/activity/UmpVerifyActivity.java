/*
 * Age check screen. It inflates a portrait or landscape page and fills a number wheel with "-" and
 * the ages 1 to 99. On confirm it finishes with result 1 when the chosen age is at least the
 * KEY_AGE extra, else 0. Confirming with nothing picked shows a tip instead, and the close icon,
 * shown only with KEY_SHOW_CLOSE, finishes with 0.
 */
package com.jalnoren.plugin.ump.ui.activity;

import android.content.res.Configuration;
import android.view.View;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.ump.R;
import com.jalnoren.plugin.ump.databinding.UmpVerifyActivityAgeSelectBinding;
import com.jalnoren.plugin.ump.databinding.UmpVerifyLandscapeLayoutAgeSelectBinding;

/**
 * 年龄验证（验证类型 8）：滚轮选年龄（开始时不选），确认后不小于最小年龄（KEY_AGE）为通过，页面结果 1，
 * 否则为 0；未选年龄时不能确认；关闭（KEY_SHOW_CLOSE）为不通过
 */
public class UmpVerifyActivity extends BaseAppActivity {
    public static final int VERIFY_TYPE_AGE = 8;
    private static final int MAX_AGE = 99;

    private UmpVerifyLandscapeLayoutAgeSelectBinding page;
    private int minAge;

    @Override
    protected View createContentView() {
        UmpVerifyActivityAgeSelectBinding binding = UmpVerifyActivityAgeSelectBinding.inflate(getLayoutInflater());
        // The orientation at creation picks which stub is inflated. Both stubs are bound through
        // the same page binding type, so the rest of the code does not branch on orientation.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        page = UmpVerifyLandscapeLayoutAgeSelectBinding.bind(
                (landscape ? binding.landscapeStub : binding.portraitStub).inflate());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        super.initView();
        // Without KEY_AGE the minimum is 0, so any chosen age passes.
        minAge = getIntent().getIntExtra("KEY_AGE", 0);
        // 滚轮的第一项 "-"：未选年龄
        String[] ages = new String[MAX_AGE + 1];
        ages[0] = "-";
        for (int age = 1; age <= MAX_AGE; age++) {
            ages[age] = String.valueOf(age);
        }
        page.picker.setMinValue(0);
        page.picker.setMaxValue(MAX_AGE);
        page.picker.setDisplayedValues(ages);
        // With wrapping off, the arrows stop at the ends instead of jumping from 99 to "-", and
        // setValue clamps out-of-range values such as -1 to the nearest end.
        page.picker.setWrapSelectorWheel(false);
        page.contentText.setText(R.string.ump_verify_age_content);
        page.arrowLeft.setOnClickListener(v -> page.picker.setValue(page.picker.getValue() - 1));
        page.arrowRight.setOnClickListener(v -> page.picker.setValue(page.picker.getValue() + 1));
        page.confirmText.setOnClickListener(v -> confirm());
        page.closeIcon.setVisibility(getIntent().getBooleanExtra("KEY_SHOW_CLOSE", false) ? View.VISIBLE : View.GONE);
        page.closeIcon.setOnClickListener(v -> finishWith(false));
    }

    private void confirm() {
        int age = page.picker.getValue();
        if (age == 0) {
            page.tipsText.setText(R.string.ump_verify_age_empty);
            return;
        }
        // Example: with KEY_AGE 13, choosing 12 finishes with 0 and choosing 13 finishes with 1.
        finishWith(age >= minAge);
    }

    private void finishWith(boolean passed) {
        setResult(passed ? 1 : 0);
        finish();
    }
}
