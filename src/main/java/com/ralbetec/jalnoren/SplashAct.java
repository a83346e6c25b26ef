/*
 * Launch screen that drives app startup: onCreate sets up notch drawing and the auto-layout design
 * size, attaches the App, and posts runStartupChecks so the rest runs after onCreate returns.
 * runStartupChecks stores the launch parameters, stops a repeated non-main process, records the
 * process id and calls initSdk. initSdk runs SDK setup through AppCallbackThreadManager, and once
 * AppModuleManager reports the SDK ready, either at once or through a registered callback,
 * startAfterSdkInit waits for PaoSdkInit and hands the intent extras to StartProcessManager.
 * Agreement screens come back through onActivityResult, which continues into
 * checkPrivacyOrPermissions, checkPermissions or initSdk, or hands a privacy rejection to the App.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.jalnoren.app.App;
import com.jalnoren.managers.AgreementSettings;
import com.jalnoren.managers.AppStateManager2;
import com.jalnoren.managers.SplashManager;
import com.jalnoren.listeners.SdkInitListener;
import com.jalnoren.plugins.pao.PaoHelper;
import com.jalnoren.plugins.pao.PaoSdkInit;
import com.jalnoren.utils.PermissionUtil;
import com.jalnoren.utils.ScreenHelper;
import com.jalnoren.utils.deviceutils.DeviceInfoHelper;
import com.jalnoren.utils.AppUtils2;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.LogUtil2;
import com.jalnoren.utils.DeviceUtil;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.managers.StartupTaskManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBPermissionRequestManager;
import com.ralbetec.jalnoren.baseservice.core.AppCallbackThreadManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.taldavex.magina.autolayout.AutoLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

public class SplashAct extends Activity {

    /**
     * Event id recorded together with the current network type each time runStartupChecks runs.
     */
    public static final String splashEventId = "16A67553E89D6A3A8E893958E6A581F2";

    /**
     * 初始化自动布局：设置设计尺寸和屏幕方向
     */
    private void initAutoLayout() {
        // The design size follows orientation: landscape gives width 1920 and height 1080, and
        // portrait the reverse. AutoLayout.init receives the height first, so in landscape the
        // call is init(1080, 1920, LANDSCAPE).
        int width = ScreenHelper.isLandscape() ? 1920 : 1080;
        int height = ScreenHelper.isLandscape() ? 1080 : 1920;
        AutoLayout.init(height, width, ScreenHelper.isLandscape() ? AutoLayout.Orientation.LANDSCAPE : AutoLayout.Orientation.PORTRAIT);
    }

    /**
     * SDK初始化完毕后的回调，开启启动页的流程
     */
    private void startAfterSdkInit() {
        // This runs on every path that reaches module SDK readiness, but startProcess is posted
        // only after PaoSdkInit.onSdkReady calls back as well.
        AppStateManager2.INSTANCE.put("appState", "SDK初始化完成");
        PaoSdkInit.onSdkReady(new SdkInitListener() {
            @Override
            public void onInit() {
                // The start process is posted to the UI thread with a delay of 1 rather than run
                // inside the listener. It receives the launch intent's extras, which can be null
                // when the intent carries none.
                DeviceUtil.postDelayedOnUi(new Runnable() {
                    @Override
                    public void run() {
                        StartProcessManager.getInstance().startProcess(SplashAct.this,getIntent().getExtras());
                    }
                },1);
            }
        });
    }

    /**
     * 处理启动时的参数配置、SDK初始化等核心流程
     */
    private void runStartupChecks() {
        AppUtils2.prepareStartup();

        // The splash view is added only while PaoHelper is not ready.
        if(!PaoHelper.isReady()) {
            DeviceUtil.addSplashView(this);
        }

        AnalysisManager.recordEvent(splashEventId, NetworkUtil.getNetworkType());
        SplashManager.getInstance().handleIntent(getIntent());
        // Launch parameters are stored before the process check, so even a process that exits
        // below has already written them.
        parseLaunchParams();

        // 非主进程且已记录过进程号时，直接退出应用
        if (!DeviceInfoHelper.isMainProcess() && App.get().processId != 0) {
            AppUtils2.resetStartup();
            App.get().exitApp();
            return;
        }
        // Only reached in the main process or while processId is still 0; the pid is kept on the
        // shared App, so a later non-main process sees a non-zero value and exits.
        App.get().processId = android.os.Process.myPid();
        LogUtil2.info("App.get().processId = " + App.get().processId);

        // The App is attached a second time here; any initError closes the activity without
        // initialising the SDK.
        if (App.attach(this).initError != null) {
            finish();
            return;
        }

        // Startup goes straight to SDK init; the privacy and permission checks are entered only
        // from onActivityResult.
        initSdk();
    }

    /**
     * 检查权限，权限情况包括以下几种场景：
     * 1.不需要权限，直接初始化SDK
     * 2.申请了权限都是系统默认同意的，直接初始化SDK
     * 4.需要动态权限，但是用户选择不再询问，此时也继续
     * 5.其他需要触发动态权限的，由用户选择决定
     * @param showingAgreement 是否展示申请界面
     */
    private void checkPermissions(boolean showingAgreement) {

        // 1.不需要权限，直接初始化SDK
        if (AppUtils2.shouldSkipPermission()) {
            initSdk();
            return;
        }

        // 2.申请了权限都是系统默认同意的，直接初始化SDK
        List<String> deniedPermission = PermissionUtil.getDeniedPermissions(this);
        if (deniedPermission == null || deniedPermission.isEmpty()) {
            initSdk();
            return;
        }
        // Of the denied permissions, only those returned by getRationalePermissions are
        // considered; a null or empty result means there is nothing to ask for.
        List<String> needRequestPermission = PermissionUtil.getRationalePermissions(this, deniedPermission);
        if (needRequestPermission == null || needRequestPermission.isEmpty()) {
            initSdk();
            return;
        }
        if (AppUtils2.isAboveMarshmallow()) {
            // The list must support remove(), since entries are dropped in place. Example:
            // needRequestPermission [A, B], where no rationale would be shown for A, leaves [B],
            // so the agreement can still be shown for B.
            for (Iterator<String> iterator = needRequestPermission.iterator(); iterator.hasNext();) {
                String permission = iterator.next();
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    // 4.需要动态权限，但是用户选择不再询问，此时也继续
                    iterator.remove();
                }
            }
        }
        if (needRequestPermission.isEmpty()) {
            initSdk();
            return;
        }
        // 5.其他需要触发动态权限的，由用户选择决定
        if(showingAgreement){
            AgreementSettings.showAgreement(this);
        }else {
            initSdk();
        }
    }

    // 开始初始化SDK
    private void initSdk() {
        // Whether initSDK finishes synchronously decides the branch: if hasInitSDK is true at
        // once, startAfterSdkInit runs directly, otherwise afterSDKInit starts it later.
        AppCallbackThreadManager.getInstance().safeInitSDK(new Runnable() {
            @Override
            public void run() {
                AppModuleManager.get().initSDK();
                if (AppModuleManager.get().hasInitSDK()) {
                    // SDK初始化完毕，开启下一步的流程
                    startAfterSdkInit();
                } else {
                    // SDK还没有初始化好，此处注册一个回调
                    AppModuleManager.get().addInitSDKCallback(new AppModuleManager.InitSDKCallback() {
                        @Override
                        public void beforeSDKInit() {

                        }

                        @Override
                        public void afterSDKInit() {
                            // SDK初始化完毕，开启下一步的流程
                            startAfterSdkInit();
                        }
                    });
                }
            }
        });
    }

    /**
     * 解析启动参数，解码后使用内部方式保存该参数，没有参数时保存空字符串
     */
    public void parseLaunchParams() {
        // LAUNCH_APP_PARAMS is written on every path, so a launch without the extra clears any
        // value left by an earlier launch.
        if (getIntent() != null) {
            String param = getIntent().getStringExtra("LAUNCH_APP_PARAMS");
            if (TextUtils.isEmpty(param)) {
                SpUtil.putString("LAUNCH_APP_PARAMS", "");
            } else {
                try {
                    LogUtil2.debug("SplashAct " + param);
                    // Example: a%3D1%26b%3D2 decodes to a=1&b=2, and a plus sign becomes a space;
                    // if decoding throws the checked exception, the raw value is stored instead.
                    param = URLDecoder.decode(param, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                LogUtil2.debug("SplashAct decode " + param);
                SpUtil.putString("LAUNCH_APP_PARAMS", param);
            }
        } else {
            SpUtil.putString("LAUNCH_APP_PARAMS", "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_PRIVACY is the privacy agreement result; REQUEST_PERMISSION_AGREEMENT is the
        // agreement shown from checkPermissions.
        if (requestCode == AgreementSettings.REQUEST_PRIVACY) {
            // Accepting persists the flag under privacy_agreement and continues into
            // checkPrivacyOrPermissions; rejecting hands control to App.onPrivacyRejected and goes
            // no further here.
            if (resultCode == android.app.Activity.RESULT_OK) {
                StartupTaskManager.setPrivacyAgreed(true);
                SpUtil.putValue("privacy_agreement", true);
                checkPrivacyOrPermissions();
            } else {
                StartupTaskManager.setPrivacyAgreed(false);
                App.get().onPrivacyRejected();
            }
        } else if (requestCode == AgreementSettings.REQUEST_PERMISSION_AGREEMENT) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                checkPermissions(false);
            } else {
                // Declining the permission agreement resets the privacy state but still proceeds
                // to SDK init.
                AppUtils2.resetPrivacy();
                initSdk();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        //适配刘海屏手机
        super.onAttachedToWindow();
        // The cutout height is updated each time this activity's window is attached.
        NotchScreenUtil.updateCutModeHeight(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStateManager2.INSTANCE.put("appState", "应用启动初始化SDK");

        //设置页面支持顶部凹槽部分的绘制（刘海屏）
        NotchScreenUtil.openNotchSupport(this);

        //初始化自动布局的尺寸和方向
        initAutoLayout();

        // If App.get() is still null after attaching, the whole process is ended at once.
        App.attach(this);
        if (App.get() == null) {
            System.exit(0);
            return;
        }

        // runStartupChecks is posted rather than called, so it runs only after onCreate has
        // returned.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                runStartupChecks();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded after super, so BBPermissionRequestManager receives every
        // permission result for this activity.
        BBPermissionRequestManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 检查隐私协议或权限
     */
    public void checkPrivacyOrPermissions(){
        // A first launch, or no pending permission request, goes straight to initSdk; otherwise
        // checkPermissions decides, and it shows the agreement only when AgreementSettings
        // requires it.
        if (AppUtils2.isFirstLaunch() || !PermissionUtil.needPermissionRequest()) {
            initSdk();
        } else {
            checkPermissions(AgreementSettings.isAgreementRequired());
        }
    }

}
