/*
 * Base for a verification-form module that is both the BBModule registered under libName and the
 * IVerifyForm it returns as its implementation. Its VerifyConfig is fetched once for libName in
 * the constructor. showPwdDialog and showVerify share one gate: when config.isOnce() is false and
 * VerifyResultManager already holds a builder, the request is refused. Otherwise they store the
 * builder in static manager fields, register analytics for the builder's place, call
 * initResConfig, and post the dialog or activity launch through HandlerUtil.runOnUiThread.
 * Subclasses supply initResConfig and getAnalyticImp.
 */
package com.ralbetec.jalnoren.verify.base.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.verify.base.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.R;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.config.VerifyLibrary;
import com.ralbetec.jalnoren.verify.base.interfaces.IVerify;
import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;
import com.ralbetec.jalnoren.verify.base.manager.VerifyActivityManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyAdManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyFeedbackManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResultManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyTypeManager;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;

public abstract class BaseVerifyForm extends BBModule<IVerifyForm> implements IVerifyForm {

    /**
     * Looked up once per instance, so both show methods read the same config object for libName.
     */
    private final VerifyConfig config;

    @VerifyLibrary
    private final String libName;

    public BaseVerifyForm(@VerifyLibrary String libName) {
        this.libName = libName;
        config = VerifyConfig.get(libName);
    }

    @Override
    public String desc() {
        return "验证框的描述：" + libName;
    }

    /**
     * 初始化需要的资源
     */
    public abstract void initResConfig();

    @Override
    public void release() {
        //可以在这里释放一些资源
    }

    @Override
    public void destroy() {
        // Delegates teardown to the VerifyActivityManager singleton rather than to state held
        // here.
        VerifyActivityManager.get().destroy();
    }

