/*
 * Declares the view references and the view-model variable a layout binding exposes. A concrete
 * subclass finds the views in the inflated layout, passes them to the constructor and implements
 * setViewModel.
 */
package com.zenvidex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenvidex.app.viewmodel.PreStoredGoodsViewModel;

/**
 * Callers hold this type; ViewDataBinding supplies rebinding and observer handling, while this
 * class only stores references.
 */
public abstract class ActivityPreStoredGoodsBinding extends ViewDataBinding{
    // variables
    @Bindable
    protected PreStoredGoodsViewModel mViewModel;

    /**
     * Each view field is final and set once in the constructor, so it stays the same for the life
     * of the binding.
     */
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final com.zenvidex.app.view.component.AddressView addressView;
    @NonNull
    public final android.widget.TextView backText;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final com.zenvidex.app.view.component.SpanTextView spanText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.LinearLayout shopLayout;
    @NonNull
    public final android.widget.TextView salesNameText;
    @NonNull
    public final com.zenvidex.app.view.component.scrollview.AutoScrollRecyclerView goodsList;
    @NonNull
    public final me.qinc.lib.edgetranslucent.EdgeTransparentView edgeView;
    @NonNull
    public final com.zenvidex.app.view.component.scrollview.ScrollListenerScrollView scrollView;
    @NonNull
    public final android.widget.TextView salesShopNameText;
    @NonNull
    public final com.zenvidex.app.view.component.TransParentToolbar toolbar;

    /**
     * Takes the views from the subclass. headerLine and titleLayout are accepted as parameters but
     * are not stored in fields, so this type does not expose them.
     */
    protected ActivityPreStoredGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView priceText
        , com.zenvidex.app.view.component.AddressView addressView
        , android.widget.TextView backText
        , android.widget.LinearLayout headerLayout
        , android.view.View headerLine
        , com.zenvidex.app.view.component.SpanTextView spanText
        , android.widget.TextView titleText
        , android.widget.FrameLayout titleLayout
        , android.widget.LinearLayout shopLayout
        , android.widget.TextView salesNameText
        , com.zenvidex.app.view.component.scrollview.AutoScrollRecyclerView goodsList
        , me.qinc.lib.edgetranslucent.EdgeTransparentView edgeView
        , com.zenvidex.app.view.component.scrollview.ScrollListenerScrollView scrollView
        , android.widget.TextView salesShopNameText
        , com.zenvidex.app.view.component.TransParentToolbar toolbar
    ) {
        // _localFieldCount sizes the observer slots the base class keeps for observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.priceText = priceText;
        this.addressView = addressView;
        this.backText = backText;
        this.headerLayout = headerLayout;
        this.spanText = spanText;
        this.titleText = titleText;
        this.shopLayout = shopLayout;
        this.salesNameText = salesNameText;
        this.goodsList = goodsList;
        this.edgeView = edgeView;
        this.scrollView = scrollView;
        this.salesShopNameText = salesShopNameText;
        this.toolbar = toolbar;
    }

    /**
     * The implementation stores the model, marks it dirty, notifies property id 21 and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable PreStoredGoodsViewModel viewModel);

}
