/*
 * Shows stored debug logs in a list that can be filtered by a row of selectable labels, with a
 * side menu of toggles and actions. A label can arrive as a navigation argument, from the search
 * box, or from a tag click relayed by TagManager while the fragment is resumed. Each route ends in
 * selectLabel, which selects or adds the label, reorders labels so selected ones come first, and
 * calls queryLogs. queryLogs builds an SQL query from the selected labels on an IO coroutine and
 * posts the rows back to the main thread, scrolling to the newest entry.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.sqlite.db.SimpleSQLiteQuery
import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.base.BaseFragment
import com.ralbetec.jalnoren.ds.base.BaseMapAdapter
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsFragmentLogBinding
import com.ralbetec.jalnoren.ds.data.ActionMenuItem
import com.ralbetec.jalnoren.ds.data.ToggleMenuItem
import com.ralbetec.jalnoren.ds.database.LogDatabaseProvider
import com.ralbetec.jalnoren.ds.manager.LogMarkManager
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter
import com.ralbetec.jalnoren.ds.ui.adapter.LabelAdapter
import com.ralbetec.jalnoren.ds.ui.adapter.TagManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DsLogFragment : BaseFragment() {

    companion object {

        val TAG_KEY = "tag"

        /**
         * The tag goes into the arguments bundle under TAG_KEY; loadData reads it back when the
         * log screen opens.
         */
        fun navigateToLog(view: View, tag: String) {
            val bundle = Bundle()
            bundle.putString(TAG_KEY, tag)
            Navigation.findNavController(view).navigate(R.id.actionToLog, bundle)
        }
    }

    lateinit var binding: DsFragmentLogBinding

    lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager
    /**
     * When false, queryLogs adds no WHERE clause and returns every row, whatever labels are
     * selected.
     */
    var filterEnabled = true            //  是否开启筛选
    var logAdapter = CommonAdapter(mutableListOf<BaseMapAdapter.DataItem<Any>>())
    var menuAdapter = CommonAdapter(mutableListOf<BaseMapAdapter.DataItem<Any>>())
    var labelAdapter = LabelAdapter(DebugSystemConfig.getLabelItems())
    /**
     * Relays a label delivered through TagManager to selectLabel; it is registered only between
     * onResume and onPause.
     */
    var listener = BaseAdapter.ItemDataClickListener<String> { data, _ ->
        selectLabel(data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DsFragmentLogBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        TagManager.itemListeners.add(listener)
    }

    override fun loadData() {
        val tag = arguments?.getString(TAG_KEY, "")
        // With a tag argument the list is filtered to that label; without one, logs are loaded
        // only when the list is still empty, so returning to the screen does not reload it.
        if(!tag.isNullOrEmpty()) {
            selectLabel(tag)
        } else {
            if (logAdapter.itemCount == 0) {
                queryLogs()
            }
        }
    }

    /**
     * Labels are matched case-sensitively. An existing match is marked selected, reordered and
     * queried, then the method returns; otherwise a new item built from the text is appended and
     * the adapter gets the updated list.
     */
    private fun selectLabel(label: String?) {
        if (label.isNullOrEmpty()){
            return
        }
        val items = DebugSystemConfig.getLabelItems()
        items.forEach { item ->
            if (item.label.equals(label, false)){
                item.isSelected = true
                sortLabels()
                labelAdapter.notifyDataSetChanged()
                queryLogs()
                return
            }
        }

        val labelItem = LabelAdapter.LabelItem(label, true, false)
        items.add(labelItem)
        sortLabels()
        labelAdapter.setLabels(items)
        queryLogs()
    }

    /**
     * Splits the labels into four groups in a single pass and rebuilds the list in the order
     * selected type-only, selected tag, unselected type-only, unselected tag, keeping each group's
     * original order. Example: [A type unselected, B tag selected, C type selected] becomes [C, B,
     * A].
     */
    fun sortLabels() {
        //  排序
        val selectedTypeList = mutableListOf<LabelAdapter.LabelItem>()
        val unselectTypeList = mutableListOf<LabelAdapter.LabelItem>()
        val selectedTagList = mutableListOf<LabelAdapter.LabelItem>()
        val unselectTagList = mutableListOf<LabelAdapter.LabelItem>()

        for (item in DebugSystemConfig.labels) {
            if (item.isTypeOnly) {
                if (item.isSelected) {
                    selectedTypeList.add(item)
                } else {
                    unselectTypeList.add(item)
                }
            } else {
                if (item.isSelected) {
                    selectedTagList.add(item)
                } else {
                    unselectTagList.add(item)
                }
            }
        }

        DebugSystemConfig.labels.clear()
        DebugSystemConfig.labels.addAll(selectedTypeList)
        DebugSystemConfig.labels.addAll(selectedTagList)
        DebugSystemConfig.labels.addAll(unselectTypeList)
        DebugSystemConfig.labels.addAll(unselectTagList)
    }

    override fun onPause() {
        super.onPause()
        TagManager.itemListeners.remove(listener)
    }

    override fun initListeners() {
        // Any label change from the label row reorders the labels and reruns the query.
        labelAdapter.setOnChanged {
            sortLabels()
            queryLogs()
        }
        binding.ivSearch.setOnClickListener {
            // A translation of 0 means the search box is open: clicking slides it out of view and
            // applies the typed text as a label. At the hidden offset the click slides it back in;
            // while an animation is in progress neither case matches and the click does nothing.
            if (binding.searchLayout.translationX == 0f) {
                ObjectAnimator.ofFloat(binding.searchLayout, "translationX", binding.searchLayout.translationX, -binding.ivSearch.getX()).setDuration(300).start()
                val label = binding.etSearch.text.toString()
                selectLabel(label)
            } else if (binding.searchLayout.translationX == -binding.ivSearch.getX()) {
                ObjectAnimator.ofFloat(binding.searchLayout, "translationX", binding.searchLayout.translationX, 0f).setDuration(300).start()
            }
        }
    }

    override fun initView() {
        binding.ivSearch.drawable.setTint(Color.WHITE)
        // The icon's x position is known only after layout, so the box is hidden at the offset
        // after the view is laid out.
        binding.searchLayout.post {
            binding.searchLayout.translationX = -binding.ivSearch.x
        }

        // A single-column staggered grid, so each log entry takes the full width and sets its own
        // height.
        staggeredGridLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.rvLog.setPadding(
            0,
            resources.getDimension(R.dimen.ds_card_padding_top).toInt(),
            0,
            resources.getDimension(R.dimen.ds_card_padding_bottom).toInt()
        )

        binding.rvLog.layoutManager = staggeredGridLayoutManager
        binding.rvLog.adapter = logAdapter

        binding.rvMenu.layoutManager = LinearLayoutManager(context)
        binding.rvMenu.adapter = menuAdapter

        binding.rvLabel.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvLabel.adapter = labelAdapter

        setupMenu()
    }

    /**
     * Builds the side menu once: the two toggles start from the current filter and mark settings,
     * and the remaining entries run one-off actions on the log list or the database.
     */
    private fun setupMenu() {
        //  设置菜单点击事件
        val items = mutableListOf<BaseMapAdapter.DataItem<Any>>()

        //  筛选
        items.add(object : ToggleMenuItem(R.drawable.ds_ic_baseline_filter_list_24, "过滤", filterEnabled) {
            override fun onToggle(isCheck: Boolean) {
                filterEnabled = isCheck
                queryLogs()
            }
        })

        //  标红
        items.add(object : ToggleMenuItem(R.drawable.ds_ic_baseline_remove_red_eye_24, "标红", LogMarkManager.isMarkEnabled()) {
            // Refreshes every visible row so each entry is redrawn with the new mark setting; the
            // rows themselves are not queried again.
            override fun onToggle(isCheck: Boolean) {
                LogMarkManager.setMarkEnabled(isCheck)
                logAdapter.notifyDataSetChanged()
            }
        })

        //  顶部
        items.add(object : ActionMenuItem(R.drawable.ds_ic_baseline_vertical_align_top_24, "顶部") {
            override fun onClick() {
                binding.rvLog.scrollToPosition(0)
            }
        })

        //  底部
        items.add(object : ActionMenuItem(R.drawable.ds_ic_baseline_vertical_align_bottom_24, "底部") {
            override fun onClick() {
                binding.rvLog.scrollToPosition(logAdapter.itemCount - 1)
            }
        })

        //  清空日志
        items.add(object : ActionMenuItem(R.drawable.ds_ic_baseline_delete_sweep_24, "清空日志") {
            override fun onClick() {
                // Rows are deleted on the IO dispatcher so the database call stays off the main
                // thread.
                GlobalScope.launch(Dispatchers.IO) {
                    LogDatabaseProvider.getDatabase().getLogDao().deleteAll()
                }
            }
        })

        //  这次启动
        items.add(object : ActionMenuItem(R.drawable.ds_ic_baseline_delete_sweep_24, "这次启动") {
            override fun onClick() {
                GlobalScope.launch(Dispatchers.IO) {
                    // Loads only the logs recorded under this launch's id, bypassing the label
                    // filter, and shows them in place of the current list.
                    val ts = DebugSystemConfig.getLaunchId()
                    val logs = LogDatabaseProvider.getDatabase().getLogDao().queryByTs(ts)
                    withContext(Dispatchers.Main) {
                        logAdapter.updateItems(logs)
                        // delay suspends the coroutine without blocking the main thread; the
                        // scroll to the last row follows after 500 ms.
                        delay(500)
                        binding.rvLog.scrollToPosition(logAdapter.itemCount - 1)
                    }
                }
            }
        })

        menuAdapter.updateItems(items)
    }

    /**
     * Example: with filtering on and selected labels "net" (type-only) and "Auth" (tag), the query
     * becomes SELECT * FROM log WHERE type like ? or type like ? or tag like ? or subTags like ?
     * or msgs like ?, with five arguments "%net%", "%Auth%", "%Auth%", "%Auth%", "%Auth%".
     */
    fun queryLogs() {
        GlobalScope.launch(Dispatchers.IO) {
            val sql = StringBuilder(" SELECT * FROM log ")
            // Label text is passed as bind arguments, not spliced into the SQL
            val args = mutableListOf<Any>()
            if (filterEnabled) {
                // Marks the first selected label, which opens the WHERE clause; each later label
                // is joined with "or", so a row matching any selected label is returned.
                var flag = true
                labelAdapter.items.forEach { item ->
                    if (item.isSelected) {
                        if (flag) {
                            sql.append(" WHERE ")
                            flag = false
                        } else {
                            sql.append(" or ")
                        }
                        val pattern = "%${item.label}%"
                        if (item.isTypeOnly) {
                            sql.append(
                                "type like ?")
                            args.add(pattern)

                        } else {
                            sql.append(
                                "type like ? or tag like ? or subTags like ? or msgs like ?")
                            repeat(4) { args.add(pattern) }
                        }
                    }
                }

            }
            val logs = LogDatabaseProvider.getDatabase().getLogDao().queryRaw(SimpleSQLiteQuery(sql.toString(), args.toTypedArray()))
            // The adapter update and the scroll to the newest entry run on the main thread, after
            // the query finishes on IO.
            GlobalScope.launch(Dispatchers.Main) {
                logAdapter.updateItems(logs)
                binding.rvLog.scrollToPosition(logAdapter.itemCount - 1)
            }
        }
    }
}
