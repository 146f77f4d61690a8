/*
 * Binds a row of two TextViews inside a LinearLayout to ten variables: a title and an observable
 * value shown in labelView and valueView, plus color strings, text sizes, margin values and a
 * background drawable. Each setter stores its value, sets its own bit in mDirtyFlags, notifies its
 * property id and requests a rebind. executeBindings later copies and clears the flags, then
 * touches only the views whose bit, or the full-rebind bit 0x400, is set. The observable value
 * works both ways: its changes rebind valueView, and text typed into valueView flows back into it
 * through textWatcher.
 */
package com.zenvidex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonLayoutItemKeyWithTextBindingImpl extends CommonLayoutItemKeyWithTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout has no included layouts and no extra id-only views, so
        // mapBindings finds the three views by their binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // the variables, as the setters below store them and executeBindings reads them
    private int textStyle;
    private float textSize;
    private android.graphics.drawable.Drawable icon;
    private java.lang.String textColor;
    private float subTextSize;
    private java.lang.String subTextColor;
    private int subTextStyle;
    private int subTextGravity;
    private java.lang.String title;
    /**
     * Registered as local observable field 0, this is the only variable whose own content changes
     * trigger a rebind, not just its replacement through the setter.
     */
    private androidx.databinding.ObservableField<java.lang.String> subTextField;
    // Writes the text typed into valueView back into the observable field
    private androidx.databinding.InverseBindingListener textWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString returns the view's current text as a String; if no observable has been
            // set, there is nowhere to store the edit and it is dropped.
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(valueView);
            boolean subTextJavaLangObjectNull = false;
            androidx.databinding.ObservableField<java.lang.String> subText = CommonLayoutItemKeyWithTextBindingImpl.this.subTextField;

            subTextJavaLangObjectNull = (subText) != (null);
            if (subTextJavaLangObjectNull) {
                // set fires the observable's change callback, which marks bit 0x1 and rebinds
                // valueView with the same text; TextViewBindingAdapter.setText skips text whose
                // contents are unchanged, so this does not loop.
                subText.set(textString);
            }
        }
    };

    public CommonLayoutItemKeyWithTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 3 tagged views into an array: index 0 is the root LinearLayout,
        // 1 is labelView and 2 is valueView, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CommonLayoutItemKeyWithTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the number of observable local fields this binding can register; here
        // that is only subTextField, at id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.labelView.setTag(null);
        this.valueView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag ties this binding to the root view; invalidateAll then schedules the first
        // full binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces the -1 from the field initializer. 0x400 alone is enough,
                // because every mask in executeBindings includes it, so the next pass rebinds
                // every view.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by an observable change; with no
            // included layouts there are no child bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by the same ids the setters pass to notifyPropertyChanged. Numeric ids are
        // unboxed, so a null value for ids 2, 5, 16, 12 or 11 throws NullPointerException. An
        // unknown id returns false.
        boolean variableSet = true;
        if (2 == variableId) {
            setLabelGravity((java.lang.Integer) variable);
        }
        else if (5 == variableId) {
            setTextSize((java.lang.Float) variable);
        }
        else if (1 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (4 == variableId) {
            setLabelTextColor((java.lang.String) variable);
        }
        else if (16 == variableId) {
            setHintTextSize((java.lang.Float) variable);
        }
        else if (14 == variableId) {
            setHint((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setInputGravity((java.lang.Integer) variable);
        }
        else if (11 == variableId) {
            setSubTextGravity((java.lang.Integer) variable);
        }
        else if (3 == variableId) {
            setText((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setObservableText((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabelGravity(int LabelGravity) {
        // Stored in textStyle, which executeBindings passes to bindLayoutMarginStart on labelView
        // under mask 0x402. Each setter stores its value, sets its bit under the lock, notifies
        // its id and requests a rebind.
        this.textStyle = LabelGravity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable icon) {
        this.icon = icon;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setLabelTextColor(@Nullable java.lang.String LabelTextColor) {
        // The string is parsed only when bindings execute, so a color string Color.parseColor
        // rejects fails there, not here.
        this.textColor = LabelTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setHintTextSize(float HintTextSize) {
        // Stored in subTextSize, which sets valueView's text size under mask 0x420.
        this.subTextSize = HintTextSize;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setHint(@Nullable java.lang.String Hint) {
        // Stored in subTextColor and later parsed as valueView's text color under mask 0x440.
        this.subTextColor = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setInputGravity(int InputGravity) {
        // Stored in subTextStyle, which sets valueView's start margin through
        // bindLayoutMarginStart under mask 0x480.
        this.subTextStyle = InputGravity;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setSubTextGravity(int SubTextGravity) {
        // Sets valueView's end margin through bindLayoutMarginEnd under mask 0x500.
        this.subTextGravity = SubTextGravity;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        // Stored in title, which becomes labelView's text under mask 0x600.
        this.title = Text;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setObservableText(@Nullable androidx.databinding.ObservableField<java.lang.String> ObservableText) {
        // Registering first moves the change listener from any previous observable to this one at
        // local field id 0, so later set calls on it reach onFieldChange; passing null only
        // unregisters the old one.
        updateRegistration(0, ObservableText);
        this.subTextField = ObservableText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onSubTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onSubTextChanged(androidx.databinding.ObservableField<java.lang.String> SubText, int fieldId) {
        // Returning true makes the base class schedule a rebind. Bit 0x1 then re-reads
        // subTextField.get() and refreshes only valueView's text. Any fieldId other than 0 is
        // ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int labelGravity = textStyle;
        float textSize = this.textSize;
        android.graphics.drawable.Drawable icon = this.icon;
        java.lang.String labelTextColor = textColor;
        float hintTextSize = subTextSize;
        java.lang.String hint = subTextColor;
        int inputGravity = subTextStyle;
        int subTextGravity = this.subTextGravity;
        java.lang.String text = title;
        androidx.databinding.ObservableField<java.lang.String> subText = subTextField;

        int labelTextColorColor = 0;
        int hintColor = 0;
        java.lang.String subTextGet = null;

        // Each mask pairs one variable's bit with 0x400. For example, after only
        // setHint("#FF0000"), dirtyFlags is 0x40: 0x40 & 0x440 is non-zero, so the hint color is
        // parsed and applied, while 0x40 & 0x410 is 0, so the label color is left alone. Because
        // the first pass carries 0x400, it parses both color strings, so both need a value
        // Color.parseColor accepts by then.
        if ((dirtyFlags & 0x410L) != 0) {
                labelTextColorColor = android.graphics.Color.parseColor(labelTextColor);
        }
        if ((dirtyFlags & 0x440L) != 0) {
                hintColor = android.graphics.Color.parseColor(hint);
        }
        if ((dirtyFlags & 0x401L) != 0) {
            // With no observable set, subTextGet stays null and valueView is given null text.
            if ((subText) != (null)) {
                    subTextGet = subText.get();
            }
        }
        if ((dirtyFlags & 0x600L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, text);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            this.labelView.setTextColor(labelTextColorColor);
        }
        if ((dirtyFlags & 0x404L) != 0) {
            com.zenvidex.app.viewmodel.binding.ViewBindingAdapter2.bindTextSize(this.labelView, textSize);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            com.zenvidex.app.viewmodel.binding.ViewBindingAdapter2.bindLayoutMarginStart(this.labelView, labelGravity);
        }
        if ((dirtyFlags & 0x401L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, subTextGet);
        }
        if ((dirtyFlags & 0x440L) != 0) {
            this.valueView.setTextColor(hintColor);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            com.zenvidex.app.viewmodel.binding.ViewBindingAdapter2.bindTextSize(this.valueView, hintTextSize);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            com.zenvidex.app.viewmodel.binding.ViewBindingAdapter2.bindLayoutMarginEnd(this.valueView, subTextGravity);
        }
        if ((dirtyFlags & 0x480L) != 0) {
            com.zenvidex.app.viewmodel.binding.ViewBindingAdapter2.bindLayoutMarginStart(this.valueView, inputGravity);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // The listener object never changes, so it is attached only on a full rebind; it
            // carries user edits back through textWatcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textWatcher);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            // The icon drawable becomes the background of the whole root layout, not of either
            // TextView.
            com.zenvidex.app.viewmodel.binding.ViewBindingAdapter2.bindBackground(this.rootLayout, icon);
        }
    }
    // one bit per variable; 0x400 requests a full rebind
    private  long mDirtyFlags = -1L;
}
