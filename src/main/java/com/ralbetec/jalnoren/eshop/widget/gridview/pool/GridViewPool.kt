/*
 * Stack of spare holders: acquire pops the most recent one or returns null, and release ignores an
 * item already held.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.pool

/**
 * Keeps released holders of one view type for reuse, last released first.
 */
class GridViewPool<T> {
    private val pool = ArrayList<T>()

    fun acquire(): T? = if (pool.isEmpty()) null else pool.removeAt(pool.size - 1)

    fun release(item: T) {
        if (!pool.contains(item)) pool.add(item)
    }
}
