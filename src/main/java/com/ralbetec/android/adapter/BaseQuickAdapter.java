/*
 * RecyclerView adapter with one item layout. It inflates layoutResId for each row and creates the
 * holder type named in the subclass's generic arguments. It then calls the subclass's convert for
 * every bound row. setNewData replaces the whole list, and clicks on a row view go to one optional
 * listener.
 */
package com.ralbetec.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器：每项用 layoutResId 布局，由子类在 convert 中绑定数据
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder is created.
     */
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private boolean mLoadMoreEnable;
    private View mLoadMoreView;
    private OnItemClickListener mOnItemClickListener;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.mLayoutResId = layoutResId;
        // A null list becomes an empty ArrayList, so mData is never null. A non-null list is used
        // directly, not copied.
        this.mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(@NonNull K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        // Swaps the list reference and redraws every row.
        notifyDataSetChanged();
    }

    @Nullable
    public T getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setEnableLoadMore(boolean enable) {
        this.mLoadMoreEnable = enable;
    }

    public void setLoadMoreView(@Nullable View loadMoreView) {
        this.mLoadMoreView = loadMoreView;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        K holder = createHolder(view);
        // The listener is read at click time, so setting it later still applies to existing rows.
        // NO_POSITION, reported while the row is unbound or being removed, is ignored.
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, getItem(position));
    }

    /**
     * Walks up from the runtime class and checks the type arguments of each generic superclass.
     * The first argument that is a BaseViewHolder subclass with a View constructor is built. E.g.
     * for MyAdapter extends BaseQuickAdapter<String, MyHolder>, String is skipped and
     * MyHolder(view) is created. Type variables are not Class objects and are passed over. If no
     * constructor works, a plain BaseViewHolder is returned.
     */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> z = getClass();
        while (z != null) {
            Type type = z.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type t : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (t instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) t)) {
                        try {
                            Constructor<?> c = ((Class<?>) t).getDeclaredConstructor(View.class);
                            c.setAccessible(true);
                            return (K) c.newInstance(view);
                        } catch (ReflectiveOperationException ignored) {
                        }
                    }
                }
            }
            z = z.getSuperclass();
        }
        return (K) new BaseViewHolder(view);
    }
}