    @Override
    public IVerifyForm getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return libName;
    }

    @Override
    public int getVersionCode() {
        // Must stay in step with getVersionName below.
        return 70103;
    }

    @Override
    public String getVersionName() {
        return "7.1.3";
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    /**
     * 获取埋点相关字段，如果想在验证框中增加一些其他字段，可以重写这里
     */
    public abstract AnalyticListener getAnalyticImp(String purchaseFrom);

    @Override
    public void showPwdDialog(Activity activity, Builder builder) {
        if (builder == null) {
            return;
        }
        try {
            // Refused requests report through the builder's own failListener with false, not
            // through VerifyResultManager.
            if (!config.isOnce() && VerifyResultManager.builder != null) {
                if (builder.failListener != null) {
                    builder.failListener.onVerifyFail(false);
                }
                return;
            }
            //初始化一次
            VerifyResultManager.builder = builder;
            // The builder was stored statically just above; the gate checks that same field, so
            // while it stays set, later calls are refused when isOnce is false.
            Analytics.get().register(getAnalyticImp(builder.place));

            initResConfig();

            HandlerUtil.runOnUiThread(() -> {
                //创建验证框（类型 5：纯密码弹窗）
                IVerify iVerify = VerifyTypeManager.get().getVerify(libName, 5);
                // Unlike showVerify, an unsupported type fails through VerifyResultManager instead
                // of falling back to a supported verifier.
                if (!iVerify.isSupport()) {
                    //异常
                    VerifyResultManager.onVerifyFail();
                    LogUtil.e("不支持的验证框类型");
                } else {
                    iVerify.getTargetDialog(activity, builder).show();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while setting up are logged and turned into a failure result.
            VerifyLogUtils.logException(e);
            VerifyResultManager.onVerifyFail();
        }
    }

    @Override
    public boolean showVerify(Activity activity, Builder builder) {
        if (builder == null) {
            return false;
        }
        try {
            // Same gate as showPwdDialog, but it only returns false and calls no listener.
            if (!config.isOnce() && VerifyResultManager.builder != null) {
                return false;
            }
            //初始化一次
            VerifyResultManager.builder = builder;
            // All three managers get the builder before any check below, so even the null-activity
            // failure path sees it.
            VerifyFeedbackManager.builder = builder;
            VerifyAdManager.builder = builder;
            //1、如果强制显示，则不走免验逻辑
            //2、没有显示免验逻辑，走正常逻辑
            if (builder.forceShow || !config.avoidVerify()) {
                // Forced display, or no active skip window, needs a real activity; a null one
                // fails here.
                if (activity == null) {
                    VerifyResultManager.onVerifyFail();
                    return false;
                }
            } else {
                // Inside the skip window: success is reported with no UI and true is returned.
                VerifyLogUtils.logDebug("设置了免验时间，直接返回成功");
                VerifyResultManager.onVerifyNoValidation();
                return true;
            }
            // Checked after the skip branch, so an active skip window returns success even while
            // locked.
            if (config.isLock()) {
                // 锁定状态
                VerifyResultManager.onVerifyFail();
                ToastUtil.showToastLong(BaseHelper2.getContext().getString(R.string.verify_google_check_error_2_much));
                return false;
            }
            initResConfig();
            HandlerUtil.runOnUiThread(() -> {
                // A nonzero builder type wins; e.g. builder 0 with config 2 gives 2, builder 3
                // gives 3.
                int type = builder.verifyType != 0 ? builder.verifyType : config.getVerifyType();
                IVerify iVerify = VerifyTypeManager.get().getVerify(libName, type);
                if (!iVerify.isSupport()) {
                    //异常
                    LogUtil.e("不支持的验证框类型");
                    // Falls back to a supported verifier and updates type so the VERIFY_TYPE extra
                    // matches the activity launched.
                    iVerify = VerifyTypeManager.get().getSupportVerify(libName);
                    type = iVerify.getVerifyType();
                }
                // An explicit builder value decides the orientation. When the builder leaves
                // vertical unset, the config decides.
                boolean isVertical = builder.vertical != null ? builder.vertical : config.isVertical();
                int voiceId = builder.voiceId;
                int configVoiceId = config.getVoiceId();
                // A positive config value overrides the builder's voice id; e.g. builder 3, config
                // 7 gives 7, while config 0 keeps 3.
                if (configVoiceId > 0) {
                    voiceId = configVoiceId;
                }

                //设置结果上报的时间
                config.setTempPostTime(builder.postResultType);

                // The target activity class comes from the chosen verifier, so a fallback changes
                // the screen opened.
                Intent intent = new Intent(activity, iVerify.getTargetAct());
                // An empty charSequenceTitle means the plain title is sent; otherwise the styled
                // one is sent under the same key.
                if (TextUtils.isEmpty(builder.charSequenceTitle)) {
                    //使用text标题
                    intent.putExtra("TITLE", builder.title);
                } else {
                    //使用SpannableString标题
                    intent.putExtra("TITLE", builder.charSequenceTitle);
                }

                intent.putExtra("SUB_TITLE", builder.subTitle);
                intent.putExtra("PLACE", builder.place);
                intent.putExtra("IS_VERTICAL", isVertical);
                // CLOSE_ROTATE and IS_GOOGLE are always false from this path.
                intent.putExtra("CLOSE_ROTATE", false);
                intent.putExtra("REQUEST_CODE", builder.requestCode);
                intent.putExtra("IS_GOOGLE", false);
                intent.putExtra("FORCE_SHOW", builder.forceShow);
                intent.putExtra("TITLE_KIND", builder.titleKind);
                intent.putExtra("VERIFY_TYPE", type);
                intent.putExtra("REQUEST_VOICE", builder.requestVoice);
                intent.putExtra("REQUEST_EXTRA", builder.extra);
                intent.putExtra("VOICE_ID", voiceId);
                intent.putExtra("KEY_SHOW_CLOSE", builder.showAgeClose);
                intent.putExtra("KEY_AGE", builder.minAge);
                intent.putExtra("KEY_IS_AGE_FILTER_MODE", builder.isAgeFilterMode);
                Analytics.get().register(getAnalyticImp(builder.place));
                // A negative request code starts the activity without a result; zero or more uses
                // startActivityForResult with that code.
                if (builder.requestCode < 0) {
                    activity.startActivity(intent);
                } else {
                    activity.startActivityForResult(intent, builder.requestCode);
                }
                // Passing 0 for both animations suppresses the transition.
                activity.overridePendingTransition(0, 0);
            });
        } catch (Exception ex) {
            VerifyLogUtils.logException(ex);
            // Setup exceptions return false after logging, without calling onVerifyFail.
            return false;
        }
        // true means the launch was posted, not that the user passed verification.
        return true;
    }

}
