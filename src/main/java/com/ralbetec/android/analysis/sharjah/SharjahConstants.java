/*
 * Shared constants for the Sharjah analytics module: key strings for stored settings, request
 * header strings, event labels and codes, table names and the SQL that creates those tables, retry
 * and timing limits, and action names. The CREATE statements are built by concatenating the
 * table-name constants, so a table name and its SQL always change together. The file holds only
 * values and no logic, and anything that reads or writes data under these strings depends on their
 * exact text.
 */
package com.ralbetec.android.analysis.sharjah;

/**
 * Description：Sharjah常量类
 */

public class SharjahConstants {
    /**
     * Each SPF_KEY_ value works as a lookup key for stored data. Changing the string means
     * anything saved under the old text is no longer found under the new one.
     */
    public static final String SPF_KEY_CHANNEL= "spf_key_channel";
    public static final String CONFIG_PREFERENCE_NAME = "sharjah_config";
    public static final String SPF_KEY_APP_VERSION_CODE = "spf_key_app_version_code";
    /**
     * Base address for requests. It ends with a slash, so relative paths can be appended directly.
     */
    public static final String API_BASE_URL = "https://apitj.stats.example/";

    public static final String SPF_KEY_CONFIG_INFO = "spf_key_cofig_info";

    //Header
    public static final String HEADER_CONTENT_ENCODING_GZIP = "Content-Encoding:gzip";
    public static final String HEADER_GZIP_BASE64 = "X-Gzip-Base64:true";
    //页面上报信息配置
    public static final String PAGE_INFOS = "page_infos";

    /**
     * The string values here, not the English constant names, are what any comparison or stored
     * record sees. Change a value only together with whatever matches against it.
     */
    public static final String VIDEO_DOWNLOAD = "视频下载";
    public static final String AUDIO_ALBUM_CLICK = "音频专辑点击";
    public static final String VIDEO_ALBUM_CLICK = "视频专辑点击";
    public static final String VIDEO_PLAY_FAILED = "视频播放失败";
    public static final String VIDEO_LISTEN_SOUND = "视频听声音";
    public static final String VIDEO_PLAY = "视频播放";
    public static final String PICTURE_BOOK_PLAY = "绘本播放";
    public static final String COURSE_CHECK_IN = "课程打卡";
    public static final String COURSE_PACKAGE_CLICK = "课程包点击";
    public static final String SYSTEM_DESKTOP = "系统桌面";
    public static final String WORD_CARD_LEARN = "单词卡学习";
    public static final String AUDIO_PLAY_FAILED = "音频播放失败";
    public static final String AUDIO_PLAY = "音频播放";
    public static final String COURSE_STEP = "课程步骤";
    public static final String COURSE_DETAIL = "课程详细";
    public static final String LISTEN_SONG_LEARN_WORD = "听歌学单词";
    public static final String COURSE_LIST = "课程列表";
    public static final String PAGE_EXIT = "页面跳出";
    public static final String PAGE_RECORD = "页面记录";
    public static final String SEARCH = "搜索";
    public static final String OPEN_MINI_PROGRAM = "打开小程序";
    public static final String AUDIO_DOWNLOAD = "音频下载";
    public static final String EMPTY_UUID = "00000000-0000-0000-0000-000000000000";

    //表名
    public static final String USER_BEHAVIOR_TABLE = "user_behavior";
    public static final String USER_DISTANCE_TABLE = "user_distance";
    public static final String USER_VIDEO_TABLE = "user_video";
    public static final String USER_AUDIO_TABLE = "user_audio";
    public static final String USER_USAGE_TABLE = "user_usage";

    /**
     * This value differs from DATABASE_NAME, so the two constants name different database files.
     */
    public static final String DB_SHARJAH_DATABASE_NAME = "db_sharjah.db";

