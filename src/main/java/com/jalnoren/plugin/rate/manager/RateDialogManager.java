/*
 * Holds the state of one rate attempt and decides whether RateGuideActivity is opened on the
 * current activity. showRateDialog stores the game id and key. Offline, or once the stored flag
 * says rating is done, it reports the reason and signals the window link to finish instead of
 * opening the guide. The flag under GOOGLE_RATE_GUIDE_KEY defaults to true, and
 * onFourStarsSelected stores false, which turns canShowRate false both here and in
 * RateWindowLinkManager. pendingFinish records that startRateGuide opened the guide, so
 * finishRateWindow posts its bus event at most once per opening.
 */
package com.jalnoren.plugin.rate.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.rate.R;
import com.jalnoren.plugin.rate.game.GameRateReporter;
import com.jalnoren.plugin.rate.ui.RateGuideActivity;
import com.jalnoren.plugins.pao.PaoPluginManager;
import com.jalnoren.utils.DeviceUtil;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil2;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.RxBus;

public class RateDialogManager {
    public static final String RATE_TAG = "评分活动_TAG";
    private static RateDialogManager instance;
    public static final String GOOGLE_RATE_GUIDE_KEY = "SP_GOOGLE_RATE_GUIDE_ACTIVATE";

    private RateDialogManager() {}

    public static RateDialogManager getInstance() {
        // The instance is created on first use and kept for the rest of the process.
        if (instance == null) {
            instance = new RateDialogManager();
        }
        return instance;
    }

    /**
     * Only the three-argument showRateDialog sets these, and they are kept afterwards, so later
     * reports reuse the last game's ids.
     */
    private String gameId = "";
    private String gameKey = "";
    private boolean pendingFinish = false;

    public Boolean canShowRate() {
        logRate("canShowRate: " + SpUtil.getBoolean(GOOGLE_RATE_GUIDE_KEY, true));
        return SpUtil.getBoolean(GOOGLE_RATE_GUIDE_KEY, true);
    }

    public void reportRateEvent(String result, String rateTextValue) {
        // Without a game key nothing is reported, so events from the guide-only paths are dropped.
        if (TextUtils.isEmpty(gameKey)) {
            return;
        }
        GameRateReporter instance = GameRateReporter.INSTANCE;
        String selectChildrenJsonStr = instance.buildSelectJson(result, rateTextValue);
        instance.report(gameId, gameKey, selectChildrenJsonStr);
    }

    public void showRateGuide(String rateSource) {
        startRateGuide();
    }

    public void startRateGuide() {
        // This is set before the activity starts, so a later finishRateWindow knows a window-link
        // step is waiting on this screen.
        pendingFinish = true;
        RateGuideActivity.start(BaseHelper2.getCurrentActivity());
    }

    public void showRateDialog(String rateSource, String gameId, String gameKey) {
        this.gameId = gameId;
        this.gameKey = gameKey;
        // Offline, the event is reported as "-1"/"net_error". Online with the flag false, it is
        // "0"/"already_show". Both paths call finishRateWindow, which posts only if a guide was
        // pending.
        if (!NetworkUtil.isNetConnected()) {
            logRate("showRateDialog: no network");
            ToastUtil2.show(DeviceUtil.getFormattedString(R.string.common_no_network_call_parent_tips));
            reportRateEvent("-1", "net_error");
            finishRateWindow();
            return;
        } else if (!canShowRate()) {
            reportRateEvent("0", "already_show");
            finishRateWindow();
            return;
        }

        // 展示弹窗
        RateGuideActivity.start(BaseHelper2.getCurrentActivity());
    }

    public void logRate(String msg) {
        LogUtil.d(RATE_TAG, msg);
    }

    public void showRateInWindowLinks(String rateSource) {
        startRateGuide();
        // Marking the link as shown right after opening the guide makes canShowRateWindowLink
        // refuse it on later starts.
        RateWindowLinkManager.getInstance().setWindowLinkShown(true);
    }

    public void onGoogleRateDone() {
    }

    public void onCloseClicked() {
        // Result "2" joins "-1" and "0" from showRateDialog as the reported outcomes.
        getInstance().reportRateEvent("2", "click_close");
    }

    public void onFourStarsSelected() {
        logRate("selectMoreThanFourStars");
        // From here on, canShowRate returns false until the flag is stored true again.
        SpUtil.put(GOOGLE_RATE_GUIDE_KEY, Boolean.FALSE);
        PaoPluginManager.notifyRated();
    }

    public void finishRateWindow() {
        // This posts once and clears the flag, so a second call, or a call after showRateDialog
        // opened the guide, posts nothing.
        if (pendingFinish) {
            RxBus.get().post("StartWindowsLinksManger", "finish_rate_window");
            pendingFinish = false;
        }
    }

    public void hideRateButton() {
        RxBus.get().post("HIDE_RATE_BUTTON", Boolean.TRUE);
    }
}
