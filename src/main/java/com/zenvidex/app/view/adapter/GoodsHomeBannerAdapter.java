/*
 * A vlayout delegate adapter that always reports one row: an auto-scrolling carousel built from
 * the block items. Its single view holder is inflated once and cached in a field. Later
 * onCreateViewHolder calls reuse it and rebuild the float nav helper, but they never rebuild the
 * slides, and onBindViewHolder does nothing. Each slide opens its block item as a banner when
 * tapped. The carousel height comes from the first block item, and the float nav helper may adjust
 * it afterwards. When the page info marks this as the first item, each page change samples a color
 * from the shown slide's image and posts ChangeToolBarColorEB on the default EventBus.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.indicator.RecycleAdapter;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zenvidex.app.R;
import com.zenvidex.app.model.eventbus.ChangeToolBarColorEB;
import com.zenvidex.app.model.response.PageInfo;
import com.zenvidex.app.model.response.market.GoodsHomeAllInfoFloatNavList;
import com.zenvidex.app.model.response.market.MarketBlockItem;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.SystemUtil;
import com.zenvidex.app.view.fragment.BaseLoadingFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GoodsHomeBannerAdapter extends DelegateAdapter.Adapter<GoodsHomeBannerAdapter.BannerViewHolder> {
    private LayoutHelper layoutHelper;
    private Context context;
    /**
     * Rebuilt on each onCreateViewHolder call. While it is null, setupBanner leaves the indicator
     * at its default bottom-center position.
     */
    private FloatNavHolder indicatorHelper;
    private boolean floatNavVisible;
    private GoodsHomeAllInfoFloatNavList floatNavList;
    /**
     * The only holder this adapter ever creates. updateBannerHeight reads it without a null check
     * because it is only reached through setupBanner, after the holder is assigned.
     */
    private BannerViewHolder holder = null;
    private List<MarketBlockItem.MarketBlockGridItem> blockItems;
    private String pageKey;
    private BaseLoadingFragment loadingFragment;
    private PageInfo pageInfo;
    /**
     * Autoscroll interval in seconds. Zero selects the 4000 ms default.
     */
    private int interval;

    /**
     * Does nothing unless pageInfo exists, pageInfo marks the first item and the holder is built.
     * Otherwise the color lookup runs 200 ms later on the holder's view, and each missing piece
     * (adapter type, slider, created view, image view) ends it quietly.
     */
    private void updateToolbarColor(final int position) {
        if (pageInfo == null || !pageInfo.isFirstItem || holder == null) return;
        holder.itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (holder.indicator.getAdapter() instanceof RecycleAdapter) {
                    RecycleAdapter adapter = holder.indicator.getAdapter();
                    // The pager's position is reduced modulo the real slide count to get the slide
                    // index. For example, position 7 with 3 slides reads slide 1.
                    DefaultSliderView infiniteLoadSlideView = (DefaultSliderView) adapter.getSlider(position % adapter.getRealCount());
                    if (infiniteLoadSlideView == null) return;
                    View v = infiniteLoadSlideView.getCreatedView();
                    if (v == null) return;
                    ImageView imageView = v.findViewById(R.id.daimajia_slider_image);
                    if (imageView == null) return;
                    int color = SystemUtil.getDrawableSampleColor(imageView.getDrawable());
                    // The event is only posted when a loading fragment was supplied. It carries
                    // the page derived from the context's class name and the sampled color.
                    if (loadingFragment != null)
                        EventBus.getDefault()
                                .post(new ChangeToolBarColorEB(pageInfo.page(context.getClass().getName()), color));

                }
            }
        }, 200);
    }

    /**
     * Sizes the banner from block item index. If pic_width is 0, pic_height is applied as a raw
     * height. Otherwise the height/width ratio is passed as a float. For example, 300/750 gives
     * 0.4 rather than integer 0.
     */
    private void updateBannerHeight(int index) {
        // An empty list or an out-of-range index leaves the current height untouched.
        if (!CheckUtil.isListNotEmpty(blockItems) || blockItems.size() <= index) {
            return;
        }
        MarketBlockItem.MarketBlockGridItem item = blockItems.get(index);
        if (item == null) return;
        if (item.pic_width == 0) {
            ViewGroup.LayoutParams params = holder.indicator.getLayoutParams();
            if (params != null) {
                // The raw pic_height is written straight into the layout params, with no scaling
                // by screen width.
                params.height = item.pic_height;
                holder.indicator.setLayoutParams(params);
            }
        } else {
            SystemUtil.setViewHeightByScreenWidth(context, holder.indicator, item.pic_height / (float) item.pic_width);
        }
    }

    /**
     * Holds the InfiniteIndicatorLayout that hosts the slides.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        InfiniteIndicatorLayout indicator;

        BannerViewHolder(View itemView) {
            super(itemView);
            indicator = itemView.findViewById(R.id.ii_banner);
        }
    }

    /**
     * Needs the holder to be set and blockItems to be non-null, since size is read without a
     * check. Adds one slide per block item, in list order.
     */
    private void setupBanner() {
        int count = blockItems.size();
        for (int i = 0; i < count; i++) {
            final MarketBlockItem.MarketBlockGridItem item = blockItems.get(i);
            BaseSliderView sliderView = new DefaultSliderView(context);
            sliderView.image(item.pic);
            sliderView.setScaleType(BaseSliderView.ScaleType.FitCenter);
            sliderView.showImageResForEmpty(R.mipmap.placeholder_bg_default);
            sliderView.showImageResForError(R.mipmap.placeholder_bg_default);
            sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    // item is a fresh final local on each pass, so each slide's listener opens its
                    // own block item.
                    CommonHelper.openBanner(context, DataUtil.toBanner(item), "");
                }
            });
            holder.indicator.addSlider(sliderView);
        }

        // Touching the carousel does not pause autoscroll.
        holder.indicator.setStopScrollWhenTouch(false);
        if (interval == 0) {
            holder.indicator.setInterval(4000);
        } else {
            // The seconds are converted to milliseconds. For example, an interval of 5 gives 5000.
            holder.indicator.setInterval(interval * 1000);
        }
        if (indicatorHelper == null) {
            holder.indicator.setIndicatorPosition(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DisplayUtil.dpIntToPx(69);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // When a float nav helper exists, the indicator keeps bottom-center gravity but is
            // raised by a 69 dp bottom margin.
            holder.indicator.setIndicatorLayoutParams(params);
        }
        holder.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateToolbarColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Only the first item sizes the carousel, and later pages do not resize it. The toolbar
        // color for slide 0 is requested here because onPageSelected does not fire for the initial
        // page.
        updateBannerHeight(0);
        updateToolbarColor(0);
    }

    /**
     * Leaves pageInfo, floatNavList and loadingFragment null, so toolbar coloring and the float
     * nav are off for adapters built this way.
     */
    public GoodsHomeBannerAdapter(Context context, String pageKey, int interval, LayoutHelper layoutHelper, List<MarketBlockItem.MarketBlockGridItem> blockItems) {
        super();
        this.context = context;
        this.pageKey = pageKey;
        this.layoutHelper = layoutHelper;
        this.blockItems = blockItems;
        this.interval = interval;
    }

    public GoodsHomeBannerAdapter(Context context, String pageKey, int interval, LayoutHelper layoutHelper, List<MarketBlockItem.MarketBlockGridItem> blockItems, PageInfo info) {
        this(context, pageKey, interval, layoutHelper, blockItems);
        this.pageInfo = info;
    }

    /**
     * Chains through the shorter constructors and then adds the float nav data and the loading
     * fragment, which gates the toolbar color event.
     */
    public GoodsHomeBannerAdapter(Context context, String pageKey, int interval, LayoutHelper layoutHelper, List<MarketBlockItem.MarketBlockGridItem> blockItems, PageInfo pageInfo, GoodsHomeAllInfoFloatNavList floatNavList, boolean floatNavVisible, BaseLoadingFragment loadingFragment) {
        this(context, pageKey, interval, layoutHelper, blockItems, pageInfo);
        this.floatNavList = floatNavList;
        this.floatNavVisible = floatNavVisible;
        this.loadingFragment = loadingFragment;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The flag is captured before the holder is assigned, so setupBanner runs only on the
        // first creation. Running it again would add a second set of slides to the same indicator.
        boolean created = holder == null;
        if (holder == null) {
            holder = new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_home_banner, parent, false));
        }
        // The helper is rebuilt around the cached item view on every call, so float nav settings
        // can change even though the slides do not.
        indicatorHelper = FloatNavHolder.create(floatNavVisible, pageKey, floatNavList, holder.itemView, context);
        if (created) {
            setupBanner();
        }
        if (indicatorHelper != null) {
            indicatorHelper.refresh();
            // This runs after setupBanner, so any height the helper applies replaces the one set
            // from the first block item.
            indicatorHelper.applyViewHeight(holder.indicator);
        }
        return holder;
    }

    /**
     * Empty because all of the holder's content is set up once in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The carousel is always exactly one row, whatever the number of block items.
        return 1;
    }
}
