package com.zenvidex.app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base type for one row of the qualifying-goods popup: the picture, title, subtitle and price of a
 * product. ActivityGoodsBuyQualifiedGoodsPopupListItemBindingImpl holds the views and binds them.
 */
public abstract class ActivityGoodsBuyQualifiedGoodsPopupListItemBinding extends ViewDataBinding {
    @Bindable
    protected String mProductImg;
    @Bindable
    protected String mProductPrice;
    @Bindable
    protected String mProductSubTitle;
    @Bindable
    protected String mProductTitle;

    protected ActivityGoodsBuyQualifiedGoodsPopupListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setProductImg(@Nullable String productImg);

    public abstract void setProductPrice(@Nullable String productPrice);

    public abstract void setProductSubTitle(@Nullable String productSubTitle);

    public abstract void setProductTitle(@Nullable String productTitle);
}
