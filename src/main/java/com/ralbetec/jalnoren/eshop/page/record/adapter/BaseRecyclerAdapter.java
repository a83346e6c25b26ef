/*
 * Generic RecyclerView adapter in which subclasses supply one item layout id and bindItem. The
 * base class inflates the layout, creates BaseViewHolder2 holders, wires the click callbacks and
 * keeps the backing list. Each mutation method changes the list and then notifies RecyclerView, so
 * the list and the screen stay in step as long as callers go through these methods.
 */
package com.ralbetec.jalnoren.eshop.page.record.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder2> {
    protected Context context;
    protected List<T> items;
    protected Resources resources;

    protected int layoutResId;
    protected ItemClickListener clickListener;
    protected DataClickListener dataClickListener;

    /**
     * A null list becomes an empty ArrayList, and a zero id leaves layoutResId at its default of
     * 0.
     */
    public BaseRecyclerAdapter(int itemResourceId, List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
        if (itemResourceId != 0)
            this.layoutResId = itemResourceId;
    }

    public BaseRecyclerAdapter(int layoutResId) {
        this(layoutResId, new ArrayList<T>());
    }

    /**
     * Listeners are attached in onCreateViewHolder, so they must be set before holders are
     * created; holders made earlier keep whatever listener they got.
     */
    public void setItemClickListener(final ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDataClickListener(final DataClickListener dataClickListener) {
        this.dataClickListener = dataClickListener;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and resources are taken from the parent when a holder is first created, so they
        // stay null until then.
        context = parent.getContext();
        resources = context.getResources();

        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        final BaseViewHolder2 holder = new BaseViewHolder2(view);

        if (clickListener != null){
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read at click time, so the position reflects any
                    // inserts and removals made after the holder was bound.
                    clickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }

        // 设置了数据点击监听时会替换上面的位置点击监听
        if (dataClickListener != null){
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dataClickListener.onDataClick(getItem(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    protected abstract void bindItem(BaseViewHolder2 holder, T data);

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, final int position) {
        bindItem(holder, items.get(position));
    }

    /**
     * The position must lie within the list, otherwise List.remove throws before any notification
     * is sent.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(T data, int position) {
        items.add(position, data);
        notifyItemInserted(position);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position, or any other exception from the list, yields null instead of
     * throwing.
     */
    public T getItem(int position) {
        try {
            return items.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the constructor, this stores a null list as it is, and getItemCount then reports 0.
     */
    public void setData(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface DataClickListener<S> {
        void onDataClick(S data, int position);
    }
}
