/*
 * A screen that supplies only its content layout to BaseLoadingActivity. Its data, view and
 * inflation hooks are empty, and it returns 0 as the extra layout id.
 */
package com.zenvidex.app.view.activity.help;

import com.zenvidex.app.R;
import com.zenvidex.app.view.activity.BaseLoadingActivity;

public class ConstructionOfferActivity extends BaseLoadingActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_construction_offer;
    }

    @Override
    protected void onContentInflated() {

    }

    @Override
    protected int getExtraLayoutId() {
        return 0;
    }
}
