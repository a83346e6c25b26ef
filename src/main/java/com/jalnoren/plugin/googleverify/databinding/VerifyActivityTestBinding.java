/*
 * Binds the views of the verify_activity_test layout to typed fields: the root, a close view, two
 * question digit images, six answer groups (a clickable layout plus two digit images each), a
 * title text view and two images for the picked answer. Callers get an instance through inflate,
 * which inflates the layout and hands its root to bind, or by calling bind on a root they already
 * have. bind looks up every child by id in a fixed order, and either builds the object or throws,
 * naming the first id it could not find. The constructor is private, so bind is the only place an
 * instance is created.
 */
package com.jalnoren.plugin.googleverify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.googleverify.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * All view fields are public and final and are set once in the constructor, so callers read the
 * views directly and cannot swap them later.
 */
public final class VerifyActivityTestBinding implements ViewBinding {

    /**
     * Declared as a plain View, so any view type carrying the id close satisfies bind.
     */
    @NonNull
    public final View closeButton;

    @NonNull
    public final ImageView question1;

    @NonNull
    public final ImageView question2;

    /**
     * Each answer group pairs one AutoLinearLayout, found by id resultN_layout, with the two digit
     * images inside it.
     */
    @NonNull
    public final AutoLinearLayout result1Layout;

    /**
     * result1Tens is bound to id result1_number1 and result1Ones to result1_number2; groups 2 to 6
     * follow the same number1/number2 pairing.
     */
    @NonNull
    public final ImageView result1Tens;

    @NonNull
    public final ImageView result1Ones;

    @NonNull
    public final AutoLinearLayout result2Layout;

    @NonNull
    public final ImageView result2Tens;

    @NonNull
    public final ImageView result2Ones;

    @NonNull
    public final AutoLinearLayout result3Layout;

    @NonNull
    public final ImageView result3Tens;

    @NonNull
    public final ImageView result3Ones;

    @NonNull
    public final AutoLinearLayout result4Layout;

    @NonNull
    public final ImageView result4Tens;

    @NonNull
    public final ImageView result4Ones;

    @NonNull
    public final AutoLinearLayout result5Layout;

    @NonNull
    public final ImageView result5Tens;

    @NonNull
    public final ImageView result5Ones;

    @NonNull
    public final AutoLinearLayout result6Layout;

    @NonNull
    public final ImageView result6Tens;

    @NonNull
    public final ImageView result6Ones;

    /**
     * Bound to id title, which must be an AutoTextView in the layout.
     */
    @NonNull
    public final AutoTextView title;

    /**
     * userResult1 and userResult2 are bound to ids user_result1 and user_result2.
     */
    @NonNull
    public final ImageView userResult1;

    @NonNull
    public final ImageView userResult2;

    /**
     * The argument order must match the call in bind exactly, because most parameters share a type
     * and a swap would still compile.
     */
    private VerifyActivityTestBinding(@NonNull AutoRelativeLayout rootView, @NonNull View closeButton,
            @NonNull ImageView question1,
            @NonNull ImageView question2, @NonNull AutoLinearLayout result1Layout,
            @NonNull ImageView result1Tens, @NonNull ImageView result1Ones,
            @NonNull AutoLinearLayout result2Layout, @NonNull ImageView result2Tens,
            @NonNull ImageView result2Ones, @NonNull AutoLinearLayout result3Layout,
            @NonNull ImageView result3Tens, @NonNull ImageView result3Ones,
            @NonNull AutoLinearLayout result4Layout, @NonNull ImageView result4Tens,
            @NonNull ImageView result4Ones, @NonNull AutoLinearLayout result5Layout,
            @NonNull ImageView result5Tens, @NonNull ImageView result5Ones,
            @NonNull AutoLinearLayout result6Layout, @NonNull ImageView result6Tens,
            @NonNull ImageView result6Ones, @NonNull AutoTextView title,
            @NonNull ImageView userResult1, @NonNull ImageView userResult2) {
        // Plain assignments with no checks, since bind has already rejected any null view before
        // calling here.
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.question1 = question1;
        this.question2 = question2;
        this.result1Layout = result1Layout;
        this.result1Tens = result1Tens;
        this.result1Ones = result1Ones;
        this.result2Layout = result2Layout;
        this.result2Tens = result2Tens;
        this.result2Ones = result2Ones;
        this.result3Layout = result3Layout;
        this.result3Tens = result3Tens;
        this.result3Ones = result3Ones;
        this.result4Layout = result4Layout;
        this.result4Tens = result4Tens;
        this.result4Ones = result4Ones;
        this.result5Layout = result5Layout;
        this.result5Tens = result5Tens;
        this.result5Ones = result5Ones;
        this.result6Layout = result6Layout;
        this.result6Tens = result6Tens;
        this.result6Ones = result6Ones;
        this.title = title;
        this.userResult1 = userResult1;
        this.userResult2 = userResult2;
    }

    /**
     * Declared after the constructor, but as a final field it is still definitely assigned there;
     * Java does not care about declaration order.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    /**
     * Returns the same view that was passed to bind, typed as AutoRelativeLayout.
     */
    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, so the root comes back detached. LayoutInflater
     * then has no parent from which to build the root's layout params.
     */
    @NonNull
    public static VerifyActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, or the addView call below throws.
     */
    @NonNull
    public static VerifyActivityTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, because LayoutInflater returns the parent rather than
        // the layout root when it attaches. Adding the root by hand afterwards keeps bind working
        // on the layout's own root.
        View root = inflater.inflate(R.layout.verify_activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches below the root that was just inflated, whether or not it was attached.
        return bind(root);
    }

