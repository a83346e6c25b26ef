/*
 * RecyclerView adapter for the detail page's media list. setDataSet copies the given list and
 * redraws everything. Each item's type picks a video view or an image view. That view then gets
 * the bean and a click handler that reports the item to the listener.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean;
import com.ralbetec.jalnoren.eshop.widget.BaseItemView;
import com.ralbetec.jalnoren.eshop.widget.ImageItemView;
import com.ralbetec.jalnoren.eshop.widget.VideoItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页介绍列表：视频项（type 1）与图片项（type 0）
 */
public class EshopItemAdapter extends RecyclerView.Adapter<EshopItemAdapter.ItemHolder> {
    private static final int TYPE_VIDEO = 1;

    /**
     * Owned copy: later changes to the caller's list don't reach the adapter until setDataSet runs
     * again.
     */
    private final List<EshopDetailItemBean> dataSet = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int absPosition, View view, EshopDetailItemBean itemBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null list empties the adapter instead of failing.
     */
    public void setDataSet(List<EshopDetailItemBean> data) {
        dataSet.clear();
        if (data != null) {
            dataSet.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is used directly as the view type, so only the value 1 maps to
        // TYPE_VIDEO.
        return dataSet.get(position).getType();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type other than 1 gets an image view, including unknown values.
        BaseItemView view = viewType == TYPE_VIDEO ? new VideoItemView(parent.getContext()) : new ImageItemView(parent.getContext());
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        EshopDetailItemBean bean = dataSet.get(position);
        ((BaseItemView) holder.itemView).setItemBean(bean);
        // The listener and the position are both read at click time, so a listener set after
        // binding still gets clicks and the position stays right after items move.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAbsoluteAdapterPosition(), v, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
