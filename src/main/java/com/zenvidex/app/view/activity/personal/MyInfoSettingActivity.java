/*
 * Edits the user's nickname through MyInfoSettingViewModel and data binding. setupViews binds the
 * layout, shows content, and after 100 ms focuses the name field, puts the cursor at the end and
 * opens the keyboard. initData obtains the view model, keeps the cursor at the end whenever
 * nameSet reports true, loads the info and attaches the view model to the binding. The title bar's
 * "完成" menu saves the nickname, and activity results are passed to the view model.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.databinding.ActivityMyInfoSettingBinding;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.component.ClearEditText;
import com.zenvidex.app.viewmodel.person.MyInfoSettingViewModel;

public class MyInfoSettingActivity extends BaseLoadingActivity {


    private MyInfoSettingViewModel viewModel;
    private ActivityMyInfoSettingBinding binding;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_info_setting;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.include_loading;
    }

    public static Intent newIntent(Context context, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, MyInfoSettingActivity.class);
        builder.putString("extra_sc", sc);
        return builder.build();
    }

    @Override
    protected void setupViews() {
        // initData uses binding without a null check, so it relies on setupViews having set it
        // first.
        binding = (ActivityMyInfoSettingBinding) CommonHelper.bindLayout(getContentView());

        showContent();

        if (null != binding) {
            binding.clearEditItem.inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Runs 100 ms later on the root view's queue. The cursor moves to the end of the
            // current text, so "abc" gives selection 3.
            binding.getRoot().postDelayed(() -> {
                binding.clearEditItem.inputView.requestFocus();
                ClearEditText nicknameEdit = binding.clearEditItem.inputView;
                nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
                CommonHelper.showKeyboard(this, binding.clearEditItem.inputView);
            }, 100L);
        }
    }

    @Override
    protected void initData() {
        viewModel = CommonHelper.obtainViewModel(this, MyInfoSettingViewModel.class);

        viewModel.nameSet.observe(this, (isNameSet) -> {
            if (isNameSet) {
                // Flushes pending binding updates so the field already holds the new name before
                // its length is read for the cursor.
                binding.executePendingBindings();

                ClearEditText nicknameEdit = binding.clearEditItem.inputView;
                nicknameEdit.setSelection(nicknameEdit.getText().length());
            }
        });

        // Info is requested before the view model is set on the binding; the binding picks up
        // values once setViewModel runs.
        viewModel.loadPersonalInfo();

        binding.setViewModel(viewModel);
    }

    @Override
    protected void loadData() {
        // viewModel is only set in initData, so a reload before that does nothing.
        if (viewModel != null) {
            viewModel.fetchPersonalInfo();
        }
    }

    @Override
    protected void onContentInflated() {
        getTitleBar().setTitleAndMenuText("个人信息", "完成", () -> {
            viewModel.saveNickname();
        });
        // The menu text is colored #EC652B and sized from 16 sp converted to pixels.
        getTitleBar().setMenuColor(Color.parseColor("#EC652B"));
        getTitleBar().setMenuTextSize(DisplayUtil.spToPx(16.0F));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image results are passed on without a null check, so viewModel must already exist.
        viewModel.handleImageResult(requestCode, resultCode, data);
    }
}
