/*
 * Buffers user behaviour records in memory, merges each new play, download, page-jump or
 * data-check record with a matching buffered one, and writes the buffer to the database in
 * batches. writeUserBehaviorToList folds a matching buffered record into the incoming one and
 * removes the old one. It then sends page jumps to the presenter, inserts unlimited reports
 * directly outside the main process, or appends the record and calls uploadPreProcess. That method
 * hands a copy of the buffer to executeWork, which inserts it on a background task and requests an
 * upload when forced or when the table is full.
 */
package com.ralbetec.android.analysis.sharjah.logic;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.SharjahConstants;
import com.ralbetec.android.analysis.sharjah.bean.ArgsEntry;
import com.ralbetec.android.analysis.sharjah.bean.EventArgsEntry;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserPathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReadEntry;
import com.ralbetec.android.analysis.sharjah.business.presenter.RequestStatusCallback;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.util.AsyncTaskHelper;
import com.ralbetec.android.analysis.sharjah.util.ProcessUtil;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户行为分析逻辑类
 */
public class UserBehaviorAnalyticsLogic extends BaseLogic implements RequestStatusCallback {
    /**
     * 用户行为数据临时存放集合
     */
    private CopyOnWriteArrayList<UserBehaviorEntry> userBehaviorEntries;
    /**
     * 写数据库数据临时存放集合
     */
    private CopyOnWriteArrayList<UserBehaviorEntry> dbProcessDataList;

    /**
     * 方法描述：获取用户行为信息列表信息集合
     */
    private CopyOnWriteArrayList<UserBehaviorEntry> getUserBehaviorEntries() {
        // Created lazily, and every access goes through this getter, so the buffer is never null.
        // Copy-on-write lets the merge loop remove entries while iterating, because the iterator
        // walks a snapshot.
        if (userBehaviorEntries == null)
            userBehaviorEntries = new CopyOnWriteArrayList<>();
        return userBehaviorEntries;
    }

    /**
     * 方法描述：存入数据库，上传准备
     *
     */
    private void uploadPreProcess(boolean must) {
        if (dbProcessDataList == null)
            dbProcessDataList = new CopyOnWriteArrayList<>();
        // The forced path flushes whatever is buffered, even zero entries, and still asks for an
        // upload after the insert.
        if (must) {//强制上报，直接写入数据库，然后强制上报
            dbProcessDataList.clear();
            dbProcessDataList.addAll(getUserBehaviorEntries());
            getUserBehaviorEntries().clear();
            // A fresh copy is handed to the background task, so clearing dbProcessDataList on the
            // next flush cannot change the batch being inserted.
            executeWork(true, new CopyOnWriteArrayList<>(dbProcessDataList));
        } else {
            // Non-forced flushes wait for a full batch. Six buffered records stay in memory, and
            // the seventh append moves all seven into one insert.
            if (getUserBehaviorEntries().size() >= 7) {//如果数据达到7条就写入数据库
                Logger.printInfo("bb_sharjah", "7条数据写入数据库");
                dbProcessDataList.clear();
                dbProcessDataList.addAll(getUserBehaviorEntries());
                getUserBehaviorEntries().clear();
                executeWork(false, new CopyOnWriteArrayList<>(dbProcessDataList));
            }
        }
    }

