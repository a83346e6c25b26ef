/*
 * Base fragment for debug pages whose three hooks run in a fixed order once the view exists.
 * Subclasses can look up views in initView, attach listeners in initListeners and then fill them
 * in loadData.
 */
package com.ralbetec.jalnoren.ds.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * 调试页面的基类：视图创建后依次 initView、initListeners、loadData
 */
abstract class BaseFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListeners()
        loadData()
    }

    open fun initView() {
    }

    open fun initListeners() {
    }

    open fun loadData() {
    }
}
