/*
 * Keeps the verification-code screen's views in step with a VerificationCodeViewModel.
 * setViewModel and the five observable handlers only set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits under the object lock and updates only the
 * views whose inputs changed. executeBindings registers local fields 0 to 4 in the order
 * smsSeconds, smsText, voiceText, voiceSeconds and codeValid, so bits 0x1 to 0x10 mark their
 * changes, 0x20 a new view model and 0x40 a full invalidation. Both countdowns gate the send
 * views: each must read -1 before any send view is enabled.
 */
package com.zenvidex.app.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvidex.app.R;
import com.zenvidex.app.view.component.InputVerificationCodeView;
import com.zenvidex.app.viewmodel.VerificationCodeViewModel;
import com.zenvidex.app.viewmodel.binding.ViewBindingAdapter2;

public class ActivityVerificationCodeBindingImpl extends ActivityVerificationCodeBinding {

    /**
     * There are no included layouts, so mapBindings resolves only views inside this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The code input is found by its id rather than by a binding tag, so its id is mapped to slot
     * 7 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_code, 7);
    }
    /**
     * Slot 0 of the bindings array, which is the root of the layout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * mapBindings fills an 8-slot array: slot 0 is the root LinearLayout, slot 7 is the
     * InputVerificationCodeView found by id, and slots 1 to 6 are the bound text views.
     */
    public ActivityVerificationCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityVerificationCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observables this binding can listen to, matching cases 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (InputVerificationCodeView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        // Each bound view's tag is reset to null once mapBindings has used it to locate the view.
        this.sendSmsView.setTag(null);
        this.smsTextView.setTag(null);
        this.voiceSendView.setTag(null);
        this.voiceTextView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tipView.setTag(null);
        this.verifyView.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Starts with only the full-invalidation bit set, so the first executeBindings treats
        // every input as changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed. 0x40 lies inside every mask
                // executeBindings tests directly (0x60, 0x61, 0x62, 0x64, 0x68, 0x69, 0x70), so
                // this one bit makes every view be rewritten.
                mDirtyFlags = 0x40L;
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
            setViewModel((VerificationCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VerificationCodeViewModel ViewModel) {
        // Only bit 0x20 is set here. The observables inside the new model are registered later,
        // when executeBindings moves each local field registration onto the new model's objects.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStateInt((ObservableInt) object, fieldId);
            case 1 :
                return onChangeTextString((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeHintString((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeCountInt((ObservableInt) object, fieldId);
            case 4 :
                return onChangeFlagBoolean((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Local field 0 is registered to viewModel.smsSeconds. fieldId 0 is what these observables
     * report when their whole value is set; any other id is ignored.
     */
    private boolean onChangeStateInt(ObservableInt ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 1, smsText. Bit 0x2 is read only by the smsTextView text update.
     */
    private boolean onChangeTextString(ObservableField<String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2, voiceText. Bit 0x4 drives only the voiceTextView text.
     */
    private boolean onChangeHintString(ObservableField<String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 3, voiceSeconds. Bit 0x8 falls in masks 0x68 and 0x69, so it updates
     * voiceTextView visibility and the enabled state and colors of the send views.
     */
    private boolean onChangeCountInt(ObservableInt ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 4, codeValid. Bit 0x10 drives only whether verifyView is enabled.
     */
    private boolean onChangeFlagBoolean(ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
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
        // The flags are copied and cleared in one locked step. A change that arrives while the
        // views are being updated sets a fresh bit and gets another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VerificationCodeViewModel viewModel = mViewModel;
        View.OnClickListener viewModelOnSendVoiceClick;
        View.OnClickListener viewModelOnVerifyClick;
        String viewModelTipMessage;
        View.OnClickListener viewModelOnSendSmsClick;
        String viewModelSmsTextGet;
        String viewModelVoiceTextGet;
        int smsTextVisibility;
        boolean smsIdle;
        String sendSmsText;
        int voiceTextVisibility;
        ObservableInt viewModelVoiceSeconds;
        int voiceSeconds;
        boolean voiceIdle;
        boolean viewModelCodeValidGet;

        // Every bit the setters and handlers can set lies within 0x7f. If none is set, the else
        // branch leaves all values at their defaults and no view is touched below.
        if ((dirtyFlags & 0x7fL) != 0) {
            // The click listeners and tipMessage are plain fields, not observables, so they are
            // re-read only when the model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                viewModelOnSendVoiceClick = viewModel.onSendVoiceClick;
                viewModelOnVerifyClick = viewModel.onVerifyClick;
                viewModelTipMessage = viewModel.tipMessage;
                viewModelOnSendSmsClick = viewModel.onSendSmsClick;
            } else {
                viewModelOnSendVoiceClick = null;
                viewModelOnVerifyClick = null;
                viewModelTipMessage = null;
                viewModelOnSendSmsClick = null;
            }
            // Default for an idle voice countdown. The voice branch switches it to VISIBLE only
            // when voiceSeconds is not -1, and it is applied only under mask 0x68.
            voiceTextVisibility = View.GONE;
            // Mask 0x69 covers smsSeconds, voiceSeconds, a new model and full invalidation,
            // because any of these can change whether a code may be sent.
            long smsSecondsFlags = dirtyFlags & 0x69L;
            if (smsSecondsFlags != 0) {
                ObservableInt viewModelSmsSeconds;
                if (viewModel != null) {
                    viewModelSmsSeconds = viewModel.smsSeconds;
                } else {
                    viewModelSmsSeconds = null;
                }
                // Moves local field 0's listener onto the current smsSeconds object, or
                // unregisters it when there is no model. With no model the count reads as 0, not
                // -1, so smsIdle is false and sending stays disabled.
                updateRegistration(0, viewModelSmsSeconds);
                // -1 means no countdown is running
                smsIdle = (viewModelSmsSeconds != null ? viewModelSmsSeconds.get() : 0) == -1;
                // Bit 0x100 records that the SMS countdown is idle. The block after this branch
                // uses it to read voiceSeconds even when only smsSeconds changed.
                if (smsSecondsFlags != 0) {
                    if (smsIdle) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (smsIdle) {
                        dirtyFlags |= 0x10000L | 0x100000L;
                    } else {
                        dirtyFlags |= 0x8000L | 0x80000L;
                    }
                }
                // Example: smsSeconds 45 gives smsIdle false, so smsTextView is shown and
                // sendSmsView gets the verify_code_resend string. A value of -1 hides smsTextView
                // and uses verify_code_send.
                if ((dirtyFlags & 0x61L) != 0) {
                    smsTextVisibility = smsIdle ? View.GONE : View.VISIBLE;
                    sendSmsText = this.sendSmsView.getResources().getString(smsIdle ? R.string.verify_code_send : R.string.verify_code_resend);
                } else {
                    sendSmsText = null;
                    smsTextVisibility = 0;
                }
            } else {
                sendSmsText = null;
                smsIdle = false;
                smsTextVisibility = 0;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableField<String> viewModelSmsText;
                if (viewModel != null) {
                    viewModelSmsText = viewModel.smsText;
                } else {
                    viewModelSmsText = null;
                }
                updateRegistration(1, viewModelSmsText);
                if (viewModelSmsText != null) {
                    viewModelSmsTextGet = viewModelSmsText.get();
                } else {
                    viewModelSmsTextGet = null;
                }
            } else {
                viewModelSmsTextGet = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<String> viewModelVoiceText;
                if (viewModel != null) {
                    viewModelVoiceText = viewModel.voiceText;
                } else {
                    viewModelVoiceText = null;
                }
                updateRegistration(2, viewModelVoiceText);
                if (viewModelVoiceText != null) {
                    viewModelVoiceTextGet = viewModelVoiceText.get();
                } else {
                    viewModelVoiceTextGet = null;
                }
            } else {
                viewModelVoiceTextGet = null;
            }
            // Mask 0x68 is voiceSeconds, a new model or full invalidation.
            long voiceSecondsFlags = dirtyFlags & 0x68L;
            if (voiceSecondsFlags != 0) {
                if (viewModel != null) {
                    viewModelVoiceSeconds = viewModel.voiceSeconds;
                } else {
                    viewModelVoiceSeconds = null;
                }
                // Keeps local field 3 attached to the current voiceSeconds object, so each change
                // there sets bit 0x8.
                updateRegistration(3, viewModelVoiceSeconds);
                if (viewModelVoiceSeconds != null) {
                    voiceSeconds = viewModelVoiceSeconds.get();
                } else {
                    voiceSeconds = 0;
                }
                voiceIdle = voiceSeconds == -1;
                if (voiceSecondsFlags != 0) {
                    if (voiceIdle) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // Example: voiceSeconds 30 makes voiceTextView visible, while -1 leaves it GONE.
                if (!voiceIdle) {
                    voiceTextVisibility = View.VISIBLE;
                }
            } else {
                // When voiceSeconds is not re-read, voiceIdle stays false here. The 0x100 block
                // below recomputes it whenever the SMS countdown is idle.
                voiceIdle = false;
                viewModelVoiceSeconds = null;
                voiceSeconds = 0;
                voiceTextVisibility = 0;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableBoolean viewModelFlag;
                if (viewModel != null) {
                    viewModelFlag = viewModel.codeValid;
                } else {
                    viewModelFlag = null;
                }
                updateRegistration(4, viewModelFlag);
                if (viewModelFlag != null) {
                    viewModelCodeValidGet = viewModelFlag.get();
                } else {
                    viewModelCodeValidGet = false;
                }
            } else {
                viewModelCodeValidGet = false;
            }
        } else {
            viewModelCodeValidGet = false;
            smsTextVisibility = 0;
            viewModelOnSendVoiceClick = null;
            viewModelOnVerifyClick = null;
            viewModelTipMessage = null;
            viewModelOnSendSmsClick = null;
            viewModelVoiceTextGet = null;
            voiceTextVisibility = 0;
            sendSmsText = null;
            viewModelSmsTextGet = null;
            smsIdle = false;
            voiceSeconds = 0;
            voiceIdle = false;
            viewModelVoiceSeconds = null;
        }
        // Entered only when smsIdle is true. canSend needs voiceIdle, but if only smsSeconds
        // changed the voice branch was skipped. Example: smsSeconds goes from 1 to -1 while
        // voiceSeconds is already -1. Only bit 0x1 is set, so voiceIdle was left false; this block
        // re-reads it as true and canSend becomes true.
        if ((dirtyFlags & 0x100L) != 0) {
            if (viewModel != null) {
                viewModelVoiceSeconds = viewModel.voiceSeconds;
            }
            updateRegistration(3, viewModelVoiceSeconds);
            voiceIdle = (viewModelVoiceSeconds != null ? viewModelVoiceSeconds.get() : voiceSeconds) == -1;
            if ((dirtyFlags & 0x68L) != 0) {
                dirtyFlags |= voiceIdle ? 0x1000L : 0x800L;
            }
        }
        // Example with no view model: both counts read 0, canSend is false, and all three send
        // views are disabled.
        long sendStateFlags = dirtyFlags & 0x69L;
        boolean canSend;
        int sendSmsTextColor;
        int voiceSendTextColor;
        if (sendStateFlags != 0) {
            // a code can be requested only while neither countdown is running
            canSend = smsIdle && voiceIdle;
            if (sendStateFlags != 0) {
                if (canSend) {
                    dirtyFlags |= 0x400L | 0x4000L | 0x40000L;
                } else {
                    dirtyFlags |= 0x200L | 0x2000L | 0x20000L;
                }
            }
            // Each send view gets one of two fixed color strings depending on canSend. Both
            // strings must stay valid input for Color.parseColor.
            voiceSendTextColor = Color.parseColor(canSend ? "#EC652B" : "#EBEBEB");
            sendSmsTextColor = Color.parseColor(canSend ? "#EC652B" : "#4D4D4D");
        } else {
            canSend = false;
            sendSmsTextColor = 0;
            voiceSendTextColor = 0;
        }
        // voiceTextView is enabled and disabled together with the two send views, and the 0x60
        // block gives it the same voice click command as voiceSendView.
        if ((dirtyFlags & 0x69L) != 0) {
            this.sendSmsView.setEnabled(canSend);
            this.sendSmsView.setTextColor(sendSmsTextColor);
            this.voiceSendView.setEnabled(canSend);
            this.voiceSendView.setTextColor(voiceSendTextColor);
            this.voiceTextView.setEnabled(canSend);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.sendSmsView, sendSmsText);
            this.smsTextView.setVisibility(smsTextVisibility);
        }
        // Click commands and tipMessage are rebound only when there is a new model or a full
        // invalidation.
        if ((dirtyFlags & 0x60L) != 0) {
            ViewBindingAdapter2.bindOnClickCommand(this.sendSmsView, viewModelOnSendSmsClick);
            ViewBindingAdapter2.bindOnClickCommand(this.voiceSendView, viewModelOnSendVoiceClick);
            ViewBindingAdapter2.bindOnClickCommand(this.voiceTextView, viewModelOnSendVoiceClick);
            TextViewBindingAdapter.setText(this.tipView, viewModelTipMessage);
            ViewBindingAdapter2.bindOnClickCommand(this.verifyView, viewModelOnVerifyClick);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.smsTextView, viewModelSmsTextGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.voiceTextView, viewModelVoiceTextGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.voiceTextView.setVisibility(voiceTextVisibility);
        }
        // verifyView is enabled only while codeValid is true. A null model or a null codeValid
        // leaves it disabled.
        if ((dirtyFlags & 0x70L) != 0) {
            this.verifyView.setEnabled(viewModelCodeValidGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
