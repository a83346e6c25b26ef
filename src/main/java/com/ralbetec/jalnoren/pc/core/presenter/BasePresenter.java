package com.ralbetec.jalnoren.pc.core.presenter;

/**
 * 页面的数据处理者
 *
 * @param <T> 页面的数据类型
 */
public class BasePresenter<T> {
}
