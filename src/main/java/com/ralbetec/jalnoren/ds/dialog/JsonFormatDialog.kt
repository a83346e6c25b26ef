/*
 * Shows a value as formatted JSON in a dialog. The constructor's data is serialized with GsonUtils
 * into jsonRecyclerView, and a second list offers top and bottom scroll actions through
 * CommonAdapter. onCreate inflates the binding first and only then runs initView and
 * setupListeners, because both of them read the lateinit binding.
 */
package com.ralbetec.jalnoren.ds.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsDialogJsonFormatBinding
import com.ralbetec.jalnoren.ds.data.ActionMenuItem
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

/**
 * data is read only in initView, where it is turned into the JSON text.
 */
class JsonFormatDialog(context: Context, private val data: Any) :
    BaseDialog(context, R.style.DsDialogStyle) {

    private lateinit var binding: DsDialogJsonFormatBinding

    private fun initView() {
        binding.jsonRecyclerView.setJsonString(GsonUtils.toJson(data))
        // The action list gets its own vertical layout manager; jsonRecyclerView is set up only
        // through setJsonString here.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // 创建 ActionMenuItem 列表
        val actionItems: MutableList<ActionMenuItem> = mutableListOf()

        // 添加"顶部"菜单项
        actionItems.add(object :
            ActionMenuItem(R.drawable.ds_ic_baseline_vertical_align_top_24, "顶部") {
            override fun onClick() {
                binding.jsonRecyclerView.scrollToPosition(0)
            }
        })

        // 添加"底部"菜单项
        actionItems.add(object :
            ActionMenuItem(R.drawable.ds_ic_baseline_vertical_align_bottom_24, "底部") {
            override fun onClick() {
                // Scrolls to the last row; this relies on jsonRecyclerView already having an
                // adapter, because the !! throws otherwise.
                binding.jsonRecyclerView.scrollToPosition(binding.jsonRecyclerView.adapter!!.itemCount - 1)
            }
        })

        // 创建适配器
        val adapter = CommonAdapter(actionItems)

        binding.recyclerView.adapter = adapter
    }

    private fun setupListeners() {
        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }
        binding.noopView.setOnClickListener {
            onNoopClick(it)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DsDialogJsonFormatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 初始化视图
        initView()
        // 设置监听器
        setupListeners()
    }


    private fun onNoopClick(view: View) {
        // 空点击，仅用于消费点击事件
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }


}