    //数据库名称及版本
    public static final String DATABASE_NAME = "sharjah.db";
    /**
     * Version 1 of the schema.
     */
    public static final int DATABASE_VERSION = 1;
    //建表的sql
    public static String CREATE_USER_BEHAVIOR_SQL = "CREATE TABLE IF NOT EXISTS " + USER_BEHAVIOR_TABLE + "(sessionId VARCHAR,createDate INTEGER,data VARCHAR(1000),checkCode VARCHAR NOT NULL UNIQUE)";
    public static String CREATE_USER_DISTANCE_SQL = "CREATE TABLE IF NOT EXISTS " + USER_DISTANCE_TABLE + "(CreateDay INTEGER,DisReCheckCount INTEGER,DisReMaskCount INTEGER)";
    /**
     * user_video has the same columns as user_audio plus a leading PlayType column.
     */
    public static String CREATE_USER_VIDEO_SQL = "CREATE TABLE IF NOT EXISTS " + USER_VIDEO_TABLE + "(PlayType INTEGER,CreateDay INTEGER,AlbumID INTEGER,AlbumName VARCHAR,SubTitle VARCHAR,Img VARCHAR,PlayTime INTEGER,PlayCount INTEGER)";
    public static String CREATE_USER_AUDIO_SQL = "CREATE TABLE IF NOT EXISTS " + USER_AUDIO_TABLE + "(CreateDay INTEGER,AlbumID INTEGER,AlbumName VARCHAR,SubTitle VARCHAR,Img VARCHAR,PlayTime INTEGER,PlayCount INTEGER)";
    public static String CREATE_USER_USAGE_SQL = "CREATE TABLE IF NOT EXISTS " + USER_USAGE_TABLE + "(CreateDay INTEGER,UsageTime INTEGER,StartupCount VARCHAR)";

    //最大的重试次数
    public static final int MAX_RETRY_COUNT = 6;

    /**
     * NO_VALUE (-1) marks an absent value. INVALID_EVENT_CODE_NUMBER (-999) is the starting value
     * of UserBehaviorEntry.eventCodeNumber, so a record still holding -999 was never given an
     * event number.
     */
    public static final int NO_VALUE = -1;
    public static final int INVALID_EVENT_CODE_NUMBER = -999;

    //事件code
    public static final String EVENT_CODE_Z010 = "z010";
    public static final String EVENT_CODE_Z011 = "z011";
    public static final String EVENT_CODE_Z012 = "z012";
    public static final String EVENT_CODE_Z013 = "z013";
    public static final String EVENT_CODE_Z014 = "z014";
    public static final String EVENT_CODE_Z015 = "z015";
    public static final String EVENT_CODE_Z016 = "z016";
    public static final String EVENT_CODE_Z017 = "z017";
    public static final String EVENT_CODE_Z018 = "z018";

    //上传周期间隔
    public static final long SCHEDULE_DELAY_MILLIS = 3000;

    //会话超时的最大时长
    public static final long SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000;

    /**
     * 写入数据库
     */
    public static final String WRITE_DATA_TO_DB_ACTION = "write_data_to_db_action";
    /**
     * 上报用户行为数据
     */
    public static final String UPLOAD_USER_ACTIVE_DATA_ACTION = "upload_user_active_data";

    //保存在本地的主进程id
    public static final String SPF_KEY_MAIN_PROCESS_ID = "spf_key_main_process_id";

    /**
     * A separate key from SPF_KEY_MAIN_PROCESS_ID, so the server-time value is stored apart from
     * the plain process id.
     */
    public static final String SPF_KEY_MAIN_PROCESS_ID_FOR_SERVER_TIME = "spf_key_main_process_id_for_server_time";

    //保存在本地的appkey
    public static final String SPF_KEY_APP_KEY = "spf_key_appkey";

    //保存在本地的umengkey
    public static final String SPF_KEY_UMENG_KEY = "spf_key_umeng_key";

    /**
     * The page report data and its version are stored under two separate keys.
     */
    public static final String SPF_KEY_PAGE_REPORT_DATA = "spf_key_page_report_data";
    public static final String SPF_KEY_PAGE_REPORT_VERSION = "spf_key_page_report_version";

}
