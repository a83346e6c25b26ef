/*
 * Turns the app's analytics calls into UserBehaviorEntry records and hands them to the
 * BusinessLogicManager instance. That manager either holds a record under a page key or writes it
 * to a typed list such as play, download, normal or unlimited report. Most public overloads only
 * convert numeric IDs to text or fill in zero defaults. They then funnel into a few builders that
 * set the session ID, event code, path data, read timing and a filtered argument map. Page paths
 * are looked up in the manager's shared userPathDataEntryMap, keyed by page name or by the current
 * activity's class name. initModule must run before reporting: it settles the effective config,
 * prepares networking and the database, and starts the business logic at once or leaves that to
 * aftInit when pre-init is set. Album views and daily usage, distance, audio and video totals are
 * merged into local database rows instead of being reported as events.
 */
package com.ralbetec.android.analysis.sharjah;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.analysis.interfaces.SharjahAnalysisHelper;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.analysis.sharjah.bean.EventArgsEntry;
import com.ralbetec.android.analysis.sharjah.bean.ImmutableArgsEntry;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserDistanceEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserPathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReadEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.android.analysis.sharjah.db.DBDataMigration;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.logic.UserBehaviorAnalyticsLogic;
import com.ralbetec.android.analysis.sharjah.network.converter.SharjahGsonConverterFactory;
import com.ralbetec.android.analysis.sharjah.port.IExitRequestCallBack;
import com.ralbetec.android.analysis.sharjah.util.DateUtil;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistentCache;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.table.port.IDatabaseListener;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.network.NetworkHelper;
import com.ralbetec.jalnoren.network.interceptor.RequestInterceptor;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

/**
 * 宝宝统计各个实现类实现
 */
public class SharjahAnalysisImpl implements IBBSharjahAnalysis {
  /**
   * 现在各个模块的业务逻辑
   */
  public final String[] logicClassName;
  /**
   * OkHttp client builder that requestBuilder sets during initModule and getBuilder exposes. It is
   * null until then, and its timeouts come from the effective config or from a 3-second default.
   */
  private OkHttpClient.Builder builder;
  /**
   * Number of exit-report callbacks still awaited. It starts at logicClassName.length, which is 1,
   * and analyticsTerminate lowers it for each callback whose class name matches an entry,
   * releasing the module when it reaches zero.
   */
  private int exitRequestCallBackForSuccess;
  /**
   * Maps an album ID to the day integer on which recordAlbumInfo last stored that album, so the
   * album's zero-count rows are written at most once per day while the map is not cleared.
   * resetCheckDevelopmentHistroyAlbumInfoMap empties it.
   */
  private HashMap<Integer, Integer> checkAlbumInfoMap;
  /**
   * Config object passed in through initModule when it has this module's bean type, otherwise
   * null. Its pre-init flag decides whether startup happens in initModule or waits for aftInit.
   */
  private SharjahAnalysisModuleConfigBuildBean sharjahAnalysisModuleConfigBuildBean;
  /**
   * Effective config for this instance. It is the same object as the field above when a config was
   * passed; otherwise newBuilder fills it from the persistent cache or with a fresh default bean.
   */
  private SharjahAnalysisModuleConfigBuildBean analysisModuleConfigBuildBean;
  /**
   * Optional source for the session ID and device init info. While it is null, both values come
   * from the static helper instead.
   */
  private IAiolosParamFetcher mAiolosParamFetcher;

  /**
   * Registers the one business-logic class name that the exit callback waits for, so the
   * pending-callback counter starts at 1.
   */
  public SharjahAnalysisImpl() {
    logicClassName = new String[1];
    logicClassName[0] = UserBehaviorAnalyticsLogic.class.getSimpleName();
    exitRequestCallBackForSuccess = logicClassName.length;
    checkAlbumInfoMap = new HashMap<>();
  }

  /**
   * Copies the caller's extra event data into map after the fixed arguments, so a caller key such
   * as AlbumID with a non-empty value replaces the fixed one. A null or empty source map adds
   * nothing, entries with a null or empty key are skipped, and checkSaveMapArgs drops empty
   * values.
   */
  private void checkSaveMap(Map<String, String> map, Map<String, String> maps) {
    if (maps == null || maps.isEmpty()) {
      return;
    }
    Set<Map.Entry<String, String>> entrySet = maps.entrySet();
    for (Map.Entry<String, String> entryMaps : entrySet) {
      if (entryMaps == null || TextUtils.isEmpty(entryMaps.getKey())) {
        continue;
      }
      checkSaveMapArgs(map, entryMaps.getKey(), entryMaps.getValue());
    }
  }

  /**
   * Puts the pair only when value is neither null nor empty, so missing fields are left out of the
   * event arguments instead of being sent as empty strings. The key is not checked here.
   */
  private void checkSaveMapArgs(Map<String, String> map, String key, String value) {
    if (!TextUtils.isEmpty(value)) {
      map.put(key, value);
    }
  }

  /**
   * 创建用户事件行为数据
   */
  private EventArgsEntry createEventData(Map<String, String> map) {
    // Returning null for a null or empty map means an event without arguments carries no argument
    // object at all, not an empty one.
    if (map == null || map.isEmpty()) {
      return null;
    }
    EventArgsEntry eventArgsEntry = new EventArgsEntry();
    eventArgsEntry.setArgs(map);
    return eventArgsEntry;
  }

  /**
   * 阅读时间 进度 翻页等
   */
  private UserReadEntry createUserReadEntry(int readSecond, String progress, int pageSecond, int scrollCount, int exitSecond) {
    // readSecond is stored as text while the other counters stay integers. Callers also use the
    // scrollCount slot for other counters, such as the zoom count of video plays.
    UserReadEntry userRead = new UserReadEntry();
    userRead.setReadSecond(String.valueOf(readSecond));
    userRead.setPageSecond(pageSecond);
    userRead.setScrollCount(scrollCount);
    userRead.setState(progress);
    userRead.setExitSecond(exitSecond);
    return userRead;
  }

  /**
   * 音频专辑点击
   */
  private void customAudioTopicClick(String parentEvent, String key, String albumID, String sourceRegionPath, String sourceRegionPathOne, String sourceRegionPathTwo, String sourceRegionPathThree, String targetRegionPath, String targetRegionPathOne, String targetRegionPathTwo, String targetRegionPathThree, Map<String, String> eventData) {
    // With page-view monitoring on, the click is dropped unless both source and target have a
    // section code and a page code. With monitoring off, the path is built even from empty
    // strings.
    if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
      if (TextUtils.isEmpty(sourceRegionPath) || TextUtils.isEmpty(sourceRegionPathOne) || TextUtils.isEmpty(targetRegionPath) || TextUtils.isEmpty(targetRegionPathOne)) {
        return;
      }
    }
    UserPathDataEntry userPathData = new UserPathDataEntry();
    PagePathDataEntry pagePathDataSource = createPagePathDataEntry(sourceRegionPath, sourceRegionPathOne, sourceRegionPathTwo, sourceRegionPathThree);
    PagePathDataEntry pagePathDataTarget = createPagePathDataEntry(targetRegionPath, targetRegionPathOne, targetRegionPathTwo, targetRegionPathThree);
    userPathData.setSource(pagePathDataSource);
    userPathData.setTarget(pagePathDataTarget);
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setPathData(userPathData);
    userBehaviorEntry.setEventCode(parentEvent);

