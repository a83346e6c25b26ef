package com.ralbetec.jalnoren.network;

/**
 * 不按业务码过滤的观察者：每个返回都交给 onSuccess
 */
public abstract class ApiObserver<T> extends BaseObserver<T> {
}
