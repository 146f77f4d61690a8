package com.zenvidex.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base type for the popup that lists the goods whose purchase qualifies for a sku: a close button
 * and the list. It binds no variables.
 */
public abstract class ActivityGoodsBuyQualifiedGoodsPopupBinding extends ViewDataBinding {
    @NonNull
    public final ImageView close;
    @NonNull
    public final RecyclerView list;

    protected ActivityGoodsBuyQualifiedGoodsPopupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView close
        , RecyclerView list
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.list = list;
    }
}
