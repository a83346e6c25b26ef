/*
 * Dialog that shows a single RecyclerView of mixed items, drawn by one CommonAdapter and styled
 * with DsDialogStyle.
 */
package com.ralbetec.jalnoren.ds.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.base.DebugSystemEntry
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

/**
 * 调试列表弹窗：调试入口、应用信息、已注册模块、各插件的调试页面和广告调试
 */
class DebugDialog(context: Context) : Dialog(context, R.style.DsDialogStyle) {

    /**
     * Created with the dialog's context when the dialog is constructed, but only configured and
     * set as content in onCreate.
     */
    val recyclerView = RecyclerView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Items are appended in a fixed order: debug entries, basic items, modules, page items,
        // then the current module's items. The list shows them in that order.
        val items = mutableListOf<Any>()
        items.addAll(DebugSystemConfig.getDebugEntries())
        items.addAll(DebugSystemConfig.getBasicItems())
        items.addAll(DebugSystemConfig.getModules())
        items.addAll(DebugSystemConfig.pageItems)
        items.addAll(DebugSystemEntry.getModule().items)
        recyclerView.setBackgroundResource(R.color.ds_color_background)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = CommonAdapter(items)
        setContentView(recyclerView)
    }
}
