/*
 * Tracks app usage as a singleton registered for activity lifecycle callbacks. It keeps a stack of
 * live activities and counts started activities to notice when the app goes to the background. It
 * also buffers behavior entries for each page under an event code until the page is left or the
 * app exits, then hands them to the behavior and development-history logic objects. startup
 * registers the callbacks and checks the database for pending uploads, and the first
 * onActivityCreated runs initDeviceAndMission to register the network, local and home/screen
 * receivers. Going to the background forces uploads, and exitReport flushes every open page,
 * forces final uploads and resets the state so a later init can run again.
 */
package com.ralbetec.android.analysis.sharjah;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserPathDataEntry;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.PushClickPresenterImpl;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.logic.PageViewMonitorLogic;
import com.ralbetec.android.analysis.sharjah.logic.UserBehaviorAnalyticsLogic;
import com.ralbetec.android.analysis.sharjah.logic.UserDevelopmentHistroyAnalyticsLogic;
import com.ralbetec.android.analysis.sharjah.port.IExitRequestCallBack;
import com.ralbetec.android.analysis.sharjah.port.IRequestOverForExit;
import com.ralbetec.android.analysis.sharjah.receiver.HomeAndScreenWatcherReceiver;
import com.ralbetec.android.analysis.sharjah.receiver.HomeKeyCallback;
import com.ralbetec.android.analysis.sharjah.receiver.LocalBroadcastReceiver;
import com.ralbetec.android.analysis.sharjah.util.AppContextHolder;
import com.ralbetec.android.analysis.sharjah.util.AsyncTaskHelper;
import com.ralbetec.android.analysis.sharjah.util.FlagCache;
import com.ralbetec.android.analysis.sharjah.util.ProcessUtil;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistentCache;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.mode.MonitorFilter;
import com.ralbetec.android.networkchange.port.NetWorkStateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能: 业务总控
 */
public class BusinessLogicManager implements Application.ActivityLifecycleCallbacks, NetWorkStateListener, HomeKeyCallback {
    //是否初始化
    private boolean isInit = false;
    /**
     * 系统内广播字符串常量
     */
    private String[] localBroadcastAction = {"com.android.cookie.changed"};
    /**
     * 本地广播接收器
     */
    private LocalBroadcastReceiver localBroadcastReceiver;
    /**
     * 监听home键和锁屏初始化
     */
    private HomeAndScreenWatcherReceiver homeAndScreenWatcherReceiver = null;
    private UserBehaviorPresenterImpl userBehaviorPresenter;
    /**
     * Reach this through userBehaviorAnalyticsLogic() rather than directly, since it is null
     * before first use and again after the exit upload callback clears it.
     */
    private UserBehaviorAnalyticsLogic userBehaviorAnalyticsLogic;
    private UserDevelopmentHistroyAnalyticsLogic userDevelopmentHistroyAnalyticsLogic;
    private PageViewMonitorLogic pageViewMonitorLogic;
    /**
     * Created lazily by pushCLickPresenter() and cleared by recycleBeanToGC, so the next use after
     * exit builds a fresh one.
     */
    private PushClickPresenterImpl pushCLickPresenter;
    /**
     * 监听home键和锁屏系统内广播字符串常量
     */
    private String[] homeAndScreenWatcherAction = {Intent.ACTION_CLOSE_SYSTEM_DIALOGS, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT};
    /**
     * Activity堆栈
     */
    private List<Activity> mActivitys;
    /**
     * 是否需要后台返回时候补传数据
     */
    private boolean needBackGroundReturn;
    /**
     * 通用数据
     */
    public Map<String, List<UserBehaviorEntry>> userBehaviorEntryMap;
    /**
     * 用户在每个事件下的相关数据实体
     */
    public HashMap<String, UserPathDataEntry> userPathDataEntryMap;
    /**
     * Number of started but not yet stopped activities; onActivityStopped treats a return to zero
     * as the app going to the background.
     */
    private int countNum;
    /**
     * Wall-clock time of the latest onActivityPaused; zero means there has been no pause since
     * creation or since recycleBeanToGC, and checkRuleForActivityResume then skips its 30-minute
     * check.
     */
    private long pagePauseTimeMillis;
    /**
     * Time of the last background report pass, used to drop a second forced upload within 3
     * seconds, such as from onActivityStopped and again from the home/screen receiver.
     */
    private long lastTime;
    /**
     * Set when checkDBAndUpload finds stored records but device init info is still empty; the next
     * background pass in clickHomeKeyCallBack retries the upload and clears it.
     */
    private boolean startUpLoadRetry;

