/*
 * Drives a code-verification screen for one phone number. init stores the activity and phone,
 * builds a masked hint and asks for an SMS code at once. The send listeners request an SMS code
 * ("0") or a voice code ("1"). A successful send starts a matching 61-second countdown shown
 * through observable seconds and text. The input listener tracks whether a full code has been
 * typed, and the verify listener checks it with the server, finishing the screen and posting an
 * event on success. init must run before any click, and clearing the view model cancels both
 * timers.
 */
package com.zenvidex.app.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.janmart.jianmate.viewmodel.base.BaseViewModel;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.websocket.VerifyCodeSuccessEB;
import com.zenvidex.app.model.response.CheckVerificationCode;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.component.InputVerificationCodeView;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VerificationCodeViewModel extends BaseViewModel {
    /**
     * Empty unless the phone has at least 7 characters.
     */
    public String tipMessage;
    /**
     * Holds the full code only while the input is complete, and "" otherwise. verifyCode sends it
     * as it stands.
     */
    public String inputCode;
    private String phone;
    public ObservableBoolean codeValid = new ObservableBoolean(false);
    private Activity activity;
    /**
     * Created as a MediatorLiveData behind a MutableLiveData type. It is set to true after each
     * successful send of either kind.
     */
    public MutableLiveData<Boolean> sendSuccess = new MediatorLiveData<>();
    /**
     * -1 means no countdown is shown; 0 and above are the seconds displayed.
     */
    public ObservableInt smsSeconds = new ObservableInt(-1);
    public ObservableField<String> smsText = new ObservableField<>();
    public ObservableInt voiceSeconds = new ObservableInt(-1);
    public ObservableField<String> voiceText = new ObservableField<>();

    public MutableLiveData<Boolean> codeSent = new MutableLiveData<>();
    /**
     * Set to 4 before a voice request and 6 before an SMS request, before the server has answered.
     */
    public MutableLiveData<Integer> sendCodeType = new MutableLiveData<>();


    public InputVerificationCodeView.OnInputVerificationCodeListener codeInputListener = new InputVerificationCodeView.OnInputVerificationCodeListener() {
        @Override
        public void onCodeInput(String s, boolean complete) {
            codeValid.set(complete);
            if (complete) {
                inputCode = s;
            } else {
                inputCode = "";
            }
        }
    };

    public View.OnClickListener onVerifyClick = view -> {
        verifyCode();
    };

    /**
     * Checks phone and inputCode with the server, using getActivity() rather than the stored
     * activity field.
     */
    private void verifyCode() {
        ApiSubscriber<CheckVerificationCode> s = new ApiSubscriber<CheckVerificationCode>(getActivity()) {
            @Override
            public void onNext(CheckVerificationCode obj) {
                // Only succ equal to "1" counts. The activity is finished first, then the event
                // carrying the entered code is posted.
                if ("1".equals(obj.succ)) {
                    getActivity().finish();
                    EventBus.getDefault().post(new VerifyCodeSuccessEB(true, inputCode));
                } else {
                    getToastMessage().setValue("验证码错误");
                }
            }
        };
        addSubscription(ApiClient.getInstance().fetchCheckVerificationCode(new ApiRequest2<>(getActivity(), s), phone, inputCode));
    }

    public View.OnClickListener onSendSmsClick = view -> {
        sendCode("0");
    };
    public View.OnClickListener onSendVoiceClick = view -> {
        sendCode("1");
    };

    private void requestVoiceCode() {
        sendCodeType.setValue(4);
        ApiSubscriber<Result> apiSubscriber = new ApiSubscriber<Result>(activity) {
            @Override
            public void onNext(Result codeResult) {
                // A null result returns before the toast, the success flag and the countdown.
                if (codeResult == null) {
                    return;
                }
                ToastUtil.showAppToast("发送成功，请注意接听电话");
                sendSuccess.setValue(true);
                voiceCountdown.start();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        };
        ApiRequest apiRequest = new ApiRequest<>(apiSubscriber);
        ApiClient.getInstance().sendVoiceVerifyCode(apiRequest, phone, "");
        addSubscription(apiRequest);
    }

    private void requestSmsCode() {
        sendCodeType.setValue(6);
        ApiSubscriber<Result> apiSubscriber = new ApiSubscriber<Result>(activity) {
            @Override
            public void onNext(Result codeResult) {
                sendSuccess.setValue(true);
                smsCountdown.start();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        };
        ApiRequest apiRequest = new ApiRequest<>(apiSubscriber);
        ApiClient.getInstance().sendVerifyCode(apiRequest, phone, "");
        addSubscription(apiRequest);
    }

    /**
     * Any type other than "1", including null, requests an SMS code.
     */
    private void sendCode(String type) {
        if (type != null && "1".equals(type)) {
            requestVoiceCode();
        } else {
            requestSmsCode();
        }
    }


    /**
     * Must run first: it sets the activity and phone that every request uses, and it sends the
     * first SMS right away.
     */
    public void init(Activity activity, String phone, String sendSuccess, String codeSharing) {
        this.activity = activity;
        this.phone = phone;
        StringBuilder stringBuilder = new StringBuilder();
        // Keeps the first three and last four characters. For example, 12345678901 becomes
        // 123****8901.
        if (CheckUtil.isStringNotEmpty(this.phone) && phone.length() >= 7) {// mask the middle digits of the phone number
            stringBuilder.append("验证码已经通过短信发送至");
            stringBuilder.append(this.phone.subSequence(0, 3));
            stringBuilder.append("****");
            stringBuilder.append(phone.substring(phone.length() - 4));
        }
        tipMessage = stringBuilder.toString();
        sendCode("0");
    }

    public VerificationCodeViewModel(Application application) {
        super(application);
    }

    /**
     * Runs 61 s with 1 s ticks. Each tick shows the whole seconds left minus one; for example,
     * 30500 ms left shows 29.
     */
    private CountDownTimer smsCountdown = new CountDownTimer(61 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int s = (int) (millisUntilFinished / 1000) - 1;
            smsSeconds.set(s);
            smsText.set("（" + s + "s）");
            Logger.logDebug("millisUntilFinished" + s + " time is " + new SimpleDateFormat("yyyy_MM_dd HH:mm:ss SSS").format(new Date()));
            // onFinish also writes -1 when the timer ends, in case this tick never reaches 0.
            if (s == 0) {
                // new Handler() binds to the current thread's looper, the same one the timer ticks
                // on. That way -1 is written half a second after 0 is shown.
                new Handler().postDelayed(() -> {
                    smsSeconds.set(-1);
                    smsText.set("（-1s）");
                    Logger.logDebug("millisUntilFinished-1 time is " + new SimpleDateFormat("yyyy_MM_dd HH:mm:ss SSS").format(new Date()));
                }, 500);
            }
        }

        @Override
        public void onFinish() {
            // Resets to -1, the idle value, together with the matching text.
            smsSeconds.set(-1);
            smsText.set("（-1s）");
        }
    };

    /**
     * Same timing and display rules as smsCountdown, but writes the voice fields.
     */
    private CountDownTimer voiceCountdown = new CountDownTimer(61 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int s = (int) (millisUntilFinished / 1000) - 1;
            voiceSeconds.set(s);
            voiceText.set("（" + s + "s）");
            Logger.logDebug("millisUntilFinished" + s + " time is " + new SimpleDateFormat("yyyy_MM_dd HH:mm:ss SSS").format(new Date()));
            if (s == 0) {
                new Handler().postDelayed(() -> {
                    voiceSeconds.set(-1);
                    voiceText.set("（-1s）");
                    Logger.logDebug("millisUntilFinished-1 time is " + new SimpleDateFormat("yyyy_MM_dd HH:mm:ss SSS").format(new Date()));
                }, 500);
            }
        }

        @Override
        public void onFinish() {
            voiceSeconds.set(-1);
            voiceText.set("（-1s）");
        }
    };

    @Override
    protected void onCleared() {
        // Cancelling stops ticks from writing to the fields after the view model is cleared.
        // Cancelling a timer that never started has no effect.
        smsCountdown.cancel();
        voiceCountdown.cancel();
        super.onCleared();
    }
}
