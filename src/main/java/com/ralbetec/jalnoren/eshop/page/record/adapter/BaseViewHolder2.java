/*
 * ViewHolder that caches child views by id and offers setters for text, colour, visibility, images
 * and backgrounds. Each setter looks up its view through findView and returns this, so calls can
 * be chained on one holder.
 */
package com.ralbetec.jalnoren.eshop.page.record.adapter;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {
    private final SparseArray<View> views;
    private View itemView;


    public BaseViewHolder2(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    // 查找控件并缓存
    public <T extends View> T findView(int viewId) {
        // Each id is looked up once and then served from the cache. A null result is stored too,
        // but because get returns null again, the lookup repeats on the next call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The unchecked cast relies on the caller's expected type; a mismatch throws
        // ClassCastException where the result is assigned.
        return (T) view;
    }

    /**
     * The setters expect the id to exist in this item's layout, because the found view is used
     * directly with no null check.
     */
    public BaseViewHolder2 setText(int viewId, String txt) {
        TextView textView = findView(viewId);
        textView.setText(txt);
        return this;
    }

    public BaseViewHolder2 setTextColor(int viewId, int color) {
        TextView textView = findView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public BaseViewHolder2 setViewVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public BaseViewHolder2 setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = findView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder2 setImageResId(int viewId, int resId) {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public BaseViewHolder2 setImageBackgroundColor(int viewId, @ColorInt int color) {
        ImageView imageView = findView(viewId);
        imageView.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder2 setBackgroundResId(int viewId, int resId) {
        View view = findView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }



}
