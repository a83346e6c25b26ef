/*
 * Declares the analytics contract on top of IBBAnalysis. It covers account and device setup, typed
 * recorders for video, audio, course, picture-book, download, login and push activity, lifecycle
 * hooks, and a large family of customEvents* report methods. Most recorders come in overload pairs
 * that differ in whether the leading parameters are Strings or numbers, so the type of the first
 * argument (or first few) decides which overload Java binds at compile time. The customEvents*
 * families vary along the same axes: optional page-path entries, scroll direction,
 * isOnFront/isContinue flags and trailing ints. Immediate counterparts exist alongside the
 * deferred forms. The interface imposes no call order; any sequencing rests with implementations.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;

import java.util.Map;

public interface IBBSharjahAnalysis extends IBBAnalysis{
    /**
     * 账号登录状态变更
     */
    void accountLoginStatusChange();

    /**
     * 自定义事件上报
     *
     * @param eventName 事件id
     * @param mapParams 参数
     */
    void customReport(String eventName, Map<String, String> mapParams);

    /**
     * Same as the two-argument customReport plus an untyped extra. Since extra is Object, any
     * value including null compiles, so what it may hold is decided entirely by the
     * implementation.
     */
    void customReport(String eventName, Map<String, String> mapParams, Object extra);

    /**
     * All three arguments are Strings, so swapping msa, oaid and vaid still compiles; keep the
     * declared order at every call site.
     */
    void setMsaData(String msa, String oaid, String vaid);

    /**
     * Overloaded with the next method on the first argument only. An int videoExistType binds
     * here; a String binds to the four-String form, whose second and third slots mean parentID and
     * videoDuration instead of parentType and videoType.
     */
    void saveUserVideoEntry(int videoExistType, String parentType, String videoType, String videoID);

    void saveUserVideoEntry(String videoExistType, String parentID, String videoDuration, String videoID);

    /**
     * Same split as saveUserVideoEntry: an int first argument selects this form, and a String
     * selects the one below, where the middle slots mean parentID and audioDuration.
     */
    void saveUserAudioEntry(int audioExistType, String parentType, String audioType, String audioID);

    void saveUserAudioEntry(String audioExistType, String parentID, String audioDuration, String audioID);

    /**
     * screenOnTime is a long here but an int in saveUserDistanceEntry. Values above
     * Integer.MAX_VALUE fit only here, and passing a long to the other method needs an explicit
     * narrowing cast.
     */
    void saveUserUsageEntry(long screenOnTime, int isCasting);

    void saveUserDistanceEntry(int screenOnTime, int isCasting);

    /**
     * An int rightCount first binds here. A String pageName first binds to the overload below,
     * which carries eventName, rightFlag and difficulty fields instead of video counters.
     */
    void saveWordCardEntry(int rightCount, String videoID, int videoDuration, int isClick, int isTouch, int languagePoint, int isCasting, Map<String, String> mapParams);

    void saveWordCardEntry(String pageName, String eventName, int rightFlag, int videoType, int contentType, int trainingType, int difficult, Map<String, String> mapParams);

    /**
     * Thirteen positional parameters, ten of them int, so a misordered int compiles silently. A
     * String resID first selects the overload below instead.
     */
    void saveWordVideoEntry(int videoPlayTime, String videoID, int videoDuration, int playMode, int pointCount, int soundType, int playWay, int isCasting, long screenOnTime, int pictureBookType, int playResult, int isTouched, Map<String, String> map);

    void saveWordVideoEntry(String resID, String resName, int videoPlayTime, int videoType, int playMode, int pointCount, int soundRate, int playWay, long screenOnTime, int pictureBookType, int playResult, int isCasting, Map<String, String> map);

    /**
     * Takes no arguments. The interface sets no order between this reset and
     * uploadDevelopmentHistory, so any required sequence is up to implementations.
     */
    void resetCheckDevelopmentHistroyAlbumInfoMap();

    void uploadDevelopmentHistory();

    /**
     * In this String-first form every field except courseType, courseState and the map is a
     * String. So isCasting arrives as text here but as an int in the long-first overload below.
     */
    void saveCourseDetailEntry(String resID, String resName, String contentType, String programType, String isCasting, String clickLocate, int courseType, int courseState, Map<String, String> mapParams);

    void saveCourseDetailEntry(long playTime, int contentType, int programType, int courseType, int isCasting, int isTouched, int isClick, int courseState, Map<String, String> mapParams);

    /**
     * Here playTime and resParDuration travel as Strings. The long-first overload below carries
     * stepTime as a long and the video times as ints.
     */
    void saveCourseStepEntry(String resID, String resName, String contentType, String stepType, String playTime, String resParDuration, int clickType, int isCasting, Map<String, String> mapParams);

    void saveCourseStepEntry(long stepTime, int contentType, int stepType, int videoPlayTime, int videoDuration, int chooseType, int isCasting, int isTouched, Map<String, String> mapParams);

    /**
     * A String resID first selects this form; a long stepTime first selects the one below.
     */
    void saveCourseListEntry(String resID, String resName, String stepType, Map<String, String> mapParams);

    void saveCourseListEntry(long stepTime, int moduleSource, int resType, Map<String, String> map);

    void saveLightCourseClickEntry(String resName, Map<String, String> mapParams);

    /**
     * Seven Strings in a row, so the compiler cannot catch two of them swapped. packageType stays
     * a String even in the numeric overload below.
     */
    void saveCourseClockEntry(String resID, String resName, String entrySource, String clockType, String clickLocate, String pageAlpha, String packageType, Map<String, String> mapParams);

    void saveCourseClockEntry(long receiveTime, int receiveStatus, int pushType, int clockType, int interactionFlag, int animationType, String packageType, Map<String, String> mapParams);

    /**
     * A String pageName first binds here; an int contentType first binds to the all-numeric
     * overload below. resStepID is the lone long in this form, as childID is in the other.
     */
    void addPictureBookRecord(String pageName, String eventName, String resName, String resID, int resType, long resStepID, int stepType, int activityID, int reportType, int playTime, Map<String, String> mapParams);

    void addPictureBookRecord(int contentType, int resType, int resourceID, int eventID, int activityID, long childID, int eventLabel, int eventClick, int eventScroll, int playTime, Map<String, String> mapParams);

    /**
     * Same arity as the next method, so only the first argument's type decides: int contentType
     * here, String pageName below.
     */
    void audioPlayError(int contentType, int resType, String eventTitle, String resName, String errorCode, Map<String, String> mapParams);

    void audioPlayError(String pageName, String eventName, String resID, String cateTitle, String errorCode, Map<String, String> mapParams);

    /**
     * An int childID first binds here, and a String pageName first binds to the next form. This
     * form carries two long screen times, screenOnTime and screenOnTimeNew.
     */
    void playAudioCount(int childID, int resType, int contentType, String parentID, String audioContent, int isStay, long screenOnTime, int ifCasting, long screenOnTimeNew, int ifOffline, int playID, int relateID, Map<String, String> mapParams);

    void playAudioCount(String pageName, int ifCasting, String resID, String resName, String cateTitle, String resAllDuration, long screenOnTime, String resProgress, long endTime, int ifOffline, int childID, int resType, Map<String, String> mapParams);

    void videoPlayError(int contentType, int resType, String eventTitle, String resName, String errorCode, Map<String, String> mapParams);

    void videoPlayError(String pageName, String eventName, String resID, String cateTitle, String errorCode, Map<String, String> mapParams);

    /**
     * Matches the String-first playAudioCount list with localResName added after resName and absID
     * added after childID. The extra two arguments mean a call written for one signature will not
     * compile against the other.
     */
    void temporaryPlayAudioCountToReport(String pageName, int ifCasting, String resID, String resName, String localResName, String resAllDuration, long screenOnTime, String resProgress, long endTime, int ifOffline, int childID, int absID, int resType, Map<String, String> mapParams);

    void submitToken(String thirdToken, int pushType);

    void submitPushClick(String jpushOrUmentOrUSHOrBaiduOrXiaoMiOrHuaWeiTokenID);

    /**
     * systemLoginTime, loginTime and loginTimeCause are all long, so swapping any two of them
     * compiles without warning.
     */
    void loginAction(long systemLoginTime, String eMail, int loginRetainDays, long loginTime, long loginTimeCause);

    void updateUserTag(long tagUploadTime, String useCliENTUA, Map<String, String> mapParams);

    void mediaToSearch(String pageName, Map<String, String> mapParams);

    /**
     * A String pageName and a String TVID bind here; an int contentCate and an int contentID bind
     * to the next form. audioTopicClick splits the same way on its first argument.
     */
    void topicClick(String pageName, String TVID, Map<String, String> mapParams);

    void topicClick(int contentCate, int contentID, Map<String, String> mapParams);

    void audioTopicClick(String pageName, Map<String, String> mapParams);

    void audioTopicClick(int contentCate, Map<String, String> mapParams);

    /**
     * A String pageName first binds here, and an int childID first binds below. The String form
     * has localResName, which audioDownloadCount lacks. Among the int forms, the video one adds
     * cateID after resAbsID, which the audio one does not take.
     */
    void videoDownloadCount(String pageName, String resID, String resName, String cateTitle, String isCasting, String localResName, long screenOnTime, long endTime, int ifOffline, Map<String, String> mapParams);

    void videoDownloadCount(int childID, int resType, String resName, String cateTitle, int resAbsID, int cateID, long screenOnTime, long endTime, int ifOffline, Map<String, String> mapParams);

    void audioDownloadCount(String pageName, String resID, String resName, String cateTitle, String isCasting, long screenOnTime, long endTime, int ifOffline, Map<String, String> mapParams);

    void audioDownloadCount(int childID, int resType, String resName, String cateTitle, int resAbsID, long screenOnTime, long endTime, int ifOffline, Map<String, String> mapParams);

    /**
     * Both playVideoCount forms start with a String pageName, so the second argument decides: a
     * String resID binds here and an int childID binds below.
     */
    void playVideoCount(String pageName, String resID, int ifCasting, String resName, String cateTitle, String videoType, String resAllDuration, String pointID, long screenOnTime, String resProgress, long endTime, int ifOffline, int childID, int resType, int state, Map<String, String> mapParams);

    void playVideoCount(String pageName, int childID, int resType, int contentType, String playID, String videoType, int resAllDuration, int pointID, long screenOnTime, int resProgress, long endTime, int ifOffline, int ifCasting, int state, int isStayIn, Map<String, String> mapParams);

    /**
     * Compared with the String-based playVideoCount, ifCasting moves from third to fourth place
     * after resName, isFreePeriod is inserted after pointID, and isStayIn is added after state. A
     * call copied from there will not compile here.
     */
    void temporaryPlayVideoCountToReport(String pageName, String resID, String resName, int ifCasting, String cateTitle, String videoType, String resAllDuration, String pointID, String isFreePeriod, long screenOnTime, String resProgress, long endTime, int ifOffline, int childID, int resType, int state, int isStayIn, Map<String, String> mapParams);

    /**
     * A String pageName first binds here; an int childID first binds below. parentAge is an int
     * here but a String in openToMiniProgram.
     */
    void playVideoSoundModeCount(String pageName, String resID, String resName, int parentAge, String cateTitle, String isCasting, String videoType, long screenOnTime, long endTime, int ifOffline, int childID, int resType, Map<String, String> mapParams);

    void playVideoSoundModeCount(int childID, int resType, int contentType, int contentAbsID, String resName, String cateTitle, int ifCasting, long screenOnTime, long endTime, int ifOffline, int playType, int ifMissionPass, Map<String, String> mapParams);

    void openToMiniProgram(String parentAge, String wxType, String wxChatTitle, Map<String, String> mapParams);

    /**
     * 自定义事件上报
     *
     * @param eventName       事件id
     * @param customEventType 事件类型
     * @param mapParams       参数
     */
    void customReport(String eventName, int customEventType, Map<String, String> mapParams);

    /**
     * Adds an untyped extra to the typed customReport. An int in second place binds these
     * customEventType forms instead of the Map-only customReport ones.
     */
    void customReport(String eventName, int customEventType, Map<String, String> mapParams, Object extra);


    /**
     * 额外参数配置
     */
    void setAiolosParamFetcher(IAiolosParamFetcher fetcher);

    /**
     * Takes no callback, unlike analyticsTerminate below, so the caller gets no completion signal
     * through this interface.
     */
    void forceAnalyticsTerminate();

    void analyticsTerminate(IEasyExitCallBack easyExitCallBack);

    /**
     * The only method declared here that returns a value; all the others are void.
     */
    String getDeviceInitInfo();

    /**
     * 页面生命周期监听-开始
     *
     * @param context 对应的context
     */
    @Override
    void onStart(Context context);

    /**
     * 页面生命周期监听-恢复
     *
     * @param context 对应的context
     */
    @Override
    void onResume(Context context);

    /**
     * 页面生命周期监听-暂停
     *
     * @param context 对应的context
     */
    @Override
    void onPause(Context context);

    /**
     * 页面生命周期监听-停止
     *
     * @param context 对应的context
     */
    @Override
    void onStop(Context context);

    @Override
    void onPageStart(String pageName);

    @Override
    void onPageEnd(String pageName);

    /**
     * 上报自定义事件
     */
    void customEventsReport(String eventName, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, Map<String, String> params);

    /**
     * customEventsReport overloads are told apart by an optional int scrollDirection after
     * eventName, optional page-path entries, and an optional boolean isOnFront. An int in second
     * place always binds a scrollDirection form, and a boolean there binds an isOnFront form.
     */
    void customEventsReport(String eventName, int scrollDirection, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, Map<String, String> params);

    void customEventsReport(String eventName, boolean isOnFront, Map<String, String> params);

    void customEventsReport(String eventName, Map<String, String> params);

    void customEventsReport(String eventName, int scrollDirection, Map<String, String> params);

    void customEventsReport(String eventName, int scrollDirection, boolean isOnFront, Map<String, String> params);

    /**
     * 实时上报自定义事件
     */
    void customEventsImmediateReport(String eventName, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, Map<String, String> params);

    /**
     * The immediate overloads repeat the six customEventsReport shapes one for one, so switching
     * between deferred and immediate needs only the method name changed.
     */
    void customEventsImmediateReport(String eventName, int scrollDirection, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, Map<String, String> params);

    void customEventsImmediateReport(String eventName, Map<String, String> params);

    void customEventsImmediateReport(String eventName, boolean isOnFront, Map<String, String> params);

    void customEventsImmediateReport(String eventName, int scrollDirection, Map<String, String> params);

    void customEventsImmediateReport(String eventName, int scrollDirection, boolean isOnFront, Map<String, String> params);

    /**
     * 上报带时间信息的自定义事件
     */
    void customEventsReportWithTime(String eventName, int scrollDirection, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, long videoTotalTime, int videoID, Map<String, String> params);

    /**
     * Forms without page-path entries take a second boolean, isContinue, after isOnFront; forms
     * with entries take only isOnFront. videoTotalTime is a long and videoID an int in all four
     * forms.
     */
    void customEventsReportWithTime(String eventName, int scrollDirection, boolean isOnFront, boolean isContinue, long videoTotalTime, int videoID, Map<String, String> params);

    void customEventsReportWithTime(String eventName, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, long videoTotalTime, int videoID, Map<String, String> params);

    void customEventsReportWithTime(String eventName, boolean isOnFront, boolean isContinue, long videoTotalTime, int videoID, Map<String, String> params);

    /**
     * 实时上报带时间信息的自定义事件
     */
    void customEventsImmediateReportWithTime(String eventName, int scrollDirection, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, long videoTotalTime, int videoID, Map<String, String> params);

    /**
     * The immediate WithTime forms repeat the four deferred WithTime shapes exactly.
     */
    void customEventsImmediateReportWithTime(String eventName, int scrollDirection, boolean isOnFront, boolean isContinue, long videoTotalTime, int videoID, Map<String, String> params);

    void customEventsImmediateReportWithTime(String eventName, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, long videoTotalTime, int videoID, Map<String, String> params);

    void customEventsImmediateReportWithTime(String eventName, boolean isOnFront, boolean isContinue, long videoTotalTime, int videoID, Map<String, String> params);

    /**
     * 上报带阅读信息的自定义事件
     */
    void customEventsReportWithReadInfo(String eventName, int itemIndex, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, int stayTime, long totalTime, int seriesContent, int resultStatus, int score, int ipLabel, Map<String, String> params);

    /**
     * Differs from the overload above by a scroll direction in place of itemIndex and a trailing
     * returnType. Passing one int too many or too few silently selects the other overload.
     */
    void customEventsReportWithReadInfo(String eventName, int scrollDirection, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, int stayTime, long totalTime, int seriesContent, int resultStatus, int score, int ipLabel, int returnType, Map<String, String> params);

    /**
     * A String titleID in place of seriesContent, resultStatus and score leaves only ipLabel and
     * returnType as trailing ints. The next form drops returnType as well.
     */
    void customEventsReportWithReadInfo(String eventName, int scrollDirection, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, int stayTime, long totalTime, String titleID, int ipLabel, int returnType, Map<String, String> params);

    void customEventsReportWithReadInfo(String eventName, int scrollDirection, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, int stayTime, long totalTime, String titleID, int ipLabel, Map<String, String> params);

    /**
     * Among the forms with scrollDirection and two booleans, this one and the next differ only by
     * score. The number of ints after totalTime (five here, four below) picks the overload.
     */
    void customEventsReportWithReadInfo(String eventName, int scrollDirection, boolean isOnFront, boolean isContinue, int stayTime, long totalTime, int seriesContent, int resultStatus, int score, int ipLabel, int returnType, Map<String, String> params);

    void customEventsReportWithReadInfo(String eventName, int scrollDirection, boolean isOnFront, boolean isContinue, int stayTime, long totalTime, int seriesContent, int resultStatus, int ipLabel, int returnType, Map<String, String> params);

    void customEventsReportWithReadInfo(String eventName, int scrollDirection, boolean isOnFront, boolean isContinue, int stayTime, long totalTime, String titleID, int ipLabel, int returnType, Map<String, String> params);

    void customEventsReportWithReadInfo(String eventName, int scrollDirection, boolean isOnFront, boolean isContinue, int stayTime, long totalTime, String titleID, int ipLabel, Map<String, String> params);

    /**
     * Page-path forms without scrollDirection follow the same rule: five ints after totalTime bind
     * here, and four bind to the next form, which has no score.
     */
    void customEventsReportWithReadInfo(String eventName, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, int stayTime, long totalTime, int seriesContent, int resultStatus, int score, int ipLabel, int returnType, Map<String, String> params);

    void customEventsReportWithReadInfo(String eventName, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, int stayTime, long totalTime, int seriesContent, int resultStatus, int ipLabel, int returnType, Map<String, String> params);

    void customEventsReportWithReadInfo(String eventName, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, int stayTime, long totalTime, String titleID, int ipLabel, int returnType, Map<String, String> params);

    void customEventsReportWithReadInfo(String eventName, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, int stayTime, long totalTime, String titleID, int ipLabel, Map<String, String> params);

    /**
     * Flag-only forms, with no scrollDirection and no page entries, follow the same
     * five-versus-four int rule. The two titleID forms below differ by returnType alone.
     */
    void customEventsReportWithReadInfo(String eventName, boolean isOnFront, boolean isContinue, int stayTime, long totalTime, int seriesContent, int resultStatus, int score, int ipLabel, int returnType, Map<String, String> params);

    void customEventsReportWithReadInfo(String eventName, boolean isOnFront, boolean isContinue, int stayTime, long totalTime, int seriesContent, int resultStatus, int ipLabel, int returnType, Map<String, String> params);

    void customEventsReportWithReadInfo(String eventName, boolean isOnFront, boolean isContinue, int stayTime, long totalTime, String titleID, int ipLabel, int returnType, Map<String, String> params);

    void customEventsReportWithReadInfo(String eventName, boolean isOnFront, boolean isContinue, int stayTime, long totalTime, String titleID, int ipLabel, Map<String, String> params);

    /**
     * 实时上报带阅读信息的自定义事件
     */
    void customEventsImmediateReportWithReadInfo(String eventName, int scrollDirection, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, int stayTime, long totalTime, int seriesContent, int resultStatus, int ipLabel, int returnType, Map<String, String> params);

    void customEventsImmediateReportWithReadInfo(String eventName, int scrollDirection, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, int stayTime, long totalTime, String titleID, int ipLabel, Map<String, String> params);

    void customEventsImmediateReportWithReadInfo(String eventName, int scrollDirection, boolean isOnFront, boolean isContinue, int stayTime, long totalTime, int seriesContent, int resultStatus, int ipLabel, int returnType, Map<String, String> params);

    void customEventsImmediateReportWithReadInfo(String eventName, int scrollDirection, boolean isOnFront, boolean isContinue, int stayTime, long totalTime, String titleID, int ipLabel, Map<String, String> params);

    void customEventsImmediateReportWithReadInfo(String eventName, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, int stayTime, long totalTime, int seriesContent, int resultStatus, int ipLabel, int returnType, Map<String, String> params);

    void customEventsImmediateReportWithReadInfo(String eventName, PagePathDataEntry userInfo, PagePathDataEntry pageInfo, boolean isOnFront, int stayTime, long totalTime, String titleID, int ipLabel, Map<String, String> params);

    void customEventsImmediateReportWithReadInfo(String eventName, boolean isOnFront, boolean isContinue, int stayTime, long totalTime, int seriesContent, int resultStatus, int ipLabel, int returnType, Map<String, String> params);

    void customEventsImmediateReportWithReadInfo(String eventName, boolean isOnFront, boolean isContinue, int stayTime, long totalTime, String titleID, int ipLabel, Map<String, String> params);
}
