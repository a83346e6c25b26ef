/*
 * Sends about-us analytics events through AnalysisManager: page view, item click, back press and
 * detail view, each tagged with a fixed event ID. Page views go through a lazily created singleton
 * that records at most one view for its lifetime; the other events are static calls that keep no
 * state.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.helper;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * Describe: 关于我们 事件统计
 */

public class AboutUsAnalysisHelper {

    //===========================
    //事件id定义
    //===========================

    /**
     * 关于我们页面的浏览数据
     */
    public static final String EVENT_PAGE_VIEW = "E775D3322_6B54_4140_808B_B40BC5480956";

    /**
     * 关于我们页面的点击事件
     */
    public static final String EVENT_ITEM_CLICK = "E7B10C017_A13F_42D5_8C37_813EC0B24B72";

    /**
     * 关于我们页面的点击返回按钮
     */
    public static final String EVENT_BACK = "EC74D0C19_4349_4FD1_8719_C3DFB106EF5D";

    public static final String EVENT_DETAIL = "E788E7BC9_6D94_41D9_BE26_A9938D59FBCB";

    /**
     * volatile is needed for the double-checked locking in getInstance so other threads never see
     * a partly built instance.
     */
    private static volatile AboutUsAnalysisHelper instance;

    /**
     * 关于我们 页面名称
     */
    private static final String BRAND_NAME = "关于我们";


    public static AboutUsAnalysisHelper getInstance() {
        if (instance == null) {
            synchronized (AboutUsAnalysisHelper.class) {
                if (instance == null) {
                    instance = new AboutUsAnalysisHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 页面浏览
     */
    private boolean pageViewRecorded = false;

    /**
     * 页面浏览
     */
    public void recordPageView() {
        // The flag is never reset, so repeated visits within one process log the page view once.
        if (pageViewRecorded) {
            return;
        }
        pageViewRecorded = true;
        AnalysisManager.recordEvent(EVENT_PAGE_VIEW, BRAND_NAME);
    }

    /**
     * 返回按钮
     */
    public static void recordBack() {
        AnalysisManager.recordEvent(EVENT_BACK);
    }

    /**
     * 点击行为
     */
    public static void recordItemClick(String name) {
        AnalysisManager.recordEvent(EVENT_ITEM_CLICK, BRAND_NAME, name);
    }

    /**
     * Sends only the given name, without the page name that item clicks carry.
     */
    public static void recordDetail(String name) {
        AnalysisManager.recordEvent(EVENT_DETAIL, name);
    }
}
