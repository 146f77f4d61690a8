/*
 * Lists the user's coupons: unused ones go in the main list, and used ones (used == 1 or 2) go in
 * a list inside a footer view. loadCoupons fetches with the current sourceCode, replaces
 * sourceCode with the response's sc and rebuilds both adapters; when there are no coupons it shows
 * the common bottom layout instead. The fetch runs from initData and loadData. It also runs on
 * every resume after the first while a user is signed in.
 */
package com.zenvidex.app.view.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.market.Coupon;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.adapter.market.CouponAdapter;
import com.zenvidex.app.view.adapter.market.CouponUsedAdapter;
import com.zenvidex.app.view.component.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListActivity extends BaseLoadingActivity {
    private ListView listView;
    private MyListView footerListView;
    private RelativeLayout footerLayout;
    /**
     * Filled by loadCoupons. Both lists are cleared at the start of each non-null response, so
     * repeated loads do not duplicate entries.
     */
    List<Coupon.CouponBean> usedCoupons = new ArrayList<>();
    List<Coupon.CouponBean> unusedCoupons = new ArrayList<>();
    private CouponAdapter couponAdapter;
    private CouponUsedAdapter usedCouponAdapter;
    /**
     * Counts calls to onResume. While it is 0 the resume is the first one and no reload happens;
     * later resumes reload.
     */
    int resumeCount = 0;

    private void loadCoupons() {
        ApiSubscriber<Coupon> subscriber = new ApiSubscriber<Coupon>(this) {
            @Override
            public void onNext(Coupon resp) {
                // A null response returns early, so showContent is not called and the lists stay
                // as they were.
                if (resp == null) {
                    return;
                } else {
                    // The response's sc replaces sourceCode, so the next fetch and both adapters'
                    // setFromPage use it.
                    sourceCode = resp.sc;
                    usedCoupons.clear();
                    unusedCoupons.clear();
                    showContent();
                    List<Coupon.CouponBean> coupon = resp.coupon;
                    if (coupon != null && coupon.size() > 0) {
                        findViewById(R.id.bottom_layout).setVisibility(View.GONE);
                        for (int i = 0; i < coupon.size(); i++) {
                            // A used value of 1 or 2 counts as used; any other value, including 0,
                            // goes to the unused list. For example, values 0, 2, 1 give one unused
                            // coupon and two used ones.
                            if (1 == coupon.get(i).used || 2 == coupon.get(i).used) {
                                usedCoupons.add(coupon.get(i));
                            } else {
                                unusedCoupons.add(coupon.get(i));
                            }
                            // These steps run inside the loop, once per coupon, so after the last
                            // pass the adapters hold the full lists. The footer is visible only
                            // when at least one used coupon exists.
                            couponAdapter = new CouponAdapter(hostContext, unusedCoupons);
                            listView.setAdapter(couponAdapter);
                            listView.setVisibility(View.VISIBLE);
                            couponAdapter.setFromPage(sourceCode);
                            if (usedCoupons.size() > 0) {
                                footerLayout.setVisibility(View.VISIBLE);
                                usedCouponAdapter = new CouponUsedAdapter(hostContext, usedCoupons);
                                footerListView.setAdapter(usedCouponAdapter);
                                usedCouponAdapter.setFromPage(sourceCode);
                            } else {
                                footerLayout.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        couponAdapter = new CouponAdapter(hostContext, unusedCoupons);
                        listView.setAdapter(couponAdapter);
                        usedCouponAdapter = new CouponUsedAdapter(hostContext, usedCoupons);
                        footerListView.setAdapter(usedCouponAdapter);
                        footerLayout.setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Switches to the empty state, then leaves the error to ApiSubscriber's default
                // handling.
                showEmpty();
                super.onError(throwable);
            }
        };
        ApiRequest<Coupon> request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().fetchCoupon(request, sourceCode);
        compositeDisposable.add(request);
    }

    public static Intent createIntent(Context context, String sourceCode) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, MyCouponListActivity.class);
        builder.putString("extra_sc", sourceCode);
        return builder.build();
    }

    @Override
    protected void initData() {
        loadCoupons();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void loadData() {
        loadCoupons();
    }

    @Override
    protected void setupViews() {
        // The footer is inflated with no parent and attached through addFooterView, so its inner
        // views are found through footerView rather than the activity's findViewById.
        View footerView = getLayoutInflater().inflate(R.layout.inflate_footer_used_coupon, null);
        listView = (ListView) findViewById(R.id.activity_coupon_listview);
        footerListView = (MyListView) footerView.findViewById(R.id.used_coupon_listview);
        footerLayout = (RelativeLayout) footerView.findViewById(R.id.used_coupon_layout);
        listView.addFooterView(footerView);
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.common_bottom_layout;
    }

    @Override
    protected void onContentInflated() {
        getProgressDialog().setMessage(getString(R.string.dialog_coupon_loading));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after the first resume and only while there is a current user. For example,
        // coming back from another screen makes resumeCount 1 here and triggers a refetch.
        if (resumeCount != 0) {
            if (MyApplication.getCurrentUser() != null) {
                loadCoupons();
            }
        }
        resumeCount++;
    }
}
