/*
 * Stand-in for the IronSource SDK (an ad service, not rebuilt here): the demand-only interstitial
 * and rewarded video calls that the app makes. A load fills after a short delay with a placeholder
 * ad; show puts the placeholder over the activity of the load; a tap on it is a click, its close
 * button closes it (a rewarded video rewards first). Loading before initISDemandOnly fails with the
 * SDK's code 508, as the real SDK does.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IronSource {
    private static final long LOAD_DELAY_MS = 200;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, String> META_DATA = new HashMap<>();
    private static final List<ImpressionDataListener> IMPRESSION_LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<String, WeakReference<Activity>> READY_INTERSTITIALS = new HashMap<>();
    private static final Map<String, WeakReference<Activity>> READY_REWARDED = new HashMap<>();
    private static String sAppKey;
    private static boolean sConsent;
    private static ISDemandOnlyInterstitialListener sInterstitialListener;
    private static ISDemandOnlyRewardedVideoListener sRewardedListener;

    public static void initISDemandOnly(Context context, String appKey) {
        sAppKey = appKey;
    }

    /**
     * The metadata is stored but never read here, so it does not change how ads load or show.
     */
    public static void setMetaData(String key, String value) {
        META_DATA.put(key, value);
    }

    /**
     * The consent is stored but never read here, so it does not change how ads load or show.
     */
    public static void setConsent(boolean consent) {
        sConsent = consent;
    }

    /**
     * Does nothing in this stub, while the IronSource SDK opens its integration test suite screen.
     */
    public static void launchTestSuite(Context context) {
    }

    /**
     * Empty in this stub, as is onResume, while the IronSource SDK uses both to follow the
     * activity's lifecycle.
     */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        if (listener != null) {
            IMPRESSION_LISTENERS.add(listener);
        }
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        sInterstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        sRewardedListener = listener;
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return READY_INTERSTITIALS.containsKey(instanceId);
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return READY_REWARDED.containsKey(instanceId);
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        HANDLER.postDelayed(() -> {
            ISDemandOnlyInterstitialListener listener = sInterstitialListener;
            if (sAppKey == null) {
                if (listener != null) listener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(508, "init failure"));
                return;
            }
            READY_INTERSTITIALS.put(instanceId, new WeakReference<>(activity));
            if (listener != null) listener.onInterstitialAdReady(instanceId);
        }, LOAD_DELAY_MS);
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        HANDLER.postDelayed(() -> {
            ISDemandOnlyRewardedVideoListener listener = sRewardedListener;
            if (sAppKey == null) {
                if (listener != null) listener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(508, "init failure"));
                return;
            }
            READY_REWARDED.put(instanceId, new WeakReference<>(activity));
            if (listener != null) listener.onRewardedVideoAdLoadSuccess(instanceId);
        }, LOAD_DELAY_MS);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        WeakReference<Activity> ref = READY_INTERSTITIALS.remove(instanceId);
        ISDemandOnlyInterstitialListener listener = sInterstitialListener;
        Activity activity = ref == null ? null : ref.get();
        if (activity == null || activity.isFinishing()) {
            if (listener != null) listener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "no ads to show"));
            return;
        }
        showPlaceholder(activity, "IronSource interstitial", Color.rgb(40, 90, 160),
                () -> { if (listener != null) listener.onInterstitialAdClicked(instanceId); },
                () -> { if (listener != null) listener.onInterstitialAdClosed(instanceId); });
        if (listener != null) listener.onInterstitialAdOpened(instanceId);
        reportImpression(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        WeakReference<Activity> ref = READY_REWARDED.remove(instanceId);
        ISDemandOnlyRewardedVideoListener listener = sRewardedListener;
        Activity activity = ref == null ? null : ref.get();
        if (activity == null || activity.isFinishing()) {
            if (listener != null) listener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(509, "no ads to show"));
            return;
        }
        showPlaceholder(activity, "IronSource rewarded video", Color.rgb(120, 60, 150),
                () -> { if (listener != null) listener.onRewardedVideoAdClicked(instanceId); },
                () -> {
                    if (listener != null) {
                        listener.onRewardedVideoAdRewarded(instanceId);
                        listener.onRewardedVideoAdClosed(instanceId);
                    }
                });
        if (listener != null) listener.onRewardedVideoAdOpened(instanceId);
        reportImpression(instanceId);
    }

    private static void reportImpression(String instanceId) {
        for (ImpressionDataListener listener : IMPRESSION_LISTENERS) {
            listener.onImpressionSuccess(new ImpressionData(instanceId, 0d));
        }
    }

    /** A full-screen placeholder over the activity's content: tap to click, the button closes it. */
    private static void showPlaceholder(Activity activity, String label, int color, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(color);
        ad.setTag("ironsource_placeholder_ad");
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        ad.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(activity);
        close.setText("Close");
        close.setTag("ironsource_placeholder_close");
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
