/*
 * Hosts the cloud hall layout with a banner, a tab strip and a view pager, and keeps the tab strip
 * in sight by moving it between two parents as the page scrolls. setupViews binds the views and
 * installs the scroll listener; the data hooks here are empty. The listener compares the scroll
 * position with the header height and checks the strip's current parent to decide which move, if
 * any, happens.
 */
package com.zenvidex.app.view.activity.help;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.zenvidex.app.R;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.component.MyViewpager;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CloudHallActivity extends BaseLoadingActivity {
    @BindView(R.id.brand_banner)
    InfiniteIndicatorLayout brandBanner;
    @BindView(R.id.decoration_tab)
    MagicIndicator decorationTab;
    @BindView(R.id.decoration_tabscroll)
    HorizontalScrollView decorationTabScroll;
    @BindView(R.id.decoration_viewpager)
    MyViewpager decorationViewpager;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.tab_scroll)
    NestedScrollView tabScroll;
    @BindView(R.id.top_height_layout)
    LinearLayout top_height_layout;

    public CloudHallActivity() {
        new ArrayList<>();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_hall;
    }

    @Override
    protected int getExtraLayoutId() {
        return 0;
    }

    @Override
    protected void onContentInflated() {
    }

    @Override
    protected void setupViews() {
        ButterKnife.bind(this);
        // Pin the tab strip to the top once the header has scrolled out of view
        this.tabScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Moves the strip into the pinned container once scrollY passes the header height;
                // with a 400 px header, that happens at 401. The parent check makes the move
                // happen once per crossing.
                if (scrollY > CloudHallActivity.this.top_height_layout.getHeight() && CloudHallActivity.this.decorationTabScroll.getParent() == CloudHallActivity.this.layout) {
                    // A view can have only one parent, so it must be removed before being added to
                    // the other container, or addView throws.
                    CloudHallActivity.this.layout.removeView(CloudHallActivity.this.decorationTabScroll);
                    CloudHallActivity.this.rlLayout.setVisibility(View.VISIBLE);
                    CloudHallActivity.this.rlLayout.addView(CloudHallActivity.this.decorationTabScroll);
                    return;
                }
                // At exactly the header height neither branch moves the strip, so with a 400 px
                // header, 400 leaves it where it is and 399 moves it back.
                if (scrollY >= CloudHallActivity.this.top_height_layout.getHeight() || CloudHallActivity.this.decorationTabScroll.getParent() != CloudHallActivity.this.rlLayout) {
                    return;
                }
                // Hides the now-empty pinned container and appends the strip as the last child of
                // the scrolling layout.
                CloudHallActivity.this.rlLayout.removeView(CloudHallActivity.this.decorationTabScroll);
                CloudHallActivity.this.rlLayout.setVisibility(View.GONE);
                CloudHallActivity.this.layout.addView(CloudHallActivity.this.decorationTabScroll);
            }
        });
    }
}
