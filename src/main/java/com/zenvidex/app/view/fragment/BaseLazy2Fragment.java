/*
 * Calls onLoadData through onVisible every time a true visible hint arrives, and onInvisible on a
 * false one. The view is not checked first, so loading can start before the view exists.
 */
package com.zenvidex.app.view.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Viewpager + Fragment 懒加载 Fragment 基类
 */
public abstract class BaseLazy2Fragment extends BaseFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Adds nothing to BaseFragment; here loading is driven only by visibility hints.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * 加载数据
     */
    protected abstract void onLoadData();

    /**
     * 每次展示时候调用
     */
    public void onVisible() {
        onLoadData();
    }

    /**
     * 隐藏的时候调用
     */
    public void onInvisible() {
    }
}
