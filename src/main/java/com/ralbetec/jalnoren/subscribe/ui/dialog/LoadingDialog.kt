/*
 * A progress dialog built only through Builder, which applies the SubscribeLoadingDialog theme,
 * blocks outside-touch cancel, inflates the layout and looks up an optional message view. show
 * hides that message; showMessage fills and reveals it.
 */
package com.ralbetec.jalnoren.subscribe.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.subscribe.R

class LoadingDialog private constructor(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId) {
    private var messageView: TextView? = null

    override fun show() {
        messageView?.visibility = View.GONE
        super.show()
    }

    fun showMessage(msg: String?) {
        messageView?.let {
            it.setText(msg)
            it.visibility = View.VISIBLE
        }
        // Calls super.show directly because this class's own show would hide the message again.
        super.show()
    }

    class Builder {
        fun create(context: Context): LoadingDialog {
            val dialog = LoadingDialog(context, R.style.SubscribeLoadingDialog)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(R.layout.subs_layout_dialog_loading)
            dialog.messageView = dialog.findViewById(R.id.tv)
            return dialog
        }
    }
}
