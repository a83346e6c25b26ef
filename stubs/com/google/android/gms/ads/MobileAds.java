/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): init, request
 * configuration, and the banner, interstitial, rewarded and native ads of this package. Ads fill
 * with a placeholder after a short delay once the SDK is initialized; before that a load fails
 * with the SDK's "internal error" code 0. A full-screen ad covers the activity it is shown in: a
 * tap on it is a click, its close button dismisses it (a rewarded ad earns its reward first).
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    static final long DELAY_MS = 200;
    private static volatile boolean sInitialized;
    private static RequestConfiguration sRequestConfiguration;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        HANDLER.postDelayed(() -> {
            sInitialized = true;
            if (listener != null) {
                listener.onInitializationComplete(new InitializationStatus(
                        Collections.singletonMap("com.google.android.gms.ads.MobileAds",
                                new AdapterStatus(AdapterStatus.State.READY, "placeholder ads", 0))));
            }
        }, DELAY_MS);
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        sRequestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return sRequestConfiguration;
    }

    /**
     * Shows nothing and reports the inspector closed, with a null error, on a later main-thread
     * turn. The real SDK opens its ad inspector screen first.
     */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        if (listener != null) {
            HANDLER.post(() -> listener.onAdInspectorClosed(null));
        }
    }

    /** Runs a load after the SDK's delay: the fill when initialized, else error code 0. */
    public static void runLoad(Runnable fill, FailCallback fail) {
        HANDLER.postDelayed(() -> {
            if (sInitialized) {
                fill.run();
            } else {
                fail.onFail(new LoadAdError(0, "Mobile Ads SDK is not initialized"));
            }
        }, DELAY_MS);
    }

    public interface FailCallback {
        void onFail(LoadAdError error);
    }

    /** Covers the activity's content with the placeholder of a full-screen ad. */
    public static void showFullScreen(Activity activity, String label, int color, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(color);
        ad.setTag("admob_placeholder_ad");
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        ad.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(activity);
        close.setText("Close");
        close.setTag("admob_placeholder_close");
        ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ad.setOnClickListener(v -> onClick.run());
        close.setOnClickListener(v -> {
            ViewGroup parent = (ViewGroup) ad.getParent();
            if (parent != null) parent.removeView(ad);
            onClose.run();
        });
        content.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
