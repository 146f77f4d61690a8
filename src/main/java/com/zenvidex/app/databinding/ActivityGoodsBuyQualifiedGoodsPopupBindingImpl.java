/*
 * The constructor lets mapBindings collect the layout's three views into an array, passes the
 * close button and list to the base type, and then marks the binding dirty. With no variables and
 * no observable fields, setVariable and onFieldChange always return false, and a rebind only
 * clears the dirty flag.
 */
package com.zenvidex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.R;

/**
 * The popup has no bound expressions: its close button and list are found by id (slots 1 and 2,
 * after the root at 0), so executeBindings has nothing to do.
 */
public class ActivityGoodsBuyQualifiedGoodsPopupBindingImpl extends ActivityGoodsBuyQualifiedGoodsPopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids tell mapBindings which array slot each view goes into; the casts on
        // bindings[1] and bindings[2] in the constructor rely on this mapping.
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.list, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, which stays
     * pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityGoodsBuyQualifiedGoodsPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root at index 0 plus the two views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityGoodsBuyQualifiedGoodsPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the view can later be matched back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so a rebind only zeroes the flags; after that,
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
