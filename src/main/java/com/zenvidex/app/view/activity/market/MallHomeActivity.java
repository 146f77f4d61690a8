/*
 * Shows one mall's home page by hosting a MallHomeFragment for the mall id carried in the
 * launching intent. initView pushes that id onto AppConstants and onDestroy pops it, so the push
 * and the pop bracket the activity's life.
 */
package com.zenvidex.app.view.activity.market;

import android.content.Context;
import android.content.Intent;

import com.zenvidex.app.AppConstants;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.fragment.market.MallHomeFragment;

public class MallHomeActivity extends BaseActivity {

    public static Intent newIntent(Context context,String mallId,String extraSc){
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, MallHomeActivity.class);
        builder.putString("home_mall_id",mallId);
        builder.putString("extra_sc",extraSc);
        return builder.build();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_home;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        String homeMallId = getIntent().getStringExtra("home_mall_id");
        AppConstants.pushHomeMallId(homeMallId);
        MallHomeFragment fragment = MallHomeFragment.newInstance(homeMallId);
        // The tag lookup stops a recreated activity from adding a second fragment over the one the
        // fragment manager restored; in that case the instance built just above is left unused.
        if (getSupportFragmentManager().findFragmentByTag("GoodsHomeFragment") == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mall_home_container, fragment, "GoodsHomeFragment").commitAllowingStateLoss();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConstants.popHomeMallId();
    }
}
