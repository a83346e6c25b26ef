/*
 * Generic RecyclerView adapter that inflates one layout for every row and leaves the binding of
 * each item to the subclass's convert method. It holds the item list directly, so the list passed
 * in or set later is the one changed by clear, insert, appendData and remove, and each of these
 * sends its matching change notification. Click listeners must be set before rows are created,
 * because they are attached only in onCreateViewHolder.
 */
package com.ralbetec.jalnoren.ds.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected int layoutResId;
    protected List<T> data;
    protected Context context;
    protected Resources resources;

    protected ItemClickListener itemClickListener;

    protected ItemDataClickListener dataClickListener;

    public BaseAdapter(int layoutResId) {
        this(layoutResId, new ArrayList<>());
    }

    public BaseAdapter(int layoutResId, List<T> data) {
        // A null list becomes an empty ArrayList so add and clear calls work; a non-null list is
        // stored as is, not copied.
        this.data = data == null ? new ArrayList<>() : data;
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup viewGroup, int type) {
        // Context and resources are only set once the first row has been created.
        context = viewGroup.getContext();
        resources = context.getResources();
        View view = LayoutInflater.from(context).inflate(layoutResId, viewGroup, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
        // When both listeners are set, this second setOnClickListener replaces the first, so only
        // the data listener fires.
        if (dataClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataClickListener.onItemDataClick(getItem(holder.getLayoutPosition()),holder.getLayoutPosition());
                }
            });
        }

        return holder;
    }

    public void clear(){
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * 在指定位置新增item
     */
    public void insert(T item, int pos){
        data.add(pos,item);
        notifyItemInserted(pos);
    }

    public void setData(List<T> list) {
        data = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void appendData(List<T> list) {
        data.addAll(list);
        this.notifyDataSetChanged();
    }

    public T getItem(int pos) {
        // Any index outside the list, such as 5 on a three-item list, yields null instead of
        // throwing.
        try {
            return data.get(pos);
        } catch (Exception e) {
            return null;
        }
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setItemClickListner(ItemClickListener listner) {
        this.itemClickListener = listner;
    }

    public void setItemDataClickListner(ItemDataClickListener listner) {
        this.dataClickListener = listner;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemDataClickListener<S> {
        void onItemDataClick(S data,int position);
    }
}
