/*
 * Row holder that looks up each child view by id once and caches it, so binding a recycled row
 * again skips findViewById. Each setter returns the holder, so a bind method can chain its calls.
 */
package com.ralbetec.jalnoren.ds.base;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private View rootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public BaseViewHolder setTextColor(int viewId, @ColorInt int color) {

        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }
    public BaseViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }
    public BaseViewHolder setVisibility(int viewId, int visible) {
        getView(viewId).setVisibility(visible);
        return this;
    }
    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public View getConvertView() {
        return rootView;
    }

    /**
     * The cast is unchecked, so asking for an id as the wrong view type fails with
     * ClassCastException in the caller. An id that is not found stores null, so the next call
     * searches again.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if(view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId,view);
        }
        return (T) view;
    }

    /**
     * The view is cast to ImageView, so this only works for ids that refer to an ImageView or a
     * subclass of it.
     */
    public BaseViewHolder setBackgroundColor(int viewId, @ColorInt int resId) {
        ImageView view = getView(viewId);
        view.setBackgroundColor(resId);
        return this;
    }
    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }
    public BaseViewHolder setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }
}
