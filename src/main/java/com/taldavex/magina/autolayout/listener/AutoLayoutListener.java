/*
 * Supplies a view's scale key; AutoTextView and AutoEditText return "" rather than null.
 */
package com.taldavex.magina.autolayout.listener;

/**
 * A view that chooses its own scale key (its auto_scale_all attribute) for AutoLayoutConfig.
 */
public interface AutoLayoutListener {

    String getScaleAllKey();
}
