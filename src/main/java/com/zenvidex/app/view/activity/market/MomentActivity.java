/*
 * Hosts a MomentsFragment full screen, passing it the source code from the launching intent, and
 * hides the container layout's back button.
 */
package com.zenvidex.app.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.fragment.MomentsFragment;

public class MomentActivity extends BaseActivity {

    public static Intent newIntent(Context context,String extraSc){
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, MomentActivity.class);
        builder.putString("extra_sc",extraSc);
        return builder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wan_main_container_layout;
    }

    @Override
    protected void initData() {
        // sourceCode is not declared in this class; it is set from extra_sc before the fragment is
        // built.
        sourceCode = getIntent().getStringExtra("extra_sc");
        MomentsFragment fragment = MomentsFragment.newInstance(sourceCode);
        // replace rather than add means a second call swaps the fragment instead of stacking
        // another; commitAllowingStateLoss lets the commit go through even after state is saved,
        // at the risk of the change being lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container,fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_btn).setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {

    }
}
