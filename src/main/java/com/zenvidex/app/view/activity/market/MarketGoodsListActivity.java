/*
 * Shows search results for one keyword on two pager pages, articles at index 0 and goods at index
 * 1, switched by custom tab headers rather than pager tabs. handleIntent reads the keyword and the
 * select flag into fields that initView then uses to build the fragments, pick the first page and
 * lock or unlock the filter drawer, which is usable only on the goods page. A keyword from the
 * keyboard search action, or one returned in an activity result, goes through applySearchKeyword,
 * which records it in the shared history in MyApplication and passes it to both fragments.
 */
package com.zenvidex.app.view.activity.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.InternalViewStatePagerAdapter;
import com.zenvidex.app.view.component.ClearEditText;
import com.zenvidex.app.view.component.HomeViewPager;
import com.zenvidex.app.view.fragment.market.ArticleDynamicFragment;
import com.zenvidex.app.view.fragment.market.MarketGoodsListFragment;

import java.util.ArrayList;

public class MarketGoodsListActivity extends BaseActivity {
    private HomeViewPager viewPager;
    private RelativeLayout goodsTab;
    private RelativeLayout articleTab;
    private View goodsIndicator;
    private View articleIndicator;
    private TextView goodsTabText;
    private TextView articleTabText;
    private InternalViewStatePagerAdapter pagerAdapter;
    private ClearEditText searchEdit;
    private DrawerLayout drawerLayout;
    private String keyWords;
    /**
     * When true, handleIntent trims the keyword at its first '@' and initView opens on the goods
     * page with the drawer unlocked.
     */
    private boolean needSelect;
    /**
     * Holds the two page fragments in pager order; applySearchKeyword casts by index, so the order
     * set in initView must not change.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private AppBarLayout appBarLayout;

    public static Intent newIntentWithSelect(Context context, String keyWords, Boolean needSelect, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, MarketGoodsListActivity.class);
        builder.putString("key_words", keyWords);
        builder.putSerializable("need_select", needSelect);
        builder.putString("extra_sc", sourceCode);
        return builder.build();
    }

    /**
     * Leaves need_select out, so handleIntent reads its default of false and the screen opens on
     * the article page.
     */
    public static Intent newIntent(Context context, String keyWords, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, MarketGoodsListActivity.class);
        builder.putString("key_words", keyWords);
        builder.putString("extra_sc", sourceCode);
        return builder.build();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_goods_list;
    }

    @Override
    protected void handleIntent(Intent intent) {
        keyWords = getIntent().getStringExtra("key_words");
        this.needSelect = getIntent().getBooleanExtra("need_select", false);
        if (needSelect) {
            // keep only the part before the first '@'
            String[] split = keyWords.split("@");
            // String.split drops trailing empty strings, so a keyword made only of '@', such as
            // "@@", gives a zero-length array and becomes empty; "shoe@12" gives ["shoe", "12"]
            // and keeps "shoe", while "@shoe" gives ["", "shoe"] and also ends empty.
            if (split.length > 0) {
                keyWords = split[0];
                if (keyWords.contains("@")) {
                    keyWords = keyWords.replace("@", "");
                }
            } else {
                keyWords = "";
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Runs first because it assigns searchEdit, which the listener set just below
        // dereferences.
        initSearchBar();
        // The add order fixes the page indexes: the article fragment is page 0 and the goods
        // fragment page 1, matching the titles array, the tab click handlers and the casts in
        // applySearchKeyword.
        fragments.add(ArticleDynamicFragment.newInstance(keyWords, ""));
        fragments.add(MarketGoodsListFragment.newInstance("", "", "", "", keyWords, "", needSelect, sourceCode));
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = searchEdit.getText().toString();
                    if (CheckUtil.isStringNotEmpty(keyWord)) {
                        applySearchKeyword(keyWord);
                    }
                    // An empty box is ignored, but true is still returned so the search action
                    // counts as handled.
                    return true;
                }
                return false;
            }
        });

        String[] titles = new String[]{
            "案例", "商品"
        };

        appBarLayout = findViewById(R.id.appbar);
        viewPager = findViewById(R.id.view_pager_hall_article_goods);
        goodsIndicator = findViewById(R.id.goods_selected_indicator);
        articleIndicator = findViewById(R.id.article_selected_indicator);
        goodsTabText = findViewById(R.id.goods_tab_text);
        articleTabText = findViewById(R.id.article_tab_text);
        goodsTab = findViewById(R.id.goods_tab);
        articleTab = findViewById(R.id.article_tab);
        drawerLayout = findViewById(R.id.drawer_hall_article_goods);
        Drawable filterRightDrawable = getResources().getDrawable(R.mipmap.ic_home_filter);
        filterRightDrawable.setBounds(0, 0, DisplayUtil.dpIntToPx(6), DisplayUtil.dpIntToPx(11));


        pagerAdapter = new InternalViewStatePagerAdapter(this.getSupportFragmentManager(), titles, fragments);
        viewPager.removeAllViews();
        viewPager.setAdapter(pagerAdapter);

        // Resets the app bar's scroll offset to 0 so the header starts fully expanded. The cast
        // assumes the app bar sits directly in a CoordinatorLayout; any other parent would throw a
        // ClassCastException here.
        CoordinatorLayout.Behavior layoutBehavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (layoutBehavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutBehavior;
            int topAndBottomOffset = behavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                behavior.setTopAndBottomOffset(0);
            }
        }

        // Sets the same starting state that a click on the matching tab sets: accent colour and
        // indicator on the selected tab, and the drawer unlocked only for goods. These two
        // branches and the two click handlers below must be changed together.
        if (needSelect) {
            viewPager.setCurrentItem(1);
            goodsTabText.setTextColor(getResources().getColor(R.color.colorAccent));
            articleTabText.setTextColor(getResources().getColor(R.color.textSecondColor));
            goodsIndicator.setVisibility(View.VISIBLE);
            articleIndicator.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            viewPager.setCurrentItem(0);
            goodsTabText.setTextColor(getResources().getColor(R.color.textSecondColor));
            articleTabText.setTextColor(getResources().getColor(R.color.colorAccent));
            goodsIndicator.setVisibility(View.GONE);
            articleIndicator.setVisibility(View.VISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        goodsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 is the goods fragment; the drawer becomes usable only while it is shown.
                viewPager.setCurrentItem(1);
                goodsTabText.setTextColor(getResources().getColor(R.color.colorAccent));
                articleTabText.setTextColor(getResources().getColor(R.color.textSecondColor));
                goodsIndicator.setVisibility(View.VISIBLE);
                articleIndicator.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        });

        articleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 is the article fragment; LOCK_MODE_LOCKED_CLOSED closes the drawer and
                // keeps the user from opening it.
                viewPager.setCurrentItem(0);
                goodsTabText.setTextColor(getResources().getColor(R.color.textSecondColor));
                articleTabText.setTextColor(getResources().getColor(R.color.colorAccent));
                goodsIndicator.setVisibility(View.GONE);
                articleIndicator.setVisibility(View.VISIBLE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });

        // TextView keeps one editor action listener, so this one replaces the listener set near
        // the start of initView; both search the typed text in the same way.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = searchEdit.getText().toString();
                    if (CheckUtil.isStringNotEmpty(keyWord)) {
                        applySearchKeyword(keyWord);
                    }
                    return true;
                }
                return false;
            }

        });
    }

    protected void initSearchBar() {
        ImageView backView = findViewById(R.id.back);
        searchEdit = findViewById(R.id.edit_search_content);
        // Prefills the box with the incoming keyword, already trimmed by handleIntent when
        // needSelect is set.
        if (CheckUtil.isStringNotEmpty(keyWords)) {
            searchEdit.setText(keyWords);
        }

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the closing uses these slide animations instead of
                // the default transition.
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The keyboard is hidden only when a gesture starts outside the focused view; v may be
        // null when nothing has focus, and then no window token is passed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideView(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v != null ? v.getWindowToken() : null, 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        // Touch events not taken by the window's views fall back to the activity's own
        // onTouchEvent, the same order Activity uses.
        return onTouchEvent(event);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra read here has the same name that MarketSearchActivity.returnResult writes
        // along with RESULT_OK; a null keyword is still put in the box but is not applied.
        if (requestCode == 3001
            && resultCode == Activity.RESULT_OK
            && data != null) {
            String keyWords = data.getStringExtra("key_words");
            searchEdit.setText(keyWords);
            if (keyWords != null) {
                applySearchKeyword(keyWords);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Fields are cleared after super.onDestroy; nothing may call applySearchKeyword or touch
        // the views afterwards, since fragments is now null.
        super.onDestroy();
        fragments.clear();
        fragments = null;
        viewPager = null;
        articleTab = null;
        goodsTab = null;
        viewPager = null;
        pagerAdapter = null;
        searchEdit = null;
        drawerLayout = null;
    }

    /**
     * A new keyword is added to the front of the list, which is then saved, so memory and the
     * saved copy hold the same order. Example: with [b, a] and a new c, both hold [c, b, a].
     * A repeated keyword changes nothing.
     */
    private void applySearchKeyword(final String keyword) {
        // MyApplication.searchKeywords is the same list MarketSearchActivity shows as its general
        // history, so a keyword searched here appears in that history.
        if (!MyApplication.searchKeywords.contains(keyword)) {
            MyApplication.searchKeywords.add(0, keyword);
            MyApplication.appCache.setSearchKeywordsList(MyApplication.searchKeywords);
        }
        // The size checks skip a page that was never added, and the casts hold only while initView
        // adds the article fragment first and the goods fragment second.
        if (fragments.size() > 0) {
            ((ArticleDynamicFragment) fragments.get(0)).setKeyWords(keyword);
        }
        if (fragments.size() > 1) {
            ((MarketGoodsListFragment) fragments.get(1)).setKeyword(keyword);
        }
    }
}
