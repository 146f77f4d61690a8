/*
 * Shows a verification-code input for a phone number and hands the work to
 * VerificationCodeViewModel, reacting to three of its LiveData values. handleIntent stores phone,
 * page type and money from the intent; setupViews binds the layout, creates the ViewModel and
 * passes those values to it; initData then attaches the ViewModel to the binding. Once the
 * ViewModel reports codeSent, the screen opens the login screen's destroy-account intent and asks
 * the application to finish activities other than LoginActivity.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.databinding.ActivityVerificationCodeBinding;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.activity.LoginActivity;
import com.zenvidex.app.viewmodel.VerificationCodeViewModel;

public class VerificationCodeActivity extends BaseLoadingActivity {

    private ActivityVerificationCodeBinding binding;
    private VerificationCodeViewModel viewModel;

    public String phone;
    public String pageType;
    public String money;

    /**
     * 获取intent
     */
    public static Intent createIntent(Context context, String phone, String pageType, String money) {
        // The extra keys match the ones handleIntent reads back; money may be an empty string, as
        // DestroyAccountConfirmListener passes.
        IntentBuilder builder = new IntentBuilder();
        builder.putString("phone", phone);
        builder.putString("pageType", pageType);
        builder.putString("money", money);
        builder.setTarget(context, VerificationCodeActivity.class);
        return builder.build();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.view_toolbar_title_back_right;
    }

    @Override
    protected void initData() {
        // 绑定ViewModel
        binding.setViewModel(viewModel);
    }

    @Override
    protected void handleIntent(Intent intent) {
        this.phone = intent.getStringExtra("phone");
        this.pageType = intent.getStringExtra("pageType");
        this.money = intent.getStringExtra("money");
    }

    @Override
    protected void setupViews() {
        showContent();

        // initData dereferences binding and viewModel, so it needs setupViews to have run first.
        binding = (ActivityVerificationCodeBinding) DataBindingUtil.bind(getContentView());
        VerificationCodeViewModel viewModel = new ViewModelProvider(this).get(VerificationCodeViewModel.class);
        bindViewModel(viewModel);
        this.viewModel = viewModel;
        // phone, pageType and money come from handleIntent, so that must have run before this
        // call.
        viewModel.init(this, phone, pageType, money);

        // 设置验证码输入监听器
        binding.codeInputView.setOnInputVerificationCodeListener(viewModel.codeInputListener);

        // 观察ViewModel的变化
        viewModel.sendSuccess.observe(this, sent -> {
            // A successful (re)send wipes any digits already typed and puts the cursor back in the
            // first cell.
            if (sent) {
                binding.codeInputView.clearCode();
                binding.codeInputView.focusFirstCell();
            }
        });
        viewModel.codeSent.observe(this, sent -> {
            if (sent) {
                // The login screen is started before the application-level finish call that is
                // given LoginActivity.class.
                startActivity(LoginActivity.createDestroyAccountIntent(this));
                CommonHelper.hideKeyboardIfFocused(this);
                MyApplication.getInstance().finishActivitiesExcept(LoginActivity.class);
            }
        });
        viewModel.sendCodeType.observe(this, type -> binding.codeInputView.setCodeLength(type));
    }

    @Override
    protected void onContentInflated() {
        getTitleBar().setTitle("\u5b89\u5168\u9a8c\u8bc1");
    }


    @Override
    protected void loadData() {

    }

    /**
     * 只在首次获得焦点时执行一次
     */
    private boolean hasShownFocus = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus can be gained many times; the flag limits the delayed focusing of the first
        // cell to the first gain.
        if (!hasShownFocus && hasFocus) {
            new Handler().postDelayed(() -> binding.codeInputView.focusFirstCell(), 500);
            // 设置已经显示过，以后不再显示
            hasShownFocus = true;
        }
    }
}
