/*
 * Pairs a ViewGroup with one View inside it through plain getters and setters; both fields stay
 * null until set.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import android.view.View;
import android.view.ViewGroup;

/** The container of an ad's operable buttons (such as "not interested") and the button itself. */
public class OperableViewContainerBean {
    private ViewGroup container;
    private View operableView;

    public ViewGroup getContainer() { return container; }
    public void setContainer(ViewGroup container) { this.container = container; }
    public View getOperableView() { return operableView; }
    public void setOperableView(View operableView) { this.operableView = operableView; }
}
