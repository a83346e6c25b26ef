/*
 * Base activity that lets content draw into the display cutout and reports the cutout's safe
 * insets to subclasses through onNotchUpdate. Insets are sent when the window attaches. Subclasses
 * that return true from registerOrientationEventListener get them again whenever the display
 * rotation changes while resumed. Activity results are also passed on to BBActivityResultManager.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.OrientationEventListener;
import android.view.WindowInsets;

import androidx.activity.ComponentActivity;

import com.ralbetec.jalnoren.baseservice.BBActivityResultManager;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;

/**
 * 页面基类：内容可画到刘海区域，刘海的安全边距通过 onNotchUpdate 交给子类；
 * registerOrientationEventListener 为 true 时，横屏翻转后重新下发边距
 */
public class BaseActivity extends ComponentActivity {
    private OrientationEventListener orientationListener;
    /**
     * -1 is never a real rotation value, so the first orientation callback always triggers an
     * update.
     */
    private int lastRotation = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotchScreenUtil.openNotchSupport(this);
        if (registerOrientationEventListener()) {
            // Created only for subclasses that opt in; otherwise it stays null and onResume and
            // onPause skip it.
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Orientation callbacks fire for small tilts, so comparing display rotation
                    // values limits updates to real quarter or half turns. On R and above the
                    // activity's own display is used, with a null display counted as rotation 0.
                    int rotation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? (getDisplay() == null ? 0 : getDisplay().getRotation()) : getWindowManager().getDefaultDisplay().getRotation();
                    if (rotation != lastRotation) {
                        lastRotation = rotation;
                        updateNotch();
                    }
                }
            };
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Root window insets can be read only once the view is attached, so this is the first
        // point where the cutout is known.
        updateNotch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enabled only while resumed and only where orientation can be detected; onPause disables
        // it, so no updates arrive in the background.
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * 页面结果交给 BBActivityResultManager 的监听者（如家长验证）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BBActivityResultManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 是否监听屏幕方向，翻转后重新下发刘海边距
     */
    public boolean registerOrientationEventListener() {
        return false;
    }

    /**
     * 刘海的安全边距（像素），无刘海时为 0
     */
    public void onNotchUpdate(int left, int top, int right, int bottom) {
    }

    private void updateNotch() {
        int left = 0, top = 0, right = 0, bottom = 0;
        // Below P there is no cutout API, so subclasses always get four zeros.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Refreshes the shared NotchScreenUtil height from the same insets before they are
            // read here.
            NotchScreenUtil.updateCutModeHeight(this);
            WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            // For example, a cutout with a safe top inset of 80 gives onNotchUpdate(0, 80, 0, 0);
            // with no insets or no cutout all four stay 0.
            if (cutout != null) {
                left = cutout.getSafeInsetLeft();
                top = cutout.getSafeInsetTop();
                right = cutout.getSafeInsetRight();
                bottom = cutout.getSafeInsetBottom();
            }
        }
        onNotchUpdate(left, top, right, bottom);
    }
}
