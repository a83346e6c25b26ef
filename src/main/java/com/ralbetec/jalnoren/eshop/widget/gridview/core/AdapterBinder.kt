/*
 * Contract for anything that takes an adapter derived from BaseAdapter.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.core

interface AdapterBinder<T : BaseAdapter> {
    fun attachAdapter(adapter: T)
}
