/*
 * Gathers the views of the eshop_layout_bottom layout into one object of typed, non-null
 * references. Callers can inflate the layout through either inflate method, both of which end in
 * bind, or they can pass a root that is already inflated straight to bind. bind looks up each
 * required child by ID. It builds the instance only when every lookup succeeds; otherwise it
 * throws with the name of the first ID it could not find. All fields are final and are set once in
 * the private constructor.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class BottomBinding implements ViewBinding {
    /**
     * The layout root, returned by both getRoot and getRootLayout. bind casts the root it is given
     * to AutoRelativeLayout, so the layout's top-level element must be of that class.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    /**
     * Found by ID beneath rootView, so it is a separate descendant view and not the root itself.
     */
    @NonNull
    public final AutoRelativeLayout bottomRoot;

    @NonNull
    public final AutoRelativeLayout clickHolder;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivPay;

    @NonNull
    public final ImageView ivStone;

    @NonNull
    public final AutoLinearLayout llBuy;

    @NonNull
    public final AutoRelativeLayout rlBtn;

    @NonNull
    public final AutoRelativeLayout rlHolder;

    @NonNull
    public final AutoStrokeTextView tvBuy;

    @NonNull
    public final AutoStrokeTextView tvContent;

    private BottomBinding(@NonNull AutoRelativeLayout rootView,
                          @NonNull AutoRelativeLayout bottomRoot,
                          @NonNull AutoRelativeLayout clickHolder,
                          @NonNull ImageView ivBg,
                          @NonNull ImageView ivPay,
                          @NonNull ImageView ivStone,
                          @NonNull AutoLinearLayout llBuy,
                          @NonNull AutoRelativeLayout rlBtn,
                          @NonNull AutoRelativeLayout rlHolder,
                          @NonNull AutoStrokeTextView tvBuy,
                          @NonNull AutoStrokeTextView tvContent
    ) {
        this.rootView = rootView;
        this.bottomRoot = bottomRoot;
        this.clickHolder = clickHolder;
        this.ivBg = ivBg;
        this.ivPay = ivPay;
        this.ivStone = ivStone;
        this.llBuy = llBuy;
        this.rlBtn = rlBtn;
        this.rlHolder = rlHolder;
        this.tvBuy = tvBuy;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the same object as getRoot, but typed as AutoRelativeLayout so callers need no cast.
     */
    @NonNull
    public AutoRelativeLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static BottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root gets no layout params from a
        // container.
        return com.ralbetec.jalnoren.eshop.databinding.BottomBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static BottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout params and the root is
        // added by hand afterwards. Passing attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.eshop_layout_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out to the throw after this block, with id still holding the ID
        // that failed. Lookups run in alphabetical order of ID, so when several views are missing,
        // the first in this order is the one reported.
        missingId:
        {
            id = R.id.bottomRoot;
            // findChildViewById searches the children of rootView, not rootView itself. If
            // rootView is not a ViewGroup it returns null, so the error names bottomRoot.
            AutoRelativeLayout bottomRoot = ViewBindings.findChildViewById(rootView, id);
            if (bottomRoot == null) {
                break missingId;
            }

            id = R.id.clickHolder;
            AutoRelativeLayout clickHolder = ViewBindings.findChildViewById(rootView, id);
            if (clickHolder == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivPay;
            ImageView ivPay = ViewBindings.findChildViewById(rootView, id);
            if (ivPay == null) {
                break missingId;
            }

            id = R.id.ivStone;
            ImageView ivStone = ViewBindings.findChildViewById(rootView, id);
            if (ivStone == null) {
                break missingId;
            }

            id = R.id.llBuy;
            AutoLinearLayout llBuy = ViewBindings.findChildViewById(rootView, id);
            if (llBuy == null) {
                break missingId;
            }

            id = R.id.rlBtn;
            AutoRelativeLayout rlBtn = ViewBindings.findChildViewById(rootView, id);
            if (rlBtn == null) {
                break missingId;
            }

            id = R.id.rlHolder;
            AutoRelativeLayout rlHolder = ViewBindings.findChildViewById(rootView, id);
            if (rlHolder == null) {
                break missingId;
            }

            id = R.id.tvBuy;
            AutoStrokeTextView tvBuy = ViewBindings.findChildViewById(rootView, id);
            if (tvBuy == null) {
                break missingId;
            }

            id = R.id.tvContent;
            AutoStrokeTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. Arguments are positional and several
            // share a type, so reordering them would bind the wrong views with no compile error.
            return new BottomBinding((AutoRelativeLayout) rootView,
                    bottomRoot,
                    clickHolder,
                    ivBg,
                    ivPay,
                    ivStone,
                    llBuy,
                    rlBtn,
                    rlHolder,
                    tvBuy,
                    tvContent);
        }
        // This String reuses the label's name, which Java allows because labels and variables live
        // apart. getResourceName turns the numeric ID into a readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
