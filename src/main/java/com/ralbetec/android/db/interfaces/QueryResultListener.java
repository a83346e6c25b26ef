/*
 * Receives each page from findAllForSubsection; the list is empty only when nothing matched.
 */
package com.ralbetec.android.db.interfaces;

import java.util.List;

/**
 * 查询结果回调
 */
public interface QueryResultListener<T> {
    void onQueryResult(List<T> list);
}
