/*
 * Shows goods for a shop, a category or a coupon in three tabbed lists, with a keyword search box
 * and a filter drawer. handleIntent reads the launch extras into fields, and initView then uses
 * shopId, catId, couponId and coupon to build the lists, tabs, drawer and coupon banner. Searches
 * and drawer filters update the list under the current tab visibly and all three lists silently.
 * onTabSelect and onTabReselect keep the price tab's arrow icon and priceDescending in step.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.InternalViewPagerAdapter;
import com.zenvidex.app.view.component.SpanTextView;
import com.zenvidex.app.view.component.TabLayoutView.SlidingTabLayout;
import com.zenvidex.app.view.component.TabLayoutView.listener.OnTabSelectListener;
import com.zenvidex.app.view.fragment.market.MarketGoodsListFragment;
import com.zenvidex.app.view.fragment.search.DrawerFragment;

import java.util.ArrayList;

public class MarketShopStoresListActivity extends BaseActivity implements OnTabSelectListener {
    /**
     * Starts as "" but handleIntent replaces it with the keywords extra, which is null when the
     * intent lacks it. The search box later overwrites it with the typed text, even when that text
     * is empty.
     */
    private String keywords = "";
    private String catId = "";
    private String shopId;
    private String expoId;
    /**
     * Holds the parsed coupon's coupon_id or, when no coupon with an id was parsed, the raw
     * coupon_bean string itself. It is passed unchanged to all three list fragments.
     */
    private String couponId;
    private String extraSc;
    private Coupon.CouponBean coupon;

    private MarketGoodsListFragment recommendFragment, priceFragment, salesFragment;
    private SlidingTabLayout tabLayout;
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContainer;
    private DrawerFragment drawerFragment;
    private SpanTextView couponText;
    /**
     * Never assigned in this class, so each fragment is created with false.
     */
    private boolean filterFlag;

    /**
     * Index order matches the tabs: 0 recommend, 1 price, 2 sales.
     * fragments.get(tabLayout.getCurrentTab()) relies on this to pick the list under the visible
     * tab.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Coupon-only launch: without shop_id, shopId is null after handleIntent, so the filter button
     * in the title bar stays hidden.
     */
    public static Intent couponIntent(Context context, String couponJson, String extraSc) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, MarketShopStoresListActivity.class);
        intentBuilder.putString("coupon_bean", couponJson);
        intentBuilder.putString("extra_sc", extraSc);
        return intentBuilder.build();
    }

    public static Intent shopIntent(Context context, String shopId, String catId, String extraSc) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, MarketShopStoresListActivity.class);
        intentBuilder.putString("shop_id", shopId);
        intentBuilder.putString("cat_id", catId);
        intentBuilder.putString("extra_sc", extraSc);
        return intentBuilder.build();
    }

    public static Intent couponShopIntent(Context context, String couponJson, String couponShopId, String couponCatId, String extraSc) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, MarketShopStoresListActivity.class);
        intentBuilder.putString("coupon_bean", couponJson);
        intentBuilder.putString("shop_id", couponShopId);
        intentBuilder.putString("cat_id", couponCatId);
        intentBuilder.putString("extra_sc", extraSc);
        return intentBuilder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_store;
    }

    /**
     * Each tab change redraws only tab 1's title icon. Entering the price tab shows the neutral
     * arrow and resets priceDescending to false; selecting another tab shows the descending arrow
     * again.
     */
    @Override
    public void onTabSelect(int pos) {
        tabLayout.setCurrentTab(pos);
        if (pos == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_three_normal);
            // setBounds takes left, top, right and bottom, so the icon is 5dp wide and 9dp tall,
            // offset 3dp right and 1dp down. setCompoundDrawables draws with these bounds, so
            // without them the icon would have zero size.
            drawable.setBounds(DisplayUtil.dpIntToPx(3), DisplayUtil.dpIntToPx(1), DisplayUtil.dpIntToPx(8), DisplayUtil.dpIntToPx(10));
            tabLayout.getTitleView(1).setCompoundDrawables(null, null, drawable, null);
            priceDescending = false;
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_three_desc);
            drawable.setBounds(DisplayUtil.dpIntToPx(3), DisplayUtil.dpIntToPx(1), DisplayUtil.dpIntToPx(8), DisplayUtil.dpIntToPx(10));
            tabLayout.getTitleView(1).setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    protected void initData() {
        refreshGoods();
    }

    @Override
    protected void initView() {
        initTitleBar();
        // The three lists differ only in their first argument, the type code. shopId, catId and
        // couponId must already be filled by handleIntent at this point.
        recommendFragment = MarketGoodsListFragment.newInstance("S", shopId, catId, "", "", couponId, filterFlag,extraSc);
        priceFragment = MarketGoodsListFragment.newInstance("P", shopId, catId, "", "", couponId, filterFlag,extraSc);
        salesFragment = MarketGoodsListFragment.newInstance("A", shopId, catId, "", "", couponId, filterFlag,extraSc);
        fragments.add(recommendFragment);
        fragments.add(priceFragment);
        fragments.add(salesFragment);
        String[] tabTitles = new String[]{"推荐", "价格", "销量"};
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_three_desc);
        drawable.setBounds(DisplayUtil.dpIntToPx(3), DisplayUtil.dpIntToPx(1), DisplayUtil.dpIntToPx(8), DisplayUtil.dpIntToPx(10));

        drawerContainer = (FrameLayout) this.findViewById(R.id.drawer_container);
        drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        ViewPager viewPager = (ViewPager) this.findViewById(R.id.vp_viewpager);
        tabLayout = (SlidingTabLayout) this.findViewById(R.id.drl_pager_tabs);
        couponText = this.findViewById(R.id.textView_coupon);

        viewPager.setAdapter(new InternalViewPagerAdapter<>(getSupportFragmentManager(), tabTitles, fragments));
        tabLayout.setOnTabSelectListener(this);
        tabLayout.setViewPager(viewPager, tabTitles, this, fragments);
        tabLayout.getTitleView(1).setCompoundDrawables(null, null, drawable, null);


        // The drawer content is created with the keywords, catId and shopId known at this point.
        // It is added as a child view of drawerContainer, which the filter button opens.
        drawerFragment = new DrawerFragment(this, keywords, catId, shopId);
        drawerContainer.addView(drawerFragment);
        if(coupon != null){
            couponText.setVisibility(View.VISIBLE);
         // every equal to 0 gives a one-time threshold; any other value gives a repeating one. For
         // example, spending 100 and discount 10 give "满100减10" or "每满100减10".
         String threshold= (coupon.every==0?"满":"每满")+coupon.spending+"减"+coupon.discount;
         // The banner is built from five spans in order, all at size 12 with normal weight. Only
         // the threshold and the validity dates are coloured with colorEnable.
         couponText.newSpanBuilder("以下商品可使用").setAbsoluteSizeFlagged(12,true).setBold(Typeface.NORMAL).build();
         couponText.newSpanBuilder(" "+threshold+" ").setColor(getResources().getColor(R.color.colorEnable)).setAbsoluteSizeFlagged(12,true).setBold(Typeface.NORMAL).build();
         couponText.newSpanBuilder("的优惠券\n").setAbsoluteSizeFlagged(12,true).setBold(Typeface.NORMAL).build();
         couponText.newSpanBuilder("有效期限：").setAbsoluteSizeFlagged(12,true).setBold(Typeface.NORMAL).build();
         couponText.newSpanBuilder(coupon.begin_date+" ~ "+coupon.end_date).setColor(getResources().getColor(R.color.colorEnable)).setAbsoluteSizeFlagged(12,true).setBold(Typeface.NORMAL).build();
        }else{
            couponText.setVisibility(View.GONE);
        }
    }


    @Override
    protected void handleIntent(Intent intent) {
        extraSc = getIntent().getStringExtra("extra_sc");
        shopId = getIntent().getStringExtra("shop_id");
        expoId = getIntent().getStringExtra("expo_id");
        keywords = getIntent().getStringExtra("keywords");
        String json = getIntent().getStringExtra("coupon_bean");
        coupon = DataUtil.fromJsonGeneric(json, new TypeToken< Coupon.CouponBean>(){}.getType());
        // Extras are read from getIntent(), and a missing extra yields null. In this fallback
        // branch couponId equals the coupon_bean extra, which is null whenever that extra was not
        // put, as with shopIntent.
        if(coupon==null || (!CheckUtil.isStringNotEmpty(coupon.coupon_id))  ) {
            couponId = json;
        }else{
            couponId=coupon.coupon_id;
        }
        catId = getIntent().getStringExtra("cat_id");
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.END);
    }

    protected void initTitleBar() {
        View titleBar = this.findViewById(R.id.title_bar);
        ImageView back = titleBar.findViewById(R.id.img_back);
        TextView rightView = titleBar.findViewById(R.id.tv_menu);
        // Starts hidden. With a shopId the label text is set and the button is shown.
        rightView.setVisibility(View.GONE);
        if (CheckUtil.isStringNotEmpty(shopId)) {
            rightView.setText("筛选");
            rightView.setVisibility(View.VISIBLE);
        } else if (CheckUtil.isStringNotEmpty(expoId)) {
            rightView.setVisibility(View.GONE);
        } else {
            if (coupon != null && CheckUtil.isStringNotEmpty(coupon.coupon_id)) {
                rightView.setVisibility(View.GONE);
            }
        }

        EditText searchEdit = (EditText) titleBar.findViewById(R.id.et_input);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. The text is stored in keywords
                // before the empty check, so an empty search still clears keywords for later
                // applyFilter calls, yet updates no list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = searchEdit.getText().toString();
                    if (CheckUtil.isStringNotEmpty(keywords)) {
                        ((MarketGoodsListFragment) fragments.get(tabLayout.getCurrentTab()))
                                .setKeyword(keywords);
                        // All three lists, the current one included, also take the keyword through
                        // setKeywordQuietly, so every tab holds the same search text.
                        recommendFragment.setKeywordQuietly(keywords);
                        priceFragment.setKeywordQuietly(keywords);
                        salesFragment.setKeywordQuietly(keywords);
                        refreshGoods();
                        CommonHelper.hideKeyboardIfFocused(MarketShopStoresListActivity.this);
                    }
                }
                // Returning false lets the editor's default handling of the action run as well.
                return false;
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             drawerLayout.openDrawer(drawerContainer);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.right_to_left_alpha_in, R.anim.right_to_left_alpha_out);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down outside the focused view, the keyboard is hidden and the event then
        // takes the normal Activity path. With no focused view, a null token is passed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideView(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view == null ? null : view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other actions skip Activity.dispatchTouchEvent and go to the window first, falling back
        // to onTouchEvent when no view consumes them. This is the framework's own order, minus its
        // finger-down user-interaction callback.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void loadData() {
    }

    public void applyFilter(String orderBy, String notNull, String brandId, String propId, String start, String end) {
        // The current tab's list gets the visible updateFilters, then all three get the silent
        // variant, so the current list receives both. keywords is the last text typed in the
        // search box, or the intent value if nothing was searched yet.
        Fragment fragment = fragments.get(tabLayout.getCurrentTab());
        if (fragment instanceof MarketGoodsListFragment) {
            ((MarketGoodsListFragment) fragment).updateFilters(orderBy, keywords, notNull, brandId, propId, start, end);
            recommendFragment.updateFiltersSilently(orderBy, keywords, notNull, brandId, propId, start, end);
            priceFragment.updateFiltersSilently(orderBy, keywords, notNull, brandId, propId, start, end);
            salesFragment.updateFiltersSilently(orderBy, keywords, notNull, brandId, propId, start, end);
        }
    }

    /**
     * Boxed and starting as true. onTabSelect(1) sets it to false and onTabReselect(1) flips it.
     */
    private Boolean priceDescending = true;

    @Override
    public void onTabReselect(int pos) {
        // After entering the price tab the flag is false. The first reselect sets it true, shows
        // the ascending arrow and sends type "D"; the next sets it false, shows the neutral arrow
        // and sends "P".
        if (pos == 1) {
            if (priceDescending) {
                priceDescending = false;
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_three_normal);
                drawable.setBounds(DisplayUtil.dpIntToPx(3), DisplayUtil.dpIntToPx(1), DisplayUtil.dpIntToPx(8), DisplayUtil.dpIntToPx(10));
                tabLayout.getTitleView(1).setCompoundDrawables(null, null, drawable, null);
                priceFragment.setTypeCode("P");
            } else {
                priceDescending = true;
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_three_asc);
                drawable.setBounds(DisplayUtil.dpIntToPx(3), DisplayUtil.dpIntToPx(1), DisplayUtil.dpIntToPx(8), DisplayUtil.dpIntToPx(10));
                tabLayout.getTitleView(1).setCompoundDrawables(null, null, drawable, null);
                priceFragment.setTypeCode("D");
            }
        } else {
            // Reselecting any other tab only resets the price tab's arrow to descending and leaves
            // priceDescending unchanged.
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_three_desc);
            drawable.setBounds(DisplayUtil.dpIntToPx(3), DisplayUtil.dpIntToPx(1), DisplayUtil.dpIntToPx(8), DisplayUtil.dpIntToPx(10));
            tabLayout.getTitleView(1).setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void refreshGoods() {
    }

    @Override
    protected void onDestroy() {
        // References are dropped after the base teardown. fragments becomes null, so nothing may
        // index it after this.
        super.onDestroy();
        fragments.clear();
        fragments = null;
        recommendFragment = null;
        salesFragment = null;
        priceFragment = null;
        tabLayout = null;
    }

}
