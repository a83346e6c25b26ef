/*
 * Turns store SKU details into shop display data and delivers them as a map of SKU to JSON through
 * a callback. queryDetails serves SKUs from ShopManager2's detail cache. At the first uncached one
 * it asks PaoConfig to fetch the whole list and stores what returns back in the cache.
 * toEshopComInfo converts one detail, using formatPrice for the display price. Results reach the
 * callback on the UI thread, except for an empty request, which is answered at once on the
 * caller's thread.
 */
package com.jalnoren.plugin.shop.manager;

import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.plugins.pao.PaoConfig;
import com.jalnoren.utils.LogUtil2;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;

/**
 * Google商品详情管理器
 */
public class GoogleDetailManager {
    /**
     * 单例类
     */
    private static volatile GoogleDetailManager instance;
    /**
     * TAG常量
     */
    private static final String TAG = "GoogleDetailManager";
    /**
     * 数字正则表达式
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("\\d+.+\\d+");

    public static GoogleDetailManager getInstance() {
        if (instance == null) {
            synchronized (GoogleDetailManager.class) {
                if (instance == null) {
                    instance = new GoogleDetailManager();
                }
            }
        }
        return instance;
    }

    /**
     * 格式化价格数字
     *
     * @param priceAmountMicros 单位为小数点后6位的价格值，保留2位小数
     * @return 格式化后的价格
     */
    public static String formatPrice(long priceAmountMicros) {
        // Prices arrive in millionths of a unit, e.g. 4990000 becomes 4.99.
        double price = priceAmountMicros / 1e6;
        // Whole amounts print without decimals, e.g. 5000000 gives "5"; others use two decimals
        // with half-up rounding, e.g. 1234567 gives "1.23". Locale.CHINESE keeps a point as the
        // separator whatever the device locale.
        if (Math.round(price) - price == 0) {
            return String.valueOf((long) price);
        }
        return String.format(Locale.CHINESE, "%.2f", price);
    }

    /**
     * 转换成参展通用数据
     *
     * @param detail 原始详情数据
     * @return 参展通用数据
     */
    public static EshopComInfoBean toEshopComInfo(SkuDetailBean detail) {
        LogUtil2.log("Kestrel", JsonUtil.toJson(detail));
        EshopComInfoBean comInfo = new EshopComInfoBean();
        // The original price is copied as given while the current price is reformatted from
        // micros; the raw micros are kept too.
        comInfo.setOriginPrice(detail.getOriginalPrice());
        comInfo.setPrice(formatPrice(detail.getPriceAmountMicros()));
        comInfo.setPriceTag(detail.getPriceTag());
        comInfo.setName(detail.getName());
        comInfo.setDes(detail.getDesc());
        comInfo.setPriceAmountMicros(detail.getPriceAmountMicros());
        LogUtil2.log("Kestrel", JsonUtil.toJson(comInfo));
        return comInfo;
    }

    /**
     * 获取ID中的数字（是否能成功获取决于ID设计是否规范）
     *
     * @param id ID
     * @return 提取后的数据或者是原始ID(附带捕获异常)
     */
    private static String extractDigits(String id) {
        try {
            StringBuffer buffer = new StringBuffer();
            Matcher matcher = NUMBER_PATTERN.matcher(id);
            while (matcher.find()) {
                buffer.append(matcher.group());
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 查询商品详情
     *
     * @param skus     商品ID列表
     * @param callback 最终结果回调
     */
    public void queryDetails(List<String> skus, Consumer<Map<String, String>> callback) {
        try {
            // Answered synchronously with an empty map, not posted to the UI thread.
            if (skus == null || skus.isEmpty()) {
                LogUtil.d(TAG, "sku\u662f\u7a7a\u7684");
                callback.accept(new HashMap<>(0));
                return;
            }
            final Map<String, String> result = new HashMap<>(4);
            for (String sku : skus) {
                // Cached details are added under the requested SKU string.
                SkuDetailBean detail = ShopManager2.getInstance().getSkuDetailMap().get(sku);
                if (detail != null) {
                    result.put(sku, JsonUtil.toJson(toEshopComInfo(detail)));
                } else {
                    // On the first miss the whole list is fetched, cached SKUs included, and the
                    // loop ends. Entries already in result stay and are joined by the fetched
                    // ones, e.g. for [a, b, c] with only a cached, result holds a before the fetch
                    // of all three.
                    PaoConfig.INSTANCE.fetchSkuDetails(skus, new Observer<List<SkuDetailBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            HandlerUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A failed fetch yields an empty map, dropping any cached
                                        // entries gathered earlier.
                                        callback.accept(new HashMap<>(0));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onNext(List<SkuDetailBean> skuDetails) {
                            HandlerUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        LogUtil.d(TAG, "\u8c37\u6b4c\u8fd4\u56de\u7684\u6570\u636e\uff1a" + JsonUtil.toJson(skuDetails));
                                        for (SkuDetailBean detail : skuDetails) {
                                            // Fetched entries are keyed by the detail's id, while
                                            // the cache is filled under its sku.
                                            result.put(detail.getId(), JsonUtil.toJson(toEshopComInfo(detail)));
                                            ShopManager2.getInstance().putSkuDetail(detail.getSku(), detail);
                                        }
                                        // The map is handed over only after every fetched detail
                                        // is added.
                                        callback.accept(result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                    return;
                }
            }
            LogUtil.d(TAG, "\u6709\u7f13\u5b58\uff0c\u8fd4\u56de" + JsonUtil.toJson(result));
            // Reached only when every SKU was cached.
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Consumer.accept declares Exception, so a throwing callback is printed and
                    // swallowed here.
                    try {
                        callback.accept(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
