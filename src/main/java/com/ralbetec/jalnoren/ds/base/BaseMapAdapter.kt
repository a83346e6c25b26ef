/*
 * An abstract RecyclerView adapter base that uses BaseViewHolder, with a marker interface for its
 * list items.
 */
package com.ralbetec.jalnoren.ds.base

import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

/**
 * 按数据类型选择条目布局的适配器；DataItem 为其中的一项数据
 */
abstract class BaseMapAdapter<T> : androidx.recyclerview.widget.RecyclerView.Adapter<BaseViewHolder>() {
    interface DataItem<T>
}
