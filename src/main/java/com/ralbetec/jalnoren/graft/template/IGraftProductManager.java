package com.ralbetec.jalnoren.graft.template;

import android.content.Context;
import android.os.Bundle;

/**
 * @description 对外提供API
 */
public interface IGraftProductManager {
    /**
     * @description 获取总大小包含接入产品的资源
     */
    public long getTotalSize();

    /**
     * @description 跳转第三方模块
     */
    public void open(Context context,Bundle bundle);

    /*卸载接入产品时调用此方法*/
    public void unInstall();
}
