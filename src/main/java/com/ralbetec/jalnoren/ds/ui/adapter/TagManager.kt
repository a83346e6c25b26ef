/*
 * Shared helpers for the debug screens: tag lists in RecyclerViews, keyword highlighting and
 * filtering, and log and stack-trace text. bindTags keeps its adapter in the RecyclerView's tag,
 * so the first call builds it and later calls only swap data. Tag clicks pass through
 * dispatchItemClick, which notifies the per-list listener and then every listener in
 * itemListeners. The keyword property is shared state that highlightKeyword reads on each call.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.base.BaseAdapter.ItemDataClickListener
import com.ralbetec.jalnoren.ds.base.BaseViewHolder
import com.ralbetec.jalnoren.ds.core.R
import java.util.Locale

object TagManager {
    // 任意标签被点击时都会通知的监听
    var itemListeners: MutableList<ItemDataClickListener<String>> = ArrayList()
    /**
     * Calls the listener captured for that list first, if one was given, and then each global
     * listener in the order it was added.
     */
    private fun dispatchItemClick(
        d1: ItemDataClickListener<String>?,
        s: String,
        i: Int,
    ) {
        if (d1 != null) {
            d1.onItemDataClick(s, i)
        }
        for (d2 in itemListeners) {
            d2.onItemDataClick(s, i)
        }
    }

    @JvmStatic
    fun bindTags(rv: RecyclerView, d: ItemDataClickListener<String>?, list: List<String>) {
        // A BaseAdapter stored in rv.tag marks this RecyclerView as already set up by an earlier
        // call.
        var adapter =
            if (rv.tag != null && rv.tag is BaseAdapter<*>) (rv.tag as BaseAdapter<String?>) else null
        if (adapter == null) {
            // On the first call the adapter, a horizontal layout and the click routing are set up
            // together.
            adapter = object : BaseAdapter<String?>(R.layout.ds_adapter_tag, list) {
                override fun convert(holder: BaseViewHolder, item: String?) {
                    holder.itemView.findViewById<TextView>(R.id.tv_tag).text = item
                }
            }
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
            rv.adapter = adapter
            rv.tag = adapter
            // The lambda keeps the d from this first call. Later calls take the else branch and
            // never attach their own d.
            adapter.setItemDataClickListner(ItemDataClickListener<String> { s, i ->
                dispatchItemClick(d, s, i)
            })
        } else {
            adapter.setData(list)
        }
    }

    @JvmStatic
    fun bindTagArray(rv: RecyclerView, d: ItemDataClickListener<String>?, vararg tag: String) {
        bindTags(rv, d, tag.toList())
    }

    /**
     * An empty or null keyword turns highlighting off, so highlightKeyword just shows the plain
     * text.
     */
    var keyword: String? = null

    @JvmStatic
    fun highlightKeyword(tvContent: TextView, content: String?) {
        var s: String? = content
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(keyword)) {
            if (s!!.lowercase(Locale.getDefault())
                    .contains(keyword!!.lowercase(Locale.getDefault()))
            ) {
                // Only the first match is marked. For "Hello World" with keyword "world", i=6 and
                // length=5, which gives "Hello <font color=#FF0000>World</font>". The text keeps
                // its own casing.
                val i = s.indexOf(keyword!!, ignoreCase = true)

                if (i == -1) {
                    return
                }

                val length = keyword!!.length
                val s1 = s.substring(0, i)
                val s2 = s.substring(i, i + length)
                val s3 = s.substring(length + i)
                s = "$s1<font color=#FF0000>$s2</font>$s3"
                tvContent.text = Html.fromHtml(s)
                return
            }
        }

        // This is reached when the content or keyword is empty or no match is found, and it shows
        // the text unchanged.
        tvContent.text = content
    }

    /**
     * The vararg items come first and second is appended after them. A null second counts as
     * empty, so concatArrays(arrayOf("c"), "a", "b") gives [a, b, c].
     */
    fun concatArrays(second: Array<String?>?, vararg first: String?): Array<String?> {
        val sec = second ?: arrayOfNulls<String>(0)
        return first.toMutableList().apply {
            addAll(sec)
        }.toTypedArray()
    }

    fun doNothing(drawerLayout: DrawerLayout?, rvStackTrace: RecyclerView?, stackTraceElements: Array<StackTraceElement>?) {
    }


    /**
     * Returns null, not an empty array, when the input is null or has no elements. Otherwise each
     * frame becomes its toString text at the same index.
     */
    fun stackTraceToStrings(stackTraceElements: Array<StackTraceElement>?): Array<String?>? {
        if (stackTraceElements != null && stackTraceElements.isNotEmpty()) {
            val data: Array<String?> = arrayOfNulls(stackTraceElements.size)
            for (i in stackTraceElements.indices) {
                data[i] = stackTraceElements[i].toString()
            }
            return data
        }

        return null
    }

    /**
     * Maps an android.util.Log priority to its one-letter tag. Any value outside VERBOSE..ASSERT
     * falls back to "v".
     */
    fun levelToLetter(type: Int): String {
        var v: String = "v"
        when (type) {
            Log.VERBOSE -> v = "v"
            Log.DEBUG -> v = "d"
            Log.INFO -> v = "i"
            Log.WARN -> v = "w"
            Log.ERROR -> v = "e"
            Log.ASSERT -> v = "a"
        }
        return v
    }


    /**
     * msg[0] is the keyword and the rest are the texts to search, matched case-insensitively. An
     * empty keyword matches everything. With no arguments at all, msg[0] throws, the error is
     * logged and the result is false.
     */
    fun containsKeyword(vararg msg: String): Boolean {
        try {
            val s = msg[0]
            if (TextUtils.isEmpty(s)) {
                return true
            }
            for (i in 1..<msg.size) {
                val s1 = msg[i]
                if (!TextUtils.isEmpty(s1) && s1.lowercase(Locale.getDefault())
                        .contains(s.lowercase(Locale.getDefault()))
                ) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }
}
