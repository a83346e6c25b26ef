/*
 * Holder with no fields or behavior of its own that passes the row view to BaseViewHolder.
 */
package com.ralbetec.android.adapter;

import android.view.View;

import com.ralbetec.jalnoren.ds.base.BaseViewHolder;

public class EmptyViewHolder extends BaseViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
