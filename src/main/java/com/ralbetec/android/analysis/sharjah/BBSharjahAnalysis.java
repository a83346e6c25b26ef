/*
 * Exposes an analytics module as a process-wide facade: a lazily created singleton that the module
 * system can register, plus static and instance entry points that all route into one shared
 * SharjahAnalysisImpl held in the static field mImpl. initModule creates that implementation when
 * the module name is empty or matches the name this class reports, then hands it the module info.
 * Every forwarding method checks mImpl for null first, so calls made before initModule, or after a
 * name mismatch, are dropped or answered with a default value. Lifecycle start and stop, and the
 * raw-Map read-info overloads, go to SharjahAnalysisHelper with this instance rather than to
 * mImpl. Typed calls come in pairs, numeric and String, and each one is forwarded unchanged to the
 * implementation overload of the same shape.
 */
package com.ralbetec.android.analysis.sharjah;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.analysis.interfaces.SharjahAnalysisHelper;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleManager;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Serves both as a BaseModule for the module system and as the IBBSharjahAnalysis API. Apart from
 * pageName it keeps no analytics state of its own, so what a call actually does depends on
 * whatever mImpl has been set to.
 */
public class BBSharjahAnalysis extends BaseModule implements IBBSharjahAnalysis {

    /**
     * Returns the implementation's config bean. Before initModule it builds a fresh default bean
     * on every call instead, so callers always get a non-null object, but edits made to that
     * fallback bean are never stored anywhere.
     */
    public static SharjahAnalysisModuleConfigBuildBean getAnalysisModuleConfigBuildBean() {
        if (mImpl != null) {
            return mImpl.getAnalysisModuleConfigBuildBean();
        }
        return new SharjahAnalysisModuleConfigBuildBean();
    }

    /**
     * Unlike the config getter, this returns null while mImpl is unset, so a caller that builds an
     * OkHttpClient from the result must check for null before adding interceptors or calling
     * build.
     */
    public static OkHttpClient.Builder getBuilder() {
        if (mImpl != null) {
            return mImpl.getBuilder();
        }
        return null;
    }

    /**
     * Falls back to an empty string rather than null before initialisation. Callers can therefore
     * compare or concatenate it without a null check, but they cannot tell an uninitialised module
     * from an empty session id by the value alone.
     */
    public static String getCurrentSessionId() {
        if (mImpl != null) {
            return mImpl.getCurrentSessionId();
        }
        return "";
    }

    /**
     * Lazily created singleton. It is volatile so that the double-checked locking in getInstance
     * publishes a fully constructed object to other threads.
     */
    private static volatile BBSharjahAnalysis instance;

