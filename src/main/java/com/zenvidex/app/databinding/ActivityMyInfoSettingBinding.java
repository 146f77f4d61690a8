package com.zenvidex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenvidex.app.viewmodel.person.MyInfoSettingViewModel;

/**
 * Base type for the profile screen binding: the two included rows (nickname edit and bound phone)
 * and the view model. ActivityMyInfoSettingBindingImpl provides setViewModel and the binding logic.
 */
public abstract class ActivityMyInfoSettingBinding extends ViewDataBinding {
    @Bindable
    protected MyInfoSettingViewModel mViewModel;

    @NonNull
    public final CommonLayoutItemKeyWithClearEditBinding clearEditItem;
    @NonNull
    public final CommonLayoutItemKeyWithTextBinding textItem;

    protected ActivityMyInfoSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CommonLayoutItemKeyWithClearEditBinding clearEditItem
        , CommonLayoutItemKeyWithTextBinding textItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearEditItem = clearEditItem;
        setContainedBinding(this.clearEditItem);
        this.textItem = textItem;
        setContainedBinding(this.textItem);
    }

    public abstract void setViewModel(@Nullable MyInfoSettingViewModel viewModel);
}