    /**
     * The only instance is built by InstanceHolder.
     */
    private BusinessLogicManager() {
    }

    public static BusinessLogicManager getInstance() {
        // The holder class is initialized on first call, which makes creation lazy and thread-safe
        // without locking here.
        return InstanceHolder.INSTANCE;
    }

    private void popActivity(Activity pActivity) {
        if (mActivitys != null && mActivitys.contains(pActivity)) {
            mActivitys.remove(pActivity);
        }
    }

    /**
     * The list is created lazily as a synchronized LinkedList, and its last element is the most
     * recently created activity, which currentActivity returns.
     */
    private void pushActivity(Activity pActivity) {
        if (mActivitys == null) {
            mActivitys = Collections.synchronizedList(new LinkedList<>());
        }
        mActivitys.add(pActivity);
    }

    /**
     * Buffers an entry under a page's event code; an empty event code is ignored. An incoming
     * entry with no event code, met by a last list entry that also has none, closes that earlier
     * record: the gap between the two becomes its page seconds, it is written out as a page jump,
     * and it is swapped for the new entry. For a new key or an empty list, a fresh list replaces
     * any old one, and the page named by tempEventCode is flushed.
     */
    public synchronized void addUserBehaviorEntryMapItem(String eventCode, String tempEventCode, UserBehaviorEntry entry) {
        if (userBehaviorEntryMap == null) {
            userBehaviorEntryMap = new ConcurrentHashMap<>();
        }
        if (!TextUtils.isEmpty(eventCode)) {
            int totalReadSeconds = 0;
            if (userBehaviorEntryMap.containsKey(eventCode)) {
                int count = userBehaviorEntryMap.get(eventCode).size();
                if (count > 0) {
                    UserBehaviorEntry entry1 = null;
                    List<UserBehaviorEntry> result = userBehaviorEntryMap.get(eventCode);
                    //全局变量处理是重复访问的问题，key存在，就判断集合中最后一项的eventCode是否为空，
                    //为空代表是从当前页切换出去产生的数据，如果当前进来的也是空，就代表是需要处理的数据
                    if (null != result && !result.isEmpty()) {
                        // Only entries without their own event code count as page-stay records;
                        // entries with one are just appended below.
                        if (TextUtils.isEmpty(entry.getEventCode())) {
                            entry1 = result.get(count - 1);
                            if (entry1 != null && TextUtils.isEmpty(entry1.getEventCode())) {
                                // Integer division truncates, so with the last entry created at
                                // 10,000 ms and the new one at 25,500 ms this gives 15 seconds;
                                // Math.abs keeps out-of-order timestamps positive.
                                int readSeconds = (int) (Math.abs(entry.getCreateDate() - entry1.getCreateDate()) / 1000);
                                totalReadSeconds = readSeconds + totalReadSeconds;
                                entry1.getRead().setPageSecond(totalReadSeconds);
                                writeUserBehaviorToList(entry1, "event_type_page_jump");
                            }

                        }
                        // The new entry is appended before the closed record is removed, so the
                        // list keeps its open page-stay record and pushVerifyDataToList won't
                        // write the closed one a second time.
                        result.add(entry);
                        if (entry1 != null && TextUtils.isEmpty(entry1.getEventCode())) {
                            result.remove(entry1);
                        }
                    }
                    // On this path tempEventCode is not flushed; only a first entry for a key
                    // triggers that.
                    return;
                }
            }
            List<UserBehaviorEntry> result = new ArrayList<>();
            result.add(entry);
            userBehaviorEntryMap.put(eventCode, result);
            if (!TextUtils.isEmpty(tempEventCode)) {
                pushVerifyDataToList(tempEventCode);
            }
        }

    }