    /**
     * 方法描述：执行工作
     *
     */
    @WorkerThread
    private void executeWork(boolean coerce, CopyOnWriteArrayList<UserBehaviorEntry> list) {
        // Both branches insert the whole batch in one database transaction. They differ only in
        // when the upload is requested.
        AsyncTaskHelper.execute(new AsyncTaskHelper.BackgroundTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                if (coerce) {//强制上报
                    SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(list);
                    Logger.printInfo("bb_sharjah", "强制上报");
                    uploadRecodeInfo();
                } else {
                    SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(list);
                    //插入后查询数据库，如果条数达到配置上限，直接上报
                    long tableRecordCountSqlStr = SharjahDBManager.getInstance().getTableRecordCountSqlStr(UserBehaviorEntry.class);
                    // For example, with a configured maximum of 20, a table holding 14 rows plus a
                    // batch of 7 gives 21, so uploadRecodeInfo asks the presenter for a non-forced
                    // upload.
                    if (tableRecordCountSqlStr >= BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getAnalyticsRecordMaxNum()) {
                        Logger.printInfo("bb_sharjah", "20条上报 ");
                        uploadRecodeInfo();
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });

    }

    /**
     * 方法描述：写入用户行为数据
     *
     */
    public void writeUserBehaviorToList(UserBehaviorEntry entry, String eventName, boolean isJumpPage) {
        if (entry == null)
            return;
        // Only these four event names search the buffer for an earlier record to merge with. Any
        // other event goes straight to the code-number check below.
        if (eventName.equalsIgnoreCase("event_type_play") || eventName.equalsIgnoreCase("event_type_download") || eventName.equalsIgnoreCase("event_type_page_jump") || eventName.equalsIgnoreCase("event_type_data_check")) {
            // The loop walks a snapshot of the copy-on-write list, so removing the matched bean
            // inside the loop does not disturb the iteration.
            for (final UserBehaviorEntry bean : getUserBehaviorEntries()) {
                if (bean == null)
                    continue;
                if (eventName.equalsIgnoreCase("event_type_play")) {
                    // A play merge needs a buffered record with non-empty session and sharjah ids
                    // equal to the incoming ones (ignoring case) and exactly the same create date.
                    if (!TextUtils.isEmpty(bean.getSessionID()) && bean.getSessionID().equalsIgnoreCase(entry.getSessionID())
                            && !TextUtils.isEmpty(bean.getSharjahId()) && bean.getSharjahId().equalsIgnoreCase(entry.getSharjahId())
                            && bean.getCreateDate() == entry.getCreateDate()) {
                        UserReadEntry userRead = entry.getRead();
                        // Missing read seconds count as "0". The two values are added as integers,
                        // so 12 buffered plus 30 incoming gives "42" on the incoming record. A
                        // non-numeric value makes Integer.valueOf throw NumberFormatException.
                        String tempSecond = "0";
                        if (bean.getRead() != null && !TextUtils.isEmpty(bean.getRead().getReadSecond()))
                            tempSecond = bean.getRead().getReadSecond();
                        // Seconds are carried over only when the incoming entry has its own read
                        // object.
                        if (userRead != null) {
                            String tempOtherSecond = "0";
                            if (!TextUtils.isEmpty(userRead.getReadSecond()))
                                tempOtherSecond = userRead.getReadSecond();
                            userRead.setReadSecond(String.valueOf(Integer.valueOf(tempSecond) + Integer.valueOf(tempOtherSecond)));
                            entry.setRead(userRead);
                        }
                        // The buffered record's path data replaces the incoming record's path
                        // data.
                        entry.setPathData(bean.getPathData());
                        // When args are merged, incoming keys win and old keys only fill gaps. For
                        // example, old {a:1, b:2} and new {b:9} give {a:1, b:9}. If the incoming
                        // args are missing, the old map is used as is.
                        if (bean.getEventArg() != null && bean.getEventArg().getArgs() != null) {
                            Map<String, String> oldArgs = bean.getEventArg().getArgs();
                            if (oldArgs != null && !oldArgs.isEmpty()) {
                                if (entry.getEventArg() != null) {
                                    if (entry.getEventArg().getArgs() != null) {
                                        Map<String, String> newArgs = entry.getEventArg().getArgs();
                                        if (newArgs == null)
                                            newArgs = new HashMap<>();
                                        if (newArgs.isEmpty()) {
                                            newArgs.putAll(oldArgs);
                                        } else {
                                            for (Map.Entry<String, String> mapItem : oldArgs.entrySet()) {
                                                if (!newArgs.containsKey(mapItem.getKey())) {
                                                    newArgs.put(mapItem.getKey(), mapItem.getValue());
                                                }
                                            }
                                        }
                                        // The merged map is the incoming map, changed in place,
                                        // now wrapped in a new EventArgsEntry.
                                        EventArgsEntry eventArg = new EventArgsEntry();
                                        eventArg.setArgs(newArgs);
                                        entry.setEventArg(eventArg);
                                    } else {
                                        EventArgsEntry eventArg = new EventArgsEntry();
                                        eventArg.setArgs(oldArgs);
                                        entry.setEventArg(eventArg);
                                    }
                                } else {
                                    EventArgsEntry eventArg = new EventArgsEntry();
                                    eventArg.setArgs(oldArgs);
                                    entry.setEventArg(eventArg);
                                }
                            }
                        }
                        // The buffered record's event code number is kept unless it is the invalid
                        // marker. This stops the check below from treating the merged record as
                        // unnumbered.
                        if (bean.getEventCodeNumber() != SharjahConstants.INVALID_EVENT_CODE_NUMBER)
                            entry.setEventCodeNumber(bean.getEventCodeNumber());
                        // The old record is removed, so the merged incoming record takes its place
                        // in the buffer when it is appended below, instead of adding a duplicate.
                        getUserBehaviorEntries().remove(bean);
                        break;
                    }
                } else if (eventName.equalsIgnoreCase("event_type_download")) {
                    // Download records match on session and sharjah id only. Create date is not
                    // compared.
                    if (!TextUtils.isEmpty(bean.getSessionID()) && bean.getSessionID().equalsIgnoreCase(entry.getSessionID())
                            && !TextUtils.isEmpty(bean.getSharjahId()) && bean.getSharjahId().equalsIgnoreCase(entry.getSharjahId())
                    ) {
                        if (bean.getEventCodeNumber() != SharjahConstants.INVALID_EVENT_CODE_NUMBER)
                            entry.setEventCodeNumber(bean.getEventCodeNumber());
                        getUserBehaviorEntries().remove(bean);
                        break;
                    }
                } else if (eventName.equalsIgnoreCase("event_type_page_jump")) {
                    // Page-jump merging skips buffered records that have no event code or are 视频播放
                    // or 音频播放 records.
                    String eventCode = bean.getEventCode();
                    if (TextUtils.isEmpty(eventCode) || eventCode.equalsIgnoreCase("视频播放") ||
                            eventCode.equalsIgnoreCase("音频播放"))
                        continue;
                    // Path data is compared by its toString text, ignoring case. Two records with
                    // null path data both give "" and therefore match.
                    String entrySP = "";
                    String beanSP = "";
                    if (bean.getPathData() != null)
                        beanSP = bean.getPathData().toString();
                    if (entry.getPathData() != null)
                        entrySP = entry.getPathData().toString();
                    if (beanSP.equalsIgnoreCase(entrySP)) {
                        // The gap is truncated to whole seconds, so only records less than 1000 ms
                        // apart merge. For example, 999 ms gives 0 and merges, while 1500 ms gives
                        // 1 and does not.
                        long diffTime = Math.abs(bean.getCreateDate() - entry.getCreateDate()) / 1000;
                        if (diffTime < 1) {
                            if (bean.getEventCodeNumber() != SharjahConstants.INVALID_EVENT_CODE_NUMBER)
                                entry.setEventCodeNumber(bean.getEventCodeNumber());
                            getUserBehaviorEntries().remove(bean);
                        }
                    }
                    // Unlike the other branches there is no break. Every buffered record in the
                    // window with the same path is removed, and the last one checked supplies the
                    // code number.
                    continue;
                } else if (eventName.equalsIgnoreCase("event_type_data_check")) {
                    // A data-check merge needs a non-empty event code equal to the incoming one
                    // (ignoring case) and exactly the same create date.
                    if (!TextUtils.isEmpty(bean.getEventCode()) && bean.getEventCode().equalsIgnoreCase(entry.getEventCode())
                           && bean.getCreateDate() == entry.getCreateDate()) {
                        if (bean.getEventCodeNumber() != SharjahConstants.INVALID_EVENT_CODE_NUMBER)
                            entry.setEventCodeNumber(bean.getEventCodeNumber());
                        getUserBehaviorEntries().remove(bean);
                        break;
                    }
                }
            }
        }
        //只有全部等于-999 才进行验证
        if (entry.getEventCodeNumber() == SharjahConstants.INVALID_EVENT_CODE_NUMBER) {
            if (!TextUtils.isEmpty(entry.getEventCode())) {
                UserPathDataEntry pathData = entry.getPathData();
                String pathDataStr = "";
                if (pathData != null) {
                    PagePathDataEntry source = pathData.getSource();
                    PagePathDataEntry target = pathData.getTarget();
                    // When both source and target are non-empty, the target text overwrites the
                    // source text.
                    if (source != null && !source.isEmpty()) {
                        pathDataStr = source.toString();
                    }
                    if (target != null && !target.isEmpty()) {
                        pathDataStr = target.toString();
                    }
                }
                ArgsEntry argsEntry = entry.getEventArg();
                String argsStr = "";
                if (argsEntry != null) {
                    Map<String, String> argsMaps = argsEntry.getArgs();
                    if (argsMaps != null && !argsMaps.isEmpty()) {
                        for (Map.Entry<String, String> mapItem : argsMaps.entrySet()) {
                            argsStr = mapItem.getKey();
                            argsStr = mapItem.getValue();

                        }
                    }
                }
            } else {
                entry.setEventCodeNumber(-1);
            }
        }
        // When a presenter exists, page jumps go to it and never enter the buffer. Without a
        // presenter they fall through to normal buffering.
        if (isJumpPage) {
            UserBehaviorPresenterImpl basePresenter = BusinessLogicManager.getInstance().userBehaviorPresenter();
            if (basePresenter != null) {
                basePresenter.onBehaviorRecorded(entry);
                return;
            }
        }
        // Outside the main process, unlimited reports are inserted one by one at once, bypassing
        // the buffer and the batch threshold.
        if (!ProcessUtil.isMainProcess(ModuleManager.getContext())) {
            if (eventName.equalsIgnoreCase("event_type_unlimited_report")) {//直接写入数据库
                SharjahDBManager.getInstance().insertUserBehaviorInfo(entry);
                return;
            }
        }
        // Every other record is appended and then checked against the seven-entry threshold.
        getUserBehaviorEntries().add(entry);
        uploadPreProcess(false);
    }

    /**
     * 更新sessionid方法
     */
    @Override
    public void updateSessionDataMethod() {

    }

    /**
     * The callback form always requests a non-forced upload.
     */
    @Override
    public void uploadRecodeInfo() {
        uploadRecodeInfo(false);
    }

    /**
     * If no presenter is registered, the request is silently skipped.
     */
    public void uploadRecodeInfo(boolean coerce) {
        UserBehaviorPresenterImpl presenter = BusinessLogicManager.getInstance().userBehaviorPresenter();
        if (presenter != null)
            presenter.onRequestFinished(coerce);
    }

    /**
     * 强行上报
     */
    @Override
    public void coerceUploadReport() {
        // Flushes the buffer regardless of its size and forces an upload after the insert.
        uploadPreProcess(true);
    }

    /**
     * Inserts synchronously on the calling thread. The buffer is left as it is afterwards.
     */
    public void forceExitInsertDB() {
        if (getUserBehaviorEntries() != null && !getUserBehaviorEntries().isEmpty()) {
            SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(getUserBehaviorEntries());
        }
    }

    /**
     * 一次请求流程结束的状态的回调
     */
    @Override
    public void onceRequestOverStatusCallBack() {
        // Notifies the exit listener, if one is set, that one request round has finished.
        Logger.printInfo("bb_sharjah", "UserBehaviorAnalyticsLogic 执行结束");
        if (getRequestOverForExitListener() != null)
            getRequestOverForExitListener().iRequestCallBackForExit();
    }
}
