/*
 * Second step of changing the account phone number: the user types a new number, asks for an SMS
 * code and submits both. The code carried in the launch intent under "code" is sent along with
 * each code request, and the inherited sourceCode goes with both requests. Two text watchers keep
 * the submit button enabled only while both fields are non-empty, and onClick repeats those checks
 * with toasts before calling requestVerifyCode or resetPhone. Each code request starts a 60-second
 * SmsCountDownTimer that locks the get-code text, and onDestroy cancels the timer.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;

public class ModifyPhoneSureActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeText;
    private SmsCountDownTimer countDownTimer;
    private Button submitBtn;
    /**
     * Value passed in by createIntent and forwarded unchanged to sendP2VerifyCode; it is not the
     * SMS code the user types.
     */
    private String code;

    @Override
    protected void initView() {
        getProgressDialog().setMessage("");
        code = getIntent().getStringExtra("code");
        phoneEdit = findViewById(R.id.activity_change_phone_et);
        codeEdit = findViewById(R.id.activity_change_phone_code_et);
        getCodeText = findViewById(R.id.activity_change_phone_code_btn);
        submitBtn = findViewById(R.id.activity_change_phone_sure_btn);
        // Starts disabled because both fields start empty; the watchers below turn it on.
        submitBtn.setEnabled(false);
        getCodeText.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // Both watchers call updateSubmitState on every edit, so the button follows whichever
        // field changed last.
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Enables submit only when both fields are non-empty by CheckUtil.isEmpty; for example, a
     * typed phone with an empty code field leaves it disabled. No format check on the number is
     * made here.
     */
    private void updateSubmitState() {
        String phone = phoneEdit.getText().toString();
        // This local shadows the field `code`; here it holds the SMS code typed by the user.
        String code = codeEdit.getText().toString();
        if (CheckUtil.isEmpty(phone)) {
            submitBtn.setEnabled(false);
        } else if (CheckUtil.isEmpty(code)) {
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setEnabled(true);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {

    }

    /**
     * The countdown starts before the request is sent, so the get-code text stays locked for the
     * full minute even if the request fails. A false or null result shows no toast, and errors go
     * to ApiSubscriber's default handling.
     */
    private void requestVerifyCode(String phone, String code) {
        ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(this) {
            @Override
            public void onNext(Boolean result) {
                if (result != null && result) {
                    ToastUtil.showAppToast("发送成功，请查收短信验证码");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };
        startCountDown();
        ApiRequest<Boolean> request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().sendP2VerifyCode(request, phone, code, this.sourceCode);
        compositeDisposable.add(request);
    }
    /**
     * "code" is read back in initView as the value forwarded with code requests; "extra_sc"
     * carries the source code.
     */
    public static Intent createIntent(Context context, String code, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, ModifyPhoneSureActivity.class);
        builder.putString("code", code);
        builder.putString("extra_sc", sourceCode);
        return builder.build();
    }

    /**
     * Only a true result shows the success toast and closes the screen; a false or null result
     * leaves the user on the page with no message.
     */
    private void resetPhone(String phone, String verifyCode) {
        ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(this) {
            @Override
            public void onNext(Boolean result) {
                if (result != null && result) {
                    ToastUtil.showAppToast("重置手机成功");
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };
        ApiRequest<Boolean> request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().resetPhone(request, phone, verifyCode, sourceCode);
        compositeDisposable.add(request);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone_sure;
    }

    /**
     * On restart the old timer is cancelled and its onFinish is called by hand, because cancel
     * alone does not run onFinish. This resets the label before the new timer takes over.
     */
    protected void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        // 60 * 1000 ms in total with a tick every 1000 ms.
        countDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, so the timer no longer updates
        // getCodeText once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEdit.getText().toString();
        // Uses the same emptiness rules as updateSubmitState, but shows a toast naming the empty
        // field; the phone is checked first.
        if (v.getId() == R.id.activity_change_phone_sure_btn) {
            String verifyCode = codeEdit.getText().toString();
            if (CheckUtil.isEmpty(phone)) {
                ToastUtil.showAppToast("手机号不能为空");
                return;
            } else if (CheckUtil.isEmpty(verifyCode)) {
                ToastUtil.showAppToast("验证码不能为空");
                return;
            }
            resetPhone(phone, verifyCode);
        } else if (v.getId() == R.id.activity_change_phone_code_btn) {
            if (CheckUtil.isEmpty(phone)) {
                ToastUtil.showAppToast("手机号不能为空");
                return;
            }
            requestVerifyCode(phone, code);
        }
    }

    // Locks the get-code button and shows the seconds left until a new code may be requested.
    private class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Makes the get-code text enabled and clickable again and restores its default label.
         * startCountDown also calls this directly.
         */
        @Override
        public void onFinish() {
            getCodeText.setEnabled(true);
            getCodeText.setClickable(true);
            getCodeText.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeText.setEnabled(false);
            getCodeText.setClickable(false);
            getCodeText.setText((millisUntilFinished / 1000) + "秒后可重发");
        }
    }
}
