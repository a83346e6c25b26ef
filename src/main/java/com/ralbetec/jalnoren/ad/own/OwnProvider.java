/*
 * Connects the in-house ad source to the core SDK and tells it which helper class renders each ad
 * format. The five-argument init marks the provider as initialising, sets up BaseConfig, marks it
 * initialised with the app key, and reports the result to an optional callback. The config-based
 * init only schedules a one-time copy of download records from the old store into the current
 * download table. destroy asks BaseConfig to unregister its receiver for the given context.
 */
package com.ralbetec.jalnoren.ad.own;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.apibase.BaseConfig;
import com.ralbetec.jalnoren.ad.apibase.dao.OldDownloadDao;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnBannerHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnInterstitialHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnRewardVideoHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnSplashHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnVideoPatchHybridNativeHelper;

import java.util.List;

public class OwnProvider extends BaseAdProvider {



    /**
     * If BaseConfig.init throws, setInited is never reached and the callback gets onFail instead
     * of onSuccess; a null callback is allowed in both cases.
     */
    @Override
    public final void init(@NonNull Context context, Activity activity, @NonNull String appkey, String channel, IInitCallback initCallback) {
        try {
            setIniting();
            BaseConfig.init(context);
            setInited(appkey);
            if (initCallback != null) {
                initCallback.onSuccess();
            }
        } catch (Exception e) {
            LogUtil.e( () -> "OwnProvider init", e);
            if (initCallback != null) {
                initCallback.onFail();
            }
        }
    }

    @Override
    public void init(@NonNull Context context, @NonNull AdConfig config) {
        migrationDb(context);
    }

    @Override
    public void destroy(@NonNull Context context) {
        BaseConfig.unregisterReceiver(context);
    }

    /**
     * Runs on a worker thread 5000 ms after being posted, so it stays off the caller's thread. The
     * HAS_MIGRATION_DB preference limits it to one successful run. The flag is set even when the
     * old store is missing or empty. If an insert throws, the catch skips setting the flag, so a
     * later init repeats the whole copy.
     */
    private void migrationDb(final Context context) {
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!SPUtil.getBoolean(context, "babybusadsdk", "HAS_MIGRATION_DB", false)) {
                        if (OldDownloadDao.exists(context)) {
                            List<AdDownloadBean> beans = OldDownloadDao.queryAll(context);
                            if (beans != null && !beans.isEmpty()) {
                                for (AdDownloadBean bean : beans) {
                                    DownloadDao.getInstance(BaseDBHelper.getInstance(context)).insert(bean);
                                }
                            }
                        }

                        SPUtil.putBoolean(context, "babybusadsdk", "HAS_MIGRATION_DB", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000);
    }

    @Override
    public void updatePersonalData(boolean isPersonal) {

    }

    /**
     * Checks the parameter types in this fixed order and returns null for any other type. Native
     * ads get OwnNativeHelper, while every other listed format gets a hybrid helper.
     */
    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        if (adParam instanceof AdParam.Banner) {
            return OwnBannerHybridNativeHelper.class;
        } else if (adParam instanceof AdParam.Splash) {
            return OwnSplashHybridNativeHelper.class;
        } else if (adParam instanceof AdParam.Interstitial) {
            return OwnInterstitialHybridNativeHelper.class;
        } else if (adParam instanceof AdParam.Native) {
            return OwnNativeHelper.class;
        } else if (adParam instanceof AdParam.VideoPatch) {
            return OwnVideoPatchHybridNativeHelper.class;
        } else if (adParam instanceof AdParam.RewardVideo) {
            return OwnRewardVideoHybridNativeHelper.class;
        }
        return null;
    }

    @Override
    public String getVersion() {
        return "2.3.5.1";
    }
}
