/*
 * Holds the public view fields, assigned once by the constructor from views the implementation
 * resolves, and the view model slot that setViewModel fills.
 */
package com.zenvidex.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenvidex.app.view.component.InputVerificationCodeView;
import com.zenvidex.app.viewmodel.VerificationCodeViewModel;

/**
 * Base type for the verification-code screen binding: the tip, the code input, the SMS and voice
 * send views and the verify button. ActivityVerificationCodeBindingImpl provides setViewModel and
 * the binding logic.
 */
public abstract class ActivityVerificationCodeBinding extends ViewDataBinding {
    @Bindable
    protected VerificationCodeViewModel mViewModel;

    @NonNull
    public final TextView sendSmsView;
    @NonNull
    public final TextView smsTextView;
    @NonNull
    public final InputVerificationCodeView codeInputView;
    @NonNull
    public final TextView voiceSendView;
    @NonNull
    public final TextView voiceTextView;
    @NonNull
    public final TextView tipView;
    @NonNull
    public final TextView verifyView;

    /**
     * The views must arrive in exactly this order. Six of them are TextViews, so two swapped
     * arguments would still compile but would wire the wrong view to each field.
     */
    protected ActivityVerificationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView sendSmsView
        , TextView smsTextView
        , InputVerificationCodeView codeInputView
        , TextView voiceSendView
        , TextView voiceTextView
        , TextView tipView
        , TextView verifyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sendSmsView = sendSmsView;
        this.smsTextView = smsTextView;
        this.codeInputView = codeInputView;
        this.voiceSendView = voiceSendView;
        this.voiceTextView = voiceTextView;
        this.tipView = tipView;
        this.verifyView = verifyView;
    }

    public abstract void setViewModel(@Nullable VerificationCodeViewModel viewModel);
}
