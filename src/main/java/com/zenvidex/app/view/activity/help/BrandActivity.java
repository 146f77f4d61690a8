/*
 * Shows one brand's shop page. It reads a shop id from its launch intent, requests that shop from
 * the API, and fills the header, the description, the related articles and the product grid from
 * the single result. setupViews binds the views, reads the id and wires up the lists, the scroll
 * effect and the clicks; loadData then sends the request, and onNext pushes the response into the
 * views and the two adapters. The response is kept in brandResult so the share button can build a
 * share card from it later.
 */
package com.zenvidex.app.view.activity.help;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.DecorationArticle;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.help.BrandResult;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.adapter.help.CloudGoodsAdapter;
import com.zenvidex.app.view.adapter.home.HomeAdvisoryAdapter;
import com.zenvidex.app.view.component.PullToZoomScrollView;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.decoration.GridDecoration;
import com.zenvidex.app.view.component.dialog.ShareFragment;
import com.zenvidex.app.view.component.textview.MyTextView;

import java.util.ArrayList;

public class BrandActivity extends BaseLoadingActivity {
    @BindView(R.id.article_list)
    RecyclerView articleList;
    @BindView(R.id.article_list_title)
    MyTextView articleListTitle;
    /**
     * One evaluator, reused on every scroll event for the white-to-black icon tint.
     */
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Null until the first non-null response arrives; shareBrand does nothing while it, or its
     * share_info, is null.
     */
    private BrandResult brandResult;
    /**
     * End colour of the icon tint, resolved at bind time.
     */
    @BindColor(R.color.main_back)
    int mainBlack;

