/*
 * ViewHolder that caches findViewById results by id in a SparseArray, so repeated lookups in
 * convert skip the view-tree search.
 */
package com.ralbetec.android.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项：按 id 查找并缓存子控件
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast, so asking for the wrong view type throws ClassCastException at the
        // caller. An id that is not found gives null and is searched again on the next call.
        return (T) view;
    }
}
