/*
 * Gives typed access to the views of the rating guide layout. inflate builds the view tree from
 * R.layout.layout_magic_view_foreign_rate_guide, bind looks up seventeen child views by id, and
 * the private constructor stores them with the root in final fields. A binding can only come from
 * bind, so once one exists every field holds a view. Callers either let the class inflate the
 * layout or pass an already inflated root to bind. In both cases that root must be an
 * AutoRelativeLayout, because bind casts it.
 */
package com.jalnoren.plugin.magicview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.magicview.R;
import com.taldavex.magina.autolayout.widget.AutoEditText;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for layout/layout_magic_view_foreign_rate_guide.xml
 * 海外评分引导弹窗布局
 */
public final class LayoutMagicViewForeignRateGuideBinding implements ViewBinding {
    /**
     * Root of the inflated tree. It is kept private and exposed only through getRoot, which
     * narrows the ViewBinding return type to AutoRelativeLayout.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    /**
     * Text input of the advice panel. Like every public view field below, it is set once in the
     * constructor from the lookup in bind and is never reassigned.
     */
    @NonNull
    public final AutoEditText etAdviceText;

    @NonNull
    public final AutoRelativeLayout rlAdvice;

    @NonNull
    public final AutoRelativeLayout rlAdviceBg;

    @NonNull
    public final AutoRelativeLayout rlBtnAdviceClose;

    @NonNull
    public final AutoRelativeLayout rlEmoticon;

    @NonNull
    public final AutoRelativeLayout rlRateBg;

    @NonNull
    public final AutoRelativeLayout rlRateBtnClose;

    @NonNull
    public final AutoRelativeLayout rlRateHolder;

    /**
     * Five star containers numbered 0 to 4. Each is looked up by its own id (rl_rate_star0 to
     * rl_rate_star4) rather than as a list, so a caller that needs a star by index has to map the
     * number to the field itself.
     */
    @NonNull
    public final AutoRelativeLayout rlRateStar0;

    @NonNull
    public final AutoRelativeLayout rlRateStar1;

    @NonNull
    public final AutoRelativeLayout rlRateStar2;

    @NonNull
    public final AutoRelativeLayout rlRateStar3;

    @NonNull
    public final AutoRelativeLayout rlRateStar4;

    /**
     * Text views bound from tv_advice_cur_length and tv_advice_max_length. This class only holds
     * them and never sets their text.
     */
    @NonNull
    public final AutoTextView tvAdviceCurLength;

    @NonNull
    public final AutoTextView tvAdviceMaxLength;

    @NonNull
    public final AutoTextView tvBtnSubmit;

    @NonNull
    public final AutoTextView tvRateTitle;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The parameter order must match the argument order in bind's return statement: most
     * parameters share a type, so a swap would compile without error.
     */
    private LayoutMagicViewForeignRateGuideBinding(
            @NonNull AutoRelativeLayout rootView,
            @NonNull AutoEditText etAdviceText,
            @NonNull AutoRelativeLayout rlAdvice,
            @NonNull AutoRelativeLayout rlAdviceBg,
            @NonNull AutoRelativeLayout rlBtnAdviceClose,
            @NonNull AutoRelativeLayout rlEmoticon,
            @NonNull AutoRelativeLayout rlRateBg,
            @NonNull AutoRelativeLayout rlRateBtnClose,
            @NonNull AutoRelativeLayout rlRateHolder,
            @NonNull AutoRelativeLayout rlRateStar0,
            @NonNull AutoRelativeLayout rlRateStar1,
            @NonNull AutoRelativeLayout rlRateStar2,
            @NonNull AutoRelativeLayout rlRateStar3,
            @NonNull AutoRelativeLayout rlRateStar4,
            @NonNull AutoTextView tvAdviceCurLength,
            @NonNull AutoTextView tvAdviceMaxLength,
            @NonNull AutoTextView tvBtnSubmit,
            @NonNull AutoTextView tvRateTitle) {
        this.rootView = rootView;
        this.etAdviceText = etAdviceText;
        this.rlAdvice = rlAdvice;
        this.rlAdviceBg = rlAdviceBg;
        this.rlBtnAdviceClose = rlBtnAdviceClose;
        this.rlEmoticon = rlEmoticon;
        this.rlRateBg = rlRateBg;
        this.rlRateBtnClose = rlRateBtnClose;
        this.rlRateHolder = rlRateHolder;
        this.rlRateStar0 = rlRateStar0;
        this.rlRateStar1 = rlRateStar1;
        this.rlRateStar2 = rlRateStar2;
        this.rlRateStar3 = rlRateStar3;
        this.rlRateStar4 = rlRateStar4;
        this.tvAdviceCurLength = tvAdviceCurLength;
        this.tvAdviceMaxLength = tvAdviceMaxLength;
        this.tvBtnSubmit = tvBtnSubmit;
        this.tvRateTitle = tvRateTitle;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        // Returns the same root instance that inflate or the caller passed to bind.
        return rootView;
    }