    private CloudGoodsAdapter goodsAdapter;
    @BindView(R.id.face_img)
    ShapeImageView faceImg;
    @BindView(R.id.scroll)
    PullToZoomScrollView scroll;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.shop_desc)
    TextView shopDesc;
    @BindView(R.id.shop_good_title)
    MyTextView shopGoodTitle;
    @BindView(R.id.shop_goods_list)
    RecyclerView shopGoodsList;
    @BindView(R.id.shop_name)
    TextView shopName;
    /**
     * Set in setupViews from the intent extra and sent with each loadData request. It is null if
     * the intent carried no shop_id.
     */
    private String shop_id;
    /**
     * This id comes from Butter Knife's R class, not the app's, so the layout must use that id for
     * the title view.
     */
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.top_bar_frame)
    FrameLayout topBarFrame;
    @BindView(R.id.top_bg)
    View topBg;
    @BindView(R.id.top_frame)
    FrameLayout topFrame;
    @BindView(R.id.top_img)
    SmartImageView topImg;
    @BindView(R.id.upload_back)
    ImageView uploadBack;

    private HomeAdvisoryAdapter articleAdapter;
    @BindView(R.id.remark_layout)
    LinearLayout remark_layout;

    /**
     * The key "shop_id" must stay equal to the one read in setupViews, or the page requests a null
     * id.
     */
    public static Intent createIntent(Context context, String shopId) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, BrandActivity.class);
        intentBuilder.putString("shop_id", shopId);
        return intentBuilder.build();
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void loadData() {
        // onNext fills the page from the response, and onError swaps in the empty state.
        ApiSubscriber subscriber = new ApiSubscriber<BrandResult>(this) {
            @Override
            public void onNext(BrandResult result) {
                // Switches to the content view before the null check, so a null result leaves the
                // content shown with whatever the views already held.
                BrandActivity.this.showContent();
                if (result != null) {
                    BrandActivity.this.brandResult = result;
                    BrandActivity.this.faceImg.loadWithPlaceholders(result.shop.logo, 0, R.mipmap.img_placeholder_square);
                    BrandActivity.this.shopName.setText(result.shop.name);
                    BrandActivity.this.title.setText(result.shop.name);
                    // The banner is cropped to fill the header, and the cloud shop background is
                    // shown until it loads.
                    BrandActivity.this.topImg.loadWithScaleTypeAndPlaceholder(result.shop.banner, R.mipmap.img_cloud_shop_bg, ImageView.ScaleType.CENTER_CROP);
                    if (CheckUtil.isStringNotEmpty(result.shop.remark)) {
                        BrandActivity.this.shopDesc.setText(result.shop.remark);
                        // A null or empty remark hides the whole remark block.
                        BrandActivity.this.remark_layout.setVisibility(View.VISIBLE);
                    } else {
                        BrandActivity.this.remark_layout.setVisibility(View.GONE);
                    }
                    if (CheckUtil.isListNotEmpty(result.article)) {
                        BrandActivity.this.articleListTitle.setVisibility(View.VISIBLE);
                        // The title is fixed escaped text with the article count placed inside its
                        // parentheses, so three articles put 3 between them.
                        BrandActivity.this.articleListTitle.setText("\u76f8\u5173\u642d\u914d\u6848\u4f8b(" + result.article.size() + "\u4f8b)");
                        BrandActivity.this.articleAdapter.setNewData(result.article);
                    } else {
                        BrandActivity.this.articleListTitle.setVisibility(View.GONE);
                    }
                    if (CheckUtil.isListNotEmpty(result.product)) {
                        BrandActivity.this.shopGoodTitle.setVisibility(View.VISIBLE);
                        // The shop name is handed to the goods adapter before the new items, so
                        // rows bound from this data already have it.
                        BrandActivity.this.goodsAdapter.setExtraText(result.shop.name);
                        BrandActivity.this.goodsAdapter.setNewData(result.product);
                        // Returning here keeps the goods title visible; the hide below runs only
                        // when the product list is empty.
                        return;
                    }
                    BrandActivity.this.shopGoodTitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Shows the empty state first, then passes the error on to the base subscriber.
                BrandActivity.this.showEmpty();
                super.onError(e);
            }
        };
        // With no logged-in user, an empty session string is sent instead of null.
        String session = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().session : "";
        ApiRequest apiRequest = new ApiRequest<>(subscriber);
        // Sends the area, the session and the shop id, so setupViews must already have stored
        // shop_id when this runs.
        ApiClient.getInstance().fetchBrands(apiRequest, MyApplication.areaId, session, this.shop_id);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_activity;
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
        // Lets the page draw under a transparent status bar, which is why the top bar is then
        // pushed down by the status bar height.
        StatusBarHelper.setFullScreenLayout(this);
        StatusBarHelper.setStatusBarColor(this, 0);
        ButterKnife.bind(this);
        ((FrameLayout.LayoutParams) this.topBarFrame.getLayoutParams()).topMargin = StatusBarHelper.getStatusBarHeight();
        // The outer frame grows by the same status bar height as the bar's top margin, so the bar
        // keeps 48dp of visible height. For example, at density 3 with a 72 px status bar, the
        // frame is 144 + 72 = 216 px.
        this.topFrame.getLayoutParams().height = DisplayUtil.dpIntToPx(48) + StatusBarHelper.getStatusBarHeight();
        // On Android a null listener still makes the bar clickable, so taps on it are consumed and
        // do not reach the content scrolling beneath.
        this.topBarFrame.setOnClickListener(null);
        this.uploadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrandActivity.this.finish();
            }
        });
        // Read here because loadData sends this id.
        this.shop_id = getIntent().getStringExtra("shop_id");
        // Fade in the top bar and tint the icons from white to black while scrolling
        this.scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha rises linearly over the first 70dp of scroll. At density 3 that is 210 px,
                // so scrollY 105 gives 0.5, and anything past 210 is clamped to 1.
                float alpha = (float) scrollY / DisplayUtil.dpIntToPx(70);
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
                BrandActivity.this.topBg.setAlpha(alpha);
                BrandActivity.this.title.setAlpha(alpha);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(BrandActivity.this.getResources(), BitmapFactory.decodeResource(BrandActivity.this.getResources(), R.mipmap.share_img_cloud_back));
                // -1 is opaque white as an ARGB int, so alpha 0 keeps the icons white, alpha 1
                // gives mainBlack, and values in between blend each channel.
                int color = (Integer) BrandActivity.this.argbEvaluator.evaluate(alpha, -1, BrandActivity.this.mainBlack);
                // The back and share icons get the same colour, so they change together.
                BrandActivity.this.uploadBack.setImageDrawable(DrawableUtil.tintDrawable(bitmapDrawable, color));
                BrandActivity.this.share.setImageDrawable(DrawableUtil.tintDrawable(new BitmapDrawable(BrandActivity.this.getResources(), BitmapFactory.decodeResource(BrandActivity.this.getResources(), R.mipmap.share_ic_search_white)), color));
            }
        });
        // Two columns, vertical. The article list uses the same layout.
        this.shopGoodsList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        this.articleList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter starts with an empty list, which onNext replaces through setNewData once the
        // response arrives.
        this.articleAdapter = new HomeAdvisoryAdapter(R.layout.item_advisory_fragment_new_layout, new ArrayList(), this, true);
        this.articleList.addItemDecoration(new GridDecoration(DisplayUtil.dpToPx(8.0f), DisplayUtil.dpToPx(3.5f)));
        this.shopGoodsList.addItemDecoration(new GridDecoration(DisplayUtil.dpToPx(8.0f), DisplayUtil.dpToPx(3.5f)));
        // Created here, before any response can arrive, because onNext writes straight into this
        // adapter.
        this.goodsAdapter = new CloudGoodsAdapter(new ArrayList<>());
        this.goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped item from the adapter's current data, so the position refers to
                // the list last given to setNewData.
                DecorationArticle.ProductItem productItem = BrandActivity.this.goodsAdapter.getItem(position);
                // Only an is_retail of exactly "1" opens the retail goods page; any other value
                // goes to the cloud hall SKU page. Both pages are keyed by sku_id.
                if (CheckUtil.isStringNotEmpty(productItem.is_retail) && productItem.is_retail.equals("1")) {
                    BrandActivity.this.startActivity(GoodsDetailActivity.newIntent(BrandActivity.this.hostContext, productItem.sku_id, ""));
                } else {
                    BrandActivity.this.startActivity(CloudHallGoodsDetailActivity.skuDetailIntent(BrandActivity.this.hostContext, productItem.sku_id, ""));
                }
            }
        });
        this.shopGoodsList.setAdapter(this.goodsAdapter);
        this.articleList.setAdapter(this.articleAdapter);
        this.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrandActivity.this.shareBrand();
            }
        });
    }

    /**
     * Builds the share card from the stored response. The URL gets "&active=1" appended and is
     * used as both the link and the content, with the share name as the title and wxa_img as the
     * image.
     */
    public void shareBrand() {
        if (this.brandResult != null && this.brandResult.share_info != null) {
            String url = this.brandResult.share_info.wxa_url + "&active=1";
            String name = this.brandResult.share_info.name;
            String img = this.brandResult.share_info.wxa_img;
            Share share = new Share();
            share.setAdType("S");
            share.setTitle(name);
            share.setWxa_url(url);
            share.setWxa_img(img);
            share.setCode("QPP");
            share.setContent(url);
            // Passes the shop id from the response and the inherited sourceCode, and shows the
            // sheet under the tag "ShareFragment".
            ShareFragment.newInstance(share, this.brandResult.shop.shop_id, this.sourceCode).show(getSupportFragmentManager(), "ShareFragment");
        }
    }
}
