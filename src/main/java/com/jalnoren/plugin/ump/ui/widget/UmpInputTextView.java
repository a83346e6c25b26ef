/*
 * Drives a four-slot PIN entry. Keypad button ids passed to onNumberClick are looked up in a
 * static map to a digit or the delete marker "D", and the typed digits are kept in inputBuilder.
 * Each accepted click first changes inputBuilder, then updateLineAndText fills or clears the slot
 * at the same index in digitViews and lineViews, swapping the underline between the normal and
 * filled drawables. After 50 ms the listener gets the current digits and whether four are held.
 */
package com.jalnoren.plugin.ump.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.ump.R;
import com.jalnoren.plugin.ump.databinding.UmpLayoutInputTextViewBinding;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：可点击输入的密码输入框
 */
public class UmpInputTextView extends AutoLinearLayout {

    /**
     * Shared by every instance, keyed by keypad layout id. An id missing from the map yields null,
     * and the click is ignored.
     */
    private static Map<Integer, String> buttonValues = new HashMap<>();

    static {
        buttonValues.put(R.id.umpNumberLayoutOne, "1");
        buttonValues.put(R.id.umpNumberLayoutTwo, "2");
        buttonValues.put(R.id.umpNumberLayoutThree, "3");
        buttonValues.put(R.id.umpNumberLayoutFour, "4");
        buttonValues.put(R.id.umpNumberLayoutFive, "5");
        buttonValues.put(R.id.umpNumberLayoutSix, "6");
        buttonValues.put(R.id.umpNumberLayoutSeven, "7");
        buttonValues.put(R.id.umpNumberLayoutEight, "8");
        buttonValues.put(R.id.umpNumberLayoutNine, "9");
        buttonValues.put(R.id.umpNumberLayoutZero, "0");
        buttonValues.put(R.id.umpNumberLayoutDelete, "D");
    }

    public interface InputListener {
        void onInput(String num, boolean isRight);
    }

    private UmpLayoutInputTextViewBinding binding;
    private GradientDrawable normalDrawable;
    private GradientDrawable filledDrawable;

    /**
     * Holds the typed digits in order, at most four. Its length is the index of the next slot to
     * fill.
     */
    private StringBuilder inputBuilder;
    private InputListener inputListener;

    /**
     * Index 0 to 3 must line up with positions in inputBuilder, so the slot views are always added
     * in layout order 1 to 4.
     */
    private final List<TextView> digitViews = new ArrayList<>();
    private final List<View> lineViews = new ArrayList<>();

    public UmpInputTextView(Context context) {
        this(context, null);
    }

    public UmpInputTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UmpInputTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initViews has already filled the lists, so the first attach skips this. Later attaches
        // refill them only after onDetachedFromWindow emptied them, which keeps four entries in
        // each list.
        if (digitViews.isEmpty()) {
            digitViews.addAll(Arrays.asList(binding.inputTxt1, binding.inputTxt2, binding.inputTxt3, binding.inputTxt4));
            lineViews.addAll(Arrays.asList(binding.inputLine1, binding.inputLine2, binding.inputLine3, binding.inputLine4));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The lists are emptied on detach and refilled on the next attach.
        digitViews.clear();
        lineViews.clear();
    }

    private void initViews(Context context, AttributeSet attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.UmpInputTextView, 0, 0);

        inputBuilder = new StringBuilder();

        binding = UmpLayoutInputTextViewBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // 规则按钮背景色
        normalDrawable = ShapeBuilder.create()
                .solid(R.color.ump_input_under_line_normal)
                .radius(5)
                .build();

        //规则按钮按下背景色
        filledDrawable = ShapeBuilder.create()
                .solid(R.color.ump_input_under_line_fill)
                .radius(5)
                .build();

        binding.inputLine1.setBackground(normalDrawable);
        binding.inputLine2.setBackground(normalDrawable);
        binding.inputLine3.setBackground(normalDrawable);
        binding.inputLine4.setBackground(normalDrawable);

        digitViews.add(binding.inputTxt1);
        digitViews.add(binding.inputTxt2);
        digitViews.add(binding.inputTxt3);
        digitViews.add(binding.inputTxt4);

        lineViews.add(binding.inputLine1);
        lineViews.add(binding.inputLine2);
        lineViews.add(binding.inputLine3);
        lineViews.add(binding.inputLine4);
    }

    /**
     * 重置界面
     */
    public void reset() {
        binding.inputLine1.setBackground(normalDrawable);
        binding.inputLine2.setBackground(normalDrawable);
        binding.inputLine3.setBackground(normalDrawable);
        binding.inputLine4.setBackground(normalDrawable);

        binding.inputTxt1.setText("");
        binding.inputTxt2.setText("");
        binding.inputTxt3.setText("");
        binding.inputTxt4.setText("");

        // The next digit goes to index 0 again. The listener is not called for a reset.
        inputBuilder = new StringBuilder();
    }

    public void setOnInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    public void onNumberClick(int numberId) {
        // With four digits held, every click returns here before the map lookup, so the digits
        // stay until reset() is called.
        if (inputBuilder.length() >= 4) {// 只能输入4位密码
            return;
        }

        String input = buttonValues.get(numberId);
        if (TextUtils.isEmpty(input)) {
            return;
        }

        boolean isRemove = false;

        int position;
        // With "123", position is 2, the builder becomes "12" and slot 2 is cleared. A delete with
        // nothing typed changes nothing.
        if (TextUtils.equals("D", input)) {
            // 删除点击
            if (TextUtils.isEmpty(inputBuilder)) {
                return;
            }

            isRemove = true;

            position = inputBuilder.length() - 1;
            inputBuilder.deleteCharAt(position);
        } else {
            // With "12", position is 2, so "3" fills slot 2.
            position = inputBuilder.length();

            inputBuilder.append(input);
        }

        // 更新每一位密码
        updateLineAndText(input, position, isRemove);

        // 点击完后校验一下
        if (inputListener != null) {
            // The task reads inputBuilder when it runs, not at click time, so it passes on any
            // clicks made within the 50 ms delay.
            HandlerUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    // isRight is only the length check. For "1234" the listener gets ("1234",
                    // true), and for "12" it gets ("12", false).
                    inputListener.onInput(inputBuilder.toString(), inputBuilder.length() == 4);
                }
            }, 50);
        }
    }

    /**
     * 更新每一个密码位置
     */
    private void updateLineAndText(String input, int position, boolean isRemove) {
        // While the lists are empty between detach and the next attach, get throws. The exception
        // is only printed, and inputBuilder has already changed.
        try {
            if (isRemove) {
                // 清除操作
                lineViews.get(position).setBackground(normalDrawable);

                digitViews.get(position).setText("");
            } else {
                // 填入操作
                lineViews.get(position).setBackground(filledDrawable);

                digitViews.get(position).setText(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
