/*
 * Shows a list of purchase records that arrive as a JSON string in the launching intent rather
 * than from a request. onCreate inflates the binding, and initViews wires the list, adapter, retry
 * and close actions. loadRecords then parses the JSON into GoodsOrderBean items and hands them to
 * showRecords. A loading view stays up for at least 800 ms, and a parse failure or a missing
 * connection switches to the error view, whose retry runs loadRecords again.
 */
package com.ralbetec.jalnoren.eshop.page.record

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.databinding.ActivityTransactionRecordsBinding
import com.ralbetec.jalnoren.eshop.page.record.adapter.BaseRecyclerAdapter
import com.ralbetec.jalnoren.eshop.page.record.adapter.BaseViewHolder2
import com.ralbetec.jalnoren.eshop.page.record.bean.GoodsOrderBean
import com.jalnoren.utils.NetworkUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

class TransactionRecordsActivity : BaseActivity() {

    lateinit var mAdapter: BaseRecyclerAdapter<GoodsOrderBean>
    lateinit var binding: ActivityTransactionRecordsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransactionRecordsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        loadRecords()
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Shifts the close button right by the left inset so it stays clear of a cutout on that
        // side.
        binding.buttonClose.translationX = left.toFloat()
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    private fun loadRecords() {
        // The records come from the intent, yet an inactive connection still shows a toast and the
        // network error and stops before parsing.
        if (!NetworkUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net)
            binding.layoutLoading.hide()
            binding.layoutError.showNetworkError()
            return
        }
        // Taken before parsing so showRecords can measure how long the loading view has been
        // visible.
        val startTime = System.currentTimeMillis()
        binding.layoutLoading.show()
        binding.layoutError.visibility = View.GONE
        try {
            val json = intent.getStringExtra("json")
            val isFromPcRecord = intent.getBooleanExtra("isFromPc", false)
            //将json解析为 商品名 -> 商品id列表 的映射
            val list = mutableListOf<GoodsOrderBean>()
            // A null or blank extra yields an empty list, which showRecords turns into the empty
            // state. Otherwise the JSON must be an object mapping each goods name to a list of id
            // strings, e.g. {"A":["1","2"]} becomes one item named A with two ids.
            if (!json.isNullOrBlank()) {
                val type = object : TypeToken<Map<String, List<String>>>() {}.type
                val map: Map<String, List<String>> = Gson().fromJson(json, type)
                map.forEach {
                    list.add(GoodsOrderBean(it.key, it.value))
                }
            }
            //applyTheme
            if (isFromPcRecord) {
                applyBlueTitle()
            }
            showRecords(list, startTime)
        } catch (e: Exception) {
            // Malformed JSON ends up here and is shown as a network error, the same view as lost
            // connectivity.
            e.printStackTrace()
            binding.layoutLoading.hide()
            binding.layoutError.showNetworkError()
        }
    }


    private fun initViews() {
        ViewLayouts.setPaddingsDefault(binding.goodsList, 0f, 40f, 0f, 40f)
        if (ShopManager.isInternationalApp()) {
            binding.titleBackground.setBackgroundResource(R.drawable.eshop_shape_title)
        }
        binding.goodsList.layoutManager = LinearLayoutManager(this)
        // The adapter must exist before loadRecords runs, since showRecords calls setData on it.
        mAdapter = RecordAdapter(R.layout.layout_transaction_records)
        binding.goodsList.adapter = mAdapter
        //重试
        binding.layoutError.setRetryListener { loadRecords() }
        //返回
        binding.buttonClose.setOnClickListener { this@TransactionRecordsActivity.finish() }
    }

    private class RecordAdapter(layoutId: Int) : BaseRecyclerAdapter<GoodsOrderBean>(layoutId) {
        override fun bindItem(holder: BaseViewHolder2, item: GoodsOrderBean) {
            holder.itemView.findViewById<AutoTextView>(R.id.goods_name).text = item.name
            // Posted so the content box has been laid out first; the shadow view is then given the
            // same height as the box for each bound row.
            holder.itemView.findViewById<AutoLinearLayout>(R.id.content_box).post {
                holder.itemView.findViewById<AutoRoundShadowView>(R.id.roundShadowView).apply {
                    this.layoutParams =
                        this.layoutParams.apply {
                            this.height =
                                holder.itemView.findViewById<AutoLinearLayout>(R.id.content_box).height
                        }
                }
            }
        }
    }

    private fun applyBlueTitle() {
        try {
            // Used only when the intent marks the records as isFromPc; any exception while
            // restyling is swallowed and the title keeps whatever styling was already applied.
            binding.titleBackground.setBackgroundColor(Color.parseColor("#27B1F1"))
            binding.layoutError.applyTheme()
        } catch (e: Exception) {

        }
    }

    private fun showRecords(list: List<GoodsOrderBean>, startTime: Long) {
        try {
            // An empty list leaves the adapter untouched and shows the empty state instead.
            if (list.isEmpty()) {
                binding.layoutError.showEmpty()
            } else {
                mAdapter.setData(list)
            }
            //加载动画至少显示800毫秒
            val waitTime = 800 - (System.currentTimeMillis() - startTime)
            binding.layoutLoading.postDelayed({ binding.layoutLoading.hide() }, waitTime)
        } catch (e: Exception) {
            e.printStackTrace()
            binding.layoutLoading.hide()
            binding.layoutError.showNetworkError()
        }
    }
}
