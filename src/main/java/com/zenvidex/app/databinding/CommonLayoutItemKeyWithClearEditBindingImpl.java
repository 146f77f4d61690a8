/*
 * Binds the row's bindable values onto its label, its input and its root layout, and writes user
 * edits back into the supplied ObservableField. Each setter stores its value, sets one dirty bit,
 * notifies its property id and requests a rebind. executeBindings then applies only the views
 * whose own bit, or the full-invalidation bit 0x10000, is set. observableText is the single
 * observed local field (id 0), so both replacing it and calling set on it mark bit 0x1. The text
 * watcher holding the inverse listener is attached only on a full invalidation.
 */
package com.zenvidex.app.databinding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvidex.app.view.component.ClearEditText;
import com.zenvidex.app.viewmodel.binding.ViewBindingAdapter2;

public class CommonLayoutItemKeyWithClearEditBindingImpl extends CommonLayoutItemKeyWithClearEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id, so all three slots come from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // writes the edited text back into observableText
    private InverseBindingListener inputViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current input as a String. If no observableText has been supplied, the
            // edit is dropped.
            String textString = TextViewBindingAdapter.getTextString(inputView);
            ObservableField<String> observableText = mObservableText;
            if (observableText != null) {
                // The set notifies local field 0, which marks bit 0x1 and triggers a rebind.
                // TextViewBindingAdapter.setText then finds the text unchanged and returns, so the
                // round trip does not loop.
                observableText.set(textString);
            }
        }
    };
    @NonNull
    private final LinearLayout rootLayout;

    public CommonLayoutItemKeyWithClearEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 3 slots: the root LinearLayout at 0, labelView at 1 and inputView
        // at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CommonLayoutItemKeyWithClearEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, observableText.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (ClearEditText) bindings[2]
            );
        this.labelView.setTag(null);
        this.inputView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10000 is included in every mask in executeBindings. On its own it rewrites
                // every view, and it is the only bit that attaches the text watcher.
                mDirtyFlags = 0x10000L;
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
        if (8 == variableId) {
            setFilters((InputFilter[]) variable);
        }
        else if (1 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (6 == variableId) {
            setEditorActionListener((TextView.OnEditorActionListener) variable);
        }
        else if (10 == variableId) {
            setHint((String) variable);
        }
        else if (15 == variableId) {
            setHintTextColor((String) variable);
        }
        else if (16 == variableId) {
            setHintTextSize((float) variable);
        }
        else if (12 == variableId) {
            setInputGravity((int) variable);
        }
        else if (7 == variableId) {
            setInputEnabled((boolean) variable);
        }
        else if (14 == variableId) {
            setInputTextColor((String) variable);
        }
        else if (11 == variableId) {
            setInputType((int) variable);
        }
        else if (4 == variableId) {
            setLabelTextColor((String) variable);
        }
        else if (2 == variableId) {
            setLabelGravity((int) variable);
        }
        else if (13 == variableId) {
            setObservableText((ObservableField<String>) variable);
        }
        else if (3 == variableId) {
            setText((String) variable);
        }
        else if (9 == variableId) {
            setFocusable((boolean) variable);
        }
        else if (5 == variableId) {
            setTextSize((float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilters(@Nullable InputFilter[] Filters) {
        this.mFilters = Filters;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setEditorActionListener(@Nullable TextView.OnEditorActionListener EditorActionListener) {
        this.mEditorActionListener = EditorActionListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setHint(@Nullable String Hint) {
        this.mHint = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setHintTextColor(@Nullable String HintTextColor) {
        this.mHintTextColor = HintTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setHintTextSize(float HintTextSize) {
        this.mHintTextSize = HintTextSize;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setInputGravity(int InputGravity) {
        this.mInputGravity = InputGravity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setInputEnabled(boolean InputEnabled) {
        this.mInputEnabled = InputEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setInputTextColor(@Nullable String InputTextColor) {
        this.mInputTextColor = InputTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setInputType(int InputType) {
        this.mInputType = InputType;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setLabelTextColor(@Nullable String LabelTextColor) {
        this.mLabelTextColor = LabelTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setLabelGravity(int LabelGravity) {
        this.mLabelGravity = LabelGravity;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setObservableText(@Nullable ObservableField<String> ObservableText) {
        updateRegistration(0, ObservableText);
        this.mObservableText = ObservableText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setFocusable(boolean Focusable) {
        this.mFocusable = Focusable;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setTextSize(float TextSize) {
        this.mTextSize = TextSize;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeObservableText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObservableText(ObservableField<String> ViewModelText, int fieldId) {
        // fieldId 0 is what ObservableField reports on set. It marks the same bit as
        // setObservableText, so the input text is re-read on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        // Each field is read once at the start of the pass, and every view is bound from these
        // copies.
        float viewModelTextSize = mTextSize;
        Drawable viewModelIcon = mIcon;
        String viewModelHint = mHint;
        int viewModelInputGravity = mInputGravity;
        String viewModelText = mText;
        int viewModelLabelGravity = mLabelGravity;
        String viewModelHintTextColor = mHintTextColor;
        TextView.OnEditorActionListener viewModelEditorActionListener = mEditorActionListener;
        String viewModelLabelTextColor = mLabelTextColor;
        float viewModelHintTextSize = mHintTextSize;
        String viewModelInputTextColor = mInputTextColor;
        int viewModelInputType = mInputType;
        boolean viewModelInputEnabled = mInputEnabled;
        ObservableField<String> viewModelObservableText = mObservableText;
        boolean viewModelFocusable = mFocusable;
        InputFilter[] viewModelFilters = mFilters;

        // A color is parsed only when its own bit or 0x10000 is set. The first pass always carries
        // 0x10000, so all three color strings must be valid Color.parseColor input, such as
        // "#RRGGBB", before that pass runs.
        int hintTextColorValue = (dirtyFlags & 0x10080L) != 0 ? Color.parseColor(viewModelHintTextColor) : 0;
        int labelTextColorValue = (dirtyFlags & 0x10200L) != 0 ? Color.parseColor(viewModelLabelTextColor) : 0;
        int inputTextColorValue = (dirtyFlags & 0x10800L) != 0 ? Color.parseColor(viewModelInputTextColor) : 0;
        // The observable text is read only when it or everything changed. A missing field gives
        // null text.
        String viewModelObservableTextGet = (dirtyFlags & 0x10001L) != 0 && viewModelObservableText != null
                ? viewModelObservableText.get() : null;

        if ((dirtyFlags & 0x10020L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, viewModelText);
        }
        if ((dirtyFlags & 0x10200L) != 0) {
            this.labelView.setTextColor(labelTextColorValue);
        }
        if ((dirtyFlags & 0x10002L) != 0) {
            ViewBindingAdapter2.bindTextSize(this.labelView, viewModelTextSize);
        }
        if ((dirtyFlags & 0x10040L) != 0) {
            ViewBindingAdapter2.bindLayoutMarginStart(this.labelView, viewModelLabelGravity);
        }
        if ((dirtyFlags & 0x12000L) != 0) {
            this.inputView.setEnabled(viewModelInputEnabled);
        }
        if ((dirtyFlags & 0x14000L) != 0) {
            // Both focus flags come from one value, so false also stops the input taking focus by
            // touch.
            this.inputView.setFocusable(viewModelFocusable);
            this.inputView.setFocusableInTouchMode(viewModelFocusable);
        }
        if ((dirtyFlags & 0x10008L) != 0) {
            this.inputView.setHint(viewModelHint);
        }
        if ((dirtyFlags & 0x10001L) != 0) {
            TextViewBindingAdapter.setText(this.inputView, viewModelObservableTextGet);
        }
        if ((dirtyFlags & 0x10800L) != 0) {
            this.inputView.setTextColor(inputTextColorValue);
        }
        if ((dirtyFlags & 0x10080L) != 0) {
            this.inputView.setHintTextColor(hintTextColorValue);
        }
        if ((dirtyFlags & 0x10100L) != 0) {
            ViewBindingAdapter2.bindEditActionListener(this.inputView, viewModelEditorActionListener);
        }
        if ((dirtyFlags & 0x18000L) != 0) {
            ViewBindingAdapter2.bindInputFilters(this.inputView, viewModelFilters);
        }
        if ((dirtyFlags & 0x10400L) != 0) {
            // inputView's size comes from hintTextSize, while labelView's came from textSize
            // above.
            ViewBindingAdapter2.bindTextSize(this.inputView, viewModelHintTextSize);
        }
        if ((dirtyFlags & 0x11000L) != 0) {
            // inputType goes to the end-margin adapter and inputGravity to the start-margin
            // adapter.
            ViewBindingAdapter2.bindLayoutMarginEnd(this.inputView, viewModelInputType);
        }
        if ((dirtyFlags & 0x10010L) != 0) {
            ViewBindingAdapter2.bindLayoutMarginStart(this.inputView, viewModelInputGravity);
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            // The watcher is attached only on a full invalidation. Its only callback is the
            // inverse listener that writes into observableText; the other three callbacks are
            // null.
            TextViewBindingAdapter.setTextWatcher(this.inputView, null, null, null, inputViewandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x10004L) != 0) {
            ViewBindingAdapter2.bindBackground(this.rootLayout, viewModelIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