    /**
     * The unsynchronised first test keeps the common path lock-free. The second test, made under
     * the class lock, stops two threads that both saw null from each constructing an instance.
     * Because the constructor is private, this method is the only way other code obtains the
     * object, and being protected it is reachable from this package.
     */
    protected static BBSharjahAnalysis getInstance() {
        if (instance == null) {
            synchronized (BBSharjahAnalysis.class) {
                if (instance == null) {
                    instance = new BBSharjahAnalysis();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the context from ModuleManager when the object is constructed, so ModuleManager must
     * already hold its context by the time getInstance is first called.
     */
    private BBSharjahAnalysis() {
        super(ModuleManager.getContext());
    }

    /**
     * The single implementation that every forwarding method uses. It is static, so the static
     * helpers and the instance share it, and volatile, so a value set by initModule on one thread
     * is seen by other threads. It stays null until initModule succeeds, and destroyModule does
     * not clear it.
     */
    private static volatile SharjahAnalysisImpl mImpl;

    /**
     * Returns the existing implementation when one is already set, so repeated initModule calls
     * reuse the same object. Otherwise it builds one only when moduleName is null, empty or equal
     * to analysis_sharjah in any letter case. For example, ANALYSIS_SHARJAH creates an
     * implementation, while analysis_other returns null and leaves the module inactive.
     */
    private SharjahAnalysisImpl initImpl(String moduleName) {
        if (mImpl != null) {
            return mImpl;
        }
        // TextUtils.isEmpty is tested first, so a null name never reaches equalsIgnoreCase. The
        // literal here must stay in step with the value returned by getModuleName.
        if (TextUtils.isEmpty(moduleName) || moduleName.equalsIgnoreCase("analysis_sharjah")) {
            mImpl = new SharjahAnalysisImpl();
        }
        return mImpl;
    }

    /**
     * Reports false before initialisation, so any behaviour keyed on debug mode stays off until
     * the implementation exists.
     */
    public static boolean isDebugMode() {
        if (mImpl != null) {
            return mImpl.isDebugMode();
        }
        return false;
    }

    /**
     * Static, so page code can record path entries without holding the module instance. The extras
     * varargs reach the implementation as one array, which is empty when the caller passes none.
     * Before initModule the record is discarded and not queued.
     */
    public static void pagePathRecord(boolean isEnter, String pageId, String pageTitle, String pageDesc, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName, int pageType, String... extras) {
        if (mImpl != null) {
            mImpl.pagePathRecord(isEnter, pageId, pageTitle, pageDesc, customPageName, entrancePageName, pageType, extras);
        }
    }

    /**
     * Static seven-argument variant that carries a record id, duration and score. The
     * four-argument instance overloads further down take only user, word and voice values and
     * reach different implementation overloads.
     */
    public static void saveUserAudioEntry(long recordId, int userId, String wordName, String userVoice, String wordVoice, long duration, int score) {
        if (mImpl != null) {
            mImpl.saveUserAudioEntry(recordId, userId, wordName, userVoice, wordVoice, duration, score);
        }
    }

    /**
     * Static video variant whose arguments begin with userId and then recordId, the reverse of the
     * order in saveUserAudioEntry. It forwards them in that same order, so a caller copying
     * arguments from the audio call must swap the first two.
     */
    public static void saveUserVideoEntry(int userId, long recordId, int videoId, String wordName, String userVoice, String wordVoice, long duration, int score) {
        if (mImpl != null) {
            mImpl.saveUserVideoEntry(userId, recordId, videoId, wordName, userVoice, wordVoice, duration, score);
        }
    }

    /**
     * Per-instance page name that this class reads and writes only through getPageName and
     * setPageName. Since the object is a singleton, it holds one value for the whole process, and
     * the last writer wins.
     */
    private String pageName;

    @Override
    public String desc() {
        // Depends on the isDebug flag inherited from BaseModule: the description is an empty
        // string when the flag is set and null otherwise, so callers must handle a null
        // description.
        if (isDebug) {
            return "";
        }
        return null;
    }

    @Override
    public void onStart(Context context) {
        // Start and stop go to SharjahAnalysisHelper together with this module instead of through
        // mImpl, so this class does not gate them on initialisation.
        SharjahAnalysisHelper.logStart(this, context);
    }

    @Override
    public void onStop(Context context) {
        // Mirrors onStart, passing the same module object and the given context to the helper's
        // stop routine.
        SharjahAnalysisHelper.logStop(this, context);
    }

    @Override
    public void initModule(IAnalysisModuleInfo moduleInfo) throws Exception {
        // A null moduleInfo returns at once, so no implementation is created and the module stays
        // inert until a later call supplies one.
        if (moduleInfo == null) {
            return;
        }
        // Reassigns mImpl from initImpl. An existing implementation comes back unchanged, a
        // matching or empty name creates a new one, and a mismatched name on a first call stores
        // null.
        mImpl = initImpl(moduleInfo.getModuleName());
        // Only an existing or newly created implementation receives the module info. Calling
        // initModule again runs the implementation's initModule a second time on the same object.
        // Nothing here catches what it throws, so that reaches the caller through the declared
        // Exception.
        if (mImpl != null) {
            mImpl.initModule(moduleInfo);
        }
    }

    @Override
    public void destroyModule() {
        // Forwards teardown but keeps the mImpl reference. Later calls on this facade therefore
        // still reach the same implementation, and a later initModule reuses it instead of
        // building a new one.
        if (mImpl != null) {
            mImpl.destroyModule();
        }
    }


    @Override
    public void resetCheckDevelopmentHistroyAlbumInfoMap() {
        // Has no effect and raises no error when called before initModule, the same as every other
        // gated method in this class.
        if (mImpl != null) {
            mImpl.resetCheckDevelopmentHistroyAlbumInfoMap();
        }
    }

    @Override
    public void uploadDevelopmentHistory() {
        // Nothing is buffered here, so an upload requested before initModule is lost rather than
        // replayed once the implementation exists.
        if (mImpl != null) {
            mImpl.uploadDevelopmentHistory();
        }
    }


    @Override
    public void accountLoginStatusChange() {
        // Passes no account data, so all this call tells the implementation is that the login
        // status changed.
        if (mImpl != null) {
            mImpl.accountLoginStatusChange();
        }
    }

    @Override
    public void mediaToSearch(String keyword, Map<String, String> map) {
        // The keyword and the map pass through unchanged; a null map is not replaced with an empty
        // one here.
        if (mImpl != null) {
            mImpl.mediaToSearch(keyword, map);
        }
    }

    @Override
    public void openToMiniProgram(String appId, String path, String source, Map<String, String> map) {
        // Forwards the four values as given, with no validation of appId or path in this class.
        if (mImpl != null) {
            mImpl.openToMiniProgram(appId, path, source, map);
        }
    }

    @Override
    public void updateUserTag(long userId, String tag, Map<String, String> map) {
        // userId is a long here, unlike the int user ids taken by the audio and video entry
        // methods.
        if (mImpl != null) {
            mImpl.updateUserTag(userId, tag, map);
        }
    }

    @Override
    public void loginAction(long userId, String token, int loginType, long loginTime, long expireTime) {
        // The login and expiry times are passed as raw longs with no unit conversion, so callers
        // must supply whatever unit the implementation expects.
        if (mImpl != null) {
            mImpl.loginAction(userId, token, loginType, loginTime, expireTime);
        }
    }

    @Override
    public void saveWordCardEntry(int wordId, String wordName, int wordSource, int clickSource, int listIndex, int retentionStandard, int playCount, Map<String, String> ext) {
        // Numeric-id overload. Its twin below takes the word id as a String and leaves everything
        // else unchanged. Each twin reaches the implementation overload of the same shape, so no
        // conversion between them happens in this class.
        if (mImpl != null) {
            mImpl.saveWordCardEntry(wordId, wordName, wordSource, clickSource, listIndex, retentionStandard, playCount, ext);
        }
    }

    @Override
    public void saveWordCardEntry(String wordId, String wordName, int wordSource, int clickSource, int listIndex, int retentionStandard,
                                  int playCount, Map<String, String> ext) {
        if (mImpl != null) {
            mImpl.saveWordCardEntry(wordId, wordName, wordSource, clickSource, listIndex, retentionStandard,
                    playCount, ext
            );
        }
    }

    @Override
    public void saveCourseDetailEntry(long relaId, int sourceClick, int isMusic, int buyStatus, int payType, int courseClock, int courseDays, int classStatus, Map<String, String> ext) {
        // In the String twin, relaId, sourceClick, isMusic, buyStatus, payType and courseClock
        // become Strings, while courseDays and classStatus remain int.
        if (mImpl != null) {
            mImpl.saveCourseDetailEntry(relaId, sourceClick, isMusic, buyStatus, payType, courseClock, courseDays, classStatus, ext);
        }
    }

    @Override
    public void saveCourseDetailEntry(String relaId, String sourceClick, String isMusic, String buyStatus, String payType, String courseClock, int courseDays, int classStatus, Map<String, String> ext) {
        if (mImpl != null) {
            mImpl.saveCourseDetailEntry(relaId, sourceClick, isMusic, buyStatus, payType, courseClock, courseDays, classStatus, ext);
        }
    }


    @Override
    public void videoDownloadCount(int relaId, int courseType, String courseId, String courseName, int isAll, int networkType,
                                   long completeSize, long sumDuration, int videoNum, Map<String, String> params) {
        // Sizes and durations stay long in both overloads; only the identifiers and the flag-like
        // fields switch between int and String.
        if (mImpl != null) {
            mImpl.videoDownloadCount(relaId, courseType, courseId, courseName, isAll, networkType,
                    completeSize, sumDuration, videoNum, params);
        }
    }

    @Override
    public void videoDownloadCount(String relaId, String courseType, String courseId, String courseName, String isAll, String networkType,
                                   long completeSize, long sumDuration, int videoNum, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.videoDownloadCount(relaId, courseType, courseId, courseName, isAll, networkType,
                    completeSize, sumDuration, videoNum, params);
        }
    }

    @Override
    public void saveCourseClockEntry(long relaId, int courseClock, int courseDays, int classStatus, int classId, int progressCount, String courseName, Map<String, String> ext) {
        // Its String overload turns every numeric field into a String, including courseDays and
        // classStatus. This differs from saveCourseDetailEntry and saveCourseStepEntry, which keep
        // those two as int.
        if (mImpl != null) {
            mImpl.saveCourseClockEntry(relaId, courseClock, courseDays, classStatus, classId, progressCount, courseName, ext);
        }
    }

    @Override
    public void saveCourseClockEntry(String relaId, String courseClock, String courseDays, String classStatus, String classId, String progressCount, String courseName, Map<String, String> ext) {
        if (mImpl != null) {
            mImpl.saveCourseClockEntry(relaId, courseClock, courseDays, classStatus, classId, progressCount, courseName, ext);
        }
    }

    @Override
    public void saveCourseStepEntry(long relaId, int pageTest, int pageLiveState, int buyStatus, int payType, int courseClock, int courseDays, int classStatus, Map<String, String> ext) {
        // Uses the same split as saveCourseDetailEntry: the String twin converts the first six
        // values and keeps courseDays and classStatus as int.
        if (mImpl != null) {
            mImpl.saveCourseStepEntry(relaId, pageTest, pageLiveState, buyStatus, payType, courseClock, courseDays, classStatus, ext);
        }
    }

    @Override
    public void saveCourseStepEntry(String relaId, String pageTest, String pageLiveState, String buyStatus, String payType, String courseClock, int courseDays, int classStatus, Map<String, String> ext) {
        if (mImpl != null) {
            mImpl.saveCourseStepEntry(relaId, pageTest, pageLiveState, buyStatus, payType, courseClock, courseDays, classStatus, ext);
        }
    }

    @Override
    public void saveCourseListEntry(long relaId, int sourceClick, int courseType, Map<String, String> ext) {
        // The String twin converts all three leading values; the ext map passes through unchanged
        // in both.
        if (mImpl != null) {
            mImpl.saveCourseListEntry(relaId, sourceClick, courseType, ext);
        }
    }

    @Override
    public void saveCourseListEntry(String relaId, String sourceClick, String courseType, Map<String, String> ext) {
        if (mImpl != null) {
            mImpl.saveCourseListEntry(relaId, sourceClick, courseType, ext);
        }
    }


    @Override
    public void playAudioCount(int wordId, int pageType, int isAll, String wordName, String intoClickPosition, int playId2,
                               long completeTime, int doubleSpeed, long audioDuration, int sceneId, int courseId, int lessonId, Map<String, String> ext) {
        // The String overload keeps pageType, sceneId, courseId and lessonId as int and both time
        // values as long. Only wordId, isAll, playId2 and doubleSpeed change type.
        if (mImpl != null) {
            mImpl.playAudioCount(wordId, pageType, isAll, wordName, intoClickPosition, playId2,
                    completeTime, doubleSpeed, audioDuration, sceneId, courseId, lessonId, ext);
        }
    }

    @Override
    public void playAudioCount(String wordId, int pageType, String isAll, String wordName, String intoClickPosition, String playId2,
                               long completeTime, String doubleSpeed, long audioDuration, int sceneId, int courseId, int lessonId, Map<String, String> ext) {
        if (mImpl != null) {
            mImpl.playAudioCount(wordId, pageType, isAll, wordName, intoClickPosition, playId2,
                    completeTime, doubleSpeed, audioDuration, sceneId, courseId, lessonId, ext);
        }
    }


    /**
     * 音频下载统计
     */
    @Override
    public void audioDownloadCount(int pageType, int successOrFail, String wordName, String errorCode, int networkType,
                                   long completeSize, long sumDuration, int audioNum, Map<String, String> ext) {
        // In the String overload, pageType, successOrFail and networkType become Strings, while
        // audioNum stays int and the size and duration stay long.
        if (mImpl != null) {
            mImpl.audioDownloadCount(pageType, successOrFail, wordName, errorCode, networkType,
                    completeSize, sumDuration, audioNum, ext);
        }
    }

    @Override
    public void audioDownloadCount(String pageType, String successOrFail, String wordName, String errorCode, String networkType,
                                   long completeSize, long sumDuration, int audioNum, Map<String, String> ext) {
        if (mImpl != null) {
            mImpl.audioDownloadCount(pageType, successOrFail, wordName, errorCode, networkType,
                    completeSize, sumDuration, audioNum, ext);
        }
    }


    /**
     * 音频播放错误统计
     */
    @Override
    public void audioPlayError(int pageType, int playType, String wordName, String playQuality2, String playQuality3, Map<String, String> ext) {
        // Only pageType and playType differ in type between the two overloads; the word name and
        // both quality strings are Strings in each.
        if (mImpl != null) {
            mImpl.audioPlayError(pageType, playType, wordName, playQuality2, playQuality3, ext);
        }
    }

    @Override
    public void audioPlayError(String pageType, String playType, String wordName, String playQuality2, String playQuality3, Map<String, String> ext) {
        if (mImpl != null) {
            mImpl.audioPlayError(pageType, playType, wordName, playQuality2, playQuality3, ext);
        }
    }

    /**
     * 绘本播放记录统计
     */
    @Override
    public void addPictureBookRecord(int courseId, int lessonId, int wordId, int sentId, int pageId, long ihdOld, int audioSpeed, int loopCount, int pattern, int isReadShorthand, Map<String, String> ext) {
        // Only the four ids, courseId, lessonId, wordId and sentId, change to String in the other
        // overload. pageId, ihdOld and the playback settings keep their numeric types.
        if (mImpl != null) {
            mImpl.addPictureBookRecord(courseId, lessonId, wordId, sentId, pageId, ihdOld, audioSpeed, loopCount, pattern, isReadShorthand, ext);
        }
    }

    @Override
    public void addPictureBookRecord(String courseId, String lessonId, String wordId, String sentId, int pageId, long ihdOld, int audioSpeed, int loopCount, int pattern, int isReadShorthand, Map<String, String> ext) {
        if (mImpl != null) {
            mImpl.addPictureBookRecord(courseId, lessonId, wordId, sentId, pageId, ihdOld, audioSpeed, loopCount, pattern, isReadShorthand, ext);
        }
    }


    /**
     * 视频播放错误统计
     */
    @Override
    public void videoPlayError(int pageType, int playType, String wordName, String playQuality2, String playQuality3, Map<String, String> ext) {
        // Mirrors audioPlayError exactly but reaches the implementation's separate video error
        // method.
        if (mImpl != null) {
            mImpl.videoPlayError(pageType, playType, wordName, playQuality2, playQuality3, ext);
        }
    }

    @Override
    public void videoPlayError(String pageType, String playType, String wordName, String playQuality2, String playQuality3, Map<String, String> ext) {
        if (mImpl != null) {
            mImpl.videoPlayError(pageType, playType, wordName, playQuality2, playQuality3, ext);
        }
    }

    /**
     * 视频播放行为统计
     */
    @Override
    public void playVideoCount(String relaId, int categoryId, int classId, int classSrtId, String courseName, String srtName,
                               int wordId, int watchFullTime, long fullVideoTime, int seek, long seekTime, int isTestInto,
                               int playrate, int halfScreem, int videoQuality, Map<String, String> ext) {
        // relaId is a String in both overloads. The second converts categoryId, classSrtId,
        // wordId, watchFullTime and seek to String, while classId and the playback settings remain
        // int.
        if (mImpl != null) {
            mImpl.playVideoCount(relaId, categoryId, classId, classSrtId, courseName, srtName,
                    wordId, watchFullTime, fullVideoTime, seek, seekTime, isTestInto,
                    playrate, halfScreem, videoQuality, ext);
        }
    }

    @Override
    public void playVideoCount(String relaId, String categoryId, int classId, String classSrtId, String courseName, String srtName,
                               String wordId, String watchFullTime, long fullVideoTime, String seek, long seekTime, int isTestInto,
                               int playrate, int halfScreem, int videoQuality, Map<String, String> ext) {
        if (mImpl != null) {
            mImpl.playVideoCount(relaId, categoryId, classId, classSrtId, courseName, srtName,
                    wordId, watchFullTime, fullVideoTime, seek, seekTime, isTestInto, playrate, halfScreem,
                    videoQuality, ext);
        }
    }


    @Override
    public void playVideoSoundModeCount(int wordId, int isFullplay, int isV, int soundModel, String wordName, String wordClass, int videoQuality,
                                        long currentProgress, long beforeProgress, int refuseTeach, int doubleSpeed, int ifFullScreen, Map<String, String> ext) {
        // The String twin converts wordId, isFullplay, isV and videoQuality. soundModel,
        // refuseTeach, doubleSpeed and ifFullScreen stay int, and both progress values stay long.
        if (mImpl != null) {
            mImpl.playVideoSoundModeCount(wordId, isFullplay, isV, soundModel, wordName, wordClass, videoQuality, currentProgress,
                    beforeProgress, refuseTeach, doubleSpeed, ifFullScreen, ext);
        }
    }

    @Override
    public void playVideoSoundModeCount(String wordId, String isFullplay, String isV, int soundModel, String wordName, String wordClass, String videoQuality,
                                        long currentProgress, long beforeProgress, int refuseTeach, int doubleSpeed, int ifFullScreen, Map<String, String> ext) {
        if (mImpl != null) {
            mImpl.playVideoSoundModeCount(wordId, isFullplay, isV, soundModel, wordName, wordClass, videoQuality, currentProgress,
                    beforeProgress, refuseTeach, doubleSpeed, ifFullScreen, ext);
        }
    }


    @Override
    public void temporaryPlayAudioCountToReport(String wordId, int pageType, String isAll, String wordName, String intoClickPosition, String playId2,
                                                long completeTime, String doubleSpeed, long audioDuration, int sceneId, int courseId, int lessonId, int playType, Map<String, String> ext) {
        // Takes the same fields as the String form of playAudioCount plus playType, and goes to a
        // separately named implementation method rather than through playAudioCount.
        if (mImpl != null) {
            mImpl.temporaryPlayAudioCountToReport(wordId, pageType, isAll, wordName, intoClickPosition, playId2,
                    completeTime, doubleSpeed, audioDuration, sceneId, courseId, lessonId, playType, ext);
        }
    }


    @Override
    public void temporaryPlayVideoCountToReport(String relaId, String categoryId, String classId, int classSrtId, String courseName, String srtName,
                                                String srtType, String srtSrc, String videoEntry, long watchFullTime, String fullVideoTime, long seek,
                                                int seekTime, int isTestInto, int playrate, int halfScreem, int videoQuality, Map<String, String> ext) {
        // Its types differ from playVideoCount: watchFullTime and seek are long, fullVideoTime is
        // a String and seekTime is an int, so values cannot be passed between the two methods
        // without conversion.
        if (mImpl != null) {
            mImpl.temporaryPlayVideoCountToReport(relaId, categoryId, classId, classSrtId, courseName, srtName, srtType, srtSrc,
                    videoEntry, watchFullTime, fullVideoTime, seek, seekTime, isTestInto, playrate, halfScreem, videoQuality, ext);
        }
    }

    @Override
    public void aftInit() {
        // Reaches the implementation only if initModule has already set mImpl, so it must be
        // called after initModule to have any effect.
        if (mImpl != null) {
            mImpl.aftInit();
        }
    }


    @Override
    public void saveWordVideoEntry(int videoId, String wordName, int wordId, int isVip, int classCategory, int videoQuality,
                                   int fullVideo, int playSpeed, long playTime, int rootDir, int isTestUser, int skipHead, Map<String, String> ext) {
        // Only videoId changes type between the two overloads; wordId stays int in both.
        if (mImpl != null) {
            mImpl.saveWordVideoEntry(videoId, wordName, wordId, isVip, classCategory, videoQuality, fullVideo, playSpeed,
                    playTime, rootDir, isTestUser, skipHead, ext);
        }
    }

    @Override
    public void saveWordVideoEntry(String videoId, String wordName, int wordId, int isVip, int classCategory, int videoQuality,
                                   int fullVideo, int playSpeed, long playTime, int rootDir, int isTestUser, int skipHead, Map<String, String> ext) {
        if (mImpl != null) {
            mImpl.saveWordVideoEntry(videoId, wordName, wordId, isVip, classCategory, videoQuality, fullVideo, playSpeed,
                    playTime, rootDir, isTestUser, skipHead, ext);
        }
    }

    @Override
    public void customReport(String reportName, Map<String, String> params) {
        // The four customReport overloads add reportType and a page-name object in every
        // combination. The page name is typed Object here and passed on without a cast.
        if (mImpl != null) {
            mImpl.customReport(reportName, params);
        }
    }

    @Override
    public void customReport(String reportName, int reportType, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customReport(reportName, reportType, params);
        }
    }

    @Override
    public void customReport(String reportName, Map<String, String> params, Object mCustomPageName) {
        if (mImpl != null) {
            mImpl.customReport(reportName, params, mCustomPageName);
        }
    }

    @Override
    public void customReport(String reportName, int reportType, Map<String, String> params, Object mCustomPageName) {
        if (mImpl != null) {
            mImpl.customReport(reportName, reportType, params, mCustomPageName);
        }
    }

    @Override
    public void analyticsTerminate(IEasyExitCallBack callBack) {
        if (mImpl != null) {
            // When mImpl is null the callback is never handed on, so a caller waiting on it during
            // shutdown receives no signal from this facade.
            mImpl.analyticsTerminate(callBack);
        }
    }

    @Override
    public void forceAnalyticsTerminate() {
        if (mImpl != null) {
            // Variant with no callback, for callers that do not wait on completion.
            mImpl.forceAnalyticsTerminate();
        }
    }


    @Override
    public void customEventsReport(String eventName, Map<String, String> params) {
        // Six overloads cover eventType, isIntegral and the pair of PagePathDataEntry page names.
        // Each maps one-to-one onto the implementation overload with the same parameter list.
        if (mImpl != null) {
            mImpl.customEventsReport(eventName, params);
        }
    }

    @Override
    public void customEventsReport(String eventName, int eventType, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsReport(eventName, eventType, params);
        }
    }

    @Override
    public void customEventsReport(String eventName, boolean isIntegral, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsReport(eventName, isIntegral, params);
        }
    }

