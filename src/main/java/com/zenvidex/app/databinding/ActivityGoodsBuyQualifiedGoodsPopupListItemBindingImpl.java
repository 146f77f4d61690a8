/*
 * Each setter stores its value, sets its dirty bit under the lock, notifies its property id and
 * asks for a rebind. executeBindings then takes and clears the flags in one step and updates only
 * the views whose bit is set, or every view after invalidateAll. setVariable sends the numeric
 * variable ids to the same setters, so both ways of setting a value end in the same path.
 */
package com.zenvidex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.viewmodel.binding.ViewBindingAdapter2;

/**
 * Binds the four product variables to the tagged views of a row: slot 1 the picture (by
 * bindImageUrl), 2 the title, 3 the subtitle, 4 the price. Dirty bits: 0x1 productImg, 0x2
 * productTitle, 0x4 productSubTitle, 0x8 productPrice, 0x10 full invalidate.
 */
public class ActivityGoodsBuyQualifiedGoodsPopupListItemBindingImpl extends ActivityGoodsBuyQualifiedGoodsPopupListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is found by id; mapBindings fills the five slots 0 to 4 from the layout
     * alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final SmartImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ActivityGoodsBuyQualifiedGoodsPopupListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root row plus the four bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityGoodsBuyQualifiedGoodsPopupListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means none of the four values is observed, which is why onFieldChange
        // ignores every call.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (SmartImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Each mask tested in executeBindings includes 0x10, so this one bit makes every
                // view rebind; for example, 0x10 & 0x12 = 0x10, which is not zero.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 17 to 20 are the same ids that the setters pass to notifyPropertyChanged; for
        // example, 18 goes to setProductPrice. Any other id returns false and changes nothing. A
        // value that is not a String for one of these ids throws ClassCastException at the cast.
        if (17 == variableId) {
            setProductImg((String) variable);
        }
        else if (18 == variableId) {
            setProductPrice((String) variable);
        }
        else if (19 == variableId) {
            setProductSubTitle((String) variable);
        }
        else if (20 == variableId) {
            setProductTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProductImg(@Nullable String productImg) {
        this.mProductImg = productImg;
        synchronized(this) {
            // OR keeps the bits of changes that are still pending; setting the image after the
            // title leaves 0x3 until the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        // The views do not change here; executeBindings later reads whatever the fields hold at
        // that time.
        super.requestRebind();
    }

    @Override
    public void setProductTitle(@Nullable String productTitle) {
        this.mProductTitle = productTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setProductSubTitle(@Nullable String productSubTitle) {
        this.mProductSubTitle = productSubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setProductPrice(@Nullable String productPrice) {
        this.mProductPrice = productPrice;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared together under the lock. A setter that runs during
            // binding then sets its bit again and triggers its own rebind, so its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after only setProductPrice, dirtyFlags is 0x8, so only the 0x18 test passes and
        // just the price text is set.
        if ((dirtyFlags & 0x11L) != 0) {
            ViewBindingAdapter2.bindImageUrl(this.mboundView1, mProductImg);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, mProductTitle);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, mProductSubTitle);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, mProductPrice);
        }
    }
}
