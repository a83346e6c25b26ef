/*
 * Single-method callback that hands one result of type T back.
 */
package com.ralbetec.jalnoren.graft.template;

public interface IGraftCommonCallback<T> {
    public void onResult(T result);
}
