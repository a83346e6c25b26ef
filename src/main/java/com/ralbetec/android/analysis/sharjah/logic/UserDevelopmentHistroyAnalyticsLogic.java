/*
 * Collects media playback records in a buffer, replacing a buffered duplicate with the newer
 * record. Once the buffer reaches the configured maximum, the records are totalled per album into
 * play counts and play times and saved as development history. coerceUploadReport drains the
 * buffer and sends video and audio plays to filtrateAlbumInfoToSave, which accumulates them in
 * developmentHistoryAssembleMap under the object lock. syncDevelopmentHistory then walks that map
 * on an RxJava io thread, looks up the album details, saves each total and clears the map.
 */
package com.ralbetec.android.analysis.sharjah.logic;

import android.text.TextUtils;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserDevelopmentHistoryAssembleEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReadEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserDevelopmentHistroyAnalyticsLogic extends BaseLogic {
    /**
     * Keys are AlbumID for audio and AlbumID plus "#0" or "#1" for video. The map is written by
     * the synchronized filtrateAlbumInfoToSave and read and cleared under the same lock in
     * syncDevelopmentHistory.
     */
    private HashMap<String, UserDevelopmentHistoryAssembleEntry> developmentHistoryAssembleMap;

    private final String APPEND_FLAG = "#";
    /**
     * 留存发展史数据临时存放集合
     */
    private CopyOnWriteArrayList<UserBehaviorEntry> developmentHistroyList;


    /**
     * 方法描述：获取用户留存发展史数据集合
     */
    private CopyOnWriteArrayList<UserBehaviorEntry> getDevelopmentHistroyList() {
        if (developmentHistroyList == null)
            developmentHistroyList = new CopyOnWriteArrayList<>();
        return developmentHistroyList;
    }

    /**
     * Page jumps never enter the development history.
     */
    public void syncFilterDevelopmentHistoryToList(UserBehaviorEntry entry, String methodName) {
        if (methodName.equalsIgnoreCase("event_type_page_jump"))
            return;
        if (methodName.equalsIgnoreCase("event_type_play") || methodName.equalsIgnoreCase("event_type_download") || methodName.equalsIgnoreCase("event_type_data_check")) {
            // Iterates a snapshot of the copy-on-write list, so removing the matched bean and
            // breaking is allowed.
            for (final UserBehaviorEntry bean : getDevelopmentHistroyList()) {
                if (bean == null)
                    continue;
                if (methodName.equalsIgnoreCase("event_type_play")) {
                    // Uses the same match as play merging: equal session and sharjah ids and
                    // exactly the same create date.
                    if (!TextUtils.isEmpty(bean.getSessionID()) && bean.getSessionID().equalsIgnoreCase(entry.getSessionID())
                            && !TextUtils.isEmpty(bean.getSharjahId()) && bean.getSharjahId().equalsIgnoreCase(entry.getSharjahId())
                            && bean.getCreateDate() == entry.getCreateDate()) {
                        UserReadEntry userRead = entry.getRead();
                        // Both read seconds are parsed directly, so an empty or null value throws
                        // NumberFormatException out of this call. For example, 10 plus 25 gives
                        // "35" on the incoming entry.
                        if (userRead != null && bean.getRead() != null) {
                            int tempSecond = Integer.valueOf(bean.getRead().getReadSecond());
                            int tempOtherSecond = Integer.valueOf(userRead.getReadSecond());
                            userRead.setReadSecond(String.valueOf(tempSecond + tempOtherSecond));
                            entry.setRead(userRead);
                        }
                        // The old duplicate is dropped, and the incoming entry is appended below
                        // in its place.
                        getDevelopmentHistroyList().remove(bean);
                        break;
                    }
                } else if (methodName.equalsIgnoreCase("event_type_download")) {
                    if (!TextUtils.isEmpty(bean.getSessionID()) && bean.getSessionID().equalsIgnoreCase(entry.getSessionID())
                            && !TextUtils.isEmpty(bean.getSharjahId()) && bean.getSharjahId().equalsIgnoreCase(entry.getSharjahId())) {
                        getDevelopmentHistroyList().remove(bean);
                        break;
                    }
                } else if (methodName.equalsIgnoreCase("event_type_data_check")) {
                    if (!TextUtils.isEmpty(bean.getEventCode()) && bean.getEventCode().equalsIgnoreCase(entry.getEventCode())
                            && bean.getCreateDate() == entry.getCreateDate()) {
                        getDevelopmentHistroyList().remove(bean);
                        break;
                    }
                }
            }
        }
        // Every record that reaches here is appended, whether or not it replaced one.
        getDevelopmentHistroyList().add(entry);
        // For example, with a maximum of 20, the 20th append triggers coerceUploadReport, which
        // empties the buffer before totalling.
        if (getDevelopmentHistroyList().size() >= BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getAnalyticsRecordMaxNum()) {
            coerceUploadReport();
        }
    }

    /**
     * 筛选进入用户发展史数据库的数据
     */
    private synchronized void filtrateAlbumInfoToSave(UserBehaviorEntry userBehaviorEntry, int mediaType) {
        // Event args and the args map must be non-null here. Records without an AlbumID are
        // ignored.
        String AlbumID = userBehaviorEntry.getEventArg().getArgs().get("AlbumID");
        if (!TextUtils.isEmpty(AlbumID)) {
            if (developmentHistoryAssembleMap == null) {
                developmentHistoryAssembleMap = new HashMap<>();
            }
            // Video keys are split by play type. 视频播放 gets "#0" and any other video code gets
            // "#1", so one album played both ways is counted twice, separately. Audio keys have no
            // suffix.
            if (mediaType == 0) {
                if (userBehaviorEntry.getEventCode().equals("视频播放"))
                    AlbumID += APPEND_FLAG + 0;
                else
                    AlbumID += APPEND_FLAG + 1;
            }
            // The first record for a key sets a count of 1, its read seconds as play time, and its
            // create date. Later records never change that create date.
            if (!developmentHistoryAssembleMap.containsKey(AlbumID)) {
                UserDevelopmentHistoryAssembleEntry developmentHistoryAssembleEntry = new UserDevelopmentHistoryAssembleEntry();
                developmentHistoryAssembleEntry.setMediaType(mediaType);
                if (mediaType == 0) {
                    if (userBehaviorEntry.getEventCode().equals("视频播放"))
                        developmentHistoryAssembleEntry.setPlayType(0);
                    else
                        developmentHistoryAssembleEntry.setPlayType(1);
                }
                developmentHistoryAssembleEntry.setCreateDate(userBehaviorEntry.getCreateDate());
                if (userBehaviorEntry.getRead() != null) {
                    developmentHistoryAssembleEntry.setPlayTime(Integer.parseInt(userBehaviorEntry.getRead().getReadSecond()));
                }
                developmentHistoryAssembleEntry.setPlayCount(1);
                developmentHistoryAssembleMap.put(AlbumID, developmentHistoryAssembleEntry);
            } else {
                // Later records add to the totals. For example, plays of 30 s and then 45 s give a
                // count of 2 and a play time of 75.
                UserDevelopmentHistoryAssembleEntry developmentHistoryAssembleEntry = developmentHistoryAssembleMap.get(AlbumID);
                if (developmentHistoryAssembleEntry == null)
                    return;
                developmentHistoryAssembleEntry.setPlayCount(developmentHistoryAssembleEntry.getPlayCount() + 1);
                if (userBehaviorEntry.getRead() != null) {
                    developmentHistoryAssembleEntry.setPlayTime(developmentHistoryAssembleEntry.getPlayTime() + Long.parseLong(userBehaviorEntry.getRead().getReadSecond()));
                }
                developmentHistoryAssembleMap.put(AlbumID, developmentHistoryAssembleEntry);
            }

        }
    }

    /**
     * 用户留存数据（发展史）同步入库
     */
    private void syncDevelopmentHistory() {
        // Nothing is scheduled when no album was totalled.
        if (developmentHistoryAssembleMap != null && !developmentHistoryAssembleMap.isEmpty()) {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    String albumId = "";
                    int mPlayType = 0;

                    try {
                        // Holds the same lock as filtrateAlbumInfoToSave, so new totals cannot
                        // change the map while it is iterated and cleared.
                        synchronized (UserDevelopmentHistroyAnalyticsLogic.this) {
                        for (Map.Entry<String, UserDevelopmentHistoryAssembleEntry> item : developmentHistoryAssembleMap.entrySet()) {
                            if (TextUtils.isEmpty(item.getKey()))
                                continue;
                            // The part before "#" is parsed into mPlayType. For example, "123#1"
                            // gives albumId "123" and mPlayType 123. A non-numeric id throws, and
                            // the catch below skips the clear, so the map keeps its entries.
                            int indexOfSeparator = item.getKey().indexOf(APPEND_FLAG);
                            if (indexOfSeparator > -1) {
                                albumId = item.getKey().split(APPEND_FLAG)[0];
                                mPlayType = Integer.parseInt(albumId);
                            } else {
                                albumId = item.getKey();
                                mPlayType = Integer.parseInt(item.getKey());
                            }
                            UserDevelopmentHistoryAssembleEntry developmentHistoryAssembleEntry = item.getValue();
                            if (developmentHistoryAssembleEntry == null)
                                continue;
                            if (developmentHistoryAssembleEntry.getMediaType() == 0) {
                                // The stored video entry is looked up by play type, create date
                                // and parsed id. The total is saved only when that entry exists,
                                // reusing its album name, subtitle and image.
                                UserVideoEntry userVideoEntry = SharjahDBManager.getInstance().getUserVideoEntry(developmentHistoryAssembleEntry.getPlayType(), developmentHistoryAssembleEntry.getCreateDate(), mPlayType);
                                if (userVideoEntry != null) {
                                    BBSharjahAnalysis.saveUserVideoEntry(developmentHistoryAssembleEntry.getPlayType(), developmentHistoryAssembleEntry.getCreateDate(), mPlayType, userVideoEntry.getAlbumName(), userVideoEntry.getSubTitle(), userVideoEntry.getImg(), developmentHistoryAssembleEntry.getPlayTime(), developmentHistoryAssembleEntry.getPlayCount());
                                }
                            } else if (developmentHistoryAssembleEntry.getMediaType() == 1) {
                                UserAudioEntry userAudioEntry = SharjahDBManager.getInstance().getUserAudioEntry(developmentHistoryAssembleEntry.getCreateDate(), mPlayType);
                                if (userAudioEntry != null) {
                                    BBSharjahAnalysis.saveUserAudioEntry(developmentHistoryAssembleEntry.getCreateDate(), mPlayType, userAudioEntry.getAlbumName(), userAudioEntry.getSubTitle(), userAudioEntry.getImg(), developmentHistoryAssembleEntry.getPlayTime(), developmentHistoryAssembleEntry.getPlayCount());
                                }
                            }
                        }
                        // The map is cleared only after every entry has been processed without an
                        // exception.
                        developmentHistoryAssembleMap.clear();
                        }
                        emitter.onNext(true);
                    } catch (Throwable error) {
                        error.printStackTrace();
                        emitter.onNext(false);
                    }
                    emitter.onComplete();

                }

            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    @Override
    public void coerceUploadReport() {
        // The buffer is copied and then cleared, so records added while totalling go into the
        // empty buffer.
        List<UserBehaviorEntry> temp = new ArrayList<>();
        temp.addAll(getDevelopmentHistroyList());
        getDevelopmentHistroyList().clear();
        for (final UserBehaviorEntry bean : temp) {
            String eventCode = bean.getEventCode();
            if (TextUtils.isEmpty(eventCode))
                continue;
            // 视频播放 and 视频听声音 are totalled as video (0) and 音频播放 as audio (1). Records with any
            // other event code are discarded.
            if (eventCode.equals("视频播放") || eventCode.equals("视频听声音")) {
                filtrateAlbumInfoToSave(bean, 0);//0 视频
            } else if (eventCode.equals("音频播放"))
                filtrateAlbumInfoToSave(bean, 1);//1音频
        }
        syncDevelopmentHistory();
    }

    /**
     * Uploading is a no-op here. History is saved only through coerceUploadReport.
     */
    @Override
    public void uploadRecodeInfo() {
    }

    @Override
    public void updateSessionDataMethod() {
    }

}