    @NonNull
    public static LayoutMagicViewForeignRateGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the returned root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMagicViewForeignRateGuideBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching. LayoutInflater then uses parent only to build
        // layout params and returns the layout's own root instead of the parent, and that root is
        // what bind needs.
        View root = inflater.inflate(R.layout.layout_magic_view_foreign_rate_guide, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps the returned View as the layout root. parent
            // is dereferenced here, so attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        // A failed lookup in bind surfaces here as a NullPointerException, after the view may
        // already have been added to parent.
        return bind(root);
    }

    @NonNull
    public static LayoutMagicViewForeignRateGuideBinding bind(@NonNull View rootView) {
        // 任一必填 View 缺失时抛出带资源名的 NPE
        int id;

        // Views are checked one at a time in a fixed order, and the first missing one ends the
        // method, so the exception names only that id. The shared id variable lets each message
        // read the id that was just looked up.
        id = R.id.et_advice_text;
        AutoEditText etAdviceText = rootView.findViewById(id);
        if (etAdviceText == null) {
            // getResourceName turns the int id into its package:type/name form. For example, a
            // missing et_advice_text gives a message ending in id/et_advice_text instead of a raw
            // number.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rl_advice;
        AutoRelativeLayout rlAdvice = rootView.findViewById(id);
        if (rlAdvice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rl_advice_bg;
        AutoRelativeLayout rlAdviceBg = rootView.findViewById(id);
        if (rlAdviceBg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rl_btn_advice_close;
        AutoRelativeLayout rlBtnAdviceClose = rootView.findViewById(id);
        if (rlBtnAdviceClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rl_emoticon;
        AutoRelativeLayout rlEmoticon = rootView.findViewById(id);
        if (rlEmoticon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rl_rate_bg;
        AutoRelativeLayout rlRateBg = rootView.findViewById(id);
        if (rlRateBg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rl_rate_btn_close;
        AutoRelativeLayout rlRateBtnClose = rootView.findViewById(id);
        if (rlRateBtnClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rl_rate_holder;
        AutoRelativeLayout rlRateHolder = rootView.findViewById(id);
        if (rlRateHolder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rl_rate_star0;
        AutoRelativeLayout rlRateStar0 = rootView.findViewById(id);
        if (rlRateStar0 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rl_rate_star1;
        AutoRelativeLayout rlRateStar1 = rootView.findViewById(id);
        if (rlRateStar1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rl_rate_star2;
        AutoRelativeLayout rlRateStar2 = rootView.findViewById(id);
        if (rlRateStar2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rl_rate_star3;
        AutoRelativeLayout rlRateStar3 = rootView.findViewById(id);
        if (rlRateStar3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rl_rate_star4;
        AutoRelativeLayout rlRateStar4 = rootView.findViewById(id);
        if (rlRateStar4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_advice_cur_length;
        AutoTextView tvAdviceCurLength = rootView.findViewById(id);
        if (tvAdviceCurLength == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_advice_max_length;
        AutoTextView tvAdviceMaxLength = rootView.findViewById(id);
        if (tvAdviceMaxLength == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_btn_submit;
        AutoTextView tvBtnSubmit = rootView.findViewById(id);
        if (tvBtnSubmit == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_rate_title;
        AutoTextView tvRateTitle = rootView.findViewById(id);
        if (tvRateTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast is not checked against the layout, so a root of another type fails here with
        // ClassCastException, only after all seventeen lookups have passed.
        return new LayoutMagicViewForeignRateGuideBinding((AutoRelativeLayout) rootView,
                etAdviceText,
                rlAdvice,
                rlAdviceBg,
                rlBtnAdviceClose,
                rlEmoticon,
                rlRateBg,
                rlRateBtnClose,
                rlRateHolder,
                rlRateStar0,
                rlRateStar1,
                rlRateStar2,
                rlRateStar3,
                rlRateStar4,
                tvAdviceCurLength,
                tvAdviceMaxLength,
                tvBtnSubmit,
                tvRateTitle);
    }
}
