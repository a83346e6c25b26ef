/*
 * Uploads recorded tracking events along two paths that share flags in FlagCache.
 * onRequestFinished takes the batch lock under classTag only when FlagCache does not report that
 * key. If the device init info is empty it releases the lock at once; otherwise loadAndUpload
 * reads stored entries, may filter them by time window, and passes them to uploadInBatches.
 * uploadInBatches sorts them by creation time and sends each slice through uploadEntries, whose
 * response releases the lock through notifyRequestOver and the RequestStatusCallback.
 * onBehaviorRecorded handles each new single event: it sends it at once through uploadImmediately,
 * guarded by the immediateUploadKey flag, or stores it in the database for a later batch run.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter.impl;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.business.model.UserBehaviorModel;
import com.ralbetec.android.analysis.sharjah.business.presenter.RequestStatusCallback;
import com.ralbetec.android.analysis.sharjah.business.presenter.UserBehaviorView;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.util.DeviceInfoHelper;
import com.ralbetec.android.analysis.sharjah.util.FlagCache;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.db.interfaces.QueryResultListener;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 埋点事件上报请求实现类
 */
public class UserBehaviorPresenterImpl implements UserBehaviorView {
    /**
     * Number of onRequestFinished calls that may find the batch lock still held before the lock is
     * released by force.
     */
    private static final int maxRetryCount = 3;//最大重试次数
    private static final String immediateUploadKey = "Immediately_upload";//立即上报状态
    /**
     * FlagCache key marking that a batch upload is running; uploadEntries and onRequestFinished
     * set it true, and notifyRequestOver sets it false.
     */
    private static final String classTag = "com.ralbetec.android.analysis.sharjah.business.presenter.impl.b";
    private RequestStatusCallback statusCallback;
    /**
     * Counts down once for each onRequestFinished call rejected because the lock is held, and is
     * reset to maxRetryCount after the forced release.
     */
    private int retryCount = maxRetryCount;
    /**
     * Separate model instances for the batch path and the immediate path, so the two kinds of
     * request go through different objects.
     */
    private UserBehaviorModel behaviorModel = new UserBehaviorModel();
    private UserBehaviorModel immediateModel = new UserBehaviorModel();

