/*
 * Defines the shared integer and string constants of the ad strategy layer. TrackType holds
 * numeric event codes for tracking reports, and getTrackTypeDesc turns a code into a short text
 * label. LoadStatus names three kinds of load callback, and LogKey holds the string keys used in
 * log entries. Everything here is a compile-time constant, so the class holds no state and needs
 * no call order.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

public class Const {

    /**
     * The codes fall into separate numeric ranges: 1 to 18 are events of a single ad channel, 100
     * to 106 are waterfall-level events, 200 to 202 are display-scene states, and 210 and 211 are
     * banner timing. A new code should keep to its group's range and stay distinct from every
     * other code, because the switch in getTrackTypeDesc fails to compile on a duplicate case
     * value.
     */
    public static class TrackType {
        public static final int AD_REQUEST_TYPE = 1; //广告底层发起请求
        public static final int AD_REQUEST_SUCCESS_TYPE = 2; //广告底层请求成功
        public static final int AD_REQUEST_FAIL_TYPE = 3; //广告底层请求失败
        public static final int AD_REQUEST_SHOW_TYPE = 4; //广告底层开始请求指定渠道的广告
        public static final int AD_SHOW_TYPE = 5; //广告底层开始展示
        public static final int AD_CLICK_TYPE = 6; //广告底层点击
        public static final int AD_SHOW_FAIL_TYPE = 7; //广告展示失败
        public static final int AD_WIN_TYPE = 8; //广告赢了
        public static final int AD_LOSS_TYPE = 9; //广告输了
        public static final int AD_SHOW_AFTER_WIN_TYPE = 10; //广告竞价完成之后开始展示
        public static final int AD_GET_PRICE_TYPE = 11; //广告渠道开始竞价
        public static final int AD_GET_PRICE_SUCCESS_TYPE = 12; //广告渠道竞价成功
        public static final int AD_GET_PRICE_FAIL_TYPE = 13; //广告渠道竞价失败
        public static final int AD_MANUAL_CLOSE_TYPE = 14; //手动关闭广告
        public static final int AD_REWARD_VIDEO_COMPLETE_TYPE = 15;//激励视频播放完成回调
        public static final int AD_REWARD_VIDEO_UN_COMPLETE_CLOSE_TYPE = 16;//激励视频未播放完成关闭回调
        public static final int AD_REWARD_VIDEO_REWARD_TYPE = 17;//激励奖励发放回调
        public static final int AD_REWARD_VIDEO_REWARD_ERROR_TYPE = 18;//激励奖励发放错误回调

        public static final int AD_WATERFALL_INIT_TYPE = 100; //初始化的上报
        public static final int AD_WATERFALL_LOAD_TYPE = 101; //加载的上报
        public static final int AD_WATERFALL_LOAD_SUCCESS_TYPE = 102; //已经加载成功的上报
        public static final int AD_WATERFALL_LOAD_FAIL_TYPE = 103; //已经加载失败的上报
        public static final int AD_WATERFALL_REQUEST_SHOW_TYPE = 104; //请求展示的上报
        public static final int AD_WATERFALL_SHOW_FAIL_TYPE = 105; //已经展示失败的上报
        public static final int AD_WATERFALL_MANUAL_CLOSE_TYPE = 106; //已经手动关闭的上报

        public static final int APP_AD_SHOW_SCENE_REACHED = 200; //已经达到广告展示的场景
        public static final int APP_AD_SHOW_SCENE_SHOWED = 201; //已经显示出的广告的场景
        public static final int APP_AD_SHOW_SCENE_UNSHOWN = 202; //尚未显示出的广告场景

        public static final int APP_AD_BANNER_ALLOWED_TIME = 210; //允许展示Banner广告的时间
        public static final int APP_AD_BANNER_SHOWN_TIME = 211; //已经展示Banner广告的时间


        /**
         * Returns a fixed lowercase label for the mapped codes. Waterfall codes carry a
         * "waterfall_" prefix, so 101 gives "waterfall_load" while 1 gives "load". The qualified
         * and unqualified case names refer to the same constants.
         */
        public static String getTrackTypeDesc(int trackType) {
            switch (trackType) {
                case AD_REQUEST_TYPE:
                    return "load";
                case AD_REQUEST_SUCCESS_TYPE:
                    return "load_success";
                case AD_REQUEST_FAIL_TYPE:
                    return "load_fail";
                case AD_REQUEST_SHOW_TYPE:
                    return "request_show";
                case AD_SHOW_TYPE:
                    return "show";
                case AD_CLICK_TYPE:
                    return "click";
                case AD_SHOW_FAIL_TYPE:
                    return "show_fail";
                case AD_WIN_TYPE:
                    return "win";
                case AD_LOSS_TYPE:
                    return "loss";
                case AD_SHOW_AFTER_WIN_TYPE:
                    return "show_after_win";
                case Const.TrackType.AD_MANUAL_CLOSE_TYPE:
                    return "manual_close";

                case AD_WATERFALL_INIT_TYPE:
                    return "waterfall_init";
                case Const.TrackType.AD_WATERFALL_LOAD_TYPE:
                    return "waterfall_load";

                case AD_WATERFALL_LOAD_SUCCESS_TYPE:
                    return "waterfall_load_success";

                case Const.TrackType.AD_WATERFALL_LOAD_FAIL_TYPE:
                    return "waterfall_load_fail";

                case Const.TrackType.AD_WATERFALL_REQUEST_SHOW_TYPE:
                    return "waterfall_request_show";
                case Const.TrackType.AD_WATERFALL_SHOW_FAIL_TYPE:
                    return "waterfall_show_fail";

                case Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE:
                    return "waterfall_manual_close";

                case AD_REWARD_VIDEO_COMPLETE_TYPE:
                    return "reward_video_complete";

                // Codes with no case of their own get their decimal text instead of a label. This
                // covers 11 to 13, 16 to 18 and every code from 200 up, so 11 gives "11" and 210
                // gives "210". Any unknown number, including negatives, also falls through here.
                default:
                    return Integer.toString(trackType);
            }
        }
    }

    /**
     * The three values run from 0 to 2 and tell a normal callback apart from the short-timeout
     * callback and the long-timeout error callback.
     */
    public static class LoadStatus {
        public static final int NORMAL_CALLBACK = 0;//正常回调
        public static final int SHORT_OVERTIME_CALLBACK = 1;//短timeout回调
        public static final int LONG_OVERTIME_ERROR_CALLBACK = 2;//长timeout error回调
    }

    /**
     * These are string keys for log entries. Most keys are snake_case, while
     * IS_WEMEDIASUCCESSANDOTHERFAIL's value is camelCase, so readers of the logs must match each
     * value exactly.
     */
    public static class LogKey{
        //common
        public static final String REQUEST = "request";//开始请求填充，请求成功，请求失败，
        public static final String START = "start";//开始播放，开始点击
        public static final String SUCCESS = "success";//成功
        public static final String FAIL = "fail";//失败
        public static final String REQUEST_RESULT = "request_result";//开始请求填充，请求成功，请求失败，

        public static final String CLICK = "click";//点击

        //splash/interstitial/banner/rewardVideo
        public static final String IMPRESSION = "impression";//展示
        public static final String VIDEO_COMPLETE = "video_complete";//播放完成
        public static final String CLOSE = "close";//播放关闭/关闭

        //rewardVideo
        public static final String REWARD = "reward";//奖励发放
        public static final String IS_SHOWING = "is_showing";//是否正在播放
        public static final String IS_LOADED = "is_loaded";//是否已经加载完毕
        public static final String IS_LOADING = "is_loading";//是否正在加载

        public final static String IS_WEMEDIASUCCESSANDOTHERFAIL="isWeMediaSuccessAndOtherFail";//是否媒体成功，sdk失败
    }

}
