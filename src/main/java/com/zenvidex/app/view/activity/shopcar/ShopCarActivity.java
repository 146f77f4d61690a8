/*
 * Hosts the shopping cart in a plain activity: initView hides the back arrow and places a
 * CarFragment in the container. createIntent stores the purchase source under "extra_sc". The
 * fragment gets the inherited sourceCode value along with a true flag.
 */
package com.zenvidex.app.view.activity.shopcar;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.fragment.CarFragment;

public class ShopCarActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car;
    }

    public static Intent createIntent(Context context, String purchaseSc) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, ShopCarActivity.class);
        intentBuilder.putString("extra_sc", purchaseSc);
        return intentBuilder.build();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_arrow_back).setVisibility(View.GONE);

        // The fragment is built on every initView call, and replace swaps out whatever fragment
        // the container held before.
        CarFragment carFragment = CarFragment.newInstance(true, sourceCode);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_shop_car_fl_parent, carFragment)
                .commit();
    }
}
