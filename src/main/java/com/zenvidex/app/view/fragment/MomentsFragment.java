/*
 * Shows a feed of moment blocks inside a loading-state fragment. init() and reload() both end in
 * requestMoments(), which fetches using the inherited source value. On success it stores the
 * returned sc back into source, so the next request sends it. renderMoments() then either renders
 * the blocks into blockContainer or switches to the empty state. blockContainer is set in
 * initViews() and is written by every render.
 */
package com.zenvidex.app.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.R;

import com.zenvidex.app.AppConstants;
import com.zenvidex.app.MainActivity;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfo;
import com.zenvidex.app.model.response.market.MarketBlockItem;
import com.zenvidex.app.model.response.user.Moments;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.adapter.market.MarketBlockRenderer;

import java.util.List;

public class MomentsFragment extends BaseLoadingFragment {
    /**
     * Parent for the rendered blocks; it is filled by showBlockList and emptied when a response
     * carries no blocks.
     */
    private LinearLayout blockContainer;

    public static MomentsFragment newInstance(String source) {
        Bundle args = new Bundle();
        args.putString("extra_sc", source);
        MomentsFragment fragment = new MomentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getExtraLayoutId() {
        return -1;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_moments;
    }

    /**
     * 生活动态
     */
    public void requestMoments() {
        ApiSubscriber<Moments> subscriber = new ApiSubscriber<Moments>(getActivity()) {

            @Override
            public void onNext(Moments result) {
                // A null result is ignored, leaving whatever is currently shown on screen.
                if (result != null) {
                    source = result.sc;
                    renderMoments(result);
                }
            }

            @Override
            public void onError(Throwable t) {
                showEmpty();
                super.onError(t);
            }
        };
        ApiRequest<Moments> request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().fetchMoments(request, source, "", "", AppConstants.peekHomeMallId());
        subscriptions.add(request);
    }

    @Override
    protected void onExtraViewCreated(@Nullable View extra) {
    }

    private void renderMoments(Moments moments) {
        // A null block list and an empty one both count as empty. Clearing blockContainer in that
        // branch removes blocks drawn by an earlier successful load, so a reload that returns
        // nothing doesn't leave stale content under the empty message.
        if (moments.block != null && moments.block.size() > 0) {
            showContent();
            showBlockList(moments.block);
        } else {
            showError(R.mipmap.empty_moments, R.string.empty_moments);
            blockContainer.removeAllViews();
        }
    }

    /**
     * 显示动态分区
     *
     * @param markBlockItems 动态分区数据
     */
    private void showBlockList(List<MarketBlockItem> markBlockItems) {
        // A fresh, empty GoodsHomeAllInfo and a new renderer carrying the current source are
        // created for each render, so nothing is reused between loads.
        GoodsHomeAllInfo goodsHomeAllInfo = new GoodsHomeAllInfo();
        MarketBlockRenderer marketBlockRenderer = new MarketBlockRenderer(getActivity(), goodsHomeAllInfo, markBlockItems, false, source);
        marketBlockRenderer.setFragment(this);
        marketBlockRenderer.render(blockContainer);
    }

    @Override
    protected void initViews(View view) {
        blockContainer = (LinearLayout) view.findViewById(R.id.moments_block);
        int stateStatusBarHeight = StatusBarHelper.getStatusBarHeight();
        // The placeholder is given the status bar height so the toolbar below it starts under the
        // status bar instead of behind it.
        View statusPlaceholder = view.findViewById(R.id.status_bar_placeholder);
        ViewGroup.LayoutParams params = statusPlaceholder.getLayoutParams();
        params.height = stateStatusBarHeight;
        statusPlaceholder.setLayoutParams(params);
        FrameLayout toolbar = view.findViewById(R.id.toolbar);
        setupToolbar(toolbar, "设计师");
    }


    /**
     * view may be the toolbar itself or an ancestor, because the toolbar id is looked up inside it
     * and findViewById also matches the view it is called on. Inside MainActivity the back arrow
     * is INVISIBLE, which keeps its space so the title doesn't shift. Elsewhere, tapping it
     * finishes the hosting activity.
     */
    public void setupToolbar(View view, String title) {
        FrameLayout toolbar = view.findViewById(R.id.toolbar);
        ((TextView)toolbar.findViewById(R.id.title)).setText(title);
        ImageView imageView = view.findViewById(R.id.toolbar_back);
        if (this.getActivity() instanceof MainActivity) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                MomentsFragment.this.getActivity().finish();
            }
        });
    }
    @Override
    protected void onLoadData() {

    }

    @Override
    protected void init() {
        // The first load goes through reload(), so the initial fetch and later retries share one
        // path.
        reload();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can be set while the fragment is detached and getActivity() is still null, so
        // both are checked. A visible fragment switches to a white status bar with the light flag
        // set.
        if (getUserVisibleHint() && getActivity() != null) {
            StatusBarHelper.setStatusBarColorLight(getActivity(), 0xffffffff, true);
        }
    }

    @Override
    public void reload() {
        requestMoments();
    }
}
