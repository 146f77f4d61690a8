/*
 * Binds a PreStoredGoodsViewModel to a layout with a price view, an address view, a back text and
 * two shop name labels. A qualification flag, the selected address and the sales shop are
 * observable fields. Each change sets a bit in mDirtyFlags through onFieldChange, and
 * executeBindings swaps the bits out and refreshes only the views whose masks intersect them.
 * Click listeners are plain view-model members and are refreshed only when the model is set or on
 * a full refresh.
 */
package com.zenvidex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zenvidex.app.R;

public class ActivityPreStoredGoodsBindingImpl extends ActivityPreStoredGoodsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Ten views beyond the tagged ones are found by id and
        // placed in slots 6 to 15.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenvidex.app.R.id.headerLayout, 6);
        sViewsWithIds.put(com.zenvidex.app.R.id.backText, 7);
        sViewsWithIds.put(com.zenvidex.app.R.id.titleLayout, 8);
        sViewsWithIds.put(com.zenvidex.app.R.id.titleText, 9);
        sViewsWithIds.put(com.zenvidex.app.R.id.spanText, 10);
        sViewsWithIds.put(com.zenvidex.app.R.id.shopLayout, 11);
        sViewsWithIds.put(com.zenvidex.app.R.id.shopTimeLayout, 12);
        sViewsWithIds.put(com.zenvidex.app.R.id.salesShopNameText, 13);
        sViewsWithIds.put(com.zenvidex.app.R.id.salesNameText, 14);
        sViewsWithIds.put(com.zenvidex.app.R.id.toolbar, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;
    
    /**
     * Sixteen slots: 0 to 5 come from binding tags, and 6 to 15 come from the id table.
     */
    public ActivityPreStoredGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPreStoredGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable fields, ids 0 to 2, match the onFieldChange cases. The slots are
        // cast in the order of the base constructor's parameters.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            , (com.zenvidex.app.view.component.AddressView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (com.zenvidex.app.view.component.SpanTextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (com.zenvidex.app.view.component.scrollview.AutoScrollRecyclerView) bindings[10]
            , (me.qinc.lib.edgetranslucent.EdgeTransparentView) bindings[9]
            , (com.zenvidex.app.view.component.scrollview.ScrollListenerScrollView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (com.zenvidex.app.view.component.TransParentToolbar) bindings[15]
            );
        // Clears the lookup tags on the tagged views; views found by id keep their own tags.
        this.priceText.setTag(null);
        this.addressView.setTag(null);
        this.backText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.salesNameText.setTag(null);
        this.salesShopNameText.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((com.zenvidex.app.viewmodel.PreStoredGoodsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenvidex.app.viewmodel.PreStoredGoodsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onAddressChanged((androidx.databinding.ObservableField<com.zenvidex.app.model.response.Address.AddressBean>) object, fieldId);
            case 2 :
                return onShopChanged((androidx.databinding.ObservableField<com.zenvidex.app.model.response.market.QuickProductPurchase.SalesShop>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the binding dirty. It sets 0x1, which drives the
     * price background and the enabled state.
     */
    private boolean onEnabledChanged(androidx.databinding.ObservableBoolean enabled, int fieldId) {
        if (fieldId == com.zenvidex.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2 for an address change; only the 0x1a section reacts to it.
     */
    private boolean onAddressChanged(androidx.databinding.ObservableField<com.zenvidex.app.model.response.Address.AddressBean> address, int fieldId) {
        if (fieldId == com.zenvidex.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4 for a sales shop change; only the 0x1c section reacts to it.
     */
    private boolean onShopChanged(androidx.databinding.ObservableField<com.zenvidex.app.model.response.market.QuickProductPurchase.SalesShop> shop, int fieldId) {
        if (fieldId == com.zenvidex.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelBuyQualifiedGet = false;
        android.view.View.OnClickListener viewModelAddressClickListener = null;
        int viewModelBuyQualifiedColor2131099755Color2131100013 = 0;
        com.zenvidex.app.model.response.Address.AddressBean viewModelAddressGet = null;
        androidx.databinding.ObservableField<com.zenvidex.app.model.response.market.QuickProductPurchase.SalesShop> viewModelShop = null;
        java.lang.String shopSales_shop_name = null;
        java.lang.String shopSales_name = null;
        android.view.View.OnClickListener viewModelSubmitClickListener = null;
        androidx.databinding.ObservableBoolean viewModelBuyQualified = null;
        androidx.databinding.ObservableField<com.zenvidex.app.model.response.Address.AddressBean> viewModelAddress = null;
        com.zenvidex.app.viewmodel.PreStoredGoodsViewModel viewModel = mViewModel;
        com.zenvidex.app.model.response.market.QuickProductPurchase.SalesShop shop = null;

        // 0x1f is the union of the five trigger bits 0x1 to 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: buyQualified becomes true, so 0x1 is set. This section reads true and picks
            // the red color, and the 0x19 block applies it as the background and enables
            // priceText. Address, shop texts and listeners are skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buyQualified
                        viewModelBuyQualified = viewModel.buyQualified;
                    }
                    // Points local id 0 at the ObservableBoolean the model currently holds, so an
                    // object the model has replaced stops notifying this binding.
                    updateRegistration(0, viewModelBuyQualified);


                    // With no model or no field, the value stays false, so the price view ends up
                    // with the gray color and disabled.
                    if (viewModelBuyQualified != null) {
                        // read viewModel.buyQualified.get()
                        viewModelBuyQualifiedGet = viewModelBuyQualified.get();
                    }
                // Records the chosen branch in the local dirtyFlags, 0x40 for true and 0x20 for
                // false, as listed in the flag mapping.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelBuyQualifiedGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // pick the background color of priceText from viewModel.buyQualified.get()
                viewModelBuyQualifiedColor2131099755Color2131100013 = ((viewModelBuyQualifiedGet) ? (getColorFromResource(priceText, R.color.btn_red_normal)) : (getColorFromResource(priceText, R.color.gray_cccc)));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.address
                        viewModelAddress = viewModel.address;
                    }
                    updateRegistration(1, viewModelAddress);


                    if (viewModelAddress != null) {
                        // read viewModel.address.get()
                        viewModelAddressGet = viewModelAddress.get();
                    }
            }
            // The two shop names are read only when both the field and its value are non-null.
            // Otherwise both labels receive null.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shop
                        viewModelShop = viewModel.salesShop;
                    }
                    updateRegistration(2, viewModelShop);


                    if (viewModelShop != null) {
                        // read viewModel.shop.get()
                        shop = viewModelShop.get();
                    }


                    if (shop != null) {
                        // read viewModel.shop.sales_shop_name
                        shopSales_shop_name = shop.sales_shop_name;
                        // read viewModel.shop.sales_name
                        shopSales_name = shop.sales_name;
                    }
            }
            // Listeners are not observable, so they change only with the model or on a full
            // refresh.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.submitClickListener
                        viewModelSubmitClickListener = viewModel.submitClickListener;
                        // read viewModel.addressClickListener
                        viewModelAddressClickListener = viewModel.addressClickListener;
                    }
            }
        }
        // Background and enabled state come from the same read, so in this block the color matches
        // whether priceText is enabled.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.priceText, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelBuyQualifiedColor2131099755Color2131100013));
            this.priceText.setEnabled(viewModelBuyQualifiedGet);
        }
        // priceText takes the submit listener, while addressView and backText both take the
        // address listener.
        if ((dirtyFlags & 0x18L) != 0) {

            com.zenvidex.app.viewmodel.binding.ViewBindingAdapter2.bindOnClickCommand(this.priceText, viewModelSubmitClickListener);
            com.zenvidex.app.viewmodel.binding.ViewBindingAdapter2.bindOnClickCommand(this.addressView, viewModelAddressClickListener);
            com.zenvidex.app.viewmodel.binding.ViewBindingAdapter2.bindOnClickCommand(this.backText, viewModelAddressClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Passes the current address value, which may be null, together with the flag true.
            com.zenvidex.app.viewmodel.binding.AddressBindingAdapter.bindAddress(this.addressView, viewModelAddressGet, true);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The texts come from the locals read above and are null when the shop is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.salesNameText, shopSales_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.salesShopNameText, shopSales_shop_name);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.buyQualified
        flag 1 (0x2L): viewModel.address
        flag 2 (0x4L): viewModel.shop
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): viewModel.buyQualified.get() is false
        flag 6 (0x40L): viewModel.buyQualified.get() is true
    flag mapping end*/
}
