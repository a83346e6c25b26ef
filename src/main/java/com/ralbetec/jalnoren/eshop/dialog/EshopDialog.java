/*
 * Shop base dialog that applies the module's dialog style and sets the shop dialog layout as its
 * content when it is constructed.
 */
package com.ralbetec.jalnoren.eshop.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.eshop.R;

import org.jetbrains.annotations.NotNull;

public class EshopDialog extends BaseDialog {
    public EshopDialog(@NonNull @NotNull Context context) {
        super(context, R.style.Eshop_Dialog);
        setContentView(R.layout.eshop_layout_dialog);
    }
}
