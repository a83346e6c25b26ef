/*
 * Three parts the app supplies: the view, its layout params for the given container, and the
 * countdown update.
 */
package com.ralbetec.jalnoren.ad.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A skip (countdown) button that the app draws itself for a full-screen ad. */
public interface IBaseSkipView {
    View getSkipViewLayout(Context context);

    /** Called each second with the seconds left. */
    void handleCountdown(int second);

    ViewGroup.LayoutParams getLayoutParams(ViewGroup container);
}