    /**
     * rootView must be the root of a verify_activity_test layout, or a view with the same ids and
     * view types.
     */
    @NonNull
    public static VerifyActivityTestBinding bind(@NonNull View rootView) {
        // Looks up every required child view and reports the first one that is missing.
        int id;
        // This labeled block is the only way to reach the error code below it: every failed lookup
        // breaks out, and the success path returns from inside. id always holds the id of the last
        // lookup tried, so after a break it names the missing view. For example, if
        // question_number2 is absent, the break happens right after id is set to
        // R.id.question_number2, and that is the name reported.
        missingId: {
            id = R.id.close;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.question_number1;
            ImageView question1 = ViewBindings.findChildViewById(rootView, id);
            if (question1 == null) {
                break missingId;
            }

            id = R.id.question_number2;
            ImageView question2 = ViewBindings.findChildViewById(rootView, id);
            if (question2 == null) {
                break missingId;
            }

            id = R.id.result1_layout;
            AutoLinearLayout result1Layout = ViewBindings.findChildViewById(rootView, id);
            if (result1Layout == null) {
                break missingId;
            }

            id = R.id.result1_number1;
            ImageView result1Tens = ViewBindings.findChildViewById(rootView, id);
            if (result1Tens == null) {
                break missingId;
            }

            id = R.id.result1_number2;
            ImageView result1Ones = ViewBindings.findChildViewById(rootView, id);
            if (result1Ones == null) {
                break missingId;
            }

            id = R.id.result2_layout;
            AutoLinearLayout result2Layout = ViewBindings.findChildViewById(rootView, id);
            if (result2Layout == null) {
                break missingId;
            }

            id = R.id.result2_number1;
            ImageView result2Tens = ViewBindings.findChildViewById(rootView, id);
            if (result2Tens == null) {
                break missingId;
            }

            id = R.id.result2_number2;
            ImageView result2Ones = ViewBindings.findChildViewById(rootView, id);
            if (result2Ones == null) {
                break missingId;
            }

            id = R.id.result3_layout;
            AutoLinearLayout result3Layout = ViewBindings.findChildViewById(rootView, id);
            if (result3Layout == null) {
                break missingId;
            }

            id = R.id.result3_number1;
            ImageView result3Tens = ViewBindings.findChildViewById(rootView, id);
            if (result3Tens == null) {
                break missingId;
            }

            id = R.id.result3_number2;
            ImageView result3Ones = ViewBindings.findChildViewById(rootView, id);
            if (result3Ones == null) {
                break missingId;
            }

            id = R.id.result4_layout;
            AutoLinearLayout result4Layout = ViewBindings.findChildViewById(rootView, id);
            if (result4Layout == null) {
                break missingId;
            }

            id = R.id.result4_number1;
            ImageView result4Tens = ViewBindings.findChildViewById(rootView, id);
            if (result4Tens == null) {
                break missingId;
            }

            id = R.id.result4_number2;
            ImageView result4Ones = ViewBindings.findChildViewById(rootView, id);
            if (result4Ones == null) {
                break missingId;
            }

            id = R.id.result5_layout;
            AutoLinearLayout result5Layout = ViewBindings.findChildViewById(rootView, id);
            if (result5Layout == null) {
                break missingId;
            }

            id = R.id.result5_number1;
            ImageView result5Tens = ViewBindings.findChildViewById(rootView, id);
            if (result5Tens == null) {
                break missingId;
            }

            id = R.id.result5_number2;
            ImageView result5Ones = ViewBindings.findChildViewById(rootView, id);
            if (result5Ones == null) {
                break missingId;
            }

            id = R.id.result6_layout;
            AutoLinearLayout result6Layout = ViewBindings.findChildViewById(rootView, id);
            if (result6Layout == null) {
                break missingId;
            }

            id = R.id.result6_number1;
            ImageView result6Tens = ViewBindings.findChildViewById(rootView, id);
            if (result6Tens == null) {
                break missingId;
            }

            id = R.id.result6_number2;
            ImageView result6Ones = ViewBindings.findChildViewById(rootView, id);
            if (result6Ones == null) {
                break missingId;
            }

            id = R.id.title;
            AutoTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.user_result1;
            ImageView userResult1 = ViewBindings.findChildViewById(rootView, id);
            if (userResult1 == null) {
                break missingId;
            }

            id = R.id.user_result2;
            ImageView userResult2 = ViewBindings.findChildViewById(rootView, id);
            if (userResult2 == null) {
                break missingId;
            }

            // rootView is narrowed to AutoRelativeLayout unchecked, so a root of any other type
            // throws ClassCastException here even when all children are present.
            return new VerifyActivityTestBinding((AutoRelativeLayout) rootView, closeButton,
                    question1, question2, result1Layout, result1Tens, result1Ones,
                    result2Layout, result2Tens, result2Ones, result3Layout, result3Tens, result3Ones,
                    result4Layout, result4Tens, result4Ones, result5Layout, result5Tens, result5Ones,
                    result6Layout, result6Tens, result6Ones, title, userResult1, userResult2);
        }
        // getResourceName gives the full package:type/entry name of the missing id, and that name
        // ends up in the exception message. Only the first missing view is reported, even if
        // several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
