/*
 * Lists the route strings of one RouteData, shows each in tvMsg, and opens the route debug screen
 * for the tapped route under the data's path.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.base.BaseViewHolder
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.data.RouteData
import com.ralbetec.jalnoren.ds.ui.fragment.DsRouteDebugFragment
import com.ralbetec.jalnoren.ds.utils.ItemViewHelper

class RouteItemAdapter(
    private val routeData: RouteData,
    layoutResId: Int,
    data: MutableList<String>
) : BaseAdapter<String>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        (holder.getView(R.id.tvMsg) as TextView).text = item
        ItemViewHelper.prepare(holder.itemView)

        holder.itemView.setOnClickListener {
            onItemClick(routeData, item, it)
        }
    }

    private fun onItemClick(routeData: RouteData, route: String, view: View) {
        // The !! throws a NullPointerException on click if routeData.path is null, so the path
        // must be set before any row is tapped.
        DsRouteDebugFragment.navigate(view,routeData.path!!,route,"")
    }
}