    @Override
    public void customEventsReport(String eventName, int eventType, boolean isIntegral, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsReport(eventName, eventType, isIntegral, params);
        }
    }

    @Override
    public void customEventsReport(String eventName, PagePathDataEntry mCustomPageName, PagePathDataEntry mEntrancePageName, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsReport(eventName, mCustomPageName, mEntrancePageName, params);
        }
    }

    @Override
    public void customEventsReport(String eventName, int eventType, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsReport(eventName, eventType, customPageName, entrancePageName, params);
        }
    }

    @Override
    public void customEventsImmediateReport(String eventName, Map<String, String> params) {
        // This family mirrors customEventsReport overload for overload. Any difference in when
        // events are sent lies in the implementation, because this class only forwards.
        if (mImpl != null) {
            mImpl.customEventsImmediateReport(eventName, params);
        }
    }

    @Override
    public void customEventsImmediateReport(String eventName, int eventType, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsImmediateReport(eventName, eventType, params);
        }
    }

    @Override
    public void customEventsImmediateReport(String eventName, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsImmediateReport(eventName, customPageName, entrancePageName, params);
        }
    }

    @Override
    public void customEventsImmediateReport(String eventName, int eventType, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsImmediateReport(eventName, eventType, customPageName, entrancePageName, params);
        }
    }

    @Override
    public void customEventsImmediateReport(String eventName, boolean isIntegral, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsImmediateReport(eventName, isIntegral, params);
        }
    }

    @Override
    public void customEventsImmediateReport(String eventName, int eventType, boolean isIntegral, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsImmediateReport(eventName, eventType, isIntegral, params);
        }
    }

    @Override
    public void customEventsReportWithTime(String eventName, boolean isIntegral, boolean isCustomPage, long time, int timeType, Map<String, String> params) {
        // The time variants add time and timeType. The boolean-page form takes isCustomPage, while
        // the PagePathDataEntry form takes explicit page names instead.
        if (mImpl != null) {
            mImpl.customEventsReportWithTime(eventName, isIntegral, isCustomPage, time, timeType, params);
        }
    }

    @Override
    public void customEventsReportWithTime(String eventName, int eventType, boolean isIntegral, boolean isCustomPage, long time, int timeType,
                                           Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsReportWithTime(eventName, eventType, isIntegral, isCustomPage, time, timeType, params);
        }
    }

    @Override
    public void customEventsReportWithTime(String eventName, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName, boolean isIntegral,
                                           long time, int timeType, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsReportWithTime(eventName, customPageName, entrancePageName, isIntegral, time, timeType, params);
        }
    }

    @Override
    public void customEventsReportWithTime(String eventName, int eventType, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName,
                                           boolean isIntegral, long time, int timeType, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsReportWithTime(eventName, eventType, customPageName, entrancePageName, isIntegral, time, timeType, params);
        }
    }

    @Override
    public void customEventsImmediateReportWithTime(String eventName, boolean isIntegral, boolean isCustomPage, long time, int timeType,
                                                    Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsImmediateReportWithTime(eventName, isIntegral, isCustomPage, time, timeType, params);
        }
    }

    @Override
    public void customEventsImmediateReportWithTime(String eventName, int eventType, boolean isIntegral, boolean isCustomPage, long time, int timeType,
                                                    Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsImmediateReportWithTime(eventName, eventType, isIntegral, isCustomPage, time, timeType, params);
        }
    }

    @Override
    public void customEventsImmediateReportWithTime(String eventName, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName,
                                                    boolean isIntegral, long time, int timeType, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsImmediateReportWithTime(eventName, customPageName, entrancePageName, isIntegral, time, timeType, params);
        }
    }

    @Override
    public void customEventsImmediateReportWithTime(String eventName, int eventType, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName,
                                                    boolean isIntegral, long time, int timeType, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsImmediateReportWithTime(eventName, eventType, customPageName, entrancePageName, isIntegral, time, timeType, params);
        }
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String eventName, boolean isIntegral, boolean isCustomPage, int readType, long readTime,
                                                        int readCount, int pageIndex, int pageCount, int readStatus, Map<String, String> params) {
        // The page-index variants carry readCount, pageIndex, pageCount and readStatus. The
        // readName variants further down drop the page fields and take a String name instead.
        if (mImpl != null) {
            mImpl.customEventsImmediateReportWithReadInfo(eventName, isIntegral, isCustomPage, readType, readTime, readCount, pageIndex, pageCount, readStatus, params);
        }
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String eventName, int eventType, boolean isIntegral, boolean isCustomPage, int readType, long readTime,
                                                        int readCount, int pageIndex, int pageCount, int readStatus, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsImmediateReportWithReadInfo(eventName, eventType, isIntegral, isCustomPage, readType, readTime, readCount, pageIndex, pageCount, readStatus, params);
        }
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String eventName, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName,
                                                        boolean isIntegral, int readType, long readTime, int readCount, int pageIndex, int pageCount, int readStatus,
                                                        Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsImmediateReportWithReadInfo(eventName, customPageName, entrancePageName, isIntegral, readType, readTime, readCount, pageIndex, pageCount, readStatus, params);
        }
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String eventName, int eventType, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName,
                                                        boolean isIntegral, int readType, long readTime, int readCount, int pageIndex, int pageCount, int readStatus,
                                                        Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsImmediateReportWithReadInfo(eventName, eventType, customPageName, entrancePageName, isIntegral, readType, readTime, readCount, pageIndex, pageCount, readStatus, params);
        }
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String eventName, boolean isIntegral, boolean isCustomPage, int readType, long readTime, String readName,
                                                        int readCount, Map<String, String> params) {
        // Name-based read info with no page index or status; the order of readName and readCount
        // must match the implementation overload exactly.
        if (mImpl != null) {
            mImpl.customEventsImmediateReportWithReadInfo(eventName, isIntegral, isCustomPage, readType, readTime, readName, readCount, params);
        }
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String eventName, int eventType, boolean isIntegral, boolean isCustomPage, int readType, long readTime,
                                                        String readName, int readCount, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsImmediateReportWithReadInfo(eventName, eventType, isIntegral, isCustomPage, readType, readTime, readName, readCount, params);
        }
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String eventName, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName,
                                                        boolean isIntegral, int readType, long readTime, String readName, int readCount, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsImmediateReportWithReadInfo(eventName, customPageName, entrancePageName, isIntegral, readType, readTime, readName, readCount, params);
        }
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String eventName, int eventType, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName,
                                                        boolean isIntegral, int readType, long readTime, String readName, int readCount, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.customEventsImmediateReportWithReadInfo(eventName, eventType, customPageName, entrancePageName, isIntegral, readType, readTime, readName, readCount, params);
        }
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, int eventType, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName,
                                               boolean isIntegral, int readType, long readTime, int readCount, int pageIndex, int pageCount, int readStatus, Map params) {
        // The raw-Map overloads are not checked against mImpl. Each one calls its own helper
        // method, passing this module, and the helper is chosen by three things: whether eventType
        // is present, whether pages come as PagePathDataEntry values or as isCustomPage, and
        // whether the read is given by page index or by readName. Map entries are unchecked here.
        SharjahAnalysisHelper.reportEntryReadInfoEventWithIndex(this, eventName, eventType, customPageName, entrancePageName, isIntegral, readType, readTime,
                readCount, pageIndex, pageCount, readStatus, params);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, int eventType, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName,
                                               boolean isIntegral, int readType, long readTime, String readName, int readCount, Map params) {
        // Name-based counterpart of the overload above; it has no readStatus, which is what keeps
        // its signature distinct from the gated overload further down.
        SharjahAnalysisHelper.reportEntryReadInfoEventWithIndexAndString(this, eventName, eventType, customPageName, entrancePageName, isIntegral, readType, readTime,
                readName, readCount, params);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, int eventType, boolean isIntegral, boolean isCustomPage, int readType, long readTime,
                                               int readCount, int pageIndex, int pageCount, int readStatus, Map params) {
        // Uses the helper variant for the eventType-plus-boolean-page shape, keeping the page
        // index, page count and status fields.
        SharjahAnalysisHelper.reportIntBoolReadInfoEvent(this, eventName, eventType, isIntegral, isCustomPage, readType, readTime,
                readCount, pageIndex, pageCount, readStatus, params);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, int eventType, boolean isIntegral, boolean isCustomPage, int readType, long readTime,
                                               String readName, int readCount, Map params) {
        // Helper variant for eventType with a boolean page and a read name.
        SharjahAnalysisHelper.reportIntBoolReadInfoEventWithString(this, eventName, eventType, isIntegral, isCustomPage, readType, readTime,
                readName, readCount, params);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName, boolean isIntegral,
                                               int readType, long readTime, int readCount, int pageIndex, int pageCount, int readStatus, Map params) {
        // Helper variant for explicit page entries without eventType.
        SharjahAnalysisHelper.reportEntryReadInfoEvent(this, eventName, customPageName, entrancePageName, isIntegral, readType, readTime,
                readCount, pageIndex, pageCount, readStatus, params);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName, boolean isIntegral,
                                               int readType, long readTime, String readName, int readCount, Map params) {
        // Helper variant for explicit page entries and a read name, without eventType.
        SharjahAnalysisHelper.reportEntryReadInfoEventWithString(this, eventName, customPageName, entrancePageName, isIntegral, readType, readTime,
                readName, readCount, params);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, boolean isIntegral, boolean isCustomPage, int readType, long readTime, int readCount,
                                               int pageIndex, int pageCount, int readStatus, Map params) {
        // Helper variant for the plain boolean-page form, with no eventType.
        SharjahAnalysisHelper.reportBoolReadInfoEvent(this, eventName, isIntegral, isCustomPage, readType, readTime,
                readCount, pageIndex, pageCount, readStatus, params);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, boolean isIntegral, boolean isCustomPage, int readType, long readTime, String readName,
                                               int readCount, Map params) {
        // Last of the raw-Map group; it goes to the helper for a boolean page with a read name.
        SharjahAnalysisHelper.reportBoolReadInfoEventWithString(this, eventName, isIntegral, isCustomPage, readType, readTime,
                readName, readCount, params);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, boolean isIntegral, boolean isCustomPage, int readType, long readTime, int readCount,
                                               int pageIndex, int pageCount, int readStatus, int readProgress, Map<String, String> params) {
        // From here the read-info overloads take Map<String, String> together with readProgress
        // (page-index form) or readStatus (name form), and like the rest of the class they are
        // gated on mImpl.
        if (mImpl != null) {
            mImpl.customEventsReportWithReadInfo(eventName, isIntegral, isCustomPage, readType, readTime, readCount, pageIndex, pageCount, readStatus, readProgress, params);
        }
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, int eventType, boolean isIntegral, boolean isCustomPage, int readType, long readTime,
                                               int readCount, int pageIndex, int pageCount, int readStatus, int readProgress, Map<String, String> params) {
        if (mImpl != null) {
            // Adds eventType to the readProgress form; the arguments are forwarded in declaration
            // order.
            mImpl.customEventsReportWithReadInfo(eventName, eventType, isIntegral, isCustomPage, readType, readTime, readCount, pageIndex, pageCount, readStatus, readProgress, params);
        }
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName, boolean isIntegral,
                                               int readType, long readTime, int readCount, int pageIndex, int pageCount, int readStatus, int readProgress,
                                               Map<String, String> params) {
        if (mImpl != null) {
            // Explicit page-entry form carrying readProgress.
            mImpl.customEventsReportWithReadInfo(eventName, customPageName, entrancePageName, isIntegral, readType, readTime, readCount, pageIndex, pageCount, readStatus, readProgress, params);
        }
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, int eventType, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName,
                                               boolean isIntegral, int readType, long readTime, int readCount, int pageIndex, int pageCount, int readStatus,
                                               int readProgress, Map<String, String> params) {
        if (mImpl != null) {
            // Takes the largest set of page-index parameters, eventType, both page entries and
            // readProgress, all forwarded unchanged.
            mImpl.customEventsReportWithReadInfo(eventName, eventType, customPageName, entrancePageName, isIntegral, readType, readTime, readCount, pageIndex, pageCount, readStatus, readProgress, params);
        }
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, boolean isIntegral, boolean isCustomPage, int readType, long readTime, String readName,
                                               int readCount, int readStatus, Map<String, String> params) {
        if (mImpl != null) {
            // Name-based form with readStatus, gated on mImpl, unlike its raw-Map counterpart
            // above, which goes to the helper.
            mImpl.customEventsReportWithReadInfo(eventName, isIntegral, isCustomPage, readType, readTime, readName, readCount, readStatus, params);
        }
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, int eventType, boolean isIntegral, boolean isCustomPage, int readType, long readTime,
                                               String readName, int readCount, int readStatus, Map<String, String> params) {
        if (mImpl != null) {
            // Adds eventType to the gated name-based form.
            mImpl.customEventsReportWithReadInfo(eventName, eventType, isIntegral, isCustomPage, readType, readTime, readName, readCount, readStatus, params);
        }
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName, boolean isIntegral,
                                               int readType, long readTime, String readName, int readCount, int readStatus, Map<String, String> params) {
        if (mImpl != null) {
            // Gated name-based form with explicit page entries.
            mImpl.customEventsReportWithReadInfo(eventName, customPageName, entrancePageName, isIntegral, readType, readTime, readName, readCount, readStatus, params);
        }
    }

    @Override
    public void customEventsReportWithReadInfo(String eventName, int eventType, PagePathDataEntry customPageName, PagePathDataEntry entrancePageName,
                                               boolean isIntegral, int readType, long readTime, String readName, int readCount, int readStatus,
                                               Map<String, String> params) {
        if (mImpl != null) {
            // Gated name-based form with eventType and explicit page entries.
            mImpl.customEventsReportWithReadInfo(eventName, eventType, customPageName, entrancePageName, isIntegral, readType, readTime, readName, readCount, readStatus, params);
        }
    }

    @Override
    public void eventPot(String eventKey, AnalysisModuleTypeMode... typeMode) {
        if (mImpl != null) {
            // The typeMode varargs arrive as an array and are forwarded as that same array, which
            // is empty when none are given. Five eventPot overloads add eventPg, displayName,
            // eventType or a params map.
            mImpl.eventPot(eventKey, typeMode);
        }
    }

    @Override
    public void eventPot(String eventKey, String eventPg, AnalysisModuleTypeMode... typeMode) {
        if (mImpl != null) {
            // Adds an eventPg string ahead of the varargs.
            mImpl.eventPot(eventKey, eventPg, typeMode);
        }
    }


    @Override
    public void setMsaData(String msaId, String msaOaid, String msaVaid) {
        if (mImpl != null) {
            // The three values are not cached here. If this runs before initModule they are lost
            // and must be set again afterwards.
            mImpl.setMsaData(msaId, msaOaid, msaVaid);
        }
    }

    public void requestBuilder(SharjahAnalysisModuleConfigBuildBean bean) {
        if (mImpl != null) {
            // Public but not declared on the interface, so only callers holding the concrete
            // instance can reach it. The bean is passed to the implementation unchanged.
            mImpl.requestBuilder(bean);
        }
    }

    @Override
    public void setAiolosParamFetcher(IAiolosParamFetcher fetcher) {
        if (mImpl != null) {
            // The fetcher is not stored by this class, so registering it before initModule has no
            // lasting effect.
            mImpl.setAiolosParamFetcher(fetcher);
        }
    }

    @Override
    public String getDeviceInitInfo() {
        if (mImpl != null) {
            // Returns null until initialisation, unlike getCurrentSessionId, which falls back to
            // an empty string.
            return mImpl.getDeviceInitInfo();
        }
        return null;
    }

    @Override
    public void submitToken(String clientId, int type) {
        // Forwards the client id and its numeric type together; nothing here checks which type
        // values are allowed.
        if (mImpl != null) {
            mImpl.submitToken(clientId, type);
        }
    }

    @Override
    public void submitPushClick(String payload) {
        if (mImpl != null) {
            // The payload string is passed on as received, without parsing.
            mImpl.submitPushClick(payload);
        }
    }

    @Override
    public void saveLightCourseClickEntry(String displayName, Map<String, String> ext) {
        if (mImpl != null) {
            // Forwards the display name and extras map unchanged.
            mImpl.saveLightCourseClickEntry(displayName, ext);
        }
    }

    @Override
    public void eventPot(String eventKey, String eventPg, String displayName, AnalysisModuleTypeMode... typeMode) {
        if (mImpl != null) {
            // Adds a displayName alongside eventPg.
            mImpl.eventPot(eventKey, eventPg, displayName, typeMode);
        }
    }

    @Override
    public void eventPot(String eventKey, String eventPg, String displayName, int eventType, AnalysisModuleTypeMode... typeMode) {
        if (mImpl != null) {
            // The fullest non-map eventPot shape, adding an int eventType before the varargs.
            mImpl.eventPot(eventKey, eventPg, displayName, eventType, typeMode);
        }
    }

    @Override
    public void saveUserAudioEntry(int userId, String wordName, String userVoice, String wordVoice) {
        if (mImpl != null) {
            // Overload chosen by the int user id. The String twin below accepts the same four
            // values with userId as text.
            mImpl.saveUserAudioEntry(userId, wordName, userVoice, wordVoice);
        }
    }

    @Override
    public void saveUserAudioEntry(String userId, String wordName, String userVoice, String wordVoice) {
        if (mImpl != null) {
            // The String-id twin of the overload above, forwarded to the implementation's String
            // overload.
            mImpl.saveUserAudioEntry(userId, wordName, userVoice, wordVoice);
        }
    }

    @Override
    public void saveUserVideoEntry(int userId, String wordName, String userVoice, String wordVoice) {
        if (mImpl != null) {
            // Four-argument video entry keyed by an int userId, separate from the static
            // eight-argument variant.
            mImpl.saveUserVideoEntry(userId, wordName, userVoice, wordVoice);
        }
    }

    @Override
    public void saveUserVideoEntry(String wordName, String userVoice, String wordVoice, String videoUrl) {
        if (mImpl != null) {
            // Unlike the int overload above, this one has no user id and takes a videoUrl last.
            // The two are told apart only by the type of the first parameter.
            mImpl.saveUserVideoEntry(wordName, userVoice, wordVoice, videoUrl);
        }
    }

    @Override
    public void eventPot(String eventKey, Map<String, String> params, AnalysisModuleTypeMode... typeMode) {
        if (mImpl != null) {
            // The params map precedes the varargs, so the map cannot be omitted in this overload.
            mImpl.eventPot(eventKey, params, typeMode);
        }

    }

    @Override
    public void audioTopicClick(int topicType, Map<String, String> extra) {
        if (mImpl != null) {
            // Numeric and String topicType overloads reach matching implementation overloads.
            mImpl.audioTopicClick(topicType, extra);
        }
    }

    @Override
    public void audioTopicClick(String topicType, Map<String, String> extra) {
        if (mImpl != null) {
            mImpl.audioTopicClick(topicType, extra);
        }
    }

    @Override
    public void topicClick(int currentCategory, int topicType, Map<String, String> extra) {
        if (mImpl != null) {
            // Takes a category as well as a topic type; the String twin below takes both as text.
            mImpl.topicClick(currentCategory, topicType, extra);
        }
    }

    @Override
    public void topicClick(String currentCategory, String topicType, Map<String, String> extra) {
        if (mImpl != null) {
            mImpl.topicClick(currentCategory, topicType, extra);
        }
    }

    @Override
    public void onPageStart(String pageName) {
        if (mImpl != null) {
            // The page name passes straight to the implementation. Pairing each start with a
            // matching end is the caller's job, since nothing here tracks open pages, and the
            // pageName field is not touched.
            mImpl.onPageStart(pageName);
        }
    }

    @Override
    public void onPageEnd(String pageName) {
        if (mImpl != null) {
            // Counterpart of onPageStart; an end without an earlier start is not detected in this
            // class.
            mImpl.onPageEnd(pageName);
        }
    }

    @Override
    public void onResume(Context context) {
        if (mImpl != null) {
            // Unlike onStart and onStop, resume and pause go to mImpl and are dropped before
            // initialisation.
            mImpl.onResume(context);
        }
    }

    @Override
    public void onPause(Context context) {
        if (mImpl != null) {
            // Mirrors onResume with the same context handling.
            mImpl.onPause(context);
        }
    }

    @Override
    public void saveUserUsageEntry(long step, int size) {
        if (mImpl != null) {
            // step is a long and size an int, forwarded without any range check.
            mImpl.saveUserUsageEntry(step, size);
        }
    }

    @Override
    public void saveUserDistanceEntry(int userId, int userAge) {
        if (mImpl != null) {
            // Forwards the user id and age as given.
            mImpl.saveUserDistanceEntry(userId, userAge);
        }
    }

    @Override
    public void release() {
        // Delegates to destroyModule, so release and destroy behave the same, and neither clears
        // mImpl or the singleton.
        destroyModule();
    }

    /**
     * Must equal the literal accepted in initImpl. If the two drift apart, initModule given this
     * name creates no implementation.
     */
    @Override
    public String getModuleName() {
        // 模块名称
        return "analysis_sharjah";
    }

    @Override
    public int getModuleVersion() {
        // 模块版本号
        return 10000;
    }

    /**
     * Returns null rather than an empty array, so code that reads the dependency list must check
     * for null.
     */
    @Override
    public String[] listDependencies() {
        // 模块依赖列表
        return null;
    }

    public String getPageName() {
        // Returns the value set through setPageName, or null if it has never been set.
        return pageName;
    }

    public void setPageName(String pageName) {
        // Stores the name on the shared singleton, so it overwrites whatever any earlier caller
        // stored.
        this.pageName = pageName;
    }

}
