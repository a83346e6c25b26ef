package com.ralbetec.jalnoren.network.sampling;

import java.util.List;
import java.util.Map;

/**
 * description 用于对请求接口进行抽样
 */
public interface ISampling {

    /**
     * 是否打开接口采样开关
     */
    default boolean getSamplingSwitch(){
       // Sampling is on unless an implementer overrides this.
       return true;
    }


    /**
     * 需要过滤的黑名单,支持三种匹配方式
     * BlackUrlBean equal("")             //全匹配模式
     * BlackUrlBean contains("")          //包含模式
     * BlackUrlBean startWith("")         //开头匹配模式
     */
    default List<BlackUrlBean> getBlackUrlList(){
       // Returning null or an empty list adds nothing beyond the built-in blacklist.
       return null;
    }

    /**
     * 抽样打点上报
     * @param eventName  打点事件名
     * @param params     打点需要上传的参数信息
     */
    void onReport(String eventName, Map<String,String> params);
}
