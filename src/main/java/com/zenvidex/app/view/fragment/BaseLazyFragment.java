package com.zenvidex.app.view.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Viewpager + Fragment 懒加载 Fragment 基类
 */
public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean visibleToUser;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data loads once when the activity is created and again on every visible hint, so a
        // visible page can load twice.
        onLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            // visibleToUser always mirrors the latest hint.
            this.visibleToUser = true;
            onVisible();
        } else {
            this.visibleToUser = false;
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
