/*
 * Collects a phone number and an SMS code and passes the code on to the next step of changing the
 * phone number. Two text watchers keep the submit button enabled only while both fields hold text.
 * The get-code button starts a 60-second SmsCountDown, which locks that button and shows the
 * seconds left, then sends the code request through ApiClient. Submit checks both fields again,
 * opens ModifyPhoneSureActivity with the code and sourceCode, and finishes this screen.
 */
package com.zenvidex.app.view.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText codeInput, phoneInput;
    private TextView getCodeButton;
    private Button submitButton;

    private SmsCountDown countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initData() {

    }

    /**
     * Runs on every text change in either field. The button is enabled only while both phone and
     * code are non-empty, so clearing either field disables it again.
     */
    private void updateSubmitState() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        if (CheckUtil.isEmpty(phone)) {
            submitButton.setEnabled(false);
            return;
        }
        if (CheckUtil.isEmpty(code)) {
            submitButton.setEnabled(false);
            return;
        } else
            submitButton.setEnabled(true);
    }

    private void requestSmsCode() {
        ApiSubscriber<Result> subscriber = new ApiSubscriber<Result>(this) {
            @Override
            public void onNext(Result sendSmsResult) {
                ToastUtil.showAppToast("发送成功，请查收短信验证码");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };

        // Adding the request to compositeDisposable ties it to this activity's set of disposables.
        ApiRequest<Result> request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().sendP1VerifyCode(request, sourceCode);
        compositeDisposable.add(request);
    }

    public static void start(Activity activity, String extraSc) {
        Intent intent = new Intent();
        intent.setClass(activity, ModifyPhoneActivity.class);
        intent.putExtra("extra_sc", extraSc);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        getProgressDialog().setMessage("");

        phoneInput = (EditText) findViewById(R.id.acet_modify_phone_phone);
        codeInput = (EditText) findViewById(R.id.acet_modify_phone_sms_verifcode);
        getCodeButton = (TextView) findViewById(R.id.get_sms_verifcode);
        submitButton = (Button) this.findViewById(R.id.submit_modify_phone);

        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Stays disabled until the watchers see both fields filled.
        submitButton.setEnabled(false);

        codeInput.addTextChangedListener(new TextWatcher() {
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
        phoneInput.addTextChangedListener(new TextWatcher() {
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

        //初始化手机号
        if (MyApplication.getCurrentUser() != null) {
            // The watchers are registered before this setText, so prefilling the phone runs
            // updateSubmitState. The field is then disabled so the prefilled number cannot be
            // edited.
            if (CheckUtil.isStringNotEmpty(MyApplication.getCurrentUser().phone)) {
                phoneInput.setText(MyApplication.getCurrentUser().phone);
                phoneInput.setEnabled(false);
            }
        }

    }

    protected void startCountDown() {
        // An earlier timer first gets onFinish called directly, which restores the button's label
        // and state. A new 60000 ms timer with 1000 ms ticks then replaces it.
        if (null != countDownTimer) {
            countDownTimer.onFinish();
        }
        countDownTimer = new SmsCountDown(60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        String phone = phoneInput.getText().toString();
        // Both checks repeat updateSubmitState's rule but show a toast. On success, the code and
        // sourceCode go to ModifyPhoneSureActivity and this screen closes.
        if (v.getId() == R.id.submit_modify_phone) {
            String code = codeInput.getText().toString();
            if (CheckUtil.isEmpty(phone)) {
                ToastUtil.showAppToast("手机号不能为空");
                return;
            }

            if (CheckUtil.isEmpty(code)) {
                ToastUtil.showAppToast("验证码不能为空");
                return;
            }

            startActivity(ModifyPhoneSureActivity.createIntent(this, code, sourceCode));
            finish();

        } else if (v.getId() == R.id.get_sms_verifcode) {
            if (CheckUtil.isEmpty(phone)) {
                ToastUtil.showAppToast("手机号不能为空");
                return;
            }
            // The countdown starts before the request is sent, so the button stays locked for the
            // countdown whether or not the request succeeds.
            startCountDown();
            requestSmsCode();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onFinish resets the button, and cancel stops further ticks from changing views of the
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    /**
     * An inner class, so its callbacks can reach getCodeButton; each tick disables the button and
     * shows the whole seconds left.
     */
    private class SmsCountDown extends CountDownTimer {

        public SmsCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setClickable(true);
            getCodeButton.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setEnabled(false);
            getCodeButton.setClickable(false);
            // Integer division drops the fraction: 58400 ms left shows "58秒后可重发".
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后可重发");
        }
    }
}
