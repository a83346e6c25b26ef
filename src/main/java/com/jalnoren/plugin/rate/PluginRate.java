/*
 * Exposes the rate feature to the app as a RatePlugin module that is its own implementation. Each
 * interface call is forwarded to the RateDialogManager or RateWindowLinkManager singleton, or to a
 * fresh RateRepository. initSDK registers the start-up window-link step, afterSDKInit adds a
 * config callback in the launch process only, and each home-page creation adds the debug page.
 * Dialog flows go through RateDialogManager, and the visibility checks go through
 * RateWindowLinkManager.
 */
package com.jalnoren.plugin.rate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.rate.manager.DebugManager;
import com.jalnoren.plugin.rate.manager.RateDialogManager;
import com.jalnoren.plugin.rate.manager.RateRepository;
import com.jalnoren.plugin.rate.manager.RateWindowLinkManager;
import com.jalnoren.plugins.interfaces.RatePlugin;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

public class PluginRate extends AppModule<RatePlugin> implements RatePlugin {

    public PluginRate(Context application) {
        super(application);
    }

    @Override
    protected RatePlugin getModuleImpl() {
        // Returning this makes the module and its implementation the same object.
        return this;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        // This registers the rate step with StartProcessManager during SDK init. It is skipped
        // inside when no welcome view exists.
        RateWindowLinkManager.getInstance().registerWindowLinkProcess();
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        if (BaseHelper2.isLaunchProcess()) {
            // The callback ignores isSuccess, so it runs after a failed config request as well.
            ConfigManager.getInstance().addRequestCallback(isSuccess -> {
                RateDialogManager.getInstance().onGoogleRateDone();
            });
        }
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        super.onHomePageCreate(activity, savedInstanceState);
        DebugManager.showDebugMenu();
    }

    @Override
    public void onHomePageResume(Activity activity) {
        super.onHomePageResume(activity);
    }

    @Override
    public void showRateDialogInWindowLinks(String rateSource) {
        RateDialogManager.getInstance().showRateInWindowLinks(rateSource);
    }

    @Override
    public boolean canShowRateDialogInWindowLinks() {
        return RateWindowLinkManager.getInstance().canShowRateWindowLink();
    }

    @Override
    public boolean canShowRateInWelcomePage() {
        return RateWindowLinkManager.getInstance().canShowRateButton();
    }

    @Override
    public void showRateDialog(String rateSource, String gameId, String gameKey) {
        RateDialogManager.getInstance().showRateDialog(rateSource, gameId, gameKey);
    }

    @Override
    public void showRateDialog(String rateSource) {
        // This overload opens the guide without setting game ids, so rate events are reported only
        // if an earlier three-argument call left a gameKey stored.
        RateDialogManager.getInstance().showRateGuide(rateSource);
    }

    @Override
    public boolean canShowRateDialog() {
        return RateDialogManager.getInstance().canShowRate();
    }

    @Override
    public void postFeedback(String content, String gameId, String gameKey) {
        new RateRepository().postFeedback(content, gameId, gameKey);
    }

    @Override
    public void googleRateInApp(String gameId, String gameKey) {
        // The app's main activity, not the current one, is passed as the host for the in-app
        // review.
        new RateRepository().googleRateInApp(gameId, gameKey, App.getInstance().getMainActivity());
    }

    @Override
    public String getModuleName() {
        return "Rate";
    }

    @Override
    public String desc() {
        return "评分组件";
    }
}
