/*
 * Turns a click on a WeMedia item into an action chosen by its state: market jump, install, open,
 * download or a downloading notice. Each actionState call stores that caller's success and failure
 * callbacks; most paths end in runSuccess. Downloads first need a network, then succeed at once
 * for places 16 or when no check is needed, and otherwise on mobile data wait for a VerifyDialog
 * whose outcome runs success or failure. Opening a market, a missing network or state 5 only show
 * something and run neither callback.
 */
package com.jalnoren.plugin.adbase.wemedia;

import com.jalnoren.app.App;
import com.jalnoren.bean.WeMediaData;
import com.jalnoren.interfaces.WeMediaActionCallback;
import com.jalnoren.managers.TrafficTipManager;
import com.jalnoren.managers.verify.VerifyDialog;
import com.jalnoren.plugin.adbase.R;
import com.jalnoren.plugins.pao.MarketPao;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.Map;

/**
 * 自媒体点击回调，根据状态执行跳转市场、安装、打开、下载等动作
 */
public class WeMediaClickCallback implements WeMediaActionCallback {

    /**
     * Its places value decides the direct-success case in startDownload and is passed on when a
     * market is opened.
     */
    private WeMediaData mediaData;
    //成功的回调
    private Runnable successCallback;
    //失败的回调
    private Runnable failCallback;

    public WeMediaClickCallback(WeMediaData weMediaData) {
        this.mediaData = weMediaData;
    }

    private void startDownload() {
        // Without a network only a toast is shown; neither callback runs.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.no_network);
            return;
        }
        //places为16时直接回调成功
        if (String.valueOf(16).equals(mediaData.getPlaces())) {
            runSuccess();
            return;
        }
        // Only on mobile data with verification required is the result deferred to the dialog's
        // success and fail listeners.
        if (NetUtil.isUseTraffic() && TrafficTipManager.INSTANCE.isNeedVerify()) {
            VerifyDialog.create()
                    .setTitleKind(6)
                    .setRequestVoice(false)
                    .addSuccessListener(this::onVerifySuccess)
                    .addFailListener(this::onVerifyFail)
                    .show(App.get().getCurrentActivity());
        } else {
            runSuccess();
        }
    }

    private void onVerifySuccess(boolean byVoice) {
        runSuccess();
    }

    private void onVerifyFail(boolean byVoice) {
        runFailure();
    }

    private void jumpToMarket(Map<String, String> data) {
        if (data != null && !data.isEmpty()) {
            // A value of "1" counts as success without opening any market.
            if ("1".equals(data.get("isSupportSilentDownload"))) {
                runSuccess();
                return;
            }
            String appKey = data.get("appKey");
            // When a market opens, neither callback runs on this path.
            if (MarketPao.hasMarket(appKey)) {
                MarketPao.openMarket(appKey, data.get("appName"), mediaData.getPlaces(), "A005");
            } else {
                //没有市场，直接回调成功
                runSuccess();
            }
        } else {
            runSuccess();
        }
    }

    private void showDownloadingToast() {
        ToastUtil.showToastShort(R.string.bb_downloading);
    }

    @Override
    public boolean filterCallback() {
        return false;
    }

    @Override
    public void actionState(int activeState, Map<String, String> data, Runnable successCallback, Runnable failCallback) {
        // Overwritten on every call, so a verify result that arrives later runs the callbacks of
        // the most recent call.
        this.successCallback = successCallback;
        this.failCallback = failCallback;
        // States other than 1 to 5 do nothing and run no callback.
        switch (activeState) {
            case 1://跳转市场
                LogUtil.e("WeMediaClickCallbackImpl", "\u8df3\u8f6c\u5e02\u573a");
                jumpToMarket(data);
                break;
            case 2://安装
                LogUtil.e("WeMediaClickCallbackImpl", "\u5b89\u88c5app");
                runSuccess();
                break;
            case 3://打开
                LogUtil.e("WeMediaClickCallbackImpl", "\u6253\u5f00app");
                runSuccess();
                break;
            case 4://下载
                LogUtil.e("WeMediaClickCallbackImpl", "\u4e0b\u8f7d");
                startDownload();
                break;
            case 5://下载中
                LogUtil.e("WeMediaClickCallbackImpl", "\u4e0b\u8f7d\u4e2d");
                showDownloadingToast();
                break;
        }
    }

    public void runSuccess() {
        // Null callbacks are skipped.
        if (successCallback != null) successCallback.run();
    }

    public void runFailure() {
        if (failCallback != null) failCallback.run();
    }

}
