/*
 * Shows a brief confirmation without dimming what lies behind it. It closes itself after 1500 ms
 * or when its container is tapped, whichever comes first.
 */
package com.jalnoren.plugin.shop.view

import android.content.Context
import android.os.Bundle
import com.jalnoren.plugin.shop.R
import com.jalnoren.plugin.shop.databinding.MemberDialogCustomerFeedbackSuccessBinding
import com.ralbetec.jalnoren.baseservice.template.BaseDialog

class SuccessDialog(context: Context) : BaseDialog(context, R.style.Dialog) {
    private lateinit var binding: MemberDialogCustomerFeedbackSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MemberDialogCustomerFeedbackSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initListener()
    }

    private fun initListener() {
        window?.setDimAmount(0f)
        // The delayed dismiss is posted on the container view, so it runs on the main thread once
        // 1.5 seconds have passed.
        binding.container.postDelayed({ dismiss() }, 1500)
        binding.container.setOnClickListener { dismiss() }
    }
}
