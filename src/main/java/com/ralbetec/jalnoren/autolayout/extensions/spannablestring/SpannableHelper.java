/*
 * Wraps one TextView and one growing SpannableStringBuilder. Every append and every span change
 * writes the whole builder back to the TextView, so the view always shows the current state. Spans
 * apply only to text already appended, so callers append first and then set click or underline
 * spans.
 */
package com.ralbetec.jalnoren.autolayout.extensions.spannablestring;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.utils.view.BBViewUtil;

/**
 * Builds the text of a TextView piece by piece; each call shows the text built so far.
 */
public class SpannableHelper {

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private SpannableHelper(TextView textView) {
        this.textView = textView;
    }

    public static SpannableHelper forTextView(TextView textView) {
        return new SpannableHelper(textView);
    }

    public SpannableHelper appendText(CharSequence text) {
        builder.append(text);
        return show();
    }

    /**
     * Makes part of the text clickable and coloured.
     *
     * @param wholeText true: the whole text; false: the characters from start to end
     */
    public SpannableHelper setClickSpan(final Runnable onClick, boolean wholeText, int colorRes, int start, int end) {
        // The colour is resolved once, when the span is created.
        final int color = BBViewUtil.getColor(colorRes);
        int from = wholeText ? 0 : start;
        // The end is clamped to the text built so far; with text "Agree to Terms" (length 14),
        // start 9 and end 20 give the range 9 to 14.
        int to = wholeText ? builder.length() : Math.min(end, builder.length());
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                // Keeps the link colour but drops the default link underline.
                ds.setUnderlineText(false);
            }
        }, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod a ClickableSpan in a TextView receives no clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight means the pressed span shows no background tint.
        textView.setHighlightColor(0);
        return show();
    }

    /** Underlines the whole text, or removes the underline. */
    public SpannableHelper setUnderlined(boolean underlined) {
        // Removes earlier underline spans first so repeated calls do not stack them; the new
        // underline covers only the text present now.
        for (UnderlineSpan span : builder.getSpans(0, builder.length(), UnderlineSpan.class)) {
            builder.removeSpan(span);
        }
        if (underlined) {
            builder.setSpan(new UnderlineSpan(), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return show();
    }

    private SpannableHelper show() {
        textView.setText(builder);
        return this;
    }
}
