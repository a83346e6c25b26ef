/*
 * Base for detail-page item views: its constructors inflate the layout returned by getLayoutId
 * into this RelativeLayout, and setItemBean stores an EshopDetailItemBean and asks the subclass to
 * bind it.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean;

/**
 * 基类item
 */
public abstract class BaseItemView extends RelativeLayout {

    protected EshopDetailItemBean itemBean;

    public BaseItemView(Context context) {
        this(context, null);
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs inside the superclass constructor, before subclass field initialisers, so a
        // getLayoutId implementation cannot rely on the subclass's own instance fields.
        inflateContent();
    }

    protected void inflateContent() {
        View.inflate(getContext(), getLayoutId(), this);
    }

    /**
     * 获取资源ID
     */
    protected abstract int getLayoutId();

    /**
     * 设置item数据
     */
    public void setItemBean(EshopDetailItemBean eshopDetailItemBean) {
        // The bean is stored even when it is null, so itemBean is cleared, but bindData only runs
        // for a non-null bean.
        this.itemBean = eshopDetailItemBean;
        if (eshopDetailItemBean == null) {
            return;
        }
        bindData();
    }

    /**
     * 绑定数据
     */
    protected abstract void bindData();
}
