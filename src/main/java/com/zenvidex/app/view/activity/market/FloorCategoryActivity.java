/*
 * Hosts MarketCategoryFragment for the category id passed in the intent, below a search bar whose
 * text field is not editable here and instead opens MarketSearchActivity. createIntent writes both
 * extras that initData reads back.
 */
package com.zenvidex.app.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.fragment.market.MarketCategoryFragment;

public class FloorCategoryActivity extends BaseActivity {
    /**
     * Set in initData from "extra_sc" and read when the search field is tapped, so a tap before
     * initData has run would pass null.
     */
    private String extraSc;

    private void initSearchBar() {
        View searchBar = findViewById(R.id.action_bar);
        ImageView backButton = (ImageView) searchBar.findViewById(R.id.actionbar_back);
        EditText searchEdit = (EditText) searchBar.findViewById(R.id.edit_search);
        // Not focusable, so a tap does not raise the keyboard; the click opens the search screen
        // with MyApplication.historyList and extraSc.
        searchEdit.setFocusable(false);
        searchEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                overridePendingTransition(R.anim.finish_anim_enter, R.anim.finish_anim_exit);
                startActivity(MarketSearchActivity.newIntent(hostContext, MyApplication.historyList, extraSc));

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Closes this screen with the slide-to-right animation pair.
                finish();
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_floor_category;
    }

    @Override
    protected void initData() {
        // The assignment inside the argument both stores extraSc for the search bar and passes it
        // to the fragment.
        MarketCategoryFragment categoryFragment = MarketCategoryFragment.newInstance(getIntent().getStringExtra("cat_id"), extraSc = getIntent().getStringExtra("extra_sc"));

        // replace swaps whatever fragment is in category_container for this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.category_container, categoryFragment).commit();
    }

    @Override
    protected void initView() {
        initSearchBar();
    }

    /**
     * Nothing is fetched here; the fragment receives cat_id and extraSc.
     */
    @Override
    protected void loadData() {

    }

    /**
     * cat_id and sc are stored under "cat_id" and "extra_sc", the keys initData reads.
     */
    public static Intent createIntent(Context from, String cat_id, String sc) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(from, FloorCategoryActivity.class);
        intentBuilder.putString("extra_sc", sc);
        intentBuilder.putString("cat_id", cat_id);
        return intentBuilder.build();
    }
}
