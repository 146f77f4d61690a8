/*
 * Shows a product's bargain offer as a 48dp bar: an optional coin-saving tip, a "¥" price, and a
 * side label that reads as share, congratulation or sold out. bindBargain is the only public
 * entry. It fills the labels from sku.bargain, or from sku.onsale_notice when the bargain has no
 * base price, and calls updateDownPriceState, which enables or disables the whole bar. A click on
 * the enabled bar either toasts the bargain's prompt, shares the bargain through WeChatShareUtil,
 * or sends a logged-out user to login.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.market.ProductSku;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.util.WeChatShareUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;

public class GoodsBargainView extends ConstraintLayout {

    @BindView(R.id.downprice_tip)
    TextView mDownPriceTip;
    @BindView(R.id.downprice_price)
    SpanTextView mDownpricePrice;
    @BindView(R.id.downprice_share)
    TextView mDownpriceShare;
    @BindView(R.id.down_price_bg)
    View mDownPriceBg;
    @BindView(R.id.good_bargain_divider)
    View mBargainDivider;

    /**
     * Each constructor calls initViews itself, since the constructors do not chain to one another.
     */
    public GoodsBargainView(Context context) {
        super(context);
        initViews();
    }

    public GoodsBargainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GoodsBargainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void bindBargainData(final String title, final ProductSku sku, final String goodsId, final String shareFrom) {
        setPadding(DisplayUtil.dpIntToPx(14), 0, DisplayUtil.dpIntToPx(14), 0);
        // The tip needs a bargain whose jmtcoin_use_value parses to more than zero; e.g. "3.5"
        // shows it with 3.5, and "0" hides it.
        if (sku.bargain != null && DataUtil.parseDoubleValue(sku.bargain.jmtcoin_use_value) > 0) {
            mDownPriceTip.setVisibility(VISIBLE);
            mDownPriceTip.setText("用币再省" + sku.bargain.jmtcoin_use_value + "元");
        } else {
            mDownPriceTip.setVisibility(View.GONE);
        }
        // The "¥" text replaces any earlier price before the base-price span is built.
        mDownpricePrice.setText("¥");
        // A bargain base price takes priority and shows the share label and divider; otherwise
        // onsale_notice's base price is used with both hidden. If neither has a price, the label
        // keeps only "¥" and the share label and divider keep their earlier visibility.
        if (sku.bargain != null && CheckUtil.isStringNotEmpty(sku.bargain.getBasePrice())) {
            SpanTextView.SpanBuilder builder = mDownpricePrice.newSpanBuilder(sku.bargain.getBasePrice());
            builder.setAbsoluteSizeFlagged(20, true);
            builder.build();
            mDownpriceShare.setVisibility(VISIBLE);
            mBargainDivider.setVisibility(VISIBLE);
            updateDownPriceState(sku);
        } else if (CheckUtil.isStringNotEmpty(sku.onsale_notice.getBasePrice())) {
            mDownpriceShare.setVisibility(View.GONE);
            SpanTextView.SpanBuilder builder = mDownpricePrice.newSpanBuilder(sku.onsale_notice.getBasePrice());
            builder.setAbsoluteSizeFlagged(20, true);
            builder.build();
            mBargainDivider.setVisibility(View.GONE);
        }
        // The click does nothing when there is no bargain. setOnClickListener
        // makes the view clickable again, so only setEnabled(false) from updateDownPriceState
        // stops clicks. A non-empty prompt is shown as a toast instead of sharing. A user who is
        // not logged in is sent to login with a detail intent, and the current activity is
        // finished, but only when the context is a BaseActivity.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sku.bargain == null) {
                    return;
                }
                mDownpriceShare.setVisibility(View.VISIBLE);
                if (CheckUtil.isEmpty(sku.bargain.prompt)) {
                    if (CommonHelper.isLoggedIn()) {
                        shareBargain(title, goodsId, sku, shareFrom);
                    } else {
                        if (getContext() instanceof BaseActivity) {
                            CommonHelper.startActivityWithLogin(getContext(), GoodsDetailActivity.newIntent(getContext(), goodsId, shareFrom));
                            ((BaseActivity) getContext()).finish();
                        }
                    }
                } else {
                    ToastUtil.showAppToast(sku.bargain.prompt);
                }
            }
        });

    }

    private void initViews() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_goods_bargain, this));
    }

    /**
     * Does nothing without a sku or a non-empty sku_id. Otherwise it reads share_url and title
     * from sku.bargain, so the bargain must be non-null, which the click handler checks first.
     */
    private void shareBargain(String title, String goodsId, ProductSku sku, String shareFrom) {
        if (sku == null || !CheckUtil.isStringNotEmpty(sku.sku_id)) {
            return;
        }
        String shareUrl = sku.bargain.share_url;
        String shareTitle = sku.bargain.title;
        String shareContent = "想买" + title + ",帮忙砍个价吧!";
        final Share share = new Share();
        share.setUrl(shareUrl);
        share.setTitle(shareTitle);
        share.setAdType("P");
        share.setWechat_content(shareContent);
        if (sku.pic_thumb.length > 0) {
            share.setImg(sku.pic_thumb[0]);
        }
        share.setId(goodsId);
        // Glide is bound to the application rather than this view, so the load is not cancelled
        // when the view goes away. On success the logo bitmap is decoded from resources and set on
        // the share; failures and clears are ignored.
        Glide.with(MyApplication.getInstance()).asBitmap().load(share.getImg()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable drawable) {

            }

            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                share.setImgLogo(BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.mipmap.share_logo));
            }
        });
        WeChatShareUtil.share(getContext(), share, 0, shareFrom, sku.sku_id, 0);
    }

    /**
     * An amount that parses to more than zero counts as in stock, e.g. "2". Zero or less gives the
     * sold-out background and text and disables the bar, so its click cannot run.
     */
    private void updateDownPriceState(ProductSku sku) {
        if (DataUtil.parseIntSafe(sku.bargain.amount) > 0) {
            mDownPriceBg.setBackgroundResource(R.mipmap.bg_bargain);
            mDownpriceShare.setTextSize(10);
            mDownpriceShare.setTextColor(getResources().getColor(R.color.price_red));
            // Enabling first matters when a view is rebound: a bar disabled by an earlier sold-out
            // or qualified state becomes clickable again, and the qualified branch below turns it
            // off once more.
            setEnabled(true);
            setClickable(true);
            // A qualified bargain shows the congratulation text with no icon and disables the bar;
            // otherwise the share icon sits above the share text.
            if (sku.bargain.isQualified()) {
                mDownpriceShare.setText("恭喜\n底价购买");
                mDownpriceShare.setPadding(0, 0, DisplayUtil.dpIntToPx(10), 0);
                mDownpriceShare.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                setEnabled(false);
                setClickable(false);
            } else {
                mDownpriceShare.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_bargain_share, 0, 0);
                mDownpriceShare.setText("分享");
                mDownpriceShare.setPadding(0, 0, DisplayUtil.dpIntToPx(19), 0);
            }
        } else {
            mDownPriceBg.setBackgroundResource(R.mipmap.bg_bargain_sold_out);
            setEnabled(false);
            setClickable(false);
            mDownpriceShare.setTextColor(getResources().getColor(R.color.bargain_sold_out_text));
            mDownpriceShare.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mDownpriceShare.setText("已售罄");
            mDownpriceShare.setTextSize(12);
        }

    }



    public void bindBargain(String title, String goodsId, ProductSku sku, String shareFrom) {
        bindBargainData(title, sku, goodsId, shareFrom);
    }

    /**
     * Keeps the measured width from the spec but forces the height to 48dp whatever the children
     * need; super has already measured the children with the original spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, DisplayUtil.dpIntToPx(48));

    }
}
