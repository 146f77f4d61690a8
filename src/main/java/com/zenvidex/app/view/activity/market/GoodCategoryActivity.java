/*
 * Hosts a CategoryFragment for the goods category screen. Both factories store the source code
 * under "extra_sc", and newIntentWithCategory also stores "cat_id". initData reads both values, so
 * cat_id is null when the plain factory was used, keeps the source code in the inherited
 * sourceCode field and places the fragment in the category container. initView hides the
 * right-hand toolbar icon.
 */
package com.zenvidex.app.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.fragment.CategoryFragment;

public class GoodCategoryActivity extends BaseActivity {

    public static Intent newIntent(Context context, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodCategoryActivity.class);
        builder.putString("extra_sc", sourceCode);
        return builder.build();
    }

    public static Intent newIntentWithCategory(Context context, String cat_id, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GoodCategoryActivity.class);
        builder.putString("extra_sc", sourceCode);
        builder.putString("cat_id", cat_id);
        return builder.build();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        String cat_id = getIntent().getStringExtra("cat_id");
        sourceCode = getIntent().getStringExtra("extra_sc");

        CategoryFragment fragment = CategoryFragment.newInstance(cat_id, sourceCode);

        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved; in that case the change may be lost when the state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.category_container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_right).setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_category;
    }
}
