/*
 * Fragment base that forwards the framework's onCreateView to a simpler abstract version that
 * takes only the inflater.
 */
package com.ralbetec.jalnoren.pc.core.widget;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;

/**
 * 家长中心页面基类，子类给出页面的布局
 */
public abstract class BaseFragment<P extends BasePresenter<?>> extends Fragment {

    public abstract View onCreateView(LayoutInflater inflater);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container and savedInstanceState are dropped, so subclasses inflate their layout
        // without a parent.
        return onCreateView(inflater);
    }
}
