/*
 * A view binding for the transaction records layout that holds typed references to the root
 * AutoLinearLayout and five child views. inflate inflates the layout detached, attaches it to the
 * parent only on request, and then calls bind. bind resolves each child by id in order and throws
 * a NullPointerException naming the first missing id, so a returned binding has no null fields.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class ActivityTransactionRecordsBinding implements ViewBinding {
    @NonNull
    private final AutoLinearLayout rootView;

    /**
     * The close button here is an AutoRelativeLayout, not an ImageView, so click handling attaches
     * to that container.
     */
    @NonNull
    public final AutoRelativeLayout buttonClose;

    @NonNull
    public final RecyclerView goodsList;

    @NonNull
    public final ErrorLayout layoutError;

    @NonNull
    public final LoadingLayout layoutLoading;

    @NonNull
    public final AutoRelativeLayout titleBackground;

    private ActivityTransactionRecordsBinding(@NonNull AutoLinearLayout rootView,
            @NonNull AutoRelativeLayout buttonClose, @NonNull RecyclerView goodsList,
            @NonNull ErrorLayout layoutError, @NonNull LoadingLayout layoutLoading,
            @NonNull AutoRelativeLayout titleBackground) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.goodsList = goodsList;
        this.layoutError = layoutError;
        this.layoutLoading = layoutLoading;
        this.titleBackground = titleBackground;
    }

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTransactionRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attaching, so the caller gets a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTransactionRecordsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets attachToParent false so layout params come from the parent while the
        // add is done explicitly. A true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_transaction_records, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTransactionRecordsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A null lookup breaks out of the labeled block with id still holding the missing view's
        // id, which the code after the block reports.
        missingId: {
            id = R.id.button_close;
            AutoRelativeLayout buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.goods_list;
            RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
            if (goodsList == null) {
                break missingId;
            }

            id = R.id.layout_error;
            ErrorLayout layoutError = ViewBindings.findChildViewById(rootView, id);
            if (layoutError == null) {
                break missingId;
            }

            id = R.id.layout_loading;
            LoadingLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }

            id = R.id.title_background;
            AutoRelativeLayout titleBackground = ViewBindings.findChildViewById(rootView, id);
            if (titleBackground == null) {
                break missingId;
            }

            // The cast requires the layout root to be an AutoLinearLayout; any other root type
            // throws ClassCastException.
            return new ActivityTransactionRecordsBinding((AutoLinearLayout) rootView, buttonClose,
                    goodsList, layoutError, layoutLoading, titleBackground);
        }
        // The id is turned into its resource name so the exception message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
