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
        // Data loads when the activity is created only if the page is visible; later visible
        // hints load it again once the view exists.
        if (getUserVisibleHint()) {
            onLoadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            // visibleToUser always mirrors the latest hint.
            this.visibleToUser = true;
            if (getView() != null) {
                onVisible();
            }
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
