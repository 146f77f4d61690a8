/*
 * Binds a MyInfoSettingViewModel to a layout made of a root, a LinearLayout, an image view, a text
 * view and two included row layouts. The image and the text view share one click listener, an
 * editable row shows the nickname and a text row shows the bound phone. Setting the view model, or
 * a change in one of its observable fields, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later swaps those bits out under the lock and refreshes only the views whose
 * masks intersect them. Both included bindings are invalidated, given the lifecycle owner and
 * flushed together with this one.
 */
package com.zenvidex.app.databinding;

import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zenvidex.app.R;

public class ActivityMyInfoSettingBindingImpl extends ActivityMyInfoSettingBinding {

    /**
     * Describes six binding slots. The two included row layouts sit inside the view in slot 1 and
     * are placed in slots 4 and 5, in the order of the layout names.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"common_layout_item_key_with_clear_edit", "common_layout_item_key_with_text"},
            new int[] {4, 5},
            new int[] {com.zenvidex.app.R.layout.common_layout_item_key_with_clear_edit,
                com.zenvidex.app.R.layout.common_layout_item_key_with_text});
        // No views are looked up by id, so every slot comes from binding tags or from the
        // includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.zenvidex.app.view.component.ShapeImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // dirty flag
    private  long mDirtyFlags = -1L;
    
    /**
     * Maps the already inflated root into six slots and passes them to the private constructor.
     */
    public ActivityMyInfoSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMyInfoSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares five local observable fields, ids 0 to 4, which match the cases in
        // onFieldChange. The clear-edit row binding comes from slot 4 and the text row binding
        // from slot 5.
        super(bindingComponent, root, 5
            , (com.zenvidex.app.databinding.CommonLayoutItemKeyWithClearEditBinding) bindings[4]
            , (com.zenvidex.app.databinding.CommonLayoutItemKeyWithTextBinding) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view; the same is done for each bound
        // view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.zenvidex.app.view.component.ShapeImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Links the root back to this binding. invalidateAll then marks everything dirty, so the
        // first executeBindings fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        clearEditItem.invalidateAll();
        textItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (clearEditItem.hasPendingBindings()) {
            return true;
        }
        if (textItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((com.zenvidex.app.viewmodel.person.MyInfoSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenvidex.app.viewmodel.person.MyInfoSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        clearEditItem.setLifecycleOwner(lifecycleOwner);
        textItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTextItemChanged((com.zenvidex.app.databinding.CommonLayoutItemKeyWithTextBinding) object, fieldId);
            case 1 :
                return onClearEditChanged((com.zenvidex.app.databinding.CommonLayoutItemKeyWithClearEditBinding) object, fieldId);
            case 2 :
                return onValueChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onDescriptionChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onLabelChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTextItemChanged(com.zenvidex.app.databinding.CommonLayoutItemKeyWithTextBinding TextItem, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty. A notification for a
        // single property id is ignored and returns false.
        if (fieldId == com.zenvidex.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onTextItemChanged; sets bit 0x2.
     */
    private boolean onClearEditChanged(com.zenvidex.app.databinding.CommonLayoutItemKeyWithClearEditBinding ClearEditItem, int fieldId) {
        if (fieldId == com.zenvidex.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 2 is registered for the nickname field. A change there sets 0x4, which only the
     * 0x7c and 0x64 masks test.
     */
    private boolean onValueChanged(androidx.databinding.ObservableField<java.lang.String> value, int fieldId) {
        if (fieldId == com.zenvidex.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 3 holds the bound phone field. Its bit 0x8 makes the 0x68 section re-read and
     * re-register that field.
     */
    private boolean onDescriptionChanged(androidx.databinding.ObservableField<java.lang.String> description, int fieldId) {
        if (fieldId == com.zenvidex.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4 holds the face URL field. Bit 0x10 re-runs the avatar image section under mask
     * 0x70.
     */
    private boolean onLabelChanged(androidx.databinding.ObservableField<java.lang.String> label, int fieldId) {
        if (fieldId == com.zenvidex.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
        // Locals start as null or 0, so with no view model each view is bound to null or zero
        // rather than keeping an old value.
        java.lang.String viewModelFaceUrlGet = null;
        com.zenvidex.app.viewmodel.person.MyInfoSettingViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelNickname = null;
        java.lang.String viewModelNicknameGet = null;
        android.view.View.OnClickListener viewModelAvatarClickListener = null;
        InputFilter[] viewModelNicknameFilters = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFaceUrl = null;
        TextView.OnEditorActionListener viewModelEditorActionListener = null;
        int viewModelHintResId = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelBindPhone = null;
        java.lang.String viewModelBindPhoneGet = null;

        // 0x7c covers the nickname, bound phone, face URL, view model and full-refresh bits. The
        // included-row bits 0x1 and 0x2 are not in it, because those rows are flushed at the end.
        if ((dirtyFlags & 0x7cL) != 0) {



                // hintResId is read for any of these bits, though only the image section uses it.
                // It stays 0 when the view model is null.
                if (viewModel != null) {
                    // read viewModel.hintResId
                    viewModelHintResId = viewModel.hintResId;
                }
            if ((dirtyFlags & 0x70L) != 0) {


                if (viewModel != null) {
                    // read viewModel.faceUrl
                    viewModelFaceUrl = viewModel.faceUrl;
                }

                // Points local id 4 at the face URL field the model currently holds and drops the
                // listener on any earlier one. From then on only that field can mark this binding
                // dirty.
                updateRegistration(4, viewModelFaceUrl);


                if (viewModelFaceUrl != null) {
                    // read viewModel.faceUrl.get()
                    viewModelFaceUrlGet = viewModelFaceUrl.get();
                }
            }
            // Listeners and filters are plain members, not observables. They refresh only when the
            // model itself changes or on a full refresh (0x60).
            if ((dirtyFlags & 0x60L) != 0) {


                if (viewModel != null) {
                    // read viewModel.avatarClickListener
                    viewModelAvatarClickListener = viewModel.avatarClickListener;
                    // read viewModel.nicknameFilters
                    viewModelNicknameFilters = viewModel.nicknameFilters;
                    // read viewModel.editorActionListener
                    viewModelEditorActionListener = viewModel.editorActionListener;
                }
            }
            // Example: a nickname change sets 0x4. The masks 0x7c and 0x64 match, so the nickname
            // is re-read and passed to the edit row. The masks 0x70, 0x68 and 0x60 do not match,
            // so the image, phone and listeners are left alone.
            if ((dirtyFlags & 0x64L) != 0) {


                if (viewModel != null) {
                    // read viewModel.nickname
                    viewModelNickname = viewModel.nickname;
                }

                updateRegistration(2, viewModelNickname);


                if (viewModelNickname != null) {
                    // read viewModel.nickname.get()
                    viewModelNicknameGet = viewModelNickname.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {


                if (viewModel != null) {
                    // read viewModel.bindPhone
                    viewModelBindPhone = viewModel.bindPhone;
                }

                updateRegistration(3, viewModelBindPhone);


                if (viewModelBindPhone != null) {
                    // read viewModel.bindPhone.get()
                    viewModelBindPhoneGet = viewModelBindPhone.get();
                }
            }
        }
        // The avatar image and the text view receive the same click listener.
        if ((dirtyFlags & 0x60L) != 0) {

            this.mboundView2.setOnClickListener(viewModelAvatarClickListener);
            this.mboundView3.setOnClickListener(viewModelAvatarClickListener);
            this.clearEditItem.setEditorActionListener(viewModelEditorActionListener);
            this.clearEditItem.setFilters(viewModelNicknameFilters);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The same hint resource id is passed for both drawable arguments of the adapter.
            com.zenvidex.app.viewmodel.binding.ViewBindingAdapter2.bindImageUrlWithDrawables(this.mboundView2, viewModelFaceUrlGet, viewModelHintResId, viewModelHintResId);
        }
        // Fixed labels, colors, sizes and hints for both rows are set only when 0x40 is present.
        // That happens at construction and on invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {

            this.clearEditItem.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.bg_item_row));
            this.clearEditItem.setLabelGravity(android.view.Gravity.CENTER_VERTICAL);
            this.clearEditItem.setText(getRoot().getResources().getString(R.string.my_info_nickname));
            this.clearEditItem.setLabelTextColor("#888888");
            this.clearEditItem.setTextSize(13f);
            this.clearEditItem.setInputEnabled(true);
            this.clearEditItem.setFocusable(true);
            this.clearEditItem.setHint(getRoot().getResources().getString(R.string.my_info_nickname_hint));
            this.clearEditItem.setInputType(16);
            this.clearEditItem.setInputGravity(android.view.Gravity.CENTER_VERTICAL);
            this.clearEditItem.setInputTextColor("#282A2C");
            this.clearEditItem.setHintTextColor("#DADADA");
            this.clearEditItem.setHintTextSize(16f);

            this.textItem.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.bg_item_row));
            this.textItem.setLabelGravity(android.view.Gravity.CENTER_VERTICAL);
            this.textItem.setText(getRoot().getResources().getString(R.string.my_info_phone));
            this.textItem.setLabelTextColor("#888888");
            this.textItem.setTextSize(13f);
            this.textItem.setInputGravity(android.view.Gravity.CENTER_VERTICAL);
            this.textItem.setHint("#888888");
            this.textItem.setHintTextSize(16f);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The row receives the ObservableField itself rather than its current string.
            this.clearEditItem.setObservableText(viewModelNickname);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Same as the nickname row: the phone row gets the observable field, refreshed under
            // 0x68.
            this.textItem.setObservableText(viewModelBindPhone);
        }
        // Runs pending bindings in the included rows now that their inputs are set above, so the
        // rows show the new values in the same pass.
        executeBindingsOn(clearEditItem);
        executeBindingsOn(textItem);
    }
    /* flag mapping
        flag 0 (0x1L): textItem.all
        flag 1 (0x2L): clearEditItem.all
        flag 2 (0x4L): viewModel.nickname
        flag 3 (0x8L): viewModel.bindPhone
        flag 4 (0x10L): viewModel.faceUrl
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