    HashMap<String, String> eventArgs = new HashMap<>();
    checkSaveMapArgs(eventArgs, "AlbumID", albumID);
    checkSaveMap(eventArgs, eventData);
    userBehaviorEntry.setSharjahId(albumID);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(System.currentTimeMillis());
    // Clicks carry a read entry with every count at zero; getReadProgressValues(0, 0, 0) yields
    // "0".
    UserReadEntry userRead = createUserReadEntry(0, getReadProgressValues(0, 0, 0), 0, 0, 0);
    userBehaviorEntry.setRead(userRead);
    // The entry is not written to a list here. It is kept in the manager's map under the page key
    // with an empty sub-key.
    BusinessLogicManager.getInstance().addUserBehaviorEntryMapItem(key, "", userBehaviorEntry);
  }

  /**
   * 用户播放声音数量统计，直接上报
   */
  private void customPlayAudioCount(String parentEvent, String key, String attr1, int readDuration, String albumID, String bitRate, String cloudID, String playNetwork, long audioSize, String contentNo, String sourceRegionPath, String sourceRegionPathOne, String sourceRegionPathTwo, String sourceRegionPathThree, String targetRegionPath, String targetRegionPathOne, String targetRegionPathTwo, String targetRegionPathThree, long currentTime, int readDegree, int pageRead, int scrollRead, int exitSecond, Map<String, String> eventData) {
    if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
      if (TextUtils.isEmpty(sourceRegionPath) || TextUtils.isEmpty(sourceRegionPathOne) || TextUtils.isEmpty(targetRegionPath) || TextUtils.isEmpty(targetRegionPathOne)) {
        return;
      }
    }
    // Clears the special page info kept under this page key, then builds the play event and writes
    // it straight to the play list. The audio click path, by contrast, only stores its entry under
    // the key.
    BusinessLogicManager.getInstance().clearSpecialPageInfo(key);
    UserPathDataEntry userPathData = new UserPathDataEntry();
    PagePathDataEntry pagePathDataSource = createPagePathDataEntry(sourceRegionPath, sourceRegionPathOne, sourceRegionPathTwo, sourceRegionPathThree);
    PagePathDataEntry pagePathDataTarget = createPagePathDataEntry(targetRegionPath, targetRegionPathOne, targetRegionPathTwo, targetRegionPathThree);
    userPathData.setSource(pagePathDataSource);
    userPathData.setTarget(pagePathDataTarget);
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setPathData(userPathData);
    userBehaviorEntry.setEventCode(parentEvent);
    long startTime = currentTime;
    long leaveTime = System.currentTimeMillis();
    // Elapsed time since the caller's start time, in whole seconds: a start 125,400 ms before now
    // gives 125,400 / 1000 = 125. Math.abs keeps the value non-negative even when the start time
    // lies ahead of the clock.
    long readSecond = Math.abs(leaveTime - startTime);
    int pageSecond = (int) (readSecond / 1000);
    UserReadEntry userRead = createUserReadEntry(readDuration, getReadProgressValues(readDegree, pageRead, scrollRead), pageSecond, 0, exitSecond);
    userBehaviorEntry.setRead(userRead);
    HashMap<String, String> eventArgsData = new HashMap<>();
    checkSaveMapArgs(eventArgsData, "AudioID", attr1);
    checkSaveMapArgs(eventArgsData, "AlbumID", albumID);
    checkSaveMapArgs(eventArgsData, "BitRate", bitRate);
    checkSaveMapArgs(eventArgsData, "CloudID", cloudID);
    checkSaveMapArgs(eventArgsData, "PlayNet", playNetwork);
    // getMbFileSize divides by 1024 and truncates, so an audioSize of 5,000,000 is sent as 4882.
    checkSaveMapArgs(eventArgsData, "FileSize", getMbFileSize(audioSize));
    checkSaveMapArgs(eventArgsData, "No", contentNo);
    checkSaveMap(eventArgsData, eventData);

    userBehaviorEntry.setSharjahId(attr1);
    userBehaviorEntry.setEventArg(createEventData(eventArgsData));
    // The record is dated at the play start time passed in, not at the moment it is written.
    userBehaviorEntry.setCreateDate(currentTime);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_play");
  }

  /**
   * 用户观看视频数量统计，直接上传
   */
  private void customPlayVideoCount(String parentEvent, String key, String attr1, int readDuration, String albumID, String bitRate, String cloudID, String playNetwork, String categoryID, long videoSize, String contentNo, String sourceRegionPath, String sourceRegionPathOne, String sourceRegionPathTwo, String sourceRegionPathThree, String targetRegionPath, String targetRegionPathOne, String targetRegionPathTwo, String targetRegionPathThree, long currentTime, int readDegree, int pageRead, int scrollRead, int zoomCount, int exitSecond, Map<String, String> eventData) {
    if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
      if (TextUtils.isEmpty(sourceRegionPath) || TextUtils.isEmpty(sourceRegionPathOne) || TextUtils.isEmpty(targetRegionPath) || TextUtils.isEmpty(targetRegionPathOne)) {
        return;
      }
    }
    // Same flow as the audio play path, except that the argument keys differ (MediaID, BitType,
    // CategoryID) and the zoom count fills the read entry's scroll-count slot.
    BusinessLogicManager.getInstance().clearSpecialPageInfo(key);
    UserPathDataEntry userPathData = new UserPathDataEntry();
    PagePathDataEntry pagePathDataSource = createPagePathDataEntry(sourceRegionPath, sourceRegionPathOne, sourceRegionPathTwo, sourceRegionPathThree);
    PagePathDataEntry pagePathDataTarget = createPagePathDataEntry(targetRegionPath, targetRegionPathOne, targetRegionPathTwo, targetRegionPathThree);
    userPathData.setSource(pagePathDataSource);
    userPathData.setTarget(pagePathDataTarget);
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setPathData(userPathData);
    userBehaviorEntry.setEventCode(parentEvent);
    long startTime = currentTime;
    long leaveTime = System.currentTimeMillis();
    long readSecond = Math.abs(leaveTime - startTime);
    int pageSecond = (int) (readSecond / 1000);
    // zoomCount goes into the position that createUserReadEntry stores as scroll count.
    UserReadEntry userRead = createUserReadEntry(readDuration, getReadProgressValues(readDegree, pageRead, scrollRead), pageSecond, zoomCount, exitSecond);
    userBehaviorEntry.setRead(userRead);
    HashMap<String, String> eventArgsData = new HashMap<>();
    checkSaveMapArgs(eventArgsData, "MediaID", attr1);
    checkSaveMapArgs(eventArgsData, "AlbumID", albumID);
    checkSaveMapArgs(eventArgsData, "CloudID", cloudID);
    checkSaveMapArgs(eventArgsData, "BitType", bitRate);
    checkSaveMapArgs(eventArgsData, "FileSize", getMbFileSize(videoSize));
    checkSaveMapArgs(eventArgsData, "No", contentNo);
    checkSaveMapArgs(eventArgsData, "CategoryID", categoryID);
    checkSaveMapArgs(eventArgsData, "PlayNet", playNetwork);
    checkSaveMap(eventArgsData, eventData);
    userBehaviorEntry.setSharjahId(attr1);
    userBehaviorEntry.setEventArg(createEventData(eventArgsData));
    userBehaviorEntry.setCreateDate(currentTime);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_play");
  }

  /**
   * 视频专辑点击
   */
  private void customTopicClick(String parentEvent, String key, String cProductID, String productID, String sourceRegionPath, String sourceRegionPathOne, String sourceRegionPathTwo, String sourceRegionPathThree, String targetRegionPath, String targetRegionPathOne, String targetRegionPathTwo, String targetRegionPathThree, Map<String, String> eventData) {
    // Same monitoring gate as the other click and play builders: with monitoring on, an empty
    // source or target section or page code drops the event.
    if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
      if (TextUtils.isEmpty(sourceRegionPath) || TextUtils.isEmpty(sourceRegionPathOne) || TextUtils.isEmpty(targetRegionPath) || TextUtils.isEmpty(targetRegionPathOne)) {
        return;
      }
    }
    UserPathDataEntry userPathData = new UserPathDataEntry();
    PagePathDataEntry pagePathDataSource = createPagePathDataEntry(sourceRegionPath, sourceRegionPathOne, sourceRegionPathTwo, sourceRegionPathThree);
    PagePathDataEntry pagePathDataTarget = createPagePathDataEntry(targetRegionPath, targetRegionPathOne, targetRegionPathTwo, targetRegionPathThree);
    userPathData.setSource(pagePathDataSource);
    userPathData.setTarget(pagePathDataTarget);
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setPathData(userPathData);
    userBehaviorEntry.setEventCode(parentEvent);

    HashMap<String, String> eventArgs = new HashMap<>();
    // productID is sent as AlbumID and also becomes the entry's ID, while cProductID is sent as
    // ColumnID.
    checkSaveMapArgs(eventArgs, "AlbumID", productID);
    checkSaveMapArgs(eventArgs, "ColumnID", cProductID);
    checkSaveMap(eventArgs, eventData);
    userBehaviorEntry.setSharjahId(productID);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(System.currentTimeMillis());

    UserReadEntry userRead = createUserReadEntry(0, getReadProgressValues(0, 0, 0), 0, 0, 0);
    userBehaviorEntry.setRead(userRead);
    // Like the audio click, the video click entry is stored under the page key with an empty
    // sub-key instead of being written to a list.
    BusinessLogicManager.getInstance().addUserBehaviorEntryMapItem(key, "", userBehaviorEntry);
  }

  /**
   * Reflects over the fields declared directly on the object's class, not inherited ones, and
   * keeps only fields whose current value is a String, keyed by field name. Null values and other
   * types are skipped. Accessibility is switched on for the read and restored afterwards, and a
   * field that throws is printed and skipped.
   */
  private Map<String, String> entityToMap(Object obj) {
    Map<String, String> map = new HashMap<>();
    for (Field field : obj.getClass().getDeclaredFields()) {//增强for循环获取属性
      try {
        boolean accessible = field.isAccessible();
        field.setAccessible(true);
        Object object = field.get(obj);
        if (object instanceof String) {
          map.put(field.getName(), (String) object);
        }
        field.setAccessible(accessible);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return map;
  }

  /**
   * 生成基础的用户行为数据
   */
  @NonNull
  private UserBehaviorEntry getBaseUserBehaviorEntry(String parentEvent, Map<String, String> eventData) {
    // Short form with cProductID 0 and no read entry; the event arguments still pass through
    // checkSaveMap's filtering.
    return getBaseUserBehaviorEntry(parentEvent, 0, eventData, null);
  }

  /**
   * 获取当前的page页面名字
   */
  private String getCurrentPageName() {
    // Falls back to the current activity's fully qualified class name as the page key. It returns
    // null when the manager has no current activity, and the path lookups below then return null
    // for that key.
    if (BusinessLogicManager.getInstance().currentActivity() != null) {
      return BusinessLogicManager.getInstance().currentActivity().getClass().getName();
    }
    return null;
  }


  /**
   * Integer division by 1024 truncates, so a size under 1024 is reported as "0" and a negative
   * size stays negative.
   */
  private static String getMbFileSize(long size) {
    long fileSize = size / 1024;
    return Long.toString(fileSize);
  }

  /**
   * 获取进度
   */
  private String getReadProgressValues(int progress, int progressCount, int endCount) {
    // A progress flag of exactly 1 wins and yields "1". Otherwise the text depends on the two
    // counters: (0, 2, 3) gives "2/3", (0, 2, 0) gives "1/3", and (0, 0, 3) or (5, 0, 0) give "0",
    // because endCount counts only together with progressCount.
    if (progress == 1) {
      return String.valueOf(progress);
    }
    if (progressCount > 0 && endCount > 0) {
      return "2/3";
    } else if (progressCount > 0) {
      return "1/3";
    }
    return "0";
  }

  private PagePathDataEntry getSourcePathData(String pageName) {
    if (TextUtils.isEmpty(pageName)) {
      return null;
    }
    try {
      // Reads the path recorded for this page in the manager's shared map. When that path has no
      // source, its target is returned instead, so for such a page the source and target lookups
      // return the same object. Any exception while reading is printed and yields null.
      HashMap<String, UserPathDataEntry> userPathDataEntryMap = BusinessLogicManager.getInstance().userPathDataEntryMap;
      if (userPathDataEntryMap != null && !userPathDataEntryMap.isEmpty()) {
        UserPathDataEntry userPathDataEntry = userPathDataEntryMap.get(pageName);
        if (userPathDataEntry != null) {
          PagePathDataEntry source = userPathDataEntry.getSource();
          if (source == null) {
            source = userPathDataEntry.getTarget();
          }
          return source;
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Like the source lookup but without a fallback. It returns null when the page name is empty,
   * the map is null or empty, no path is stored, or reading throws.
   */
  private PagePathDataEntry getTargetPathData(String pageName) {
    if (TextUtils.isEmpty(pageName)) {
      return null;
    }
    try {
      HashMap<String, UserPathDataEntry> userPathDataEntryMap = BusinessLogicManager.getInstance().userPathDataEntryMap;
      if (userPathDataEntryMap != null && !userPathDataEntryMap.isEmpty()) {
        UserPathDataEntry userPathDataEntry = userPathDataEntryMap.get(pageName);
        if (userPathDataEntry != null) {
          PagePathDataEntry target = userPathDataEntry.getTarget();
          return target;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  private void initRetrofit() {
    try {
      // Registers the module's Gson converter and a request interceptor with the shared network
      // helper, swaps RxJava's global error handler, and then configures the OkHttp builder. Only
      // a NullPointerException is caught here, so any other failure reaches initModule's caller.
      NetworkHelper.getInstance().addConverterFactory(SharjahGsonConverterFactory.create());
      NetworkHelper.getInstance().addInterceptor(new RequestInterceptor());
      // 忽略未被处理的 Rx 异常
      RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {

        }
      });
      // Passes the effective config that newBuilder has just set, so the timeouts follow the
      // cached or default config when initModule received none.
      requestBuilder(analysisModuleConfigBuildBean);
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  private void newBuilder(SharjahAnalysisModuleConfigBuildBean sharjahAnalysisModuleConfigBuildBean) {
    // A passed config becomes the effective one and is corrected in place: a non-positive record
    // maximum becomes 20 and a non-positive per-upload maximum becomes 50. It is then serialized
    // to JSON and stored in the persistent cache, where a later start without a config can read
    // it. A failure while serializing or storing is printed and ignored.
    if (sharjahAnalysisModuleConfigBuildBean != null) {
      this.analysisModuleConfigBuildBean = sharjahAnalysisModuleConfigBuildBean;
      if (analysisModuleConfigBuildBean.getAnalyticsRecordMaxNum() <= 0) {
        analysisModuleConfigBuildBean.setAnalyticsRecordMaxNum(20);
      }
      if (analysisModuleConfigBuildBean.getAnalyticeOnceUploadMaxNum() <= 0) {
        analysisModuleConfigBuildBean.setAnalyticeOnceUploadMaxNum(50);
      }
      try {
        String sharjahBuilder = GsonUtils.toJson(analysisModuleConfigBuildBean);
        Logger.printInfo("bb_sharjah", "配置 json:" + sharjahBuilder);
        if (!TextUtils.isEmpty(sharjahBuilder)) {
          PersistentCache.get("sharjah_config").putString("spf_key_cofig_info", sharjahBuilder);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // With no config passed, the last cached JSON is parsed when it exists and is non-empty;
      // otherwise a fresh default bean is used.
      String sharjahBuilder = null;
      if (PersistentCache.get("sharjah_config").contains("spf_key_cofig_info")) {
        sharjahBuilder = PersistentCache.get("sharjah_config").getString("spf_key_cofig_info", "");
      }
      if (!TextUtils.isEmpty(sharjahBuilder)) {
        analysisModuleConfigBuildBean = GsonUtils.fromJson(sharjahBuilder, SharjahAnalysisModuleConfigBuildBean.class);
      } else {
        analysisModuleConfigBuildBean = new SharjahAnalysisModuleConfigBuildBean();
      }
    }
    // The module's debug output follows the effective config's debug flag, which is applied again
    // on each initModule call.
    BBSharjahAnalysis.getInstance().setDebug(analysisModuleConfigBuildBean.isDebugMode());
  }

  /**
   * Logs nothing unless the static config is in debug mode. In debug mode it prints the event
   * code, followed by the arguments when there are any. Logging errors are caught so that they do
   * not stop the write that follows.
   */
  private void printData(UserBehaviorEntry entry) {
    try {
      if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode() && entry != null) {
        if (entry.getEventArg() != null) {
          Map args = entry.getEventArg().getArgs();
          if (args != null && !args.isEmpty()) {
            Logger.printInfo("SharjahEventReport", "事件码 :" + entry.getEventCode() + " >>> " + args.toString());
          } else {
            Logger.printInfo("SharjahEventReport", "事件码 :" + entry.getEventCode());
          }
        } else {
          Logger.printInfo("SharjahEventReport", "事件码 :" + entry.getEventCode());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * albumID must parse as a decimal int, otherwise Integer.parseInt throws. If this album was last
   * stored on a day whose integer is below today's, the whole map is cleared, not just that entry.
   * An album missing from the map is then stamped with today's integer and gets rows with zero
   * time and zero count: two video rows with play types 0 and 1 for type 0, or one audio row for
   * any other type. For example, album "42" stored yesterday and seen again today clears the map
   * and is stored again.
   */
  private void recordAlbumInfo(String albumID, String albumName, String subTitle, String img, int type) {
    if (this.checkAlbumInfoMap != null) {
      int currentDate = DateUtil.getInstance().getTodayInt();
      int parseInt = Integer.parseInt(albumID);
      if (this.checkAlbumInfoMap.containsKey(parseInt) && this.checkAlbumInfoMap.get(parseInt).intValue() < currentDate) {
        this.checkAlbumInfoMap.clear();
      }
      if (!this.checkAlbumInfoMap.containsKey(parseInt)) {
        this.checkAlbumInfoMap.put(parseInt, currentDate);
        if (type == 0) {
          saveUserVideoEntry(0, System.currentTimeMillis(), parseInt, albumName, subTitle, img, 0L, 0);
          saveUserVideoEntry(1, System.currentTimeMillis(), parseInt, albumName, subTitle, img, 0L, 0);
        } else {
          saveUserAudioEntry(System.currentTimeMillis(), parseInt, albumName, subTitle, img, 0L, 0);
        }
      }
    }
  }

  /**
   * 设置page页面的数据
   */
  private void setPageData(boolean isMonitor, UserBehaviorEntry userBehaviorEntry) {
    // Attaches path data only when the caller asks for monitoring and the config enables page-view
    // monitoring. The page key is the name that the BBSharjahAnalysis instance reports, or the
    // current activity's class name when that name is empty.
    if (!isMonitor || !BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor() || userBehaviorEntry == null) {
      return;
    }
    String key = BBSharjahAnalysis.getInstance().getPageName();//当前页面的key
    if (TextUtils.isEmpty(key)) {
      key = getCurrentPageName();
    }
    UserPathDataEntry userPathDataEntry = new UserPathDataEntry();
    PagePathDataEntry source = getSourcePathData(key);
    PagePathDataEntry target = getTargetPathData(key);
    String oldPagePath = "";
    if (source != null) {
      oldPagePath = source.toString();
    }
    String nowPagePath = "";
    if (target != null) {
      nowPagePath = target.toString();
    }
    // Path data is attached only when the two paths print differently, ignoring case. When only a
    // target is recorded, the source lookup returns that same target, the texts match, and the
    // entry goes out without path data. The same happens when both lookups return null, since both
    // texts are then empty.
    if (!oldPagePath.equalsIgnoreCase(nowPagePath)) {
      userPathDataEntry.setSource(source);
      userPathDataEntry.setTarget(target);
      userBehaviorEntry.setPathData(userPathDataEntry);
    }
  }

  /**
   * 设置阅读时间和阅读日期
   */
  private void setReadTimeAndDate(boolean isCurrent, int readDuration, long currentTime, int readDegree, int pageRead, int scrollRead, int scrollCount, UserBehaviorEntry userBehaviorEntry) {
    // Short form with exitSecond 0.
    setReadTimeAndDate(isCurrent, readDuration, currentTime, readDegree, pageRead, scrollRead, scrollCount, 0, userBehaviorEntry);
  }

  /**
   * Accepts a string that starts with an ASCII letter and has at least one more character from
   * letters, digits and _ ! @ # $ & * + = . |. A single letter or an empty string fails, and a
   * null string makes matcher throw.
   */
  private boolean verifyInfo(String str) {
    String regex = "^[a-zA-Z][0-9a-zA-Z_!@#$&*+=.|]+$";
    return Pattern.compile(regex).matcher(str).matches();
  }

  /**
   * 账号登录状态改变
   */
  @Override
  public void accountLoginStatusChange() {
    // Forces an upload from the user-behavior logic every time. The development-history and
    // page-view logics upload only when the static config enables each of them.
    BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().coerceUploadReport();
    if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isOpenDevelopmentHistoryAnalytics()) {
      BusinessLogicManager.getInstance().getUserDevelopmentHistroyAnalyticsLogic().coerceUploadReport();
    }
    if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
      BusinessLogicManager.getInstance().pageViewMonitorLogic().coerceUploadReport();
    }
  }

  /**
   * 绘本播放--上传阅读时间和模式
   */
  @Override
  public void addPictureBookRecord(int audioID, int albumID, int readPage, int totalPage, int readDuration, long currentTime, int readDegree, int pageRead, int scrollRead, int scrollCount, Map<String, String> eventData) {
    // Converts the numeric IDs and page counts to text and passes everything to the string
    // overload, which dates the record at currentTime.
    this.addPictureBookRecord(String.valueOf(audioID), String.valueOf(albumID), String.valueOf(readPage), String.valueOf(totalPage), readDuration, currentTime, readDegree, pageRead, scrollRead, scrollCount, eventData);
    return;
  }

  @Override
  public void aftInit() {
    // Runs the deferred startup once: the pre-init flag is cleared before startup, so a second
    // call does nothing. When no config was passed or pre-init was off, initModule has already
    // started the logic and this call does nothing.
    if (sharjahAnalysisModuleConfigBuildBean != null && sharjahAnalysisModuleConfigBuildBean.isPreInit()) {
      sharjahAnalysisModuleConfigBuildBean.setPreInit(false);
      BusinessLogicManager.getInstance().startup();
    }
  }

  /**
   * 用户行为分析模块(可以异步操作)
   */
  @Override
  public void analyticsTerminate(final IEasyExitCallBack exitCallBack) {
    // startTime is taken before the exit report starts, so the callback can measure how long the
    // report has been running.
    final long startTime = System.currentTimeMillis();
    UmengAssistHelper.eventPot("z011");
    Logger.printInfo("bb_sharjah", "退出上报：" + System.currentTimeMillis());
    // Each report callback names the logic class that finished, and a name matching one in
    // logicClassName, ignoring case, lowers the pending count. The module is released and the
    // caller notified when the count reaches zero or when a callback arrives 3000 ms or more after
    // the start. That time limit is checked only when a callback arrives; there is no separate
    // timer.
    BusinessLogicManager.getInstance().exitReport(new IExitRequestCallBack() {
      @Override
      public void requestCallBackInterface(String className) {
        long costTime = System.currentTimeMillis() - startTime;
        for (String name : SharjahAnalysisImpl.this.logicClassName) {
          if (className.equalsIgnoreCase(name)) {
            exitRequestCallBackForSuccess--;
          }
        }
        // 超时或所有业务逻辑都已回调时释放
        if (costTime >= 3000L || exitRequestCallBackForSuccess == 0) {
          BBSharjahAnalysis.getInstance().release();
          if (exitCallBack != null) {
            exitCallBack.exitCallBack();
          }
        }
      }
    });
    try {
      //如果没有网络直接释放对象
      boolean isConnected = NetworkUtils.isConnected(ModuleManager.getContext());
      // When the device reports no connection, release and the exit callback run here at once,
      // without waiting for the report callbacks above. An exception during the check is printed
      // and skips this step.
      if (!isConnected) {
        BBSharjahAnalysis.getInstance().release();
        if (exitCallBack != null) {
          exitCallBack.exitCallBack();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 音频下载的数量
   */
  @Override
  public void audioDownloadCount(int attr1, int albumID, String bitRate, String cloudID, int playNetwork, long fileSize, long currentTime, int progress, Map<String, String> eventData) {
    // Numeric IDs and the network code become decimal text. The file size, timestamp and progress
    // pass through unchanged.
    this.audioDownloadCount(String.valueOf(attr1), String.valueOf(albumID), bitRate, cloudID, String.valueOf(playNetwork), fileSize, currentTime, progress, eventData);
    return;
  }

  /**
   * 用户播放声音出错统计；包括下载失败及文件出错等原因；
   */
  @Override
  public void audioPlayError(int attr1, int albumID, String bitRate, String cloudID, String error, Map<String, String> eventData) {
    // IDs become decimal text before the string overload records the error event.
    this.audioPlayError(String.valueOf(attr1), String.valueOf(albumID), bitRate, cloudID, error, eventData);
    return;
  }

  /**
   * 音频专辑点击
   */
  @Override
  public void audioTopicClick(int albumID, Map<String, String> eventData) {
    // Converts the album ID to text. The string overload works out the page path and can drop the
    // click when monitoring requires codes that are missing.
    this.audioTopicClick(String.valueOf(albumID), eventData);
    return;
  }

  /**
   * Builds a path node from four codes in the order section, page, area and navigation. The click
   * and play builders call it for both the source and the target of an event.
   */
  public PagePathDataEntry createPagePathDataEntry(String sectionCode, String pageCode, String areaCode, String navCode) {
    PagePathDataEntry pagePathDataEntry = new PagePathDataEntry();
    pagePathDataEntry.setSectionCode(sectionCode);
    pagePathDataEntry.setPageCode(pageCode);
    pagePathDataEntry.setAreaCode(areaCode);
    pagePathDataEntry.setNavCode(navCode);
    return pagePathDataEntry;
  }

  @Override
  public void customEventsImmediateReport(String parentEvent, int columnIndex, Map<String, String> eventData) {

  }

  /**
   * 自定义事件即时上报,读取信息,此API为直接上传给服务器
   */
  @Override
  public void customEventsImmediateReportWithReadInfo(String parentEvent, boolean isMonitor, boolean isCurrent, int readDuration, long currentTime, int progress, int pageRead, int scrollRead, int scrollCount, Map<String, String> eventData) {
    // Builds the base entry, adds path data when monitoring applies, fills read timing and date,
    // logs in debug mode, and writes to the normal list. The write passes the extra true flag that
    // the non-immediate variants leave out.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, eventData);
    setPageData(isMonitor, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, pageRead, scrollRead, scrollCount, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal", true);
  }

  /**
   * 自定义事件即时上报,此API为直接上传给服务器
   */
  @Override
  public void customEventsImmediateReportWithTime(String parentEvent, boolean isMonitor, boolean isCurrent, long currentTime, int readDuration, Map<String, String> eventData) {
    // The WithTime methods take currentTime before readDuration, while the ReadInfo methods take
    // readDuration first. This call puts them in the right order and sets progress and all counts
    // to zero.
    customEventsImmediateReportWithReadInfo(parentEvent, isMonitor, isCurrent, readDuration, currentTime, 0, 0, 0, 0, eventData);
    return;
  }

  /**
   * 自定义事件
   */
  @Override
  public void customEventsReport(String parentEvent, Map<String, String> eventData) {
    // Turns monitoring off, so the chain ends in an entry without path data, dated now, with zero
    // read values.
    this.customEventsReport(parentEvent, false, eventData);
    return;
  }

  /**
   * 自定义事件上报
   */
  @Override
  public void customEventsReportWithReadInfo(String parentEvent, int index, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, int readDuration, long currentTime, int progress, int pageRead, int scrollRead, int scrollCount, Map eventData) {
    // Passes this instance and every argument unchanged to SharjahAnalysisHelper.
    SharjahAnalysisHelper.reportEntryReadInfoEventWithIndex(this, parentEvent, index, source, target, isCurrent, readDuration, currentTime, progress, pageRead, scrollRead, scrollCount, eventData);
    return;
  }

  /**
   * 自定义事件上报
   */
  @Override
  public void customEventsReportWithTime(String parentEvent, boolean isMonitor, boolean isCurrent, long currentTime, int readDuration, Map<String, String> eventData) {
    // The extra zero is exitSecond, so this resolves to the in-class overload that takes an exit
    // time and writes to the normal list without the immediate flag.
    customEventsReportWithReadInfo(parentEvent, isMonitor, isCurrent, readDuration, currentTime, 0, 0, 0, 0, 0, eventData);
    return;
  }

  /**
   * 强制上报的自定义事件
   */
  @Override
  public void customReport(String parentEvent, Map<String, String> eventData) {
    // Without read info, customReport builds an entry that has no read entry.
    this.customReport(parentEvent, eventData, null);
    return;
  }

  @Override
  public void destroyModule() {
  }

  /**
   * The module-type arguments are ignored. An empty argument map is passed on, so the resulting
   * unlimited report carries no event arguments.
   */
  @Override
  public void eventPot(String parentEvent, AnalysisModuleTypeMode... analysisModuleTypeMode) {
    Logger.printInfo("bb_sharjah", "eventPot");
    HashMap<String, String> map = new HashMap<>();
    eventPot(parentEvent, map);
  }

  /**
   * 强制上传的退出统计
   */
  @Override
  public void forceAnalyticsTerminate() {
    // Releases the module first and then calls forceExitInsertDB on the user-behavior logic.
    // Unlike analyticsTerminate, it waits for no callback and counts nothing.
    BBSharjahAnalysis.getInstance().release();
    BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().forceExitInsertDB();
  }

  public SharjahAnalysisModuleConfigBuildBean getAnalysisModuleConfigBuildBean() {
    return analysisModuleConfigBuildBean;
  }

  public OkHttpClient.Builder getBuilder() {
    return builder;
  }

  /**
   * Uses the fetcher set through setAiolosParamFetcher when one is present, otherwise the static
   * helper. Each event builder in this class calls it for the entry's session ID.
   */
  public synchronized String getCurrentSessionId() {
    IAiolosParamFetcher fetcher = this.mAiolosParamFetcher;
    if (fetcher != null) {
      return fetcher.getCurrentSessionId();
    }
    return AiolosAssistHelper.getCurrentSessionId();
  }

  /**
   * 获取设备初始化参数
   */
  @Override
  public String getDeviceInitInfo() {
    // Same choice as for the session ID: the fetcher when set, otherwise the static helper.
    IAiolosParamFetcher fetcher = this.mAiolosParamFetcher;
    if (fetcher != null) {
      return fetcher.getDeviceInitInfo();
    }
    return AiolosAssistHelper.getDeviceInitInfo();
  }

  @Override
  public void initModule(IAnalysisModuleInfo iAnalysisModuleInfo) throws Exception {
    // A null module info skips all setup, leaving no effective config and no startup. A config of
    // another bean type is ignored, and newBuilder then treats the call as having no config and
    // fills it from the cache.
    if (iAnalysisModuleInfo == null) {
      return;
    }
    if (iAnalysisModuleInfo.getConfigBuildBean() != null && iAnalysisModuleInfo.getConfigBuildBean() instanceof SharjahAnalysisModuleConfigBuildBean) {
      sharjahAnalysisModuleConfigBuildBean = (SharjahAnalysisModuleConfigBuildBean) iAnalysisModuleInfo.getConfigBuildBean();
    }
    newBuilder(sharjahAnalysisModuleConfigBuildBean);
    // Networking is set up after newBuilder because requestBuilder reads the effective config that
    // newBuilder has just set.
    initRetrofit();
    try {
      // The database module is registered as dbconfig_sharjah. When its tables are first created,
      // existing data is migrated; an upgrade is only logged. A failure here is printed, and setup
      // continues to startup.
      DatabaseManager.getInstance().initModule("dbconfig_sharjah", new IDatabaseListener() {
        @Override
        public void onCreate(SQLiteDatabase database) {
          Logger.printInfo("TEST_数据库创建", "onCreate");
          DBDataMigration.getInstance().dataMigration();
        }

        @Override
        public void onUpgrade(int oldVersion, int newVersion) {
          Logger.printInfo("TEST_数据库升级", oldVersion + " >>> " + newVersion);

        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Without a Sharjah config there is no deferred startup, so startup runs here at once.
    if (sharjahAnalysisModuleConfigBuildBean == null || !sharjahAnalysisModuleConfigBuildBean.isPreInit()) {
      BusinessLogicManager.getInstance().startup();
    }
    //配置appkey和渠道
    if (sharjahAnalysisModuleConfigBuildBean != null) {
      // The app key and channel are cached only when a config was passed and each value is
      // non-empty, so earlier cached values remain after a start without them.
      String appkey = sharjahAnalysisModuleConfigBuildBean.getAppKey();
      String channel = sharjahAnalysisModuleConfigBuildBean.getChannel();
      if (!TextUtils.isEmpty(appkey)) {
        PersistentCache.get("sharjah_config").putString("spf_key_appkey", appkey);
      }
      if (!TextUtils.isEmpty(channel)) {
        PersistentCache.get("sharjah_config").putString("spf_key_channel", channel);
      }
    }
    return;
  }

  /**
   * Reads the effective config and returns false while initModule has not yet set it.
   */
  public boolean isDebugMode() {
    if (getAnalysisModuleConfigBuildBean() != null) {
      return getAnalysisModuleConfigBuildBean().isDebugMode();
    }
    return false;
  }

  /**
   * 账户登录时调用
   */
  @Override
  public void loginAction(long userId, String account, int fromType, long loginTime, long eventTime) {
    // The forced uploads start before the helper is told about the login.
    accountLoginStatusChange();
    AiolosAssistHelper.loginAction(userId, account, fromType, loginTime, eventTime);
    return;
  }

  /**
   * 搜索统计
   */
  @Override
  public void mediaToSearch(String value, Map<String, String> eventData) {
    // Builds a search event with a fixed event code and the search text under Name. It has no
    // path, read entry or entry ID and is written to the normal list, dated now.
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode("\u641c\u7d22");

    HashMap<String, String> eventArgs = new HashMap<>();
    checkSaveMapArgs(eventArgs, "Name", value);
    checkSaveMap(eventArgs, eventData);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(System.currentTimeMillis());
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  /**
   * Page and activity lifecycle calls go to SharjahAnalysisHelper together with this instance.
   */
  @Override
  public void onPageEnd(String pageName) {
    SharjahAnalysisHelper.logPageEnd(this, pageName);
  }

  @Override
  public void onPageStart(String pageName) {
    SharjahAnalysisHelper.logPageStart(this, pageName);
  }

  @Override
  public void onPause(Context context) {
    SharjahAnalysisHelper.logPause(this, context);
  }

  @Override
  public void onResume(Context context) {
    SharjahAnalysisHelper.logResume(this, context);
  }

  @Override
  public void onStart(Context context) {
    SharjahAnalysisHelper.logStart(this, context);
  }

  @Override
  public void onStop(Context context) {
    SharjahAnalysisHelper.logStop(this, context);
  }

  /**
   * 打开小程序时的埋点
   */
  @Override
  public void openToMiniProgram(String appName, String appKey, String appId, Map<String, String> eventData) {
    // A fixed-code event whose app name, key and ID are each included only when non-empty. It has
    // no path or read data and is dated now.
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode("\u6253\u5f00\u5c0f\u7a0b\u5e8f");

    HashMap<String, String> eventArgs = new HashMap<>();
    checkSaveMapArgs(eventArgs, "AppName", appName);
    checkSaveMapArgs(eventArgs, "AppKey", appKey);
    checkSaveMapArgs(eventArgs, "AppID", appId);
    checkSaveMap(eventArgs, eventData);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(System.currentTimeMillis());
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  protected void pagePathRecord(boolean savePath, String key, String subKey, String pageEvent, PagePathDataEntry source, PagePathDataEntry target, int pageSecond, String... eventData) {
    // Records a page transition. It returns early when page-view monitoring is off or when either
    // path node is null.
    if (!BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
      return;
    }
    String currentSessionId = getCurrentSessionId();
    if (source == null) {
      return;
    }
    if (target == null) {
      return;
    }
    UserPathDataEntry userPathDataEntry = new UserPathDataEntry();
    // The nodes are cloned, so clearing a placeholder navigation code leaves the caller's objects
    // unchanged. A navigation code equal to %ViewsMonitor%, ignoring case, becomes empty.
    PagePathDataEntry pagePathDataSource = (PagePathDataEntry) source.clone();
    if (!TextUtils.isEmpty(pagePathDataSource.getNavCode()) && "%ViewsMonitor%".equalsIgnoreCase(pagePathDataSource.getNavCode())) {
      pagePathDataSource.setNavCode("");
    }
    userPathDataEntry.setSource(pagePathDataSource);
    PagePathDataEntry pagePathDataTarget = (PagePathDataEntry) target.clone();
    if (!TextUtils.isEmpty(pagePathDataTarget.getNavCode()) && "%ViewsMonitor%".equalsIgnoreCase(pagePathDataTarget.getNavCode())) {
      pagePathDataTarget.setNavCode("");
    }
    userPathDataEntry.setTarget(pagePathDataTarget);


    // With savePath set, the path is stored under the page key, where the page-data and play
    // lookups of this class later find it.
    if (savePath) {
      BusinessLogicManager.getInstance().addUserPathDataEntryMapItem(key, userPathDataEntry);
    }
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setPathData(userPathDataEntry);
    userBehaviorEntry.setEventCode(pageEvent);

    Map<String, String> eventArgsData = new HashMap<>();
    // Extra arguments are numbered from 1, so ("home", "banner") becomes Arg1=home and
    // Arg2=banner. With no arguments the map stays empty, and the entry then carries no argument
    // object.
    if (eventData != null && eventData.length > 0) {
      int index = 1;
      for (String arg : eventData) {
        eventArgsData.put("Arg" + index, arg);
        index++;
      }
    }
    userBehaviorEntry.setEventArg(createEventData(eventArgsData));
    userBehaviorEntry.setCreateDate(System.currentTimeMillis());

    UserReadEntry userRead = new UserReadEntry();
    userRead.setPageSecond(pageSecond);
    // The read data carries only the page time; the other read counts are zero and the progress is
    // "0".
    userBehaviorEntry.setRead(createUserReadEntry(0, getReadProgressValues(0, 0, 0), pageSecond, 0, 0));

    // The entry is kept under the page key and sub-key instead of being written to a list here.
    BusinessLogicManager.getInstance().addUserBehaviorEntryMapItem(key, subKey, userBehaviorEntry);


  }

  /**
   * 用户播放声音数量统计
   */
  @Override
  public void playAudioCount(int audioID, int readDuration, int albumID, String bitRate, String cloudID, int playNetwork, long fileSize, int contentNo, long currentTime, int readDegree, int pageRead, int scrollRead, Map<String, String> eventData) {
    // Passes on to the play report with exitSecond 0. The page key comes from the current page,
    // not from a caller key.
    this.temporaryPlayAudioCountToReport(String.valueOf(audioID), readDuration, String.valueOf(albumID), bitRate, cloudID, String.valueOf(playNetwork), fileSize, String.valueOf(contentNo), currentTime, readDegree, pageRead, scrollRead, 0, eventData);
    return;
  }

  /**
   * 用户观看视频数量统计
   */
  @Override
  public void playVideoCount(String key, int mediaID, int readDuration, int albumID, String bitType, String cloudID, int playNetwork, int categoryID, long fileSize, int contentNo, long currentTime, int readDegree, int pageRead, int scrollRead, int scrollCount, Map<String, String> eventData) {
    // Unlike audio plays, video plays take their page key from the caller and use a fixed play
    // event code.
    this.temporaryPlayVideoCountToReport("\u89c6\u9891\u64ad\u653e", key, String.valueOf(mediaID), readDuration, String.valueOf(albumID), bitType, cloudID, String.valueOf(playNetwork), String.valueOf(categoryID), fileSize, String.valueOf(contentNo), currentTime, readDegree, pageRead, scrollRead, scrollCount, 0, eventData);
    return;
  }

  /**
   * 用户播放视频观看声音数量统计
   */
  @Override
  public void playVideoSoundModeCount(int mediaID, int albumID, int audioID, int readDuration, String bitRate, String cloudID, int playNetwork, long fileSize, long currentTime, int readDegree, int pageRead, int scrollRead, Map<String, String> eventData) {
    // IDs and the network code become decimal text before the string overload records the
    // sound-mode play.
    this.playVideoSoundModeCount(String.valueOf(mediaID), String.valueOf(albumID), String.valueOf(audioID), readDuration, bitRate, cloudID, String.valueOf(playNetwork), fileSize, currentTime, readDegree, pageRead, scrollRead, eventData);
    return;
  }

  protected void requestBuilder(SharjahAnalysisModuleConfigBuildBean sharjahAnalysisModuleConfigBuildBean) {
    // The OkHttpClientByCloned constructor runs before its static getBuilder call. When that
    // getter yields null, a plain OkHttp builder is used instead.
    new OkHttpClientByCloned();
    builder = OkHttpClientByCloned.getBuilder();
    if (builder == null) {
      builder = new OkHttpClient.Builder();
    }

    // A null argument falls back to the effective config field.
    if (sharjahAnalysisModuleConfigBuildBean == null && analysisModuleConfigBuildBean != null) {
      sharjahAnalysisModuleConfigBuildBean = analysisModuleConfigBuildBean;
    }
    // Each timeout uses the config value in seconds when it is positive, else 3: a readTimeout of
    // 0 gives 3 s and one of 10 gives 10 s. Only the builder is changed; no client is built here.
    builder.readTimeout(sharjahAnalysisModuleConfigBuildBean != null && sharjahAnalysisModuleConfigBuildBean.getReadTimeout() > 0 ? sharjahAnalysisModuleConfigBuildBean.getReadTimeout() : 3, TimeUnit.SECONDS)//设置读取超时
      .writeTimeout(sharjahAnalysisModuleConfigBuildBean != null && sharjahAnalysisModuleConfigBuildBean.getWriteTimeout() > 0 ? sharjahAnalysisModuleConfigBuildBean.getWriteTimeout() : 3, TimeUnit.SECONDS)//设置写入超时
      .connectTimeout(sharjahAnalysisModuleConfigBuildBean != null && sharjahAnalysisModuleConfigBuildBean.getConnectTimeout() > 0 ? sharjahAnalysisModuleConfigBuildBean.getConnectTimeout() : 3, TimeUnit.SECONDS);//设置连接超时

  }

  @Override
  public void resetCheckDevelopmentHistroyAlbumInfoMap() {
    // Clears the album-day map, so the next recordAlbumInfo call for any album writes its rows
    // again.
    if (this.checkAlbumInfoMap != null && !this.checkAlbumInfoMap.isEmpty()) {
      this.checkAlbumInfoMap.clear();
    }
  }

  /**
   * 记录打卡记录
   */
  @Override
  public void saveCourseClockEntry(long userId, int babyId, int lightTypeID, int themeID, int lightID, int lightDayID, String clockDay, Map<String, String> eventData) {
    // userId and the other numbers become decimal text before the string overload records the
    // clock event.
    this.saveCourseClockEntry(String.valueOf(userId), String.valueOf(babyId), String.valueOf(lightTypeID), String.valueOf(themeID), String.valueOf(lightID), String.valueOf(lightDayID), clockDay, eventData);
    return;
  }

  /**
   * 记录课程详情
   */
  @Override
  public void saveCourseDetailEntry(long userId, int babyId, int lightTypeID, int themeID, int lightID, int lightDayID, int starCount, int readDuration, Map<String, String> eventData) {
    // Numeric IDs become text; starCount and readDuration stay integers for the string overload.
    this.saveCourseDetailEntry(String.valueOf(userId), String.valueOf(babyId), String.valueOf(lightTypeID), String.valueOf(themeID), String.valueOf(lightID), String.valueOf(lightDayID), starCount, readDuration, eventData);
    return;
  }

  /**
   * 记录课程列表-课程总入口
   */
  @Override
  public void saveCourseListEntry(long userId, int babyId, int lightTypeID, Map<String, String> eventData) {
    // Numeric IDs become text before the course-list event is built.
    this.saveCourseListEntry(String.valueOf(userId), String.valueOf(babyId), String.valueOf(lightTypeID), eventData);
    return;
  }

  /**
   * 记录课程步骤
   */
  @Override
  public void saveCourseStepEntry(long userId, int babyId, int lightTypeID, int themeID, int lightID, int lightDayID, int starCount, int readDuration, Map<String, String> eventData) {
    // Numeric IDs become text; the star count and read duration pass through.
    this.saveCourseStepEntry(String.valueOf(userId), String.valueOf(babyId), String.valueOf(lightTypeID), String.valueOf(themeID), String.valueOf(lightID), String.valueOf(lightDayID), starCount, readDuration, eventData);
    return;
  }

  @Override
  public void saveLightCourseClickEntry(String packageID, Map<String, String> eventData) {
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode("\u8bfe\u7a0b\u5305\u70b9\u51fb");

    HashMap<String, String> eventArgs = new HashMap<>();
    checkSaveMapArgs(eventArgs, "PackageID", packageID);
    checkSaveMap(eventArgs, eventData);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(System.currentTimeMillis());
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  @Override
  public void saveUserAudioEntry(int albumID, String albumName, String subTitle, String img) {
    // The album ID becomes text, and the string overload then parses it back to an int in
    // recordAlbumInfo.
    this.saveUserAudioEntry(String.valueOf(albumID), albumName, subTitle, img);
    return;
  }

  /**
   * 记录识图识字量
   *
   * @param disReCheckCount 识字量
   * @param disReMaskCount  识图量
   */
  @Override
  public void saveUserDistanceEntry(int disReCheckCount, int disReMaskCount) {
    // When the database manager returns a stored distance row, the new counts are added to it:
    // stored 5 and 2 plus 3 and 1 give 8 and 3. The sums are written to rows whose createday
    // matches today's integer. With no stored row, a new row with today's date and the given
    // counts is saved.
    int currentDate = DateUtil.getInstance().getTodayInt();
    UserDistanceEntry userDistanceEntry = new UserDistanceEntry();
    userDistanceEntry.setCreateDay(currentDate);
    UserDistanceEntry distanceEntry = SharjahDBManager.getInstance().getUserDistanceEntry();
    if (distanceEntry != null) {
      int newDisReCheckCount = distanceEntry.getDisReCheckCount() + disReCheckCount;
      int newDisReMaskCount = distanceEntry.getDisReMaskCount() + disReMaskCount;
      userDistanceEntry.setDisReCheckCount(newDisReCheckCount);
      userDistanceEntry.setDisReMaskCount(newDisReMaskCount);
      userDistanceEntry.updateAll("createday like ?", String.valueOf(currentDate));
    } else {
      userDistanceEntry.setDisReCheckCount(disReCheckCount);
      userDistanceEntry.setDisReMaskCount(disReMaskCount);
      userDistanceEntry.save();
    }
    return;
  }

  /**
   * 存到数据库
   *
   * @param time           停留时间
   * @param launchTimes    启动次数
   */
  @Override
  public synchronized void saveUserUsageEntry(long time, int launchTimes) {
    // Synchronized on this instance, so concurrent calls add to the stored totals one at a time.
    // Time and launch count are added to the stored row, so 120 plus 30 gives 150, and written to
    // today's rows; without a stored row a new one is saved.
    int currentDate = DateUtil.getInstance().getTodayInt();
    UserUsageEntry userUsageEntry = SharjahDBManager.getInstance().getUserUsageEntry();
    if (userUsageEntry != null) {
      long newUsageTime = userUsageEntry.getUsageTime() + time;
      int newStartupCount = userUsageEntry.getStartupCount() + launchTimes;
      userUsageEntry.setCreateDay(currentDate);
      userUsageEntry.setUsageTime(newUsageTime);
      userUsageEntry.setStartupCount(newStartupCount);
      userUsageEntry.updateAll("createday like ?", String.valueOf(currentDate));
    } else {
      userUsageEntry = new UserUsageEntry();
      userUsageEntry.setCreateDay(currentDate);
      userUsageEntry.setUsageTime(time);
      userUsageEntry.setStartupCount(launchTimes);
      userUsageEntry.save();
    }
    return;
  }

  @Override
  public void saveUserVideoEntry(int albumID, String albumName, String subTitle, String img) {
    // The album ID becomes text for the string overload, which records two video rows.
    this.saveUserVideoEntry(String.valueOf(albumID), albumName, subTitle, img);
    return;
  }

  @Override
  public void saveWordCardEntry(int albumID, String source, int wordCardCount, int studyWordCardCount, int isCompleteAll, int activeStudyWordCardCount, int autoStudyWordCardCount, Map<String, String> eventData) {
    // The album ID becomes text; the counts pass through unchanged.
    this.saveWordCardEntry(String.valueOf(albumID), source, wordCardCount, studyWordCardCount, isCompleteAll, activeStudyWordCardCount, autoStudyWordCardCount, eventData);
    return;
  }

  /**
   * 听歌学单词记录
   */
  @Override
  public void saveWordVideoEntry(int packageID, String tagName, int wordCardCount, int studyWordCardCount, int isCompleteAll, int activeStudyWordCardCount, int autoStudyWordCardCount, int readDuration, long currentTime, int readDegree, int pageRead, int scrollRead, Map<String, String> eventData) {
    // The package ID becomes text before the word-video play record is built.
    this.saveWordVideoEntry(String.valueOf(packageID), tagName, wordCardCount, studyWordCardCount, isCompleteAll, activeStudyWordCardCount, autoStudyWordCardCount, readDuration, currentTime, readDegree, pageRead, scrollRead, eventData);
    return;
  }

  @Override
  public void setAiolosParamFetcher(IAiolosParamFetcher fetcher) {
    // Setting null puts the static helper back as the source of the session ID and device info.
    this.mAiolosParamFetcher = fetcher;
  }

  @Override
  public void setMsaData(String oaid, String vaid, String aaid) {
    // The three device identifiers go to the static helper unchanged.
    AiolosAssistHelper.setMsaData(oaid, vaid, aaid);
    return;
  }

  /**
   * 推送统计
   */
  @Override
  public void submitPushClick(String pushId) {
    // Passes the push ID unchanged to the manager's push-click presenter.
    BusinessLogicManager.getInstance().pushCLickPresenter().startPushClick(pushId);
  }

  /**
   * 提交token
   */
  @Override
  public void submitToken(String token, int sdkType) {
    // An empty or null token is logged and ignored; otherwise the token and SDK type go to the
    // static helper.
    if (TextUtils.isEmpty(token)) {
      Logger.infof("bb_sharjah", "token不能为空");
      return;
    }
    AiolosAssistHelper.submitPushToken(token, sdkType);
  }

  /**
   * 用户播放声音上报
   */
  @Override
  public void temporaryPlayAudioCountToReport(String audioID, int readDuration, String albumID, String bitRate, String cloudID, String playNetwork, long fileSize, String contentNo, long currentTime, int readDegree, int pageRead, int scrollRead, int exitSecond, Map<String, String> eventData) {
    // The page key is the name reported by the BBSharjahAnalysis instance, or the current
    // activity's class name. From the recorded source, only the section, page and area codes are
    // used. From the target, only section and page are used, with fixed codes when no target is
    // recorded, and the target area stays empty.
    String page = BBSharjahAnalysis.getInstance().getPageName();
    if (TextUtils.isEmpty(page)) {
      page = getCurrentPageName();
    }
    PagePathDataEntry sourcePathData1 = getSourcePathData(page);
    String sourcePath = "";
    String sourceRegionPathOne = "";
    String sourceRegionPathTwo = "";
    if (sourcePathData1 != null) {
      sourcePath = sourcePathData1.getSectionCode();
      sourceRegionPathOne = sourcePathData1.getPageCode();
      sourceRegionPathTwo = sourcePathData1.getAreaCode();
    }
    PagePathDataEntry targetPathData = getTargetPathData(page);
    String targetPath = "\u5b9d\u5b9d\u542c";
    String targetRegionPathOne = "\u97f3\u9891\u64ad\u653e\u9875";
    String targetRegionPathTwo = "";
    if (targetPathData != null) {
      targetPath = targetPathData.getSectionCode();
      targetRegionPathOne = targetPathData.getPageCode();
    }
    // With no recorded source, the source codes stay empty, so with page-view monitoring on
    // customPlayAudioCount drops the play event.
    customPlayAudioCount("\u97f3\u9891\u64ad\u653e", page, audioID, readDuration, albumID, bitRate, cloudID, playNetwork, fileSize, contentNo, sourcePath, sourceRegionPathOne, sourceRegionPathTwo, "", targetPath, targetRegionPathOne, targetRegionPathTwo, "", currentTime, readDegree, pageRead, scrollRead, exitSecond, eventData);
    return;
  }

  /**
   * 用户播放视频上报
   */
  @Override
  public void temporaryPlayVideoCountToReport(String parentEvent, String key, String mediaID, int readDuration, String albumID, String bitType, String cloudID, String playNetwork, String categoryID, long fileSize, String contentNo, long currentTime, int readDegree, int pageRead, int scrollRead, int scrollCount, int exitSecond, Map<String, String> eventData) {
    // Uses the caller's key directly for the path lookup and the special page info. parentEvent
    // falls back to a fixed video event code when it is empty.
    PagePathDataEntry sourcePathData1 = getSourcePathData(key);
    String sourcePath = "";
    String sourceRegionPathOne = "";
    String sourceRegionPathTwo = "";
    if (sourcePathData1 != null) {
      sourcePath = sourcePathData1.getSectionCode();
      sourceRegionPathOne = sourcePathData1.getPageCode();
      sourceRegionPathTwo = sourcePathData1.getAreaCode();
    }
    PagePathDataEntry targetPathData = getTargetPathData(key);
    String targetPath = "\u5b9d\u5b9d\u770b";
    String targetRegionPathOne = "\u89c6\u9891\u64ad\u653e\u9875";
    String targetRegionPathTwo = "";
    if (targetPathData != null) {
      targetPath = targetPathData.getSectionCode();
      targetRegionPathOne = targetPathData.getPageCode();
    }
    customPlayVideoCount(TextUtils.isEmpty(parentEvent) ? "\u89c6\u9891\u64ad\u653e" : parentEvent, key, mediaID, readDuration, albumID, bitType, cloudID, playNetwork, categoryID, fileSize, contentNo, sourcePath, sourceRegionPathOne, sourceRegionPathTwo, "", targetPath, targetRegionPathOne, targetRegionPathTwo, "", currentTime, readDegree, pageRead, scrollRead, scrollCount, exitSecond, eventData);
    return;
  }

  /**
   * 视频专辑点击
   */
  @Override
  public void topicClick(int cProductID, int productID, Map<String, String> eventData) {
    // IDs become decimal text before the string overload resolves the page path.
    this.topicClick(String.valueOf(cProductID), String.valueOf(productID), eventData);
    return;
  }

  @Override
  public void updateUserTag(long userId, String account, Map<String, String> eventData) {
    // User ID, account and extra data go to the static helper unchanged.
    AiolosAssistHelper.updateUserTag(userId, account, eventData);
    return;
  }

  /**
   * 强制上传成长历史
   */
  @Override
  public void uploadDevelopmentHistory() {
    // Checks the instance's effective config rather than the static one, so nothing is uploaded
    // before initModule has set it.
    if (analysisModuleConfigBuildBean != null && analysisModuleConfigBuildBean.isOpenDevelopmentHistoryAnalytics()) {
      BusinessLogicManager.getInstance().getUserDevelopmentHistroyAnalyticsLogic().coerceUploadReport();
    }
  }

  /**
   * 视频下载统计
   */
  @Override
  public void videoDownloadCount(int videoID, int albumID, String bitType, String cloudID, int playNetwork, int categoryID, long videoSize, long currentTime, int progress, Map<String, String> eventData) {
    // IDs, the network code and the category become decimal text; the size, time and progress pass
    // through.
    this.videoDownloadCount(String.valueOf(videoID), String.valueOf(albumID), bitType, cloudID, String.valueOf(playNetwork), String.valueOf(categoryID), videoSize, currentTime, progress, eventData);
    return;
  }

  @Override
  public void videoPlayError(int videoID, int albumID, String bitType, String cloudID, String error, Map<String, String> eventData) {
    // IDs become decimal text before the string overload records the video error.
    this.videoPlayError(String.valueOf(videoID), String.valueOf(albumID), bitType, cloudID, error, eventData);
    return;
  }

  private UserBehaviorEntry getBaseUserBehaviorEntry(String parentEvent, int cProductID, Map<String, String> eventData) {
    // The indexed overloads route their index here, where it becomes the entry's CProductID.
    return getBaseUserBehaviorEntry(parentEvent, cProductID, eventData, null);
  }

  /**
   * 设置阅读时间和阅读日期
   */
  private void setReadTimeAndDate(boolean isCurrent, int readDuration, long currentTime, int progress, int pageRead, int scrollRead, int scrollCount, int exitSecond, UserBehaviorEntry userBehaviorEntry) {
    // The page time is measured only for a positive start time and otherwise stays 0. For example,
    // a start 45,900 ms ago gives 45.
    int pageSecond = 0;
    if (currentTime > 0) {
      long startTime = currentTime;
      long leaveTime = System.currentTimeMillis();
      long readSecond = Math.abs(leaveTime - startTime);
      pageSecond = (int) (readSecond / 1000);
    }
    UserReadEntry userBehavior = createUserReadEntry(readDuration, getReadProgressValues(progress, pageRead, scrollRead), pageSecond, scrollCount, exitSecond);
    userBehaviorEntry.setRead(userBehavior);
    // With isCurrent set, the entry is dated now. Otherwise it takes the caller's start time, or
    // now when that time is not positive.
    if (isCurrent) {
      userBehaviorEntry.setCreateDate(System.currentTimeMillis());
    } else {
      if (currentTime > 0) {
        userBehaviorEntry.setCreateDate(currentTime);
      } else {
        userBehaviorEntry.setCreateDate(System.currentTimeMillis());
      }
    }
  }

  /**
   * 绘本播放--上传阅读时间和模式
   */
  @Override
  public void addPictureBookRecord(String audioID, String albumID, String readPage, String totalPage, int readDuration, long currentTime, int readDegree, int pageRead, int scrollRead, int scrollCount, Map<String, String> eventData) {
    // Unlike setReadTimeAndDate, this builder measures the page time from currentTime without a
    // positive check, and it dates the entry at currentTime as given.
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode("\u7ed8\u672c\u64ad\u653e");
    long startTime = currentTime;
    long leaveTime = System.currentTimeMillis();
    long readSecond = Math.abs(leaveTime - startTime);
    int pageSecond = (int) (readSecond / 1000);
    UserReadEntry userRead = createUserReadEntry(readDuration, getReadProgressValues(readDegree, pageRead, scrollRead), pageSecond, scrollCount, 0);

    userBehaviorEntry.setRead(userRead);

    HashMap<String, String> eventArgs = new HashMap<>();
    // String.valueOf on a String returns the same text, except that null becomes "null", which is
    // not empty and is therefore kept. A null cloudID, by contrast, is dropped by
    // checkSaveMapArgs.
    checkSaveMapArgs(eventArgs, "AudioID", String.valueOf(audioID));
    checkSaveMapArgs(eventArgs, "AlbumID", String.valueOf(albumID));
    checkSaveMapArgs(eventArgs, "ReadPage", String.valueOf(readPage));
    checkSaveMapArgs(eventArgs, "TotalPage", String.valueOf(totalPage));
    checkSaveMap(eventArgs, eventData);
    userBehaviorEntry.setSharjahId(audioID);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(currentTime);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_play");
    return;
  }

  /**
   * 用户下载音频事件
   */
  @Override
  public void audioDownloadCount(String audioID, String albumID, String bitRate, String cloudID, String playNetwork, long fileSize, long currentTime, int progress, Map<String, String> eventData) {
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode("\u97f3\u9891\u4e0b\u8f7d");
    // Only a progress of exactly 1 is shown as "1". Every other value, such as 50, becomes "0",
    // because both counters passed here are 0.
    UserReadEntry userRead = createUserReadEntry(0, getReadProgressValues(progress, 0, 0), 0, 0, 0);

    userBehaviorEntry.setRead(userRead);

    HashMap<String, String> eventArgs = new HashMap<>();
    checkSaveMapArgs(eventArgs, "AudioID", String.valueOf(audioID));
    checkSaveMapArgs(eventArgs, "AlbumID", String.valueOf(albumID));
    checkSaveMapArgs(eventArgs, "BitRate", String.valueOf(bitRate));
    checkSaveMapArgs(eventArgs, "CloudID", cloudID);
    checkSaveMapArgs(eventArgs, "PlayNet", String.valueOf(playNetwork));
    checkSaveMapArgs(eventArgs, "FileSize", getMbFileSize(fileSize));
    checkSaveMap(eventArgs, eventData);
    userBehaviorEntry.setSharjahId(audioID);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(currentTime);
    // Download events go to the download list, dated at the caller's currentTime.
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_download");
    return;
  }

  /**
   * 用户播放声音出错统计；包括下载失败及文件出错等原因；
   */
  @Override
  public void audioPlayError(String attr1, String albumID, String bitRate, String cloudID, String error, Map<String, String> eventData) {
    // Play errors carry no read entry and no entry ID and are dated now. An empty error text is
    // left out.
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode("\u97f3\u9891\u64ad\u653e\u5931\u8d25");

    HashMap<String, String> eventArgs = new HashMap<>();
    checkSaveMapArgs(eventArgs, "AudioID", String.valueOf(attr1));
    checkSaveMapArgs(eventArgs, "AlbumID", String.valueOf(albumID));
    checkSaveMapArgs(eventArgs, "BitRate", bitRate);
    checkSaveMapArgs(eventArgs, "CloudID", cloudID);
    checkSaveMapArgs(eventArgs, "Error", error);
    checkSaveMap(eventArgs, eventData);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(System.currentTimeMillis());
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  /**
   * 音频专辑点击
   *
   * @param albumID 专辑ID
   * @param eventData
   */
  @Override
  public void audioTopicClick(String albumID, Map<String, String> eventData) {
    // The target falls back to fixed section and page codes when no path is recorded for the page.
    // So with monitoring on, only a missing source section or page code drops the click.
    String page = BBSharjahAnalysis.getInstance().getPageName();
    if (TextUtils.isEmpty(page)) {
      page = getCurrentPageName();
    }
    PagePathDataEntry sourcePathData1 = getSourcePathData(page);
    String sourcePath = "";
    String sourceRegionPathOne = "";
    String sourceRegionPathTwo = "";
    if (sourcePathData1 != null) {
      sourcePath = sourcePathData1.getSectionCode();
      sourceRegionPathOne = sourcePathData1.getPageCode();
      sourceRegionPathTwo = sourcePathData1.getAreaCode();
    }
    PagePathDataEntry targetPathData = getTargetPathData(page);
    String targetPath = "\u5b9d\u5b9d\u542c";
    String targetRegionPathOne = "\u4e13\u8f91\u8be6\u7ec6\u9875";
    String targetRegionPathTwo = "";
    if (targetPathData != null) {
      targetPath = targetPathData.getSectionCode();
      targetRegionPathOne = targetPathData.getPageCode();
    }
    customAudioTopicClick("\u97f3\u9891\u4e13\u8f91\u70b9\u51fb", page, albumID, sourcePath, sourceRegionPathOne, sourceRegionPathTwo, "", targetPath, targetRegionPathOne, targetRegionPathTwo, "", eventData);
    return;
  }

  @Override
  public void customEventsImmediateReport(String parentEvent, int index, boolean isMonitor, Map<String, String> eventData) {

  }

  /**
   * 自定义事件即时上报,此API为直接上传给服务器
   */
  @Override
  public void customEventsImmediateReportWithTime(String parentEvent, int index, boolean isMonitor, boolean isCurrent, long currentTime, int readDuration, Map<String, String> eventData) {
    // Indexed form: zeroes the counts and reaches the indexed immediate builder, where the index
    // becomes CProductID.
    customEventsImmediateReportWithReadInfo(parentEvent, index, isMonitor, isCurrent, readDuration, currentTime, 0, 0, 0, 0, eventData);
    return;
  }

  @Override
  public void customEventsReport(String parentEvent, int index, Map<String, String> eventData) {
    // Indexed form with monitoring turned off.
    this.customEventsReport(parentEvent, index, false, eventData);
    return;
  }

  @Override
  public void customEventsReportWithReadInfo(String parentEvent, int index, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, int readDuration, long currentTime, String progress, int scrollCount, Map eventData) {
    // Passes this instance and every argument unchanged to SharjahAnalysisHelper.
    SharjahAnalysisHelper.reportEntryReadInfoEventWithIndexAndString(this, parentEvent, index, source, target, isCurrent, readDuration, currentTime, progress, scrollCount, eventData);
    return;
  }

  /**
   * 自定义事件上报
   */
  @Override
  public void customEventsReportWithTime(String parentEvent, int index, boolean isMonitor, boolean isCurrent, long currentTime, int readDuration, Map<String, String> eventData) {
    // The five zeros select the indexed, monitored overload that also takes an exit time and
    // writes without the immediate flag.
    customEventsReportWithReadInfo(parentEvent, index, isMonitor, isCurrent, readDuration, currentTime, 0, 0, 0, 0, 0, eventData);
    return;
  }

  @Override
  public void customReport(String parentEvent, int index, Map<String, String> eventData) {
    // The indexed short form with no read info.
    this.customReport(parentEvent, index, eventData, null);
    return;
  }

  /**
   * 用户播放声音数量统计
   */
  @Override
  public void playAudioCount(String audioID, int readDuration, String albumID, String bitRate, String cloudID, String playNetwork, long fileSize, String contentNo, long currentTime, int readDegree, int pageRead, int scrollRead, Map<String, String> eventData) {
    // Same as the numeric overload. String.valueOf on these String IDs changes nothing except
    // turning null into the text "null".
    this.temporaryPlayAudioCountToReport(String.valueOf(audioID), readDuration, String.valueOf(albumID), bitRate, cloudID, String.valueOf(playNetwork), fileSize, String.valueOf(contentNo), currentTime, readDegree, pageRead, scrollRead, 0, eventData);
    return;
  }

  /**
   * 用户播放视频观看声音数量统计
   */
  @Override
  public void playVideoSoundModeCount(String mediaID, String albumID, String audioID, int readDuration, String bitRate, String cloudID, String playNetwork, long fileSize, long currentTime, int readDegree, int pageRead, int scrollRead, Map<String, String> eventData) {
    // The audio ID, not the media ID, becomes the entry ID. The record is dated at currentTime and
    // written to the play list without path data.
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode("\u89c6\u9891\u542c\u58f0\u97f3");
    long startTime = currentTime;
    long leaveTime = System.currentTimeMillis();
    long readSecond = Math.abs(leaveTime - startTime);
    int pageSecond = (int) (readSecond / 1000);
    UserReadEntry userRead = createUserReadEntry(readDuration, getReadProgressValues(readDegree, pageRead, scrollRead), pageSecond, 0, 0);
    userBehaviorEntry.setRead(userRead);

    HashMap<String, String> eventArgs = new HashMap<>();
    checkSaveMapArgs(eventArgs, "MediaID", String.valueOf(mediaID));
    checkSaveMapArgs(eventArgs, "AlbumID", String.valueOf(albumID));
    checkSaveMapArgs(eventArgs, "AudioID", String.valueOf(audioID));
    checkSaveMapArgs(eventArgs, "CloudID", cloudID);
    checkSaveMapArgs(eventArgs, "BitRate", bitRate);
    checkSaveMapArgs(eventArgs, "FileSize", getMbFileSize(fileSize));
    checkSaveMapArgs(eventArgs, "PlayNet", String.valueOf(playNetwork));
    checkSaveMap(eventArgs, eventData);
    userBehaviorEntry.setSharjahId(audioID);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(currentTime);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_play");
    return;
  }

  /**
   * 记录打卡记录
   */
  @Override
  public void saveCourseClockEntry(String accountID, String babyID, String courseCateID, String courseThemeID, String courseID, String dayCourseID, String clockDay, Map<String, String> eventData) {
    // The clock event carries the account, baby and course IDs plus the clock day. It has no read
    // entry and is dated now on the normal list.
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode("\u8bfe\u7a0b\u6253\u5361");

    HashMap<String, String> eventArgs = new HashMap<>();
    checkSaveMapArgs(eventArgs, "AccountID", String.valueOf(accountID));
    checkSaveMapArgs(eventArgs, "BabyID", String.valueOf(babyID));
    checkSaveMapArgs(eventArgs, "CourseCateID", String.valueOf(courseCateID));
    checkSaveMapArgs(eventArgs, "CourseThemeID", String.valueOf(courseThemeID));
    checkSaveMapArgs(eventArgs, "CourseID", String.valueOf(courseID));
    checkSaveMapArgs(eventArgs, "DayCourseID", String.valueOf(dayCourseID));
    checkSaveMapArgs(eventArgs, "ClockDay", clockDay);
    checkSaveMap(eventArgs, eventData);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(System.currentTimeMillis());
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  /**
   * 记录课程详情
   */
  @Override
  public void saveCourseDetailEntry(String accountID, String babyID, String courseCateID, String courseThemeID, String courseID, String dayCourseID, int starCount, int readDuration, Map<String, String> eventData) {
    // The read entry is created directly with only readSecond set, so its other fields keep
    // whatever the bean's constructor leaves, not the zeros that createUserReadEntry would set.
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode("\u8bfe\u7a0b\u8be6\u7ec6");

    HashMap<String, String> eventArgs = new HashMap<>();
    checkSaveMapArgs(eventArgs, "AccountID", String.valueOf(accountID));
    checkSaveMapArgs(eventArgs, "BabyID", String.valueOf(babyID));
    checkSaveMapArgs(eventArgs, "CourseCateID", String.valueOf(courseCateID));
    checkSaveMapArgs(eventArgs, "CourseThemeID", String.valueOf(courseThemeID));
    checkSaveMapArgs(eventArgs, "CourseID", String.valueOf(courseID));
    checkSaveMapArgs(eventArgs, "DayCourseID", String.valueOf(dayCourseID));
    checkSaveMapArgs(eventArgs, "StarCount", String.valueOf(starCount));
    checkSaveMap(eventArgs, eventData);
    UserReadEntry userRead = new UserReadEntry();
    userRead.setReadSecond(String.valueOf(readDuration));
    userBehaviorEntry.setRead(userRead);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(System.currentTimeMillis());
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  /**
   * 记录课程列表-课程总入口
   */
  @Override
  public void saveCourseListEntry(String accountID, String babyID, String courseCateID, Map<String, String> eventData) {
    // The course-list event carries only the account, baby and category IDs, with no read entry,
    // dated now.
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode("\u8bfe\u7a0b\u5217\u8868");

    HashMap<String, String> eventArgs = new HashMap<>();
    checkSaveMapArgs(eventArgs, "AccountID", String.valueOf(accountID));
    checkSaveMapArgs(eventArgs, "BabyID", String.valueOf(babyID));
    checkSaveMapArgs(eventArgs, "CourseCateID", String.valueOf(courseCateID));
    checkSaveMap(eventArgs, eventData);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(System.currentTimeMillis());
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  /**
   * 记录课程步骤
   */
  @Override
  public void saveCourseStepEntry(String accountID, String babyID, String courseCateID, String courseThemeID, String courseID, String dayCourseID, int starCount, int readDuration, Map<String, String> eventData) {
    // Same shape as the detail record; only the event code differs.
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode("\u8bfe\u7a0b\u6b65\u9aa4");

    HashMap<String, String> eventArgs = new HashMap<>();
    checkSaveMapArgs(eventArgs, "AccountID", String.valueOf(accountID));
    checkSaveMapArgs(eventArgs, "BabyID", String.valueOf(babyID));
    checkSaveMapArgs(eventArgs, "CourseCateID", String.valueOf(courseCateID));
    checkSaveMapArgs(eventArgs, "CourseThemeID", String.valueOf(courseThemeID));
    checkSaveMapArgs(eventArgs, "CourseID", String.valueOf(courseID));
    checkSaveMapArgs(eventArgs, "DayCourseID", String.valueOf(dayCourseID));
    checkSaveMapArgs(eventArgs, "StarCount", String.valueOf(starCount));
    checkSaveMap(eventArgs, eventData);
    UserReadEntry userRead = new UserReadEntry();
    userRead.setReadSecond(String.valueOf(readDuration));
    userBehaviorEntry.setRead(userRead);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(System.currentTimeMillis());
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  @Override
  public void saveUserAudioEntry(String albumID, String albumName, String subTitle, String img) {
    // Type 1 selects the single audio row in recordAlbumInfo.
    recordAlbumInfo(albumID, albumName, subTitle, img, 1);
  }

  @Override
  public void saveUserVideoEntry(String albumID, String albumName, String subTitle, String img) {
    // Type 0 makes recordAlbumInfo write two video rows, with play types 0 and 1.
    recordAlbumInfo(albumID, albumName, subTitle, img, 0);
  }

  /**
   * 单词卡学习记录
   */
  @Override
  public void saveWordCardEntry(String albumID, String source, int wordCardCount, int studyWordCardCount, int isCompleteAll, int activeStudyWordCardCount, int autoStudyWordCardCount, Map<String, String> eventData) {
    // Every count is sent as text, so a zero still appears as "0", since only empty strings are
    // dropped.
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode("\u5355\u8bcd\u5361\u5b66\u4e60");

    HashMap<String, String> eventArgs = new HashMap<>();
    checkSaveMapArgs(eventArgs, "AlbumID", String.valueOf(albumID));
    checkSaveMapArgs(eventArgs, "Source", source);
    checkSaveMapArgs(eventArgs, "WordCardCount", String.valueOf(wordCardCount));
    checkSaveMapArgs(eventArgs, "StudyWordCardCount", String.valueOf(studyWordCardCount));
    checkSaveMapArgs(eventArgs, "IsCompleteAll", String.valueOf(isCompleteAll));
    checkSaveMapArgs(eventArgs, "ActiveStudyWordCardCount", String.valueOf(activeStudyWordCardCount));
    checkSaveMapArgs(eventArgs, "AutoStudyWordCardCount", String.valueOf(autoStudyWordCardCount));
    checkSaveMap(eventArgs, eventData);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(System.currentTimeMillis());
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  /**
   * 听歌学单词记录
   */
  @Override
  public void saveWordVideoEntry(String packageID, String tagName, int wordCardCount, int studyWordCardCount, int isCompleteAll, int activeStudyWordCardCount, int autoStudyWordCardCount, int readDuration, long currentTime, int readDegree, int pageRead, int scrollRead, Map<String, String> eventData) {
    // A play-type record, measured and dated from currentTime like the other play builders, with
    // the package ID as entry ID.
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode("\u542c\u6b4c\u5b66\u5355\u8bcd");
    long startTime = currentTime;
    long leaveTime = System.currentTimeMillis();
    long readSecond = Math.abs(leaveTime - startTime);
    int pageSecond = (int) (readSecond / 1000);
    UserReadEntry userRead = createUserReadEntry(readDuration, getReadProgressValues(readDegree, pageRead, scrollRead), pageSecond, 0, 0);
    userBehaviorEntry.setRead(userRead);

    HashMap<String, String> eventArgs = new HashMap<>();
    checkSaveMapArgs(eventArgs, "PackageID", String.valueOf(packageID));
    checkSaveMapArgs(eventArgs, "TagName", tagName);
    checkSaveMapArgs(eventArgs, "WordCardCount", String.valueOf(wordCardCount));
    checkSaveMapArgs(eventArgs, "StudyWordCardCount", String.valueOf(studyWordCardCount));
    checkSaveMapArgs(eventArgs, "IsCompleteAll", String.valueOf(isCompleteAll));
    checkSaveMapArgs(eventArgs, "ActiveStudyWordCardCount", String.valueOf(activeStudyWordCardCount));
    checkSaveMapArgs(eventArgs, "AutoStudyWordCardCount", String.valueOf(autoStudyWordCardCount));
    checkSaveMap(eventArgs, eventData);
    userBehaviorEntry.setSharjahId(packageID);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(currentTime);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_play");
    return;
  }

  /**
   * 视频专辑点击
   */
  @Override
  public void topicClick(String cProductID, String productID, Map<String, String> eventData) {
    // Unlike the audio click, the target defaults to empty codes. So with page-view monitoring on,
    // a page without a recorded target drops the video click.
    String page = BBSharjahAnalysis.getInstance().getPageName();
    if (TextUtils.isEmpty(page)) {
      page = getCurrentPageName();
    }
    PagePathDataEntry sourcePathData1 = getSourcePathData(page);
    String sourcePath = "";
    String sourceRegionPathOne = "";
    String sourceRegionPathTwo = "";
    if (sourcePathData1 != null) {
      sourcePath = sourcePathData1.getSectionCode();
      sourceRegionPathOne = sourcePathData1.getPageCode();
      sourceRegionPathTwo = sourcePathData1.getAreaCode();
    }
    PagePathDataEntry targetPathData = getTargetPathData(page);
    String targetPath = "";
    String targetRegionPathOne = "";
    String targetRegionPathTwo = "";
    if (targetPathData != null) {
      targetPath = targetPathData.getSectionCode();
      targetRegionPathOne = targetPathData.getPageCode();
    }
    customTopicClick("\u89c6\u9891\u4e13\u8f91\u70b9\u51fb", page, cProductID, productID, sourcePath, sourceRegionPathOne, sourceRegionPathTwo, "", targetPath, targetRegionPathOne, targetRegionPathTwo, "", eventData);
    return;
  }

  /**
   * 视频下载统计
   */
  @Override
  public void videoDownloadCount(String videoID, String albumID, String bitType, String cloudID, String playNetwork, String categoryID, long videoSize, long currentTime, int progress, Map<String, String> eventData) {
    // Shows progress the same way as audio downloads and writes to the download list, dated at
    // currentTime, with the video ID as entry ID.
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode("\u89c6\u9891\u4e0b\u8f7d");
    UserReadEntry userRead = createUserReadEntry(0, getReadProgressValues(progress, 0, 0), 0, 0, 0);

    userBehaviorEntry.setRead(userRead);

    HashMap<String, String> eventArgs = new HashMap<>();
    checkSaveMapArgs(eventArgs, "MediaID", String.valueOf(videoID));
    checkSaveMapArgs(eventArgs, "AlbumID", String.valueOf(albumID));
    checkSaveMapArgs(eventArgs, "CloudID", cloudID);
    checkSaveMapArgs(eventArgs, "BitType", bitType);
    checkSaveMapArgs(eventArgs, "PlayNet", String.valueOf(playNetwork));
    checkSaveMapArgs(eventArgs, "CategoryID", String.valueOf(categoryID));
    checkSaveMapArgs(eventArgs, "FileSize", getMbFileSize(videoSize));
    checkSaveMap(eventArgs, eventData);
    userBehaviorEntry.setSharjahId(videoID);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(currentTime);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_download");
    return;
  }

  /**
   * 视频播放出错统计
   */
  @Override
  public void videoPlayError(String videoID, String albumID, String bitType, String cloudID, String error, Map<String, String> eventData) {
    // Video errors carry no read entry and no entry ID and are dated now; an empty error text is
    // left out.
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode("\u89c6\u9891\u64ad\u653e\u5931\u8d25");

    HashMap<String, String> eventArgs = new HashMap<>();
    checkSaveMapArgs(eventArgs, "MediaID", String.valueOf(videoID));
    checkSaveMapArgs(eventArgs, "AlbumID", String.valueOf(albumID));
    checkSaveMapArgs(eventArgs, "BitType", bitType);
    checkSaveMapArgs(eventArgs, "CloudID", cloudID);
    checkSaveMapArgs(eventArgs, "Error", error);
    checkSaveMap(eventArgs, eventData);
    userBehaviorEntry.setEventArg(createEventData(eventArgs));
    userBehaviorEntry.setCreateDate(System.currentTimeMillis());
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  /**
   * 生成需要的UserBehaviorEntry
   */
  private UserBehaviorEntry getBaseUserBehaviorEntry(String parentEvent, int cProductID, Map<String, String> eventData, UserReadEntry readEntry) {
    // Every custom and forced report starts here. The session ID, event code and CProductID are
    // set, the read entry only when one is given, and event arguments only for a non-empty map
    // after empty keys and values are filtered out. A map whose entries are all empty ends with no
    // argument object.
    String currentSessionId = getCurrentSessionId();
    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();
    userBehaviorEntry.setSessionID(currentSessionId);
    userBehaviorEntry.setEventCode(parentEvent);
    userBehaviorEntry.setCProductID(cProductID);
    if (readEntry != null) {
      userBehaviorEntry.setRead(readEntry);
    }
    if (eventData != null && !eventData.isEmpty()) {
      HashMap<String, String> eventArgs = new HashMap<>();
      checkSaveMap(eventArgs, eventData);
      userBehaviorEntry.setEventArg(createEventData(eventArgs));
    }
    return userBehaviorEntry;
  }

  @Override
  public void customEventsImmediateReport(String parentEvent, Map<String, String> eventData) {
    // Monitoring defaults to off on this path.
    this.customEventsImmediateReport(parentEvent, false, eventData);
    return;
  }

  @Override
  public void customEventsImmediateReportWithTime(String parentEvent, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, long currentTime, int readDuration, Map<String, String> eventData) {
    // The explicit path nodes replace the page lookup; read counts are zero.
    customEventsImmediateReportWithReadInfo(parentEvent, source, target, isCurrent, readDuration, currentTime, 0, 0, 0, 0, eventData);
    return;
  }

  @Override
  public void customEventsReport(String parentEvent, boolean isMonitor, Map<String, String> eventData) {
    // Marks the event as current with no start time and no read duration, so it is dated now with
    // page time 0.
    customEventsReportWithTime(parentEvent, isMonitor, true, 0L, 0, eventData);
    return;
  }

  @Override
  public void customEventsReportWithReadInfo(String parentEvent, int index, boolean isMonitor, boolean isCurrent, int readDuration, long currentTime, int progress, int pageRead, int scrollRead, int scrollCount, Map eventData) {
    // Passes this instance and every argument unchanged to SharjahAnalysisHelper.
    SharjahAnalysisHelper.reportIntBoolReadInfoEvent(this, parentEvent, index, isMonitor, isCurrent, readDuration, currentTime, progress, pageRead, scrollRead, scrollCount, eventData);
    return;
  }

  @Override
  public void customEventsReportWithTime(String parentEvent, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, long currentTime, int readDuration, Map<String, String> eventData) {
    // The five zeros select the explicit-path overload that also takes an exit time.
    customEventsReportWithReadInfo(parentEvent, source, target, isCurrent, readDuration, currentTime, 0, 0, 0, 0, 0, eventData);
    return;
  }

  /**
   * 不限制条数的上报
   */
  @Override
  public void customReport(String parentEvent, Map<String, String> eventData, Object readInfo) {
    // Only a UserReadEntry is used as read info; any other object, including null, is ignored. The
    // entry is dated now and written to the unlimited-report list.
    UserBehaviorEntry userBehaviorEntry = null;
    if (readInfo instanceof UserReadEntry) {
      userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, 0, eventData, (UserReadEntry) readInfo);
    } else {
      userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, eventData);
    }
    userBehaviorEntry.setCreateDate(System.currentTimeMillis());
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_unlimited_report");
    return;
  }

  @Override
  public void eventPot(String parentEvent, String secondCode, AnalysisModuleTypeMode... analysisModuleTypeMode) {
    // The second code is put even when null or empty, but the base builder's filtering then drops
    // such a value.
    HashMap<String, String> map = new HashMap<>();
    map.put("secondCode", secondCode);
    eventPot(parentEvent, map);
  }

  /**
   * 用户保存音频收听记录
   */
  protected void saveUserAudioEntry(long createDate, int albumID, String albumName, String subTitle, String img, long playTime, int addPlayCount) {
    // Non-positive album IDs are ignored. The day comes from createDate. A row already stored for
    // that day and album has the play time and count added, so 300 plus 60 gives 360, and rows
    // matching both are updated; otherwise a new row with the given values is saved.
    if (albumID <= 0) {
      return;
    }
    int currentDate = DateUtil.getInstance().getDateIntFromMillis(createDate);
    UserAudioEntry userAudioEntry = new UserAudioEntry();
    userAudioEntry.setCreateDay(currentDate);
    userAudioEntry.setAlbumID(albumID);
    userAudioEntry.setAlbumName(albumName);
    userAudioEntry.setSubTitle(subTitle);
    userAudioEntry.setImg(img);
    UserAudioEntry audioEntry = SharjahDBManager.getInstance().getUserAudioEntry(createDate, albumID);
    if (audioEntry != null) {
      long newPlayTime = audioEntry.getPlayTime() + playTime;
      int newPlayCount = audioEntry.getPlayCount() + addPlayCount;
      userAudioEntry.setPlayTime(newPlayTime);
      userAudioEntry.setPlayCount(newPlayCount);
      userAudioEntry.updateAll("createday like ? and albumid like ?", String.valueOf(currentDate), String.valueOf(albumID));
    } else {
      userAudioEntry.setPlayTime(playTime);
      userAudioEntry.setPlayCount(addPlayCount);
      userAudioEntry.save();
    }
    return;
  }

  /**
   * 用户保存视频观看记录
   *
   * @param playType      播放类型
   * @param playTime      播放时间
   */
  protected void saveUserVideoEntry(int playType, long createDate, int albumID, String albumName, String subTitle, String img, long playTime, int addPlayCount) {
    // Same merge as for audio rows, but the match also includes the play type. Any exception,
    // including one from the database, is printed and swallowed, so recordAlbumInfo still makes
    // its second call.
    if (albumID <= 0) {
      return;
    }
    try {
      int currentDate = DateUtil.getInstance().getDateIntFromMillis(createDate);
      UserVideoEntry userAudioEntry = new UserVideoEntry();
      userAudioEntry.setPlayType(playType);
      userAudioEntry.setCreateDay(currentDate);
      userAudioEntry.setAlbumID(albumID);
      userAudioEntry.setAlbumName(albumName);
      userAudioEntry.setSubTitle(subTitle);
      userAudioEntry.setImg(img);
      UserVideoEntry userVideoEntry = SharjahDBManager.getInstance().getUserVideoEntry(playType, createDate, albumID);
      if (userVideoEntry != null) {
        long newPlayTime = userVideoEntry.getPlayTime() + playTime;
        int newPlayCount = userVideoEntry.getPlayCount() + addPlayCount;
        userAudioEntry.setPlayTime(newPlayTime);
        userAudioEntry.setPlayCount(newPlayCount);
        userAudioEntry.updateAll("playtype like ? and createday like ? and albumid like ?", String.valueOf(playType), String.valueOf(currentDate), String.valueOf(albumID));
      } else {
        userAudioEntry.setPlayTime(playTime);
        userAudioEntry.setPlayCount(addPlayCount);
        userAudioEntry.save();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return;
  }

  /**
   * Turns the object's own String fields into the argument map by reflection. A null object, or
   * one whose String fields are all null, gives null.
   */
  private EventArgsEntry createEventData(ImmutableArgsEntry map) {
    if (map == null) {
      return null;
    }
    Map<String, String> entityToMap = entityToMap(map);
    return createEventData(entityToMap);
  }

  @Override
  public void customEventsImmediateReport(String parentEvent, boolean isMonitor, Map<String, String> eventData) {
    // Monitoring as given, dated now, with no start time or read duration.
    customEventsImmediateReportWithTime(parentEvent, isMonitor, true, 0L, 0, eventData);
    return;
  }

  @Override
  public void customEventsImmediateReportWithTime(String parentEvent, int index, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, long currentTime, int readDuration, Map<String, String> eventData) {
    // The indexed, explicit-path immediate form with all counts at zero.
    customEventsImmediateReportWithReadInfo(parentEvent, index, source, target, isCurrent, readDuration, currentTime, 0, 0, 0, 0, eventData);
    return;
  }

  @Override
  public void customEventsReport(String parentEvent, int index, boolean isMonitor, Map<String, String> eventData) {
    // Marks the event as current with no start time, so it is dated now.
    customEventsReportWithTime(parentEvent, index, isMonitor, true, 0L, 0, eventData);
    return;
  }

  @Override
  public void customEventsReportWithReadInfo(String parentEvent, int index, boolean isMonitor, boolean isCurrent, int readDuration, long currentTime, String progress, int scrollCount, Map eventData) {
    // Passes this instance and every argument unchanged to SharjahAnalysisHelper.
    SharjahAnalysisHelper.reportIntBoolReadInfoEventWithString(this, parentEvent, index, isMonitor, isCurrent, readDuration, currentTime, progress, scrollCount, eventData);
    return;
  }

  @Override
  public void customEventsReportWithTime(String parentEvent, int index, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, long currentTime, int readDuration, Map<String, String> eventData) {
    // The five zeros select the indexed, explicit-path overload that takes an exit time.
    customEventsReportWithReadInfo(parentEvent, index, source, target, isCurrent, readDuration, currentTime, 0, 0, 0, 0, 0, eventData);
    return;
  }

  /**
   * 用户观看视频数量统计
   */
  @Override
  public void playVideoCount(String key, String mediaID, int readDuration, String albumID, String bitType, String cloudID, String playNetwork, String categoryID, long fileSize, String contentNo, long currentTime, int readDegree, int pageRead, int scrollRead, int scrollCount, Map<String, String> eventData) {
    // Same as the numeric overload. String.valueOf on these String IDs only turns a null into the
    // text "null".
    this.temporaryPlayVideoCountToReport("\u89c6\u9891\u64ad\u653e", key, String.valueOf(mediaID), readDuration, String.valueOf(albumID), bitType, cloudID, String.valueOf(playNetwork), String.valueOf(categoryID), fileSize, String.valueOf(contentNo), currentTime, readDegree, pageRead, scrollRead, scrollCount, 0, eventData);
    return;
  }

  @Override
  public void customEventsImmediateReport(String parentEvent, PagePathDataEntry source, PagePathDataEntry target, Map<String, String> eventData) {
    // The explicit nodes are used and the event is dated now.
    customEventsImmediateReportWithTime(parentEvent, source, target, true, 0L, 0, eventData);
    return;
  }

  /**
   * 自定义事件上报
   */
  @Override
  public void customEventsReport(String parentEvent, PagePathDataEntry source, PagePathDataEntry target, Map<String, String> eventData) {
    // The explicit-path short form, dated now with zero read values.
    customEventsReportWithTime(parentEvent, source, target, true, 0L, 0, eventData);
    return;
  }

  @Override
  public void customEventsReportWithReadInfo(String parentEvent, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, int readDuration, long currentTime, int progress, int pageRead, int scrollRead, int scrollCount, Map eventData) {
    // Passes this instance and every argument unchanged to SharjahAnalysisHelper.
    SharjahAnalysisHelper.reportEntryReadInfoEvent(this, parentEvent, source, target, isCurrent, readDuration, currentTime, progress, pageRead, scrollRead, scrollCount, eventData);
    return;
  }

  /**
   * 即时上报
   */
  @Override
  public void customEventsImmediateReport(String parentEvent, int index, PagePathDataEntry source, PagePathDataEntry target, Map<String, String> eventData) {
    // Indexed immediate form with explicit nodes, dated now.
    customEventsImmediateReportWithTime(parentEvent, index, source, target, true, 0L, 0, eventData);
    return;
  }

  @Override
  public void customEventsImmediateReportWithReadInfo(String parentEvent, int index, boolean isMonitor, boolean isCurrent, int readDuration, long currentTime, int progress, int pageRead, int scrollRead, int scrollCount, Map<String, String> eventData) {
    // Indexed immediate builder using the page lookup; the index is stored as CProductID.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, index, eventData);
    setPageData(isMonitor, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, pageRead, scrollRead, scrollCount, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal", true);
    return;
  }

  /**
   * 自定义事件上报
   */
  @Override
  public void customEventsReport(String parentEvent, int index, PagePathDataEntry source, PagePathDataEntry target, Map<String, String> eventData) {
    customEventsReportWithTime(parentEvent, index, source, target, true, 0L, 0, eventData);
    return;
  }

  @Override
  public void customEventsReportWithReadInfo(String parentEvent, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, int readDuration, long currentTime, String progress, int scrollCount, Map eventData) {
    SharjahAnalysisHelper.reportEntryReadInfoEventWithString(this, parentEvent, source, target, isCurrent, readDuration, currentTime, progress, scrollCount, eventData);
    return;
  }

  @Override
  public void eventPot(String parentEvent, String msg1, String msg2, AnalysisModuleTypeMode... analysisModuleTypeMode) {
    HashMap<String, String> map = new HashMap<>();
    // msg1 and msg2 are put even when null, and the base builder filters out empty values before
    // the unlimited report is written.
    map.put("msg1", msg1);
    map.put("msg2", msg2);
    eventPot(parentEvent, map);
  }

  /**
   * The caller's progress text is stored as given instead of coming from getReadProgressValues.
   * Page time and date follow the same rules as in the numeric variant.
   */
  private void setReadTimeAndDate(boolean isCurrent, int readDuration, long currentTime, String progress, int scrollCount, int exitSecond, UserBehaviorEntry userBehaviorEntry) {
    int currentPage = 0;
    if (currentTime > 0) {
      long startTime = currentTime;
      long leaveTime = System.currentTimeMillis();
      long readSecond = Math.abs(leaveTime - startTime);
      currentPage = (int) (readSecond / 1000);
    }
    UserReadEntry userBehavior = createUserReadEntry(readDuration, progress, currentPage, scrollCount, exitSecond);
    userBehaviorEntry.setRead(userBehavior);
    if (isCurrent) {
      userBehaviorEntry.setCreateDate(System.currentTimeMillis());
    } else {
      if (currentTime > 0) {
        userBehaviorEntry.setCreateDate(currentTime);
      } else {
        userBehaviorEntry.setCreateDate(System.currentTimeMillis());
      }
    }
  }

  @Override
  public void customEventsReportWithReadInfo(String parentEvent, boolean isMonitor, boolean isCurrent, int readDuration, long currentTime, int progress, int pageRead, int scrollRead, int scrollCount, Map eventData) {
    // Passes this instance and every argument unchanged to SharjahAnalysisHelper.
    SharjahAnalysisHelper.reportBoolReadInfoEvent(this, parentEvent, isMonitor, isCurrent, readDuration, currentTime, progress, pageRead, scrollRead, scrollCount, eventData);
    return;
  }

  @Override
  public void customEventsReportWithReadInfo(String parentEvent, boolean isMonitor, boolean isCurrent, int readDuration, long currentTime, String progress, int scrollCount, Map eventData) {
    // Passes this instance and the text progress unchanged to SharjahAnalysisHelper.
    SharjahAnalysisHelper.reportBoolReadInfoEventWithString(this, parentEvent, isMonitor, isCurrent, readDuration, currentTime, progress, scrollCount, eventData);
    return;
  }

  @Override
  public void customEventsReportWithReadInfo(String parentEvent, boolean isMonitor, boolean isCurrent, int readDuration, long currentTime, int progress, int pageRead, int scrollRead, int scrollCount, int exitSecond, Map<String, String> eventData) {
    // Non-immediate builder: the same steps as the immediate ones, but it writes with the
    // two-argument call and carries the caller's exit time.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, eventData);
    setPageData(isMonitor, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, pageRead, scrollRead, scrollCount, exitSecond, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  /**
   * 不限制条数的上报
   */
  @Override
  public void customReport(String parentEvent, int index, Map<String, String> eventData, Object readInfo) {
    UserBehaviorEntry userBehaviorEntry = null;
    if (readInfo instanceof UserReadEntry) {
      // An index together with a read entry sets both CProductID and the read data.
      userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, index, eventData, (UserReadEntry) readInfo);
    } else {
      userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, index, eventData);
    }
    userBehaviorEntry.setCreateDate(System.currentTimeMillis());
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_unlimited_report");
    return;
  }

  @Override
  public void eventPot(String parentEvent, Map<String, String> data, AnalysisModuleTypeMode... analysisModuleTypeMode) {
    // Each eventPot variant ends here and so becomes an unlimited report; the module-type
    // arguments are not used.
    customReport(parentEvent, data);
    return;
  }

  /**
   * 自定义事件即时上报,读取信息,此API为直接上传给服务器
   */
  @Override
  public void customEventsImmediateReportWithReadInfo(String parentEvent, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, int readDuration, long currentTime, int progress, int pageRead, int scrollRead, int scrollCount, Map<String, String> eventData) {
    // Path data comes from the explicit nodes instead of the page lookup and is attached only when
    // they print differently.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, eventData);
    setPageData(source, target, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, pageRead, scrollRead, scrollCount, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal", true);
    return;
  }

  @Override
  public void eventPot(String parentEvent, String msg1, String msg2, int duration, AnalysisModuleTypeMode... analysisModuleTypeMode) {
    HashMap<String, String> map = new HashMap<>();
    map.put("msg1", msg1);
    map.put("msg2", msg2);
    // The duration is stored as decimal text, so 0 still appears as "0".
    map.put("duration", String.valueOf(duration));
    eventPot(parentEvent, map);
  }

  private void setPageData(PagePathDataEntry pagePathDataSource, PagePathDataEntry pagePathDataTarget, UserBehaviorEntry userBehaviorEntry) {
    // Unlike the monitored variant, no config flag is checked. Two null nodes both give empty
    // texts, which match, so no path is attached. A null source next to a target with non-empty
    // text attaches a path whose source is null.
    if (userBehaviorEntry == null) {
      return;
    }
    UserPathDataEntry userPathDataEntry = new UserPathDataEntry();
    String oldPagePath = "";
    if (pagePathDataSource != null) {
      oldPagePath = pagePathDataSource.toString();
    }
    String nowPagePath = "";
    if (pagePathDataTarget != null) {
      nowPagePath = pagePathDataTarget.toString();
    }
    if (!oldPagePath.equalsIgnoreCase(nowPagePath)) {
      userPathDataEntry.setSource(pagePathDataSource);
      userPathDataEntry.setTarget(pagePathDataTarget);
      userBehaviorEntry.setPathData(userPathDataEntry);
    }
  }

  @Override
  public void customEventsReportWithReadInfo(String parentEvent, int index, boolean isMonitor, boolean isCurrent, int readDuration, long currentTime, int progress, int pageRead, int scrollRead, int scrollCount, int exitSecond, Map<String, String> eventData) {
    // Indexed, page-lookup, non-immediate builder carrying the exit time; the index becomes
    // CProductID.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, index, eventData);
    setPageData(isMonitor, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, pageRead, scrollRead, scrollCount, exitSecond, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  @Override
  public void customEventsImmediateReportWithReadInfo(String parentEvent, int index, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, int readDuration, long currentTime, int progress, int pageRead, int scrollRead, int scrollCount, Map<String, String> eventData) {
    // Indexed, explicit-path, immediate builder whose exit time is 0.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, index, eventData);
    setPageData(source, target, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, pageRead, scrollRead, scrollCount, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal", true);
    return;
  }

  @Override
  public void customEventsReportWithReadInfo(String parentEvent, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, int readDuration, long currentTime, int progress, int pageRead, int scrollRead, int scrollCount, int exitSecond, Map<String, String> eventData) {
    // Explicit-path, non-immediate builder with numeric progress and the caller's exit time.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, eventData);
    setPageData(source, target, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, pageRead, scrollRead, scrollCount, exitSecond, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  /**
   * 即时上传
   */
  @Override
  public void customEventsImmediateReportWithReadInfo(String parentEvent, boolean isMonitor, boolean isCurrent, int readDuration, long currentTime, String progress, int scrollCount, Map<String, String> eventData) {
    // Text progress is stored as given, and the exit time is 0 for these immediate writes.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, eventData);
    setPageData(isMonitor, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, scrollCount, 0, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal", true);
    return;
  }

  @Override
  public void customEventsReportWithReadInfo(String parentEvent, int index, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, int readDuration, long currentTime, int progress, int pageRead, int scrollRead, int scrollCount, int exitSecond, Map<String, String> eventData) {
    // Indexed, explicit-path, non-immediate builder with numeric progress and the caller's exit
    // time.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, index, eventData);
    setPageData(source, target, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, pageRead, scrollRead, scrollCount, exitSecond, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  @Override
  public void customEventsImmediateReportWithReadInfo(String parentEvent, int index, boolean isMonitor, boolean isCurrent, int readDuration, long currentTime, String progress, int scrollCount, Map<String, String> eventData) {
    // Indexed, page-lookup, immediate builder with text progress and exit time 0.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, index, eventData);
    setPageData(isMonitor, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, scrollCount, 0, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal", true);
    return;
  }

  @Override
  public void customEventsReportWithReadInfo(String parentEvent, boolean isMonitor, boolean isCurrent, int readDuration, long currentTime, String progress, int scrollCount, int exitSecond, Map<String, String> eventData) {
    // Page-lookup, non-immediate builder with text progress and the caller's exit time.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, eventData);
    setPageData(isMonitor, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, scrollCount, exitSecond, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  @Override
  public void customEventsImmediateReportWithReadInfo(String parentEvent, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, int readDuration, long currentTime, String progress, int scrollCount, Map<String, String> eventData) {
    // Explicit-path, immediate builder with text progress and exit time 0.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, eventData);
    setPageData(source, target, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, scrollCount, 0, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal", true);
    return;
  }

  @Override
  public void customEventsReportWithReadInfo(String parentEvent, int index, boolean isMonitor, boolean isCurrent, int readDuration, long currentTime, String progress, int scrollCount, int exitSecond, Map<String, String> eventData) {
    // Indexed, page-lookup, non-immediate builder with text progress; the index becomes
    // CProductID.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, index, eventData);
    setPageData(isMonitor, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, scrollCount, exitSecond, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  @Override
  public void customEventsImmediateReportWithReadInfo(String parentEvent, int index, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, int readDuration, long currentTime, String progress, int scrollCount, Map<String, String> eventData) {
    // Indexed, explicit-path, immediate builder with text progress and exit time 0.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, index, eventData);
    setPageData(source, target, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, scrollCount, 0, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal", true);
    return;
  }

  @Override
  public void customEventsReportWithReadInfo(String parentEvent, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, int readDuration, long currentTime, String progress, int scrollCount, int exitSecond, Map<String, String> eventData) {
    // Explicit-path, non-immediate builder with text progress and the caller's exit time.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, eventData);
    setPageData(source, target, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, scrollCount, exitSecond, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }

  @Override
  public void customEventsReportWithReadInfo(String parentEvent, int index, PagePathDataEntry source, PagePathDataEntry target, boolean isCurrent, int readDuration, long currentTime, String progress, int scrollCount, int exitSecond, Map<String, String> eventData) {
    // Indexed, explicit-path, non-immediate builder with text progress. As in the other builders,
    // printing happens only after the entry is complete, just before the write.
    UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(parentEvent, index, eventData);
    setPageData(source, target, userBehaviorEntry);
    setReadTimeAndDate(isCurrent, readDuration, currentTime, progress, scrollCount, exitSecond, userBehaviorEntry);
    printData(userBehaviorEntry);
    BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_normal");
    return;
  }
}