    /**
     * 普通埋点事件数据上报分发数据
     */
    private void uploadEntries(List<UserBehaviorEntry> userBehaviorList) {
        Logger.infof("bb_sharjah", "数据上报");
        // Sets the lock again for every batch, so it stays set until a response or error reaches
        // notifyRequestOver.
        FlagCache.getInstance().put(classTag, true);
        // The request subscribes on a new thread and its callbacks run on another new thread, so
        // the observer below never runs on the caller's thread.
        behaviorModel.reportUserBehavior(userBehaviorList).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(new Observer<ApiResponse<UserBehaviorEntry>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(ApiResponse<UserBehaviorEntry> userBehaviorEntryApiResponse) {
                Logger.infof("bb_sharjah", "userBehaviorPresenterImpl数据提交状态：" + userBehaviorEntryApiResponse.isSuccess());
                // Sent entries are deleted from the database only on success; a failed response
                // leaves them stored for a later run.
                if(userBehaviorEntryApiResponse.isSuccess()){//网络请求成功
                    if(userBehaviorList != null){
                        SharjahDBManager.getInstance().deleteTransactionForUserBehaviorInfo(userBehaviorList);
                    }
                }
                if (userBehaviorList != null && !userBehaviorList.isEmpty()) {
                    // Clears only this batch's own list, which uploadInBatches copied from a
                    // sublist, so the sorted source list is not changed.
                    userBehaviorList.clear();
                }
                // Releases the lock after every batch response, whether it succeeded or not; with
                // several batches this runs once per batch.
                notifyRequestOver();
            }

            @Override
            public void onError(Throwable e) {
                Logger.infof("bb_sharjah", "userBehaviorPresenterImpl数据onError：" + String.valueOf(e.getMessage()).toLowerCase());
                // On an error nothing is deleted, so the batch stays in the database, and the lock
                // is still released so later runs are not blocked.
                notifyRequestOver();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载用户埋点数据数据
     */
    private void loadAndUpload(final boolean isLoadwithinTime) {
        // In time-limited mode, checkAndCleanDbRecords returning true ends the run before any
        // query, and the lock is released because no upload will start.
        if (isLoadwithinTime) {
            if (DeviceInfoHelper.getInstance().checkAndCleanDbRecords()) {
                Logger.infof("bb_sharjah", "24小时内有累计数据达到200条到数据");
                notifyRequestOver();
                return;
            }
        }

        // The query answers through a listener, and that callback decides whether to upload or
        // only release the lock.
        SharjahDBManager.getInstance().getUserBehaviorEntryListForSubsection(new QueryResultListener<UserBehaviorEntry>() {
            @Override
            public void onQueryResult(List<UserBehaviorEntry> results) {
                if (results != null && !results.isEmpty()) {
                    if (!results.isEmpty()) {
                        // Entries chosen for upload are gathered here and then handed to
                        // uploadInBatches.
                        CopyOnWriteArrayList<UserBehaviorEntry> copyOnWriteArrayList = new CopyOnWriteArrayList();
                        if (isLoadwithinTime) {
                            List<UserBehaviorEntry> needDbDeleteRecords = new ArrayList();
                            for (UserBehaviorEntry entry : results) {
                                // Entries whose createDate falls outside the time window are not
                                // uploaded; they are collected for deletion instead.
                                if (DeviceInfoHelper.getInstance().isInTimeWindow(entry.getCreateDate()))
                                    copyOnWriteArrayList.add(entry);
                                else
                                    needDbDeleteRecords.add(entry);
                            }
                            // Out-of-window records are deleted asynchronously and only when there
                            // is at least one.
                            if (!needDbDeleteRecords.isEmpty())
                                SharjahDBManager.getInstance().asynDeleteTransactionForUserBehaviorInfo(needDbDeleteRecords);
                        } else {
                            copyOnWriteArrayList.addAll(results);
                        }
                        uploadInBatches(copyOnWriteArrayList, isLoadwithinTime);
                    }
                } else {
                    // A null or empty result means no request will start, so the lock is released
                    // here.
                    notifyRequestOver();
                }
            }
        });
    }

    /**
     * 立即上报请求
     */
    private void uploadImmediately(List<UserBehaviorEntry> userBehaviorList) {
        Logger.infof("bb_sharjah", "立即数据上报");
        // Marks an immediate upload as pending; the response and error handlers below set it false
        // again.
        FlagCache.getInstance().put(immediateUploadKey, true);
        immediateModel.reportUserBehavior(userBehaviorList).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ApiResponse<UserBehaviorEntry>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(ApiResponse<UserBehaviorEntry> recommendUserBehaviorEntry) {
                Logger.infof("bb_sharjah", "立即上报，userBehaviorPresenterImpl数据提交状态：" + recommendUserBehaviorEntry.isSuccess());
                // The flag is cleared on any response, which lets the next recorded event try an
                // immediate upload again.
                FlagCache.getInstance().put(immediateUploadKey, false);
                if (userBehaviorList != null && !userBehaviorList.isEmpty()) {
                    if (recommendUserBehaviorEntry.isSuccess()) {
                        userBehaviorList.clear();
                    } else {
                        // A rejected event is written to the database so a later batch run can
                        // send it.
                        SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(userBehaviorList);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.infof("bb_sharjah", "立即上报，userBehaviorPresenterImpl数据onError：" + String.valueOf(e.getMessage()).toLowerCase());
                FlagCache.getInstance().put(immediateUploadKey, false);
                if (userBehaviorList != null && !userBehaviorList.isEmpty()) {
                    // On a network error the event is stored in the same way, so it is not lost.
                    SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(userBehaviorList);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 根据创建时间排序数据
     */
    private void sortByCreateDate(List<UserBehaviorEntry> entryList) {
        Collections.sort(entryList, new Comparator<UserBehaviorEntry>() {
            @Override
            public int compare(UserBehaviorEntry record1, UserBehaviorEntry record2) {
                // Null entries sort to the end and non-null entries sort by ascending createDate,
                // using the sign of the difference: createDate 100 against 250 gives -150, so it
                // returns -1 and 100 comes first.
                if (record1 == null && record2 == null)//条件1和条件2相等
                    return 0;
                else if (record1 == null)//空记录排在后面
                    return 1;
                else if (record2 == null)//空记录排在后面
                    return -1;
                if (record1.getCreateDate() - record2.getCreateDate() > 0)//客户端时间升序
                    return 1;
                else if (record1.getCreateDate() - record2.getCreateDate() < 0)
                    return -1;
                else
                    return 0;
            }
        });
    }

    //分批处理数据上报
    private void uploadInBatches(CopyOnWriteArrayList<UserBehaviorEntry> copyOnWriteArrayList, boolean isLoadwithinTime) {
        // Nothing to send, so the lock is released here because uploadEntries will never be
        // called.
        if (copyOnWriteArrayList == null || copyOnWriteArrayList.isEmpty()) {
            notifyRequestOver();
            return;
        }
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
            for (UserBehaviorEntry entry : copyOnWriteArrayList) {
                Logger.infof("bb_sharjah", "上报事件数据 ：" + GsonUtils.toJson(entry));
            }
        }
        // Copies the entries into a plain list that is sorted and sliced into batches.
        List<UserBehaviorEntry> userBehaviorList = new ArrayList();
        userBehaviorList.addAll(copyOnWriteArrayList);
        //根据客户端时间升序
        sortByCreateDate(userBehaviorList);
        // Batch size comes from the module config.
        int analyticeOnceUploadMaxNum = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getAnalyticeOnceUploadMaxNum();
        // Example with 7 entries and a batch size of 3: slices [0,3), [3,6) and [6,7) are sent,
        // and i then becomes 3, 6 and 9, ending the loop. Each batch request starts without
        // waiting for the one before it.
        for (int i = 0; i < userBehaviorList.size(); ) {
            int next = i + analyticeOnceUploadMaxNum;
            List<UserBehaviorEntry> batchList = new ArrayList();
            List<UserBehaviorEntry> subUserBehaviorList;
            if (next < userBehaviorList.size()) {
                subUserBehaviorList = userBehaviorList.subList(i, next);
            } else {
                subUserBehaviorList = userBehaviorList.subList(i, userBehaviorList.size());
            }
            i = next;
            if (subUserBehaviorList != null && !subUserBehaviorList.isEmpty()) {
                batchList.clear();
                // The slice is copied because subList is a view of userBehaviorList, and
                // uploadEntries later clears the list it receives.
                batchList.addAll(subUserBehaviorList);
                uploadEntries(batchList);
            }
        }
    }

    @Override
    public void onRequestFinished(boolean isLoadwithinTime) {
        // The batch lock is taken only when FlagCache does not report classTag; otherwise the call
        // counts as a rejected retry.
        if (!FlagCache.getInstance().contains(classTag)) {
            FlagCache.getInstance().put(classTag, true);
            String initInfo = SharjahAssistHelper.getDeviceInitInfo();
            // Without init info, no upload is attempted and the lock taken just above is released.
            if (TextUtils.isEmpty(initInfo)) {//init接口还未请求到数据，此时直接释放请求锁
                notifyRequestOver();
            } else {
                loadAndUpload(isLoadwithinTime);
            }
        } else {
            // Example: with maxRetryCount 3, the third rejected call brings retryCount to 0,
            // releases the lock by force and resets the counter to 3.
            retryCount--;
            if (retryCount <= 0) {
                Logger.infof("bb_sharjah", "多次请求被拒绝，网络堵塞或者被锁定了，主动释放锁");
                notifyRequestOver();
                retryCount = maxRetryCount;
            }
        }
    }

    /**
     * 释放本次请求锁
     */
    private void notifyRequestOver() {
        // Sets the flag to false instead of removing the key, then tells the callback that one
        // request cycle has ended.
        FlagCache.getInstance().put(classTag, false);
        if (statusCallback != null) {
            statusCallback.onceRequestOverStatusCallBack();
        }
    }

    /**
     * With no callback set, releasing the lock only resets the flag.
     */
    public void setStatusCallback(RequestStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    //数据埋点回调
    @Override
    public void onBehaviorRecorded(UserBehaviorEntry entry) {
        // Null events are ignored, and nothing is stored.
        if (entry == null) {
            return;
        }
        // The single event is wrapped in a list because the upload and database insert methods
        // take lists.
        List<UserBehaviorEntry> userBehaviorList = new ArrayList();
        userBehaviorList.add(entry);
        // In the forced-immediate mode the immediateUploadKey check is skipped, so every event is
        // uploaded at once when init info is present and is stored otherwise.
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isForeImmediately()) {
            String initInfo = SharjahAssistHelper.getDeviceInitInfo();
            if (TextUtils.isEmpty(initInfo)) {//init接口还未请求到数据，先存入数据库
                SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(userBehaviorList);
            } else {
                uploadImmediately(userBehaviorList);
            }
            return;
        }
        // In normal mode an immediate upload starts only when FlagCache does not report the
        // immediate flag.
        if (!FlagCache.getInstance().contains(immediateUploadKey)) {
            FlagCache.getInstance().put(immediateUploadKey, true);
            String initInfo = SharjahAssistHelper.getDeviceInitInfo();
            if (TextUtils.isEmpty(initInfo)) {//init接口还未请求到数据，此时直接释放请求锁
                // The flag set just above is cleared again because no request will clear it, and
                // the event is stored instead.
                FlagCache.getInstance().put(immediateUploadKey, false);
                SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(userBehaviorList);
            } else {
                uploadImmediately(userBehaviorList);
            }
        } else {
            // When an immediate upload is flagged, the event goes to the database for a later
            // batch run.
            SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(userBehaviorList);
        }
    }
}
