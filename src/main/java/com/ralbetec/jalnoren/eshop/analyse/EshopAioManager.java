/*
 * Turns app events into calls to AnalysisManager.recordEvent. Each public method forwards one
 * fixed event key, held in a static field, followed by its own string arguments in the order
 * given. Booleans become fixed text labels, and numbers become strings before they are sent. The
 * key fields are public and not final, so assigning a new value to one changes what every later
 * call of its method sends. The only stored state is the video duration report's 50 ms Once tag,
 * which drops reports that arrive too close together.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import jonathanfinerty.once.Once;

public class EshopAioManager {

    public static String KEY_IMAGE_REQUEST = "D97F99F36_E4F4_E550_12D2_0FC5FD0BDF3B";

    public static void recordHomeImageRequest() {
        AnalysisManager.recordEvent(KEY_IMAGE_REQUEST);
    }

    public static String KEY_IMAGE_LOAD = "OB7A17D22_4600_9786_E3FF_194209D2A411";

    public static void recordImageLoad(boolean isSuccess, String id) {
        // The flag is sent as a success or failure label rather than as true or false, and id
        // follows it as the second value.
        AnalysisManager.recordEvent(KEY_IMAGE_LOAD, isSuccess ? "成功" : "失败", id);
    }

    public static String KEY_DETAIL_SHOW = "D474CBB91_88EC_F0DA_CEAF_3EA5E1FEC071";

    public static void recordDetailShow(String posterId) {
        AnalysisManager.recordEvent(KEY_DETAIL_SHOW, posterId);
    }

    public static String KEY_DETAIL_CLICK = "J523852AF_304F_13DF_5EB5_7E742E7E86CB";

    /**
     * 统计数据请求
     */
    public static void recordRequest(String value, String posterId) {
        // KEY_REQUEST_DATA is declared further down, but it is a static field, so it is set when
        // the class loads and before any call can run.
        AnalysisManager.recordEvent(KEY_REQUEST_DATA, value, posterId);
    }

    public static String KEY_REQUEST_DATA = "NB8A693AE_398E_9E21_82C4_72FCD47125C1";

    /**
     * 详情页按钮点击统计
     *
     * @param key      总键值事件
     * @param value    数值事件
     */
    public static void recordBtnClick(String key, String value) {
        // The event key is always KEY_DETAIL_CLICK; the key parameter is sent only as the first
        // value after it.
        AnalysisManager.recordEvent(KEY_DETAIL_CLICK, key, value);
    }

    /************************************购买流程*************************************************/
    public static String KEY_PAY_SUCCESS = "GB6E37DD0_7034_B65B_ADF3_9D9FBEF93CE0"; // 购买成功

    /**
     * 购买成功
     */
    public static void recordPaySuccess(String productId) {
        AnalysisManager.recordEvent(KEY_PAY_SUCCESS, productId);
    }

    public static String KEY_PAY_FAIL = "ICF37EEBE_2222_9397_1150_3662E52D6F94"; // 购买失败

    /**
     * 购买失败
     */
    public static void recordPayFail(String productId) {
        AnalysisManager.recordEvent(KEY_PAY_FAIL, productId);
    }

    /************************************首页*************************************************/
    public static String KEY_EXPO_HOME = "VD4C24ED1_589E_99FC_4795_C439115D4FBF";

    public static void recordHomePageExpo(String posterId) {
        AnalysisManager.recordEvent(KEY_EXPO_HOME, posterId);
    }

    public static String KEY_ITEM_CLICK = "Q68199198_8ABA_E724_48CF_31295F79491D";

    public static void recordHomeItemClick(String key, String posterId) {
        AnalysisManager.recordEvent(KEY_ITEM_CLICK, key, posterId);
    }

    /**
     * 反馈位上报
     */
    public static void recordHomeItemClickFeedback(String KEY, String value) {
        // When KEY is null, value is sent in both places, so KEY null with value "p1" records
        // ("p1", "p1").
        AnalysisManager.recordEvent(KEY_ITEM_CLICK_FEED_BACK, KEY == null ? value : KEY, value);
    }

    public static String KEY_ITEM_CLICK_FEED_BACK = "F7F0EDE7A_61FE_CC40_0CBF_63188C5CA9E7";

    public static String KEY_BOTTOM_BANNER_CLICK = "XCECFC69F_EB5E_BF32_11E9_8327ACFECB13";

    public static String KEY_BOTTOM_BANNER_SHOW = "V0A4B5F43_9D11_5E55_8064_57A4E51CF9D3";

    /********************************视频滑动**************************************/
    public static String VIDEO_START = "E7C7194B4_7EF7_D959_536B_3B89E36B9A66";  //视频开始
    public static String VIDEO_END = "XFEDA2E15_A220_2713_1D27_E66600BF8785";  //视频结束
    public static String VIDEO_DURATION = "M3476D50F_A24F_EF44_7801_9EDC076988F0";  //视频时长

    public static void recordVideoBegin(String name) {
        AnalysisManager.recordEvent(VIDEO_START, name);
    }

    /**
     * The Once tag is the fixed VIDEO_DURATION key, not the name, so a report for a different
     * video within 50 ms of the last one is dropped too. durations is sent as its decimal string,
     * so 1500 becomes "1500".
     */
    public static void recordVideoDuration(String name, long durations) {
        // Once.beenDone(50L, key) is true when the tag was marked within the last 50 ms, so
        // reports that follow each other that closely, as while a seek is dragged, go out once.
        if (Once.beenDone(50L, VIDEO_DURATION)) {
            return;
        }
        // The tag is marked before recording, so the next check measures 50 ms from now.
        Once.markDone(VIDEO_DURATION);
        AnalysisManager.recordEvent(VIDEO_DURATION, name, String.valueOf(durations));
    }

    public static void recordVideoEnd(String name, boolean haveMove) {
        // haveMove picks either the drag label or the no-drag label as the second value.
        AnalysisManager.recordEvent(VIDEO_END, name, haveMove ? "有拖动行为" : "无拖动行为");
    }

    /**
     * Both strings are passed through unchanged after KEY_BOTTOM_BANNER_SHOW, and the click method
     * below does the same with KEY_BOTTOM_BANNER_CLICK.
     */
    public static void recordBottomBannerShow(String string1, String string2) {
        AnalysisManager.recordEvent(KEY_BOTTOM_BANNER_SHOW, string1, string2);
    }

    public static void recordBottomBannerClick(String string1, String string2) {
        AnalysisManager.recordEvent(KEY_BOTTOM_BANNER_CLICK, string1, string2);
    }

}
