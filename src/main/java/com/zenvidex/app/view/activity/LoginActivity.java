/*
 * Runs a phone-number login screen: the user asks for a verification code by SMS or voice call,
 * types it in, and signs in with it. Text watchers on the phone and code fields turn the login
 * button on only when both look valid. The two send-code buttons share one 60-second countdown
 * timer, and isSmsMode decides which label shows the seconds. Login needs the agreement checkbox;
 * if it is unchecked, a bottom popup asks for agreement, and its agree button ticks the box and
 * continues the same login. After a successful login the user is saved and an event is posted. The
 * screen then starts the pending intent, returns a result or opens another screen, and finishes.
 */
package com.zenvidex.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MainActivity;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.FinishEB;
import com.zenvidex.app.model.eventbus.RefreshMyEB;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.service.WebSocketService;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.PhoneUtil;
import com.zenvidex.app.util.SystemUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.component.ClearEditText;
import com.zenvidex.app.view.component.SpanTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity implements OnClickListener {
    /**
     * Set to true in initView and back to false in onDestroy. It is public and static so other
     * classes can check whether a login screen is alive.
     */
    public static boolean isActive = false;

    /**
     * Gets focus after a code is sent. A length of exactly 6 is one of the two conditions for
     * enabling login.
     */
    private EditText codeEdit;

    /**
     * One timer serves both send buttons, so starting either one locks both for the whole
     * countdown.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Records which button started the latest countdown, so onTick and onFinish relabel only that
     * button.
     */
    private boolean isSmsMode;

    private TextView loginButton,smsCodeButton,voiceCodeButton,privacyPolicyText;
    private int userStatus = -1;
    /**
     * Taken from the "relogin" extra. When it is set and an area id is cached, a successful login
     * returns RESULT_OK instead of opening another screen.
     */
    private boolean isRelogin;
    private ClearEditText phoneEdit;

    private CheckBox agreeCheckBox;
    private View agreeTipView,disabledMask;
    /**
     * Taken from the "pending_data" extra. When present, it is started after login and takes
     * precedence over all other routing.
     */
    private Intent pendingIntent;
    /**
     * Built on first use and reused afterwards. The content view is inflated only once, so the
     * agree listener passed on the first showing stays attached for later showings.
     */
    private PopupWindow agreementPopup;
    private ImageView closeButton;


    /**
     * Sends the trimmed phone number to the server to request a voice call carrying the code. A
     * non-null result shows a toast and moves focus to the code field. Errors go to
     * ApiSubscriber's default handling. The request joins compositeDisposable with the screen's
     * other requests.
     */
    private void sendVoiceCode() {
        String phone = phoneEdit.getText().toString().trim();
        ApiSubscriber<Result> subscriber = new ApiSubscriber<Result>(LoginActivity.this) {
            @Override
            public void onNext(Result result) {
                if (result == null) {
                    return;
                }
                ToastUtil.showAppToast("发送成功，请注意接听电话");
                codeEdit.requestFocus();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest<Result> apiRequest = new ApiRequest(subscriber);
        ApiClient.getInstance().sendVoiceVerifyCode(apiRequest, phone, sourceCode);
        compositeDisposable.add(apiRequest);
    }

    /**
     * Same flow as sendVoiceCode, but calls sendVerifyCode for an SMS. onClick starts the
     * countdown before this request, so a failed send still locks both buttons for the full 60
     * seconds.
     */
    private void sendSmsCode() {
        String phone = phoneEdit.getText().toString().trim();
        ApiSubscriber<Result> subscriber = new ApiSubscriber<Result>(LoginActivity.this) {
            @Override
            public void onNext(Result result) {
                if (result == null) {
                    return;
                }
                ToastUtil.showAppToast("发送成功，请查收短信验证码");
                codeEdit.requestFocus();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest<Result> apiRequest = new ApiRequest(subscriber);
        ApiClient.getInstance().sendVerifyCode(apiRequest, phone, sourceCode);
        compositeDisposable.add(apiRequest);
    }

    /**
     * Shows the remaining seconds on whichever button isSmsMode selects and keeps both buttons
     * disabled until the timer ends or onDestroy forces onFinish.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables both buttons and restores full white text. Only the active mode's label
            // needs resetting, because the other label was never changed.
            smsCodeButton.setEnabled(true);
            voiceCodeButton.setEnabled(true);
            smsCodeButton.setTextColor(getResources().getColor(R.color.white));
            voiceCodeButton.setTextColor(getResources().getColor(R.color.white));
            if (isSmsMode) {
                smsCodeButton.setText("获取验证码");
            } else {
                voiceCodeButton.setText("语音验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45,800 ms left shows 45.
            long time = millisUntilFinished / 1000L;
            // Both buttons are disabled and dimmed on every tick, so neither code type can be
            // requested during a countdown.
            smsCodeButton.setEnabled(false);
            voiceCodeButton.setEnabled(false);
            smsCodeButton.setTextColor(getResources().getColor(R.color.white_half_70));
            voiceCodeButton.setTextColor(getResources().getColor(R.color.white_half_70));
            if (isSmsMode) {
                smsCodeButton.setText("重新获取(" + time + ")");
            } else {
                voiceCodeButton.setText("语音验证码(" + time + ")");
            }
        }
    }


    /**
     * The "relogin" flag is read back in handleIntent and sets isRelogin.
     */
    public static Intent createReloginIntent(Context context, boolean relogin) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, LoginActivity.class);
        intentBuilder.putSerializable("relogin", Boolean.valueOf(relogin));
        return intentBuilder.build();
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an activity.
     */
    public static Intent createDestroyAccountIntent(Context context) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, LoginActivity.class);
        intentBuilder.putSerializable("login_after_destroy_account", Boolean.valueOf(true));
        intentBuilder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intentBuilder.build();
    }

    /**
     * Wraps a target intent under "pending_data". After a successful login, requestLogin starts
     * that intent in place of the default routing.
     */
    public static Intent createPendingIntent(Context context, Intent intent) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, LoginActivity.class);
        intentBuilder.putParcelable("pending_data", intent);
        return intentBuilder.build();
    }


    @Override
    protected void initData() {

        // A 60,000 ms total with a 1,000 ms interval gives about 60 one-second ticks.
        countDownTimer = new CodeCountDownTimer(60000, 1000);

        // Needed for close(FinishEB) to receive events. It is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        isActive = true;
        // The layout is drawn under the status bar, so the close button's top margin is pushed
        // down by the status bar height below.
        StatusBarHelper.setFullScreenLayout(this);
        StatusBarHelper.setStatusBarColor(this, 0);

        closeButton = (ImageView) findViewById(R.id.close);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        params.topMargin = StatusBarHelper.getStatusBarHeight();

        disabledMask = findViewById(R.id.disabledMask); // 登录按钮被遮蔽的区域
        phoneEdit = (ClearEditText) findViewById(R.id.editPhone); // 手机号码编辑框
        codeEdit = (EditText) findViewById(R.id.editCode); // 验证码编辑框
        loginButton = (TextView) findViewById(R.id.loginButton); // 登录按钮
        SpanTextView agreeTextView = (SpanTextView) findViewById(R.id.agreementTextView); // 用户协议


        loginButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        smsCodeButton = (TextView) findViewById(R.id.smsCodeButton);
        smsCodeButton.setOnClickListener(this);
        voiceCodeButton = (TextView) findViewById(R.id.voiceCodeButton);
        voiceCodeButton.setOnClickListener(this);
        agreeCheckBox = (CheckBox) findViewById(R.id.agreeCheckBox);
        // 用于控制左右移动的距离、间隙
        final LinearLayout.LayoutParams agreeTipParams = (LinearLayout.LayoutParams) (agreeTipView = findViewById(R.id.agreeTipView)).getLayoutParams();
        // 获取复选框的位置
        agreeCheckBox.post(new Runnable() {
            @Override
            public void run() {
                agreeTipParams.leftMargin = agreeCheckBox.getLeft() - DisplayUtil.dpIntToPx(40); // CheckBox 左边位置减去 40dp
                agreeTipView.setLayoutParams(agreeTipParams); // 重新刷新布局
            }
        });
        // 监听复选框改变事件
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box hides the tip. Unchecking it does not show the tip again.
                if (isChecked) {
                    agreeTipView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // 禁用登录按钮
        loginButton.setEnabled(false);
        // 遮蔽禁用状态的登录按钮
        disabledMask.setVisibility(View.VISIBLE);


        phoneEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit in either field re-checks whether login can be enabled.
                updateLoginButton();
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }
        });

        // Prefills the current user's phone and places the cursor at its end. setText fires the
        // watcher, so the button state is evaluated right away.
        if (MyApplication.getCurrentUser() != null && CheckUtil.isStringNotEmpty(MyApplication.getCurrentUser().phone)) {
            phoneEdit.setText(MyApplication.getCurrentUser().phone);
            phoneEdit.setSelection(MyApplication.getCurrentUser().phone.length());
        }


        privacyPolicyText = (TextView) findViewById(R.id.privacyPolicyText);
        privacyPolicyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this screen's sourceCode. The matching link in the popup passes an empty
                // string instead.
                startActivity(WebActivity.newIntentWithTitle(hostContext, "《隐私政策》", ApiClient.getInstance().getHost() + "/privacy_policy.html", sourceCode));
            }
        });


        TextView hintText = (TextView) findViewById(R.id.hint);
        hintText.setText("未注册的手机号码也将自动创建星河账户");
        agreeTextView.setText("注册视为同意");
        // The agreement title is added to the text as a styled span. The whole text view opens the
        // agreement page when tapped.
        SpanTextView.SpanBuilder agreementSpan = agreeTextView.newSpanBuilder("《星河用户协议》");
        agreementSpan.setAbsoluteSizeFlagged(12, true);
        agreementSpan.setColor(getResources().getColor(R.color.blue_2D81FF));
        agreementSpan.build();
        agreeTextView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                startActivity(WebActivity.newIntentWithTitle(hostContext, "《星河用户协议》", ApiClient.getInstance().getHost() + "/register_user.html", sourceCode));
            }



        });
    }

    /**
     * 判断触摸点是否在输入框之外
     */
    @Override
    public boolean isTouchOutsideView(View view, MotionEvent event) {
        // Returns true only when the view is an EditText and the touch is not strictly inside its
        // window-relative bounds. A null or non-EditText view returns false. Example: for a field
        // whose left edge is at 40, a touch at x = 40 counts as outside.
        boolean isTouchOutsideView = false;
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int bottom = top + view.getHeight(), right = left + view.getWidth();
            if (!(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                isTouchOutsideView = true;
            }
        }
        return isTouchOutsideView;
    }

    /**
     * Every value here is read from getIntent(), not from the intent parameter.
     */
    @Override
    protected void handleIntent(Intent intent) {
        // 是否注销后重新登录
        getIntent().getBooleanExtra("login_after_destroy_account", false);
        // 是否是重新登录
        isRelogin = getIntent().getBooleanExtra("relogin", false);
        // 获取目标的 Intent
        pendingIntent = (Intent) getIntent().getParcelableExtra("pending_data");
    }

    /**
     * Finishes only when the event is non-null and reports a change.
     */
    @Subscribe
    public void close(FinishEB finishEB) {
        if (finishEB != null && finishEB.isChange()) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean hideSoftInput = false;
        // On ACTION_DOWN, the keyboard is hidden when the touch lands outside the focused field,
        // and the event is then dispatched normally.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (isTouchOutsideView(currentFocus, motionEvent)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    IBinder iBinder = null;
                    if (currentFocus != null) {
                        iBinder = currentFocus.getWindowToken();
                    }
                    inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
                }
            }
            return super.dispatchTouchEvent(motionEvent);
        } else if (getWindow().superDispatchTouchEvent(motionEvent) || onTouchEvent(motionEvent)) {
            return true;
        } else {
            return hideSoftInput;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.smsCodeButton: // 短信验证码
                // The phone number is validated before the timer starts. The hint is set to tell
                // the user which kind of code to expect.
                if (validatePhone()) {
                    codeEdit.setHint("短信验证码");
                    isSmsMode = true;
                    countDownTimer.start();
                    sendSmsCode(); // 短信验证码
                }
                break;
            case R.id.voiceCodeButton: // 语音验证码
                if (validatePhone()) {
                    codeEdit.setHint("语音验证码");
                    isSmsMode = false;
                    countDownTimer.start();
                    sendVoiceCode(); // 语音验证码
                }
                break;
            case R.id.loginButton: // 登录
                // With the box unchecked, the popup's agree button ticks the box, dismisses the
                // popup and then runs the same doLogin.
                if (agreeCheckBox.isChecked()) {
                    doLogin();
                } else {
                    showAgreementPopup(new OnClickListener() {
                        public void onClick(View view) {
                            agreeCheckBox.setChecked(true);
                            if (agreementPopup != null && agreementPopup.isShowing()) {
                                agreementPopup.dismiss();
                            }
                            doLogin();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Reads both fields untrimmed, unlike the send-code methods, and adds the push SDK's client id
     * to the login request.
     */
    private void doLogin() {
        String phone = phoneEdit.getText().toString();
        String smsCode = codeEdit.getText().toString();
        String clientId = PushManager.getInstance().getClientid(getApplicationContext());
        // These empty checks also cover the popup path, which calls doLogin directly.
        if (CheckUtil.isEmpty(phone)) {
            ToastUtil.showAppToast("手机号码不能为空");
        } else if (CheckUtil.isEmpty(smsCode)) {
            ToastUtil.showAppToast("验证码不能为空");
        } else {
            requestLogin(phone, smsCode, clientId);
        }
    }

    private void requestLogin(String phone, String code, String clientId) {
        ApiSubscriber<User> apiSubscriber = new ApiSubscriber<User>(this) {
            public void onNext(User user) {
                if (user != null) {
                    // Replaces sourceCode with the value returned by the server, so later requests
                    // from this screen send the user's value.
                    sourceCode = user.sc;
                    MyApplication.saveUser(user);
                    // 订阅消息
                    WebSocketService.WebSocketConnection.subscribeIfMain("websocket_main");
                    EventBus.getDefault().post(new RefreshMyEB(true));
                    // Routing order: the pending intent first, then the cached area id with the
                    // relogin flag, then the remaining area and status checks.
                    if (pendingIntent != null) {
                        startActivity(pendingIntent);
                    } else {

                        // With an area id cached, a relogin returns RESULT_OK to the caller. An
                        // ordinary login opens mall selection tagged "Login".
                        if (CheckUtil.isStringNotEmpty(MyApplication.appCache.getAreaId())) {
                            if (isRelogin) {
                                LoginActivity.this.setResult(RESULT_OK);
                            } else {

                                startActivity(SelectMallActivity.newIntent(hostContext, "Login"));
                            }
                        } else {
                            if (userStatus != 0 && !CheckUtil.isEmpty(MyApplication.appCache.getAreaId()) && !CheckUtil.isEmpty(MyApplication.areaId)) {
                                startActivity(MainActivity.createIntent(hostContext)); // 跳转主页
                            } else { // 没有选择商圈
                                startActivity(SelectMallActivity.newIntent(hostContext, "Login"));
                            }
                        }

                    }
                    // Runs after every success branch. A null user leaves the screen open.
                    finish(); // 退出登录界面
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        // Unlike the code requests, this one is built as ApiRequest2 and also receives the
        // activity.
        ApiRequest2 apiRequest = new ApiRequest2<>(this, apiSubscriber);
        ApiClient.getInstance().loginByVerifyCode(apiRequest, phone, code, clientId, SystemUtil.getWlanMacAddress(), sourceCode);
        compositeDisposable.add(apiRequest);
    }

    /**
     * Checks only that the raw text is non-empty and at least 11 characters long. Ten characters
     * are rejected, while twelve pass here but still fail the PhoneUtil check that enables login.
     */
    private boolean validatePhone() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtil.showAppToast("手机号码不能为空");
            return false;
        } else if (phoneEdit.getText().toString().length() < 11) {
            ToastUtil.showAppToast("请填写完整的手机号码");
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void onDestroy() {
        // Calling onFinish restores the button labels and colours. cancel then stops any further
        // ticks.
        super.onDestroy();
        isActive = false;
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }

        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);

    }

    /**
     * 显示用户协议和隐私政策悬浮窗
     * @param agreeClickListener 点击同意按钮的监听
     */
    private void showAgreementPopup(OnClickListener agreeClickListener) {

        // The popup is built on the first request and shown again on later calls without being
        // rebuilt.
        if (agreementPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_agreement,null); // 获取悬浮窗的内容布局
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); // 测量悬浮窗布局的大小
            agreementPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
            // A background drawable combined with setOutsideTouchable lets a tap outside the popup
            // dismiss it.
            agreementPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            agreementPopup.setOutsideTouchable(true);
            agreementPopup.setTouchable(true);
            agreementPopup.setFocusable(true);
            agreementPopup.setTouchInterceptor(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false passes every touch on to the popup's own handling.
                    return false;
                }
            });

            // Undoes the dimming from the showing step below, whichever way the popup is closed.
            agreementPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Window window =  getWindow();
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    layoutParams.alpha = 1.0F;
                    window.setAttributes(layoutParams);
                }
            });

            TextView privacyPolicyText = contentView.findViewById(R.id.popupPrivacyPolicyText); // 隐私政策文本
            TextView agreementText = contentView.findViewById(R.id.popupAgreementText); // 用户协议文本
            privacyPolicyText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These links pass an empty source code, unlike the links on the main screen.
                    startActivity(WebActivity.newIntentWithTitle(LoginActivity.this,"《隐私政策》", ApiClient.getInstance().getHost() + "/privacy_policy.html",""));
                }
            });
            agreementText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(WebActivity.newIntentWithTitle(LoginActivity.this,"《星河用户协议》", ApiClient.getInstance().getHost() + "/register_user.html",""));
                }
            });

            TextView agreeTextView = contentView.findViewById(R.id.agreeTextView); // 同意按钮
            agreeTextView.setOnClickListener(agreeClickListener);


        }

        // Dims the activity window to 0.3 alpha while the popup is anchored to the bottom of the
        // decor view.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        layoutParams.alpha = 0.3F;
        window.setAttributes(layoutParams);
        agreementPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,0,0);

    }

    /**
     * Login is enabled only when PhoneUtil accepts the phone and the code is exactly 6 characters.
     * A 5- or 7-character code keeps the button disabled and the mask over it.
     */
    private void updateLoginButton() {
        if (PhoneUtil.isPhone(phoneEdit.getText().toString()) && codeEdit.getText().toString().length() == 6) {
                loginButton.setEnabled(true);
                disabledMask.setVisibility(View.GONE);
         } else {
            loginButton.setEnabled(false);
            disabledMask.setVisibility(View.VISIBLE);
        }

    }
}