    /**
     * Keeps one entry per event code, so a later call for the same code replaces the earlier one;
     * an empty code is ignored.
     */
    public synchronized void addUserPathDataEntryMapItem(String eventCode, UserPathDataEntry entry) {
        if (userPathDataEntryMap == null) {
            userPathDataEntryMap = new HashMap<>();
        }
        if (!TextUtils.isEmpty(eventCode)) {
            userPathDataEntryMap.put(eventCode, entry);
        }

    }

    /**
     * Records the main process id first, then uploads stored records only once device init info is
     * available, otherwise it leaves the upload for the next background pass.
     */
    private void checkDBAndUpload() {
        fetchPidAndServerTime();
        if (SharjahDBManager.getInstance().queryDBAllTableRecord() > 0) {
            if (!TextUtils.isEmpty(BBSharjahAnalysis.getInstance().getDeviceInitInfo())) {
                startUpLoadRetry = false;
                userBehaviorAnalyticsLogic().uploadRecodeInfo(true);
            } else {
                startUpLoadRetry = true;
            }
        } else {
            Logger.printInfo("bb_sharjah", "启动检查上报，无数据上报");
        }
    }

    /**
     * Acts only when no entry in the page's list carries an event code, and then removes just the
     * first empty-code entry. For example, [jumpA, jumpB] becomes [jumpB], while [jumpA, clickX]
     * stays unchanged. The edited copy is then stored back as the map's list for that key.
     */
    public void clearSpecialPageInfo(String eventCode) {
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        List<UserBehaviorEntry> result = null;
        if (null != userBehaviorEntryMap && userBehaviorEntryMap.containsKey(eventCode)) {
            result = userBehaviorEntryMap.get(eventCode);
            if (null == result || result.isEmpty()) {
                return;
            }
        } else {
            return;
        }
        // The copy is a CopyOnWriteArrayList so that removing from it inside the for-each loop
        // cannot throw ConcurrentModificationException.
        CopyOnWriteArrayList<UserBehaviorEntry> temp = new CopyOnWriteArrayList<>();
        temp.addAll(result);
        boolean isRemove = true;
        for (UserBehaviorEntry entry : temp) {
            if (entry != null && !TextUtils.isEmpty(entry.getEventCode())) {
                isRemove = false;
                break;
            }
        }
        for (UserBehaviorEntry entry : temp) {
            if (entry != null && isRemove && TextUtils.isEmpty(entry.getEventCode())) {
                temp.remove(entry);
                if (null != userBehaviorEntryMap) {
                    userBehaviorEntryMap.put(eventCode, temp);
                }
                break;
            }
        }
    }

    @Override
    public void clickHomeKeyCallBack(final boolean isDoUpLoad, final String reason) {
        // All work happens inside the task and only when isDoUpLoad is true; the result is unused,
        // so onSuccess is empty.
        AsyncTaskHelper.runSynchronized(new AsyncTaskHelper.BackgroundTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                if (isDoUpLoad) {
                    // Debounce: with lastTime at 100,000 ms and the current time at 101,500 ms the
                    // gap is 1,500 ms, so the forced upload is skipped but lastTime still moves
                    // forward. The first call always passes because lastTime starts at 0.
                    if ((Math.abs(System.currentTimeMillis() - lastTime) > 3000L)) {
                        Logger.printInfo("bb_sharjah", "到后台上报");
                        UmengAssistHelper.eventPot("z010");
                        userBehaviorAnalyticsLogic().coerceUploadReport();
                        pushCLickPresenter().retryPendingPushClick();
                    }
                    lastTime = System.currentTimeMillis();
                    // The deferred startup upload is retried outside the debounce, so it runs even
                    // when the forced upload was skipped.
                    if(startUpLoadRetry){
                        startUpLoadRetry = false;
                        userBehaviorAnalyticsLogic().uploadRecodeInfo(true);
                    }
                    SharjahAnalysisModuleConfigBuildBean configBuildBean = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean();
                    if (null != configBuildBean) {
                        if (configBuildBean.isOpenDevelopmentHistoryAnalytics()) {
                            // The history upload runs only for the "homekey" and "recentapps"
                            // reasons; onActivityStopped always passes "homekey".
                            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                                BusinessLogicManager.getInstance().getUserDevelopmentHistroyAnalyticsLogic().coerceUploadReport();
                            }
                        }
                        if (configBuildBean.isPageViewsMonitor()) {
                            BusinessLogicManager.getInstance().pageViewMonitorLogic().jumpOutOfPager();
                        }
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });

    }

