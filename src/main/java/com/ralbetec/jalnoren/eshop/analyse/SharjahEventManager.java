/*
 * Sends named mall analytics events to one ISharjahEvent sink held by a lazily built singleton.
 * Each event goes out as a fixed event name, a positional string array and a key/value map. The
 * sink is a NoOpSharjahEvent until registerShajiahImp replaces it, so record calls made before
 * that are dropped. Most events put the source description from getFrom first in the array, which
 * reads the EshopSharjahBean set through setSharjahBean and adjusted through updateSource. Event
 * maps mostly come from SharjahEvent.toMap, built by the caller.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.eshop.analyse.sharjah.ISharjahEvent;
import com.ralbetec.jalnoren.eshop.bean.EshopSharjahBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;

import java.util.HashMap;
import java.util.Map;

public class SharjahEventManager {
    private static final String EVENT_HOME_ENTER = "商城首页进入次数";

    private static final String EVENT_KEY_DETAIL_SHOW = "内购详情页曝光";

    private static final String EVENT_KEY_DETAIL_CLICK = "内购详情页点击";

    private static final String EVENT_KEY_PAY_SUCCESS = "支付成功";

    private static final String EVENT_KEY_PAY_FAIL = "支付失败";

    private static final String EVENT_KEY_BOTTOM_CLICK = "底部banner点击";

    private static final String EVENT_KEY_BOTTOM_SHOW = "底部banner曝光";

    private static final String EVENT_DETAIL_ENTER = "商品详情页进入次数";

    private static final String EVENT_KEY_DETAIL_CLICK_FEEDBACK = "内购详情页点击反馈";

    private static final String EVENT_HOME_PAGE_SHOW = "内购首页页面曝光";

    private static final String EVENT_HOME_ITEM_CLICK = "首页内购商品点击";

    private static final String EVENT_HOME_ITEM_CLICK_FEEDBACK = "首页内购商品点击反馈";

    private static final String EVENT_HOME_ITEM_PURCHASED_SHOW = "组合商品";

    private static final String EVENT_STAY_TIME = "界面停留时间";

    /**
     * Starts as an empty bean. setSharjahBean can set it to null, which is why getFrom and
     * updateSource both check for null.
     */
    private EshopSharjahBean sharjahBean = new EshopSharjahBean();
    private ISharjahEvent iSharjahEvent = new NoOpSharjahEvent();

    private volatile static SharjahEventManager instance;

    private SharjahEventManager() {

    }

    public static SharjahEventManager get() {
        if (instance == null) {
            synchronized (SharjahEventManager.class) {
                if (instance == null) {
                    instance = new SharjahEventManager();
                }
            }
        }
        return instance;
    }

    public String getFrom() {
        if (sharjahBean == null) {
            // With no bean, the source falls back to this fixed label, so the first positional
            // value never depends on a null bean.
            return "其它";
        }
        return sharjahBean.getSourceDes();
    }

    @Nullable
    public EshopSharjahBean getSharjahBean() {
        return sharjahBean;
    }

    /**
     * 底部点击
     */
    public void recordBottomClick(String productId, String selectType) {

        // The map is an anonymous HashMap subclass whose initializer captures selectType. The
        // array holds the source first and then productId.
        iSharjahEvent.recordEvent(EVENT_KEY_BOTTOM_CLICK,
                new String[]{getFrom(), productId},
                new HashMap<String, String>() {{
                    put("selectType", selectType);
                }}
        );
    }

    /**
     * 底部曝光
     */
    public void recordBottomShow(String productId, String selectType) {

        iSharjahEvent.recordEvent(EVENT_KEY_BOTTOM_SHOW,
                new String[]{getFrom(), productId},
                new HashMap<String, String>() {{
                    put("selectType", selectType);
                }}
        );
    }

    /**
     * 详情页点击
     */
    public void recordDetailClick(final String[] params, Map<String, String> keyValues) {
        iSharjahEvent.recordEvent(EVENT_KEY_DETAIL_CLICK, params, keyValues);
    }

    /**
     * 详情页点击反馈
     */
    public void recordDetailClickFeedback(SharjahEvent event) {
        // No positional values are passed here, only the event's map, and a null event throws
        // NullPointerException on toMap.
        iSharjahEvent.recordEvent(EVENT_KEY_DETAIL_CLICK_FEEDBACK, null, event.toMap());
    }

    /**
     * 详情页进入
     */
    public void recordDetailEnter(SharjahEvent event) {
        // A null event is accepted and sends an empty map, as in recordHomeItemClickFeedback. The
        // other SharjahEvent methods call toMap directly and need a non-null event.
        iSharjahEvent.recordEvent(EVENT_DETAIL_ENTER,
                new String[]{getFrom()},
                event == null ? new HashMap<>() : event.toMap()
        );
    }

    /**
     * 详情页曝光
     */
    public void recordDetailShow(final String productId,
                                 SharjahEvent event) {

        // Unlike most events, the array carries productId alone, without the source.
        iSharjahEvent.recordEvent(EVENT_KEY_DETAIL_SHOW,
                new String[]{productId},
                event.toMap());
    }

    /**
     * 首页进入
     */
    public void recordHomeEnter() {
        iSharjahEvent.recordEvent(EVENT_HOME_ENTER,
                new String[]{getFrom()},
                new HashMap<>());
    }

    /**
     * 首页商品点击
     */
    public void recordHomeItemClick(SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_HOME_ITEM_CLICK,
                new String[]{getFrom()},
                event.toMap());
    }

    /**
     * 首页点击反馈
     */
    public void recordHomeItemClickFeedback(SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_HOME_ITEM_CLICK_FEEDBACK,
                new String[]{getFrom()},
                event != null ? event.toMap() : new HashMap<>());
    }

    /**
     * 首页曝光
     */
    public void recordHomePageShow(SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_HOME_PAGE_SHOW,
                new String[]{getFrom()},
                event.toMap());
    }

    /**
     * 支付失败
     */
    public void recordPayFail(String productId, SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_KEY_PAY_FAIL,
                new String[]{getFrom(), productId},
                event.toMap());
    }

    /**
     * 支付成功
     */
    public void recordPaySuccess(String productId, SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_KEY_PAY_SUCCESS,
                new String[]{getFrom(), productId},
                event.toMap());
    }

    /**
     * 组合商品曝光
     */
    public void recordPurchasedShow(Map<String,String> event) {
        // The array holds a fixed home-page label instead of getFrom, and the caller's map is
        // passed through as given.
        iSharjahEvent.recordEvent(EVENT_HOME_ITEM_PURCHASED_SHOW,
                new String[]{"首页"},
                event);
    }


    public void recordStayTime(long createTime, String pageId, String productId, String productName) {
        HashMap<String, String> params = new HashMap<>();
        // A null or empty productId or productName is left out of the map rather than sent as an
        // empty value.
        if(!TextUtils.isEmpty(productId))
        params.put("productId", productId);
        if(!TextUtils.isEmpty(productName))
        params.put("productName", productName);
        // This is whole seconds since createTime, truncated by integer division, so a page opened
        // 12,800 ms ago reports "12". createTime must be in the same milliseconds as
        // System.currentTimeMillis.
        params.put("ReadSecond", String.valueOf((System.currentTimeMillis() - createTime) / 1000));
        params.put("createTime", String.valueOf(createTime));
        iSharjahEvent.recordEvent(EVENT_STAY_TIME,
                new String[]{getFrom(), pageId},
                params);
    }
    /**
     * 对接Sharjah 事件
     */
    public void registerShajiahImp(ISharjahEvent iSharjahEvent) {
        // Every record method reads this field on each call, so the new sink receives only the
        // events recorded after the swap.
        this.iSharjahEvent = iSharjahEvent;
    }

    public void setSharjahBean(@Nullable EshopSharjahBean sharjahBean) {
        this.sharjahBean = sharjahBean;
    }

    /**
     * 本地改向的时候进行重定向
     */
    public void updateSource(String source) {
        // With no bean, the new source is ignored. Otherwise only newSource is written, and the
        // rest of the bean stays as it was.
        if (sharjahBean != null) {
            sharjahBean.newSource = source;
        }
    }

    public static class NoOpSharjahEvent implements ISharjahEvent {

        @Override
        public void recordEvent(String venda, String[] params, Map<String, String> map) {

        }
    }
}
