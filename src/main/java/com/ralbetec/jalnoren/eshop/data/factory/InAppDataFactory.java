/*
 * Process-wide holder that returns the registered in-app goods source, or the default repository
 * singleton when none is registered.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataRepository;
import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataSource;

/**
 * Description：内购商品数据工厂，未注册时使用服务器拉取的仓库
 */
public class InAppDataFactory implements IFactory<InAppDataSource> {

    /**
     * volatile so the double-checked locking in get never hands out a half-built instance.
     */
    private static volatile InAppDataFactory instance;

    private InAppDataSource dataSource;

    private InAppDataFactory() {
    }

    public static InAppDataFactory get() {
        if (instance == null) {
            synchronized (InAppDataFactory.class) {
                if (instance == null) {
                    instance = new InAppDataFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public InAppDataSource create() {
        // Checked on every call, so a later register takes effect on the next create, and
        // register(null) falls back to the repository.
        return dataSource != null ? dataSource : InAppDataRepository.get();
    }

    @Override
    public void register(InAppDataSource origin) {
        dataSource = origin;
    }
}
