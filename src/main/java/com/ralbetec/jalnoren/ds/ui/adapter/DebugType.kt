/*
 * Maps debug data objects to RecyclerView view types and builds the holder for each type, so
 * CommonAdapter can show mixed lists through one adapter. typeOf looks at an item's runtime class
 * and returns one of the TYPE_ constants; createViewHolder takes that constant back and inflates
 * the matching layout binding into a holder. The two functions are linked only by these integers,
 * so a new item kind needs a constant, a branch in typeOf and a case in createViewHolder.
 * Everything sits in the companion of a runtime-retained annotation class, so callers reach it as
 * DebugType.typeOf and DebugType.createViewHolder.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralbetec.jalnoren.ds.base.widget.ButtonWidgetData
import com.ralbetec.jalnoren.ds.base.widget.DebugItem
import com.ralbetec.jalnoren.ds.base.widget.DownloadWidgetData
import com.ralbetec.jalnoren.ds.base.widget.JsonWidgetData
import com.ralbetec.jalnoren.ds.base.widget.MenuWidgetData
import com.ralbetec.jalnoren.ds.base.widget.PairWidgetData
import com.ralbetec.jalnoren.ds.base.widget.PlainWidgetItem
import com.ralbetec.jalnoren.ds.base.widget.SwitchWidgetData
import com.ralbetec.jalnoren.ds.base.page.DebugPage
import com.ralbetec.jalnoren.ds.base.page.PageData
import com.ralbetec.jalnoren.ds.base.controller.ControllerModule
import com.ralbetec.jalnoren.ds.base.controller.ControllerRadioButton
import com.ralbetec.jalnoren.ds.base.controller.MessagesControllerData
import com.ralbetec.jalnoren.ds.base.controller.SwitchControllerData
import com.ralbetec.jalnoren.ds.base.base.DialogData
import com.ralbetec.jalnoren.ds.base.ad.AdGroupData
import com.ralbetec.jalnoren.ds.base.ad.AdItemData
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterAdItemBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterAdListBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerMessagesBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerModuleBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerRadioButtonBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerSwitchBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterDialogBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterLogBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterNetLogBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterPageWidgetGroupBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterUnknownBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterWidgetJsonBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterWidgetPairBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetButtonBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetDownloadBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetMenuBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetSwitchBinding
import com.ralbetec.jalnoren.ds.data.ActionMenuItem
import com.ralbetec.jalnoren.ds.database.data.LogEntry
import com.ralbetec.jalnoren.ds.ui.adapter.ad.AdGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.ad.AdItemViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerMessagesViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerModuleViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerRadioButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerSwitchViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.dialog.DialogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.AppLogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.IconMenuViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.NetLogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.page.PageWidgetGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetDownloadViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetJsonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetMenuViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetPairViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetSwitchViewHolder
import com.ralbetec.jalnoren.ds.ui.widget.IconMenuLayout

/**
 * Runtime retention keeps the annotation readable through reflection; the class declares no
 * parameters and serves as the holder of the companion below.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class DebugType {
    companion object {
        /**
         * TYPE_UNKNOWN is also what typeOf returns for null and for any class not listed, and
         * createViewHolder has no case for it, so such items get the unknown layout.
         */
        const val TYPE_UNKNOWN = 0
        const val TYPE_ICON_MENU = 1
        /**
         * Values come in blocks of 256 per family: widgets from 256, logs at 514 and 515, pages
         * from 768, controllers from 1024, dialog at 1280, ads from 1536 and the button widget at
         * 1792. Each must stay unique, because RecyclerView pools and reuses holders by this
         * number.
         */
        const val TYPE_WIDGET_ITEM = 256
        const val TYPE_WIDGET_SWITCH = 257
        const val TYPE_WIDGET_PAIR = 258
        const val TYPE_WIDGET_JSON = 259
        const val TYPE_WIDGET_MENU = 260
        const val TYPE_WIDGET_DOWNLOAD = 261
        const val TYPE_APP_LOG = 514
        const val TYPE_NET_LOG = 515
        const val TYPE_PAGE_WIDGET_GROUP = 768
        const val TYPE_PAGE_DATA = 769
        const val TYPE_PAGE_EXTRA = 770
        const val TYPE_CONTROLLER_RADIO_BUTTON = 1024
        const val TYPE_CONTROLLER_MESSAGES= 1025
        const val TYPE_CONTROLLER_SWITCH = 1026
        const val TYPE_CONTROLLER_MODULE = 1027
        const val TYPE_DIALOG = 1280
        const val TYPE_AD_GROUP = 1536
        const val TYPE_AD_ITEM= 1537
        const val TYPE_WIDGET_BUTTON = 1792

        /**
         * Branches are tried top to bottom and the first matching is-check wins, so an object that
         * is an instance of several listed classes gets the earliest one's type; MenuWidgetData
         * and ButtonWidgetData are checked before the DebugItem and PlainWidgetItem branch. Null
         * matches no is-check and returns TYPE_UNKNOWN.
         */
        fun typeOf(data: Any?): Int {
            // For a LogEntry, only a category exactly equal to the second literal yields
            // TYPE_NET_LOG; the first literal and every other value yield TYPE_APP_LOG, so a
            // category with any other spelling still gets AppLogViewHolder.
            return when (data) {
                is MenuWidgetData -> TYPE_WIDGET_MENU
                is ButtonWidgetData -> TYPE_WIDGET_BUTTON
                is LogEntry -> {
                    // Only the network log category gets its own layout
                    when (data.category) {
                        "应用日志" -> TYPE_APP_LOG
                        "网络日志" -> TYPE_NET_LOG
                        else -> TYPE_APP_LOG
                    }
                }
                is ActionMenuItem -> TYPE_ICON_MENU
                is DebugItem, is PlainWidgetItem -> TYPE_WIDGET_ITEM
                is SwitchWidgetData -> TYPE_WIDGET_SWITCH
                is PairWidgetData -> TYPE_WIDGET_PAIR
                is JsonWidgetData -> TYPE_WIDGET_JSON
                is DownloadWidgetData -> TYPE_WIDGET_DOWNLOAD
                is DebugPage -> TYPE_PAGE_WIDGET_GROUP
                is PageData -> TYPE_PAGE_DATA
                is ControllerRadioButton -> TYPE_CONTROLLER_RADIO_BUTTON
                is MessagesControllerData -> TYPE_CONTROLLER_MESSAGES
                is SwitchControllerData -> TYPE_CONTROLLER_SWITCH
                is ControllerModule -> TYPE_CONTROLLER_MODULE
                is DialogData -> TYPE_DIALOG
                is AdGroupData -> TYPE_AD_GROUP
                is AdItemData -> TYPE_AD_ITEM
                else -> TYPE_UNKNOWN
            }
        }

        /**
         * The viewType is the int the adapter got from typeOf; each case inflates a generated view
         * binding and wraps it in a specific holder. Every binding is inflated with no parent, so
         * the layout_ attributes on each layout's root are not applied, and RecyclerView supplies
         * default layout params when it adds the view.
         */
        fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return when (viewType) {
                TYPE_ICON_MENU -> {
                    // The icon menu row is built in code from the parent's context, not inflated
                    // from a layout file.
                    val iconMenuView = IconMenuLayout(parent.context)
                    IconMenuViewHolder(iconMenuView)
                }
                // TYPE_APP_LOG and TYPE_NET_LOG both come from LogEntry items, split by category
                // in typeOf.
                TYPE_APP_LOG -> {
                    AppLogViewHolder(
                        DsAdapterLogBinding.inflate(LayoutInflater.from(parent.context))
                    )
                }
                TYPE_NET_LOG -> {
                    NetLogViewHolder(
                        DsAdapterNetLogBinding.inflate(LayoutInflater.from(parent.context))
                    )
                }
                TYPE_WIDGET_SWITCH -> {
                    WidgetSwitchViewHolder(
                        DsItemWidgetSwitchBinding.inflate(LayoutInflater.from(parent.context))
                    )
                }
                TYPE_WIDGET_PAIR -> {
                    WidgetPairViewHolder(
                        DsAdapterWidgetPairBinding.inflate(LayoutInflater.from(parent.context))
                    )
                }
                TYPE_WIDGET_JSON -> {
                    WidgetJsonViewHolder(
                        DsAdapterWidgetJsonBinding.inflate(LayoutInflater.from(parent.context))
                    )
                }

                TYPE_WIDGET_DOWNLOAD -> {
                    WidgetDownloadViewHolder(
                        DsItemWidgetDownloadBinding.inflate(LayoutInflater.from(parent.context))
                    )
                }
                TYPE_WIDGET_MENU -> {
                    WidgetMenuViewHolder(
                        DsItemWidgetMenuBinding.inflate(LayoutInflater.from(parent.context))
                    )
                }

                // Holders from this case and from the JSON, pair, download, radio button, messages
                // and controller switch cases are the ones CommonAdapter excludes from
                // ItemViewHelper.prepare.
                TYPE_PAGE_WIDGET_GROUP -> {
                    PageWidgetGroupViewHolder(
                        DsAdapterPageWidgetGroupBinding.inflate(LayoutInflater.from(parent.context))
                    )
                }
                TYPE_DIALOG -> {
                    DialogViewHolder(
                        DsAdapterDialogBinding.inflate(LayoutInflater.from(parent.context))
                    )
                }
                TYPE_CONTROLLER_RADIO_BUTTON -> {
                    ControllerRadioButtonViewHolder(
                        DsAdapterControllerRadioButtonBinding.inflate(LayoutInflater.from(parent.context))
                    )
                }
                TYPE_CONTROLLER_MESSAGES -> {
                    ControllerMessagesViewHolder(
                        DsAdapterControllerMessagesBinding.inflate(LayoutInflater.from(parent.context))
                    )
                }
                TYPE_CONTROLLER_SWITCH -> {
                    ControllerSwitchViewHolder(
                        DsAdapterControllerSwitchBinding.inflate(LayoutInflater.from(parent.context))
                    )
                }
                TYPE_CONTROLLER_MODULE -> {
                    ControllerModuleViewHolder(
                        DsAdapterControllerModuleBinding.inflate(LayoutInflater.from(parent.context))
                    )
                }
                TYPE_AD_GROUP -> {
                    AdGroupViewHolder(
                        DsAdapterAdListBinding.inflate(LayoutInflater.from(parent.context))

                    )
                }
                TYPE_AD_ITEM -> {
                    AdItemViewHolder(
                        DsAdapterAdItemBinding.inflate(LayoutInflater.from(parent.context))
                    )
                }
                // DebugItem and PlainWidgetItem map to TYPE_WIDGET_ITEM and ButtonWidgetData to
                // TYPE_WIDGET_BUTTON, so all three share the button layout and holder.
                TYPE_WIDGET_ITEM, TYPE_WIDGET_BUTTON -> {
                    WidgetButtonViewHolder(
                        DsItemWidgetButtonBinding.inflate(LayoutInflater.from(parent.context))
                    )
                }
                else -> {
                    // Reached by TYPE_UNKNOWN, by TYPE_PAGE_DATA and TYPE_PAGE_EXTRA, which have
                    // no case above, and by any other int. The anonymous subclass has an empty
                    // body, so BaseViewHolder has no abstract members, and bind and the attach
                    // hooks run its own implementations.
                    object : BaseViewHolder(
                        DsAdapterUnknownBinding.inflate(LayoutInflater.from(parent.context))
                            .root
                    ) {}
                }
            }
        }
    }
}
