/*
 * Shows one market product's detail screen, opened through skuDetailIntent with a sku id.
 * setupViews binds the views and creates the sku list adapter. initData calls loadData, which
 * fetches the product by sku id; the response fills productDetail and drives the banner, texts,
 * shop header, remark image grid and sku chooser. productDetail, skuId and selectedSku are shared
 * state: a pick in the inline sku list, or a result from the sku picker (request code 1), updates
 * them and rebuilds the banner. The title bar offers back, a shortcut popup and a share dialog
 * built from the current sku.
 */
package com.zenvidex.app.view.activity.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;
import cn.lightsky.infiniteindicator.slideview.VideoSliderView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MainActivity;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.RefreshRechargeEB;
import com.zenvidex.app.model.response.ImageItem;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.dto.GoodsDetailMultiItem;
import com.zenvidex.app.model.response.market.MarketProductDetail;
import com.zenvidex.app.model.response.market.ProductSku;
import com.zenvidex.app.util.AnimationUtil;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.activity.PictureViewActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailSkuItemActivity;
import com.zenvidex.app.view.activity.market.MarketSearchActivity;
import com.zenvidex.app.view.activity.personal.MyFollowListActivity;
import com.zenvidex.app.view.adapter.GoodsDetailAdapter;
import com.zenvidex.app.view.adapter.help.SkuSelectAdapter;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.dialog.ShareFragment;
import com.zenvidex.app.view.component.textview.MyTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CloudHallGoodsDetailActivity extends BaseLoadingActivity {
    @BindView(R.id.goods_detail_banner)
    FrameLayout goodsDetailBanner;
    @BindView(R.id.goods_detail_recycler)
    RecyclerView mGoodsDetailRecycler;
    @BindView(R.id.good_name)
    TextView goodName;
    @BindView(R.id.good_remark)
    TextView goodRemark;

    @BindView(R.id.sku_select)
    TextView skuSelect;
    @BindView(R.id.sku_layout)
    FrameLayout skuLayout;
    @BindView(R.id.sku_list)
    RecyclerView skuList;
    @BindView(R.id.shop_img)
    ShapeImageView shopImg;
    @BindView(R.id.shop_name)
    MyTextView shopName;

    /**
     * Created in loadData and filled by setupRemarkGrid with the product's remark images.
     */
    private GoodsDetailAdapter goodsDetailAdapter;
    /**
     * Null until the detail request succeeds; the sku lookup, the sku row click and the share
     * dialog all read it.
     */
    private MarketProductDetail productDetail;
    /**
     * Created in setupViews with an empty list and given all of the product's skus once the detail
     * arrives.
     */
    private SkuSelectAdapter skuSelectAdapter; //sku选择

    /**
     * Starts as the 'sku_id' intent extra and is replaced on every sku choice; the share dialog
     * passes it as the share id.
     */
    private String skuId;


    /**
     * The sku whose prop values the sku text shows; set by selectSku, by the inline list listener
     * and by the picker result.
     */
    private ProductSku selectedSku;

    private void setupRemarkGrid() {
        List<GoodsDetailMultiItem> items = new ArrayList<>(16);
        //读取商品信息
        if (productDetail.remark != null && productDetail.remark.size() > 0) {
            for (ImageItem image : productDetail.remark) {
                items.add(new GoodsDetailMultiItem(image));
            }
        }
        goodsDetailAdapter.setNewData(items);
        // Two-column grid: each item's getSpanSize decides whether it takes one column or both.
        mGoodsDetailRecycler.setLayoutManager(new GridLayoutManager(CloudHallGoodsDetailActivity.this, 2));
        goodsDetailAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Reads the item at this adapter position from the local list that was passed to
                // setNewData above.
                return items.get(position).getSpanSize();
            }
        });
        mGoodsDetailRecycler.setAdapter(goodsDetailAdapter);
    }


    /**
     * Rebuilds the banner on each call. Sku pictures come first, then product pictures, and either
     * array may be null. Example: 2 sku pictures and 3 product pictures give 5 image slides, and
     * tapping the fourth opens the viewer at allPics index 3.
     */
    private void setupBanner(String[] skuPics, String[] productPics) {
        final ArrayList<String> allPics = new ArrayList<>();
        if (skuPics != null) {
            allPics.addAll(Arrays.asList(skuPics));
        }
        if (productPics != null) {
            allPics.addAll(Arrays.asList(productPics));
        }
        // Drops the previous banner so that calls made after a sku change replace it rather than
        // stack.
        goodsDetailBanner.removeAllViews();
        // 读取商品轮播信息
        InfiniteIndicatorLayout imglayout = new InfiniteIndicatorLayout(CloudHallGoodsDetailActivity.this, (CheckUtil.isEmpty(productDetail.video_url)));
        // With a video, a video slide goes first, using the first picture as its cover or an empty
        // string when there is none, and auto-scroll is not started.
        if (CheckUtil.isStringNotEmpty(productDetail.video_url)) { //视频
            imglayout.setHasVideo(true, allPics.size());
            imglayout.addSlider(new VideoSliderView(CloudHallGoodsDetailActivity.this, productDetail.video_url, allPics.size() > 0? allPics.get(0) : ""));
        } else {
            imglayout.startAutoScroll();
        }
        int n = allPics.size();
        for (int i = 0; i < n; i++) {
            /* 设置轮播对象展示的效果和收集点击事件 */
            BaseSliderView sliderView = new DefaultSliderView(CloudHallGoodsDetailActivity.this);
            sliderView.image(allPics.get(i));
            sliderView.setScaleType(BaseSliderView.ScaleType.FitCenter);
            sliderView.showImageResForEmpty(R.mipmap.placeholder_bg_default);
            sliderView.showImageResForError(R.mipmap.placeholder_bg_default);
            // Captured for each slide so that a click opens the viewer at that slide's own
            // picture.
            final int position = i;
            sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    startActivity(PictureViewActivity.buildImageListIntent(CloudHallGoodsDetailActivity.this, allPics, position));
                }
            });
            imglayout.addSlider(sliderView);
        }
        imglayout.setIndicatorPosition(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        imglayout.notifyDataChange();
        imglayout.initFirstPage();
        // The banner height is the screen width.
        goodsDetailBanner.addView(imglayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.getScreenWidth()));
    }


    /**
     * Joins the first prop value and, when present, the second, separated by two spaces; e.g.
     * "Red" and "XL" give "Red  XL". Expects selectedSku and its prop to be set; prop2 is
     * optional.
     */
    private void updateSkuText() {
        String text = "";
        if (CheckUtil.isStringNotEmpty(selectedSku.prop.value)) text += selectedSku.prop.value;
        if (selectedSku.prop2 != null && CheckUtil.isStringNotEmpty(selectedSku.prop2.value)) text += "  " + selectedSku.prop2.value;
        skuSelect.setText(text);

    }


    /**
     * loadData reads the 'sku_id' extra and sends no request when it is empty.
     */
    public static Intent skuDetailIntent(Context context, String skuId, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, CloudHallGoodsDetailActivity.class);
        builder.putString("sku_id", skuId);
        builder.putString("extra_sc", sc);
        return builder.build();
    }


    /**
     * 通过id查找sku信息
     */
    private ProductSku findSkuById(String skuId) {
        // Returns the first sku whose sku_id equals the given id, or null when the detail is not
        // loaded, has no skus, or has no match.
        if (productDetail != null && productDetail.prod_sku != null && productDetail.prod_sku.size() > 0) {
            for (ProductSku sku : productDetail.prod_sku) {
                if (sku.sku_id.equals(skuId)) {
                    return sku;
                }
            }
        }
        return null;
    }


    /**
     * Does nothing until the detail is loaded and a sku with a non-empty id is selected.
     */
    public void showShareDialog() {
        if (this.productDetail != null && selectedSku != null && CheckUtil.isStringNotEmpty(selectedSku.sku_id)) {
            // Builds the base URL string plus /item/<areaId>/<sku id>?sc=<share_sc>; e.g. areaId
            // 5, sku "A1" and share_sc "x" give base + "/item/5/A1?sc=x".
            String url = getString(R.string.super_h5_url) + "/item/" + MyApplication.areaId + "/" + selectedSku.sku_id + "?sc=" + productDetail.share_sc;
            String subject = productDetail.name;
            String content = productDetail.adwords;
            Share shareObj = new Share();
            shareObj.setUrl(url);
            shareObj.setTitle(subject);
            shareObj.setWxa_url(productDetail.share_wxa);
            // Records this sku id as the selected one on the application instance.
            MyApplication.getInstance().setSelectedSkuId(selectedSku.sku_id);
            shareObj.setAdType("P");
            shareObj.setWechat_content(content);
            // The first thumbnail becomes the share image when at least one exists.
            if (selectedSku != null && selectedSku.pic_thumb.length > 0) {
                shareObj.setImg(selectedSku.pic_thumb[0]);
            }
            // The id comes from the skuId field, not from selectedSku.sku_id.
            shareObj.setId(skuId);
            ShareFragment.newInstance(shareObj, skuId, productDetail.share_sc).show(getSupportFragmentManager(), "ShareFragment");
        }
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void loadData() {

        // A new adapter is made on each call, before the response callback hands it to
        // setupRemarkGrid.
        goodsDetailAdapter = new GoodsDetailAdapter();
        // Uses skuLayout, so setupViews must already have bound the views. The row opens the sku
        // picker with request code 1, which onActivityResult handles, and it reads productDetail
        // at click time.
        skuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(GoodsDetailSkuItemActivity.createHallIntent(CloudHallGoodsDetailActivity.this, skuId, productDetail, 0, "", "", true, productDetail.sc), 1);

            }
        });
        skuId = getIntent().getStringExtra("sku_id");
        if (CheckUtil.isStringNotEmpty(skuId)) {
            ApiSubscriber<MarketProductDetail> subscriber = new ApiSubscriber<MarketProductDetail>(this) {
                @Override
                public void onNext(MarketProductDetail marketProductDetail) {
                    // Shows the content first. The banner is then built from this sku's pictures
                    // followed by the product's, and sourceCode takes the response's sc value.
                    productDetail = marketProductDetail;
                    showContent();
                    ProductSku selectedSku = findSkuById(skuId);
                    setupBanner(selectedSku.pic, productDetail.pic);
                    sourceCode = marketProductDetail.sc;

                    goodName.setText(productDetail.name);
                    goodRemark.setText(productDetail.adwords);

                    shopImg.loadWithPlaceholders(productDetail.shop.logo, 0, R.mipmap.img_placeholder_square);
                    shopName.setText(productDetail.shop.name);

                    setupRemarkGrid();

                    // Sets selectedSku and the sku text; if no sku matches, both stay unchanged.
                    selectSku(findSkuById(skuId), 0);

                    // Uses the sku found above, so the inline list marks the current sku.
                    skuSelectAdapter.setSelectedSku(selectedSku);
                    skuSelectAdapter.setNewData(productDetail.prod_sku);

                    // Three or fewer prop values show the inline list; more show the single row
                    // that opens the picker. For example, 3 values show the list and 4 show the
                    // row.
                    if(productDetail.sku_prop.prop_value.size() <= 3){
                        skuLayout.setVisibility(View.GONE);
                        skuList.setVisibility(View.VISIBLE);
                    } else{
                        skuLayout.setVisibility(View.VISIBLE);
                        skuList.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // Switches to the empty state before the base subscriber handles the error.
                    showEmpty();
                    super.onError(e);
                }
            };
            ApiRequest request = new ApiRequest(subscriber);
            ApiClient.getInstance().fetchMarketProductDetail(request, skuId, sourceCode);
            // Added to compositeDisposable so this request is disposed along with the activity's
            // other subscriptions.
            compositeDisposable.add(request);
        }
    }

    @Override
    protected void setupViews() {
        // Must run first, because the lines below use skuList.
        ButterKnife.bind(this);
        skuList.setLayoutManager(new LinearLayoutManager(CloudHallGoodsDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        skuSelectAdapter = new SkuSelectAdapter(new ArrayList<ProductSku>());
        skuSelectAdapter.setOnSkuSelectListener(new SkuSelectAdapter.OnSkuSelectListener() {
            @Override
            public void onSkuSelected(ProductSku sku) {
                selectedSku = sku;
                skuId = selectedSku.sku_id;
                ProductSku selectedSku = findSkuById(skuId);
                setupBanner(selectedSku.pic, productDetail.pic);
            }
        });
        skuList.setAdapter(skuSelectAdapter);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_hall_goods_detail;
    }

    @Override
    protected void onContentInflated() {
        // Sets up the title bar buttons once the content layout exists.
        setTitleBar("商品详情");
    }
    @Override
    protected int getExtraLayoutId() {
        return R.layout.action_bar_cloud_hall_goods;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker started with request code 1; the chosen sku arrives as the
        // serializable 'selectItem' extra.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            selectedSku = (ProductSku) data.getSerializableExtra("selectItem");
            skuId = selectedSku.sku_id;
            // Banner pictures come from the matching sku in productDetail, looked up by the
            // returned id.
            setupBanner(findSkuById(skuId).pic, productDetail.pic);
            updateSkuText();
        }
    }

    /**
     * Builds a new popup on each call and shows it below v, shifted up by 30 px.
     */
    public void showTipPopupWindow(View v) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(v.getContext()).inflate(R.layout.layout_tip_popup, null);
        // Measuring with unspecified sizes gives the content's natural height, which becomes the
        // popup height; the width is fixed at 125 dp.
        contentView.measure(0, 0);
        /**
         * setContentView是要展示的View，后面跟的是View的width和height
         */
        final PopupWindow popup = new PopupWindow(contentView, DisplayUtil.dpIntToPx(125),
                contentView.getMeasuredHeight(), false);

        // One listener serves all three entries, switching on the clicked id; each handled branch
        // dismisses the popup.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                switch (v.getId()) {
                    case R.id.tip_layout_home:
                        intent = new Intent(hostContext, MainActivity.class);
                        hostContext.startActivity(intent);

                        // Posts RefreshRechargeEB(true) on the default EventBus after starting the
                        // main activity.
                        EventBus.getDefault().post(new RefreshRechargeEB(true));
                        popup.dismiss();
                        break;
                    case R.id.tip_layout_search:
                        overridePendingTransition(R.anim.finish_anim_enter, R.anim.finish_anim_exit);
                        intent = MarketSearchActivity.newIntent(hostContext, MyApplication.historyList, sourceCode);
                        startActivity(intent);
                        popup.dismiss();
                        break;
                    case R.id.tip_layout_message:
                        // The follow list is opened through CommonHelper.startActivityWithLogin,
                        // with this screen's sourceCode.
                        CommonHelper.startActivityWithLogin(hostContext, MyFollowListActivity.newIntent(CloudHallGoodsDetailActivity.this, sourceCode));
                        popup.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        contentView.findViewById(R.id.tip_layout_home).setOnClickListener(listener);
        contentView.findViewById(R.id.tip_layout_search).setOnClickListener(listener);
        contentView.setAnimation(AnimationUtil.createScaleInAnimation(this));
        contentView.findViewById(R.id.tip_layout_message).setOnClickListener(listener);
        // A transparent background, together with outside touches being enabled, lets a touch
        // outside the popup close it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setFocusable(false);
        popup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's normal handling.
                return false;
            }
        });
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            popup.showAsDropDown(v, 0, -30);
        }
    }


    public void selectSku(ProductSku sku, int position) {
        // A null sku is ignored, which keeps the previous selection and text.
        if (sku == null) return;
        selectedSku = sku;
        updateSkuText();
    }

    /**
     * Finds the title views through the activity and sets the title only when it is non-empty. It
     * also shows and wires the tip and share buttons.
     */
    protected void setTitleBar(String title) {
        ImageView backView = (ImageView) findViewById(R.id.title_back);
        TextView titleView = (TextView) findViewById(R.id.title_text);
        if (CheckUtil.isStringNotEmpty(title)) titleView.setText(title);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Called right after finish so that the closing screen uses these slide
                // animations.
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            }
        });
        findViewById(R.id.tip_bottom_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.share_bottom_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.tip_bottom_btn).setOnClickListener(new View.OnClickListener() { // 首页、搜索、关注
            @Override
            public void onClick(View v) {
                showTipPopupWindow(v);
            }
        });
        findViewById(R.id.share_bottom_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });

    }

}