    /* 返回当前的Activity */
    public Activity currentActivity() {
        // Returns the most recently created activity that has not yet been destroyed, or null
        // before any creation or after exitReport.
        if (mActivitys != null && !mActivitys.isEmpty()) {
            return mActivitys.get(mActivitys.size() - 1);
        }
        return null;
    }

    /**
     * 功能：退出app处理数据方法
     *
     * @param eventCodes 多个界面的eventCode
     */
    public void exitPushVerifyDataToList(List<String> eventCodes) {
        // Each page is flushed before both maps are dropped; setting them to null lets the add
        // methods recreate them on next use. eventCodes must not be null, because the for-each
        // would throw.
        for (String eventCode : eventCodes) {
            pushVerifyDataToList(eventCode);
        }
        if (null != userBehaviorEntryMap) {
            userBehaviorEntryMap.clear();
            userBehaviorEntryMap = null;
        }
        if (null != userPathDataEntryMap) {
            userPathDataEntryMap.clear();
            userPathDataEntryMap = null;
        }

    }

    /**
     * 功能： 最后退出时候调用上报接口
     *
     * @param callBack 回调
     */
    public void exitReport(final IExitRequestCallBack callBack) {
        if (null != mActivitys && !mActivitys.isEmpty()) {
            List<String> eventCodes = new ArrayList<>();
            // Keys are full activity class names, the same keys onActivityDestroyed flushes, so
            // every open page's buffer is written out.
            for (Activity activity : mActivitys) {
                eventCodes.add(activity.getClass().getName().toString());
            }
            exitPushVerifyDataToList(eventCodes);
            eventCodes.clear();
            mActivitys.clear();
            mActivitys = null;
        }
        // The listener is installed before coerceUploadReport so the completion callback is in
        // place. When the upload completes, the callback drops the behavior logic and presenter,
        // reports to the caller with the logic's simple class name, and clears FlagCache.
        userBehaviorAnalyticsLogic().setRequestOverForExitListener(new IRequestOverForExit() {
            @Override
            public void iRequestCallBackForExit() {
                userBehaviorAnalyticsLogic = null;
                userBehaviorPresenter = null;
                if (null != callBack) {
                    callBack.requestCallBackInterface(UserBehaviorAnalyticsLogic.class.getSimpleName());
                }
                FlagCache.getInstance().clear();
            }
        });
        userBehaviorAnalyticsLogic().coerceUploadReport();
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isOpenDevelopmentHistoryAnalytics()) {
            getUserDevelopmentHistroyAnalyticsLogic().coerceUploadReport();
        }
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            pageViewMonitorLogic().coerceUploadReport();
        }
        // Runs right after the uploads are issued, without waiting for the callback;
        // userBehaviorAnalyticsLogic survives until that callback clears it.
        recycleBeanToGC();

    }

    /**
     * Resetting isInit lets the next onActivityCreated run initDeviceAndMission and register the
     * receivers again; userDevelopmentHistroyAnalyticsLogic is kept.
     */
    private void recycleBeanToGC() {
        pagePauseTimeMillis = 0L;
        lastTime = 0L;
        isInit = false;
        startUpLoadRetry = false;
        //内部各个bean实体置空
        pageViewMonitorLogic = null;
        pushCLickPresenter = null;
        unRegisterBroadcastReceiver();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void fetchPidAndServerTime() {
        // Only the main process stores its pid, and only when it differs from the saved one; the
        // default of -1 never matches a real pid, so the first run always writes.
        if (ProcessUtil.isMainProcess(ModuleManager.getContext())) {
            int pid = android.os.Process.myPid();
            int last = PersistentCache.get("sharjah_config").getInt("spf_key_main_process_id", -1);
            if (last != pid) {
                PersistentCache.get("sharjah_config").putInt("spf_key_main_process_id", pid);
            }
        }
    }

    public UserDevelopmentHistroyAnalyticsLogic getUserDevelopmentHistroyAnalyticsLogic() {
        if (userDevelopmentHistroyAnalyticsLogic == null) {
            userDevelopmentHistroyAnalyticsLogic = new UserDevelopmentHistroyAnalyticsLogic();
        }
        return userDevelopmentHistroyAnalyticsLogic;
    }

    public void initDeviceAndMission() {
        // Only the first call after startup or after recycleBeanToGC does anything. It starts the
        // network module, registers all receivers and then runs the database cleanup.
        if (isInit) {
            return;
        }
        isInit = true;
        BBNetWorkChange.getInstance(ModuleManager.getContext()).initModule();
        registerBroadcastReceiver();
        SharjahDBManager.getInstance().deleteUserReportEntryOutsideSevenDay();
    }

    public boolean isNeedBackGroundReturn() {
        return needBackGroundReturn;
    }

    @Override
    @MonitorFilter(monitorFilter = {1, 2})
    public void netWorkStateChangeCallback(final int lastFlag, final int currentFlag) {

        // An upload is attempted only on an actual state change and only when the database still
        // holds records.
        if (lastFlag != currentFlag) {
            if (SharjahDBManager.getInstance().queryDBAllTableRecord() > 0) {
                Logger.printInfo("bb_sharjah", "网络变化上报策略");
                userBehaviorAnalyticsLogic().uploadRecodeInfo();
            } else {
                Logger.printInfo("bb_sharjah", "网络。db已经没有数据需要上传了");
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Initialization runs before the activity is recorded, so the receivers are active from
        // the first page on.
        initDeviceAndMission();
        pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        countNum++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This check must run before the resume is handled, because it reads pagePauseTimeMillis
        // from the previous pause and clears needBackGroundReturn.
        checkRuleForActivityResume();
        BBSharjahAnalysis.getInstance().setPageName(activity.getClass().getName());
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            pageViewMonitorLogic().onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pagePauseTimeMillis = System.currentTimeMillis();
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            pageViewMonitorLogic().onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When the count reaches zero no activity is visible, so the app is marked as backgrounded
        // and the home-key path runs with the "homekey" reason, which also triggers the history
        // upload when it is enabled.
        countNum--;
        if (countNum == 0) {
            setNeedBackGroundReturn(true);
            clickHomeKeyCallBack(true, "homekey");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity pActivity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (null != mActivitys && !mActivitys.isEmpty() && mActivitys.contains(activity)) {
            popActivity(activity);
        }
        // The page's buffer is flushed by class name even if the activity was not in the stack.
        pushVerifyDataToList(activity.getClass().getName());
    }

    public PageViewMonitorLogic pageViewMonitorLogic() {
        if (pageViewMonitorLogic == null) {
            pageViewMonitorLogic = new PageViewMonitorLogic();
        }
        return pageViewMonitorLogic;
    }

    public PushClickPresenterImpl pushCLickPresenter() {
        if (pushCLickPresenter == null) {
            pushCLickPresenter = new PushClickPresenterImpl();
        }
        return pushCLickPresenter;
    }

    /**
     * Writes every buffered entry for the page, timing each from its creation to now. For example,
     * an entry created at 1,000,000 ms and flushed at 1,045,900 ms gets 45 seconds. Entries with
     * no event code go out as page jumps and the others as data checks, and null entries are
     * skipped. Nothing happens if the map is null or the key is absent.
     */
    public void pushVerifyDataToList(String currentEventCode) {
        if (null != userBehaviorEntryMap && userBehaviorEntryMap.containsKey(currentEventCode)) {
            //获取数据后，先和当前时间判断，进行插入多进行的当前页。然后取到当前list，将后台时间也记录一次
            List<UserBehaviorEntry> result = userBehaviorEntryMap.get(currentEventCode);
            if (result != null && !result.isEmpty()) {
                CopyOnWriteArrayList<UserBehaviorEntry> temp = new CopyOnWriteArrayList<>();
                temp.addAll(result);
                long currentTimeMillis = System.currentTimeMillis();
                if (!temp.isEmpty()) {
                    for (UserBehaviorEntry entry : temp) {
                        //处理脏数据
                        if (null == entry) {
                            continue;
                        }
                        //back状态
                        int readSeconds = (int) (Math.abs(currentTimeMillis - entry.getCreateDate()) / 1000);
                        // Entries without a read object are still written, just without page
                        // seconds.
                        if (null != entry.getRead()) {
                            entry.getRead().setPageSecond(readSeconds);
                        }
                        writeUserBehaviorToList(entry, TextUtils.isEmpty(entry.getEventCode()) ? "event_type_page_jump" : "event_type_data_check");
                    }
                }
            }
            try {
                // The key is removed after writing so a later flush for the same page can't write
                // the same entries twice.
                if (null != userBehaviorEntryMap && !userBehaviorEntryMap.isEmpty() && userBehaviorEntryMap.containsKey(currentEventCode)) {
                    userBehaviorEntryMap.remove(currentEventCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void registerBroadcastReceiver() {
        // Called once per init cycle through the isInit guard, and reversed by
        // unRegisterBroadcastReceiver from recycleBeanToGC.
        BBNetWorkChange.getInstance(ModuleManager.getContext()).registerPageNetWorkChangeListener(this);
        registerLocalBroadcastReceiver();
        registerHomeAndScreenWatcherReceiver();
    }


    public void setNeedBackGroundReturn(boolean needBackGroundReturn) {
        this.needBackGroundReturn = needBackGroundReturn;
    }

    /* 冷启动相关操作 */
    public void startup() {
        // The lifecycle callbacks are registered only when an Application is available; the
        // stored-record upload check runs either way.
        Application application = AppContextHolder.getApplication();
        if (null != application) {
            application.registerActivityLifecycleCallbacks(this);
        }
        Logger.infof("bb_sharjah", "冷启动");
        //step 1 启动数据库上传
        checkDBAndUpload();
    }

    public void submitPushClick(String pushClickId) {
        // An empty id is logged and ignored, so no presenter is created.
        if (TextUtils.isEmpty(pushClickId)) {
            Logger.infof("bb_sharjah", "pushClickId不能为空");
            return;
        }
        pushCLickPresenter().startPushClick(pushClickId);
    }

    public void unRegisterBroadcastReceiver() {
        BBNetWorkChange.getInstance(ModuleManager.getContext()).unregisterPageNetWorkChangeListener(this);
        unRegisterLocalBroadcastReceiver();
        unRegisterHomeAndScreenWatcherReceiver();
    }

    public UserBehaviorAnalyticsLogic userBehaviorAnalyticsLogic() {
        if (userBehaviorAnalyticsLogic == null) {
            userBehaviorAnalyticsLogic = new UserBehaviorAnalyticsLogic();
        }
        return userBehaviorAnalyticsLogic;
    }

    public UserBehaviorPresenterImpl userBehaviorPresenter() {
        if (userBehaviorPresenter == null) {
            userBehaviorPresenter = new UserBehaviorPresenterImpl();
            // The status callback is wired to the behavior logic once, at creation; the exit
            // callback clears both together, so a recreated presenter gets the current logic.
            userBehaviorPresenter.setStatusCallback(userBehaviorAnalyticsLogic());
        }
        return userBehaviorPresenter;
    }

    protected void writeUserBehaviorToList(UserBehaviorEntry entry, String eventType) {
        // Delegates with isMain set to false.
        writeUserBehaviorToList(entry, eventType, false);
    }

    protected void writeUserBehaviorToList(UserBehaviorEntry entry, String eventType, boolean isMain) {
        // Entries without a session ID are dropped before either logic sees them.
        if (entry == null || TextUtils.isEmpty(entry.getSessionID())) {
            return;
        }
        // The clone is taken before the behavior logic receives the original, so the history logic
        // gets its own instance.
        UserBehaviorEntry clickDate = (UserBehaviorEntry) entry.clone();
        BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().writeUserBehaviorToList(entry, eventType, isMain);
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isOpenDevelopmentHistoryAnalytics()) {
            BusinessLogicManager.getInstance().getUserDevelopmentHistroyAnalyticsLogic().syncFilterDevelopmentHistoryToList(clickDate, eventType);
        }
    }

    /**
     * 功能：静态内部类持有单例
     */
    private static class InstanceHolder {
        public static final BusinessLogicManager INSTANCE = new BusinessLogicManager();
    }

    /**
     * 功能: 注册home键和锁屏事件广播接收器
     */
    private void registerHomeAndScreenWatcherReceiver() {
        homeAndScreenWatcherReceiver = new HomeAndScreenWatcherReceiver();
        // Passing this makes the receiver's home and screen events arrive in clickHomeKeyCallBack.
        homeAndScreenWatcherReceiver.setHomeKeyCallback(this);
        IntentFilter filter = new IntentFilter();
        for (String item : homeAndScreenWatcherAction) {
            filter.addAction(item);
        }
        ModuleManager.getContext().registerReceiver(homeAndScreenWatcherReceiver, filter);
    }

    /**
     * 功能：注册本地广播接收器
     */
    private void registerLocalBroadcastReceiver() {
        localBroadcastReceiver = new LocalBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        for (String item : localBroadcastAction) {
            filter.addAction(item);
        }
        // Register and unregister both use ModuleManager's context, which unregisterReceiver needs
        // in order to find the receiver.
        ModuleManager.getContext().registerReceiver(localBroadcastReceiver, filter);
    }

    /**
     * Called from unRegisterBroadcastReceiver, as the register counterpart is called from
     * registerBroadcastReceiver.
     */
    private void unRegisterHomeAndScreenWatcherReceiver() {
        if (homeAndScreenWatcherReceiver != null) {
            // The callback is detached before unregistering, and the null check makes repeated
            // calls harmless.
            homeAndScreenWatcherReceiver.setHomeKeyCallback(null);
            ModuleManager.getContext().unregisterReceiver(homeAndScreenWatcherReceiver);
            homeAndScreenWatcherReceiver = null;
        }
    }

    private void unRegisterLocalBroadcastReceiver() {
        if (localBroadcastReceiver != null) {
            ModuleManager.getContext().unregisterReceiver(localBroadcastReceiver);
            localBroadcastReceiver = null;
        }
    }

    private void checkRuleForActivityResume() {
        // The check applies only after a background transition with a recorded pause. A gap of 31
        // minutes (1,860,000 ms) is at least 1,800,000 ms, so it reruns the startup upload check,
        // while 20 minutes (1,200,000 ms) only logs.
        if (pagePauseTimeMillis > 0 && isNeedBackGroundReturn()) {
            long currentBackTime = System.currentTimeMillis();
            if (currentBackTime - pagePauseTimeMillis >= 1800000L) {
                Logger.printInfo("bb_sharjah", "热启动，距离上次启动30min");
                checkDBAndUpload();
            } else {
                Logger.printInfo("bb_sharjah", "热启动，距离上次启动不足30min");
            }
        }

        // The flag is cleared on every resume, so only the first resume after going to the
        // background is checked.
        setNeedBackGroundReturn(false);
    }
}
