package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.market.ProductSku;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DateUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.SkuStatusUtil;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;

/**
 * Price block of the goods detail page, filled by setData. It chooses a layout from the sale
 * state: onsale notice, lighting, bargain, groupon, or plain price.
 */
public class GoodsDetailPriceView extends LinearLayout {
  private Context context;
  private String skuId;
  private View rootView;
  private CountDownTimer presaleTimer;
  private long presaleStartAt;

  public GoodsDetailPriceView(Context context) {
    super(context);
    initView();
  }

  public GoodsDetailPriceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (presaleTimer == null && presaleStartAt > 0) {
      startCountdown(true, Math.max(1, presaleStartAt - System.currentTimeMillis()));
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    cancelPresaleTimer();
    super.onDetachedFromWindow();
  }

  private void cancelPresaleTimer() {
    if (presaleTimer != null) {
      presaleTimer.cancel();
      presaleTimer = null;
    }
  }

  private void bindSalesView(ProductSku skuList, String saleType, TextView tvSalesAmount, TextView textTag) {
    if (DataUtil.parseIntSafe(skuList.sales_amount) > 0) {
      tvSalesAmount.setVisibility(View.VISIBLE);
      tvSalesAmount.setText("销量:" + skuList.sales_amount + saleType);
    } else {
      tvSalesAmount.setVisibility(View.GONE);
    }
    setTagView(skuList, textTag);
  }

  /**
   * 倒计时结束后回调详情页
   */
  private void startCountdown(boolean isPresale, long presaleStartTime) {
    cancelPresaleTimer();
    presaleStartAt = 0;
    if (isPresale && presaleStartTime > 0) {
      presaleStartAt = System.currentTimeMillis() + presaleStartTime;
      // The timer runs for presaleStartTime plus 5000 ms. Ticks do nothing. On finish it asks the
      // hosting GoodsDetailActivity to reload the current skuId, and does nothing under any other
      // context.
      presaleTimer = new CountDownTimer(presaleStartTime + 5000, 1000) {

        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
          presaleTimer = null;
          presaleStartAt = 0;
          if (context instanceof GoodsDetailActivity) {
            ((GoodsDetailActivity) context).updateSkuId(skuId);
          }
        }
      }.start();
    }
  }

  /**
   * 市场价与售价
   */
  private void bindPriceView(SpanTextView tvOldRmb,
                             SpanTextView textContent,
                             TextView amountOfGoods,
                             TextView textTag,
                             ProductSku skuList) {
    int color = getResources().getColor(R.color.c_aa);
    // The market price is shown struck through only when it parses above 0. Otherwise it is hidden
    // and the amount label aligns to the bottom of tv_old_rmb instead.
    if (DataUtil.parseDoubleValue(skuList.getMarket_price()) > 0) {//原价
      tvOldRmb.setTextSize(12);
      tvOldRmb.setTextColor(color);
      tvOldRmb.setText("¥");
      SpanTextView.SpanBuilder price = tvOldRmb.newSpanBuilder(skuList.getMarket_price());
      price.setColor(color);
      price.setAbsoluteSizeFlagged(15, true);
      price.setStrikethrough();//设置删除
      price.build();
      tvOldRmb.setVisibility(View.VISIBLE);
    } else {
      tvOldRmb.setVisibility(View.GONE);
      setAmountOfGoodsPrePriceRight(amountOfGoods);
    }

    color = getResources().getColor(R.color.price_red);
    textContent.setTextSize(14);
    textContent.setTextColor(color);
    textContent.setText("¥");
    // The shown price is price minus the coin value, with trailing zeros trimmed.
    CommonHelper.setSplitPrice(textContent, CommonHelper.trimTrailingZeros(
      String.valueOf(DataUtil.subtractStrings(skuList.getPrice(), skuList.getJmtCoinUseValue()))), 22);
    if (CheckUtil.isStringNotEmpty(skuList.tag)) {
      setBottomTag(textTag);
      textTag.setVisibility(View.VISIBLE);
      textTag.setText(skuList.tag);
    } else {
      textTag.setVisibility(View.GONE);
    }
  }

  private void setPriceSpans(SpanTextView textContent, String old_tv,
                             String price, String jmtCoinUseValue, @ColorRes int field) {
    textContent.setVisibility(View.VISIBLE);
    textContent.setText(old_tv);
    textContent.setTextSize(14);

    int color = getResources().getColor(field);
    SpanTextView.SpanBuilder ten = textContent.newSpanBuilder("¥");
    ten.setAbsoluteSizeFlagged(15, true);
    ten.setColor(color);
    ten.setBold(1);
    ten.build();
    // Splits on the dot: the integer part is drawn at size 22 and the fraction at 15 with its dot,
    // so "89.5" gives "89" and ".5". split drops trailing empty strings, so the else branch runs
    // only when the text is all dots.
    String prices = CommonHelper.trimTrailingZeros(String.valueOf(DataUtil.subtractStrings(price, jmtCoinUseValue)));
    String[] prizes = prices.split("\\.");
    if (prizes.length > 0) {
      SpanTextView.SpanBuilder span = textContent.newSpanBuilder(prizes[0]);
      span.setAbsoluteSizeFlagged(22, true);
      span.setBold(1);
      span.setColor(color);
      span.build();
    } else {
      SpanTextView.SpanBuilder span = textContent.newSpanBuilder(prices);
      span.setAbsoluteSizeFlagged(22, true);
      span.setBold(1);
      span.setColor(color);
      span.build();
    }
    if (prizes.length > 1) {
      SpanTextView.SpanBuilder span = textContent.newSpanBuilder("." + prizes[1]);
      span.setBold(1);
      span.setAbsoluteSizeFlagged(15, true);
      span.setColor(color);
      span.build();
    }

    // A coin suffix such as "+10腕币" is added only when a coin value is present.
    if (CheckUtil.isStringNotEmpty(jmtCoinUseValue)) {
      SpanTextView.SpanBuilder roubi = textContent.newSpanBuilder("+" + jmtCoinUseValue+"腕币");
      roubi.setColor(color);
      roubi.setBold(1);
      roubi.setAbsoluteSizeFlagged(15,true);
      roubi.build();
    }
  }

  private void setTagView(ProductSku skuList, TextView textTag) {
    if (CheckUtil.isStringNotEmpty(skuList.tag)) {
      textTag.setVisibility(View.VISIBLE);
      textTag.setText(skuList.tag);
      // tag_color and tag_bgcolor are hex values without the '#'. Color.parseColor throws
      // IllegalArgumentException on a malformed value.
      textTag.setTextColor(Color.parseColor("#" + skuList.tag_color));
      textTag.setBackgroundColor(Color.parseColor("#" + skuList.tag_bgcolor));
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.goods_price);
      layoutParams.topMargin = DisplayUtil.dpIntToPx(12);
      layoutParams.leftMargin = DisplayUtil.dpIntToPx(5);
      textTag.setLayoutParams(layoutParams);

    } else {
      textTag.setVisibility(View.GONE);
    }
  }

  /**
   * 拼团
   */
  private void setGroupPrice(ProductSku skuList, SpanTextView tvOldRmb) {
    tvOldRmb.setVisibility(View.VISIBLE);
    tvOldRmb.setText("拼团价:");
    SpanTextView.SpanBuilder price = tvOldRmb.newSpanBuilder("¥");
    int color = getResources().getColor(R.color.price_red);
    price.setColor(color);
    price.setBold(1);
    price.build();
    // Uses the groupon price, not the sku price.
    CommonHelper.setSplitPrice(tvOldRmb, CommonHelper.trimTrailingZeros(skuList.groupon.getPrice()), 22);
  }

  /**
   * @param tvHint           提示文字
   * @param hideFinishHour   时间
   * @param presaleStartTime 时间
   */
  private void bindCountdownPrice(
    ProductSku skuInfo,
    String tvHint,
    String hideFinishHour,
    long presaleStartTime,
    long startTime,
    long endTime,
    RelativeLayout goodsDetail_begin,
    CountdownView countdownView,
    SpanTextView tv_old_rmb) {

    TextView goodsDetail_actTitle = rootView.findViewById(R.id.tv_act_title);

    // There are three cases. A presale notice with hint, hour text and start time above 0 shows
    // "预计 X 开始". A window that is open now (start < now < end) shows the countdown. Anything else
    // hides the block. Callers passing 0 for start and end never reach the countdown branch.
    if (CheckUtil.isStringNotEmpty(tvHint) && CheckUtil.isStringNotEmpty(hideFinishHour)
      && presaleStartTime > 0) {//即将开始

      // This is always true here, because the condition above already requires hideFinishHour to
      // be non-empty.
      boolean isPresale = CheckUtil.isStringNotEmpty(hideFinishHour);
      startCountdown(isPresale, presaleStartTime);

      goodsDetail_begin.setVisibility(View.VISIBLE);
      countdownView.setVisibility(View.GONE);
      RelativeLayout.LayoutParams param1 =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.goods_detail_begin);
      param1.addRule(RelativeLayout.CENTER_VERTICAL, R.id.goods_detail_begin);
      param1.rightMargin = DisplayUtil.dpIntToPx(15);
      tv_old_rmb.setLayoutParams(param1);
      goodsDetail_actTitle.setText(tvHint);
      tv_old_rmb.setText("");

      SpanTextView.SpanBuilder pre = tv_old_rmb.newSpanBuilder("预计 ");
      pre.setAbsoluteSizeFlagged(15, true);
      pre.setColor(getResources().getColor(R.color.main_black));
      pre.build();

      SpanTextView.SpanBuilder hot_rmb = tv_old_rmb.newSpanBuilder(hideFinishHour);
      hot_rmb.setAbsoluteSizeFlagged(15, true);
      hot_rmb.setColor(getResources().getColor(R.color.price_red));
      hot_rmb.build();

      SpanTextView.SpanBuilder begin = tv_old_rmb.newSpanBuilder(" 开始");
      begin.setAbsoluteSizeFlagged(15, true);
      begin.setColor(getResources().getColor(R.color.main_black));
      begin.build();

    } else if (startTime < System.currentTimeMillis() && endTime > System.currentTimeMillis()) {//倒计时

      goodsDetail_begin.setVisibility(View.VISIBLE);
      countdownView.setVisibility(View.VISIBLE);

      RelativeLayout.LayoutParams param2 =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.goods_detail_begin);
      param2.addRule(RelativeLayout.CENTER_VERTICAL, R.id.goods_detail_begin);
      param2.rightMargin = DisplayUtil.dpIntToPx(15);
      countdownView.setLayoutParams(param2);

      RelativeLayout.LayoutParams param =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      param.addRule(RelativeLayout.LEFT_OF, R.id.countDown);
      param.addRule(RelativeLayout.CENTER_VERTICAL, R.id.goods_detail_begin);
      param.rightMargin = DisplayUtil.dpIntToPx(2);
      tv_old_rmb.setLayoutParams(param);

      tv_old_rmb.setText("距结束仅剩: ");
      tv_old_rmb.setTextColor(Color.parseColor("#ED3229"));
      // The "距结束仅剩" label is hidden while element 1 of the remaining-time split is 3 or more.
      // onTick reapplies the same rule.
      if (DateUtil.splitDuration(endTime - System.currentTimeMillis()).get(1) >= 3L) {
        tv_old_rmb.setVisibility(View.GONE);
      } else {
        tv_old_rmb.setVisibility(View.VISIBLE);
      }

      goodsDetail_actTitle.setText(tvHint);
      countdownView.startCountdown(endTime + 5000, false, false, true);
      countdownView.setCountDownListener(new CountdownView.CountdownListener() {
        @Override
        public void onTick(long millisUntilFinished) {
          if (DateUtil.splitDuration(millisUntilFinished).get(1) >= 3L) {
            tv_old_rmb.setVisibility(View.GONE);
          } else {
            tv_old_rmb.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public void onFinish() {
          if (context instanceof GoodsDetailActivity) {
            ((GoodsDetailActivity) context).updateSkuId(skuId);
          }
        }
      });
    } else {
      goodsDetail_begin.setVisibility(View.GONE);
    }
  }

  private void setAmountOfGoodsPrePriceRight(TextView amountOfGoods) {
    RelativeLayout.LayoutParams param =
      (RelativeLayout.LayoutParams) amountOfGoods.getLayoutParams();
    param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_old_rmb);
    amountOfGoods.setLayoutParams(param);
  }

  private void setAmountOfGoodsPriceRight(TextView amountOfGoods) {
    RelativeLayout.LayoutParams param =
      (RelativeLayout.LayoutParams) amountOfGoods.getLayoutParams();
    param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.goods_price);
    amountOfGoods.setLayoutParams(param);
  }

  private void setBottomTag(TextView textTag) {
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_old_rmb);
    layoutParams.addRule(RelativeLayout.BELOW, R.id.goods_price);
    layoutParams.topMargin = DisplayUtil.dpIntToPx(7);
    layoutParams.leftMargin = DisplayUtil.dpIntToPx(5);
    textTag.setLayoutParams(layoutParams);
  }

  private void setGoodPriceSize(SpanTextView tv_old_rmb) {
    tv_old_rmb.setTextSize(20);
  }

  void initView() {
    setOrientation(LinearLayout.VERTICAL);
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_goods_detail_price, this);
  }

  /**
   * context should be the hosting GoodsDetailActivity so that countdown ends reload the sku. A
   * null sku leaves the view unchanged. Views are looked up again on each call.
   */
  public void setData(Context context, ProductSku skuList, String saleType) {
    this.context = context;
    if (skuList != null) {
      skuId = skuList.sku_id;
      cancelPresaleTimer();
      presaleStartAt = 0;
      CountdownView countdownView = rootView.findViewById(R.id.countDown);
      SpanTextView textContent = rootView.findViewById(R.id.goods_price);
      SpanTextView tv_old_rmb = rootView.findViewById(R.id.goods_only_price);
      TextView amountOfGoods = rootView.findViewById(R.id.tv_amount_of_goods);
      SpanTextView tvOldRmb = rootView.findViewById(R.id.tv_old_rmb);
      RelativeLayout goodsDetail_begin = rootView.findViewById(R.id.goods_detail_begin);
      TextView textTag = rootView.findViewById(R.id.text_tag);
      // Applied first as the default alignment. bindPriceView may re-align the label to
      // tv_old_rmb.
      setAmountOfGoodsPriceRight(amountOfGoods);
      bindSalesView(skuList, saleType, amountOfGoods, textTag);
      // An onsale notice takes precedence over every other state. It passes 0 for start and end,
      // so only the presale branch or hiding can happen.
      if (SkuStatusUtil.hasOnsaleNotice(skuList)) {
        ProductSku.SaleNotice notice = skuList.onsale_notice;
        bindCountdownPrice(skuList, notice.onsale_type_name, notice.order_time_start,
          notice.getOrderStartTimestamp(), 0, 0,
          goodsDetail_begin, countdownView, tv_old_rmb);
        tvOldRmb.setVisibility(View.GONE);
        if (SkuStatusUtil.isLightingActive(skuList)) {
          tvOldRmb.setVisibility(View.VISIBLE);
          bindPriceView(textContent, tvOldRmb, amountOfGoods, textTag, skuList);
        } else if (SkuStatusUtil.isGroupon(skuList)) {
          setGroupPrice(skuList, tvOldRmb);
        } else if (SkuStatusUtil.hasBargain(skuList)) {
          tvOldRmb.setVisibility(View.VISIBLE);
          bindPriceView(textContent, tvOldRmb, amountOfGoods, textTag, skuList);
        }
      } else {
        if (SkuStatusUtil.isLightingActive(skuList)) {
          tvOldRmb.setVisibility(View.VISIBLE);
          bindCountdownPrice(skuList, "限时抢购", "", 0, skuList.lighting.getOrderStartTimestamp(),
            skuList.lighting.getOrderLimitTimestamp(), goodsDetail_begin, countdownView, tv_old_rmb);
          bindPriceView(textContent, tvOldRmb, amountOfGoods, textTag, skuList);
        } else if (SkuStatusUtil.isBargain(skuList)) {
          tvOldRmb.setVisibility(View.GONE);
          bindCountdownPrice(skuList, "砍价", "", 0, skuList.bargain.getOrderStartTimestamp(),
            skuList.bargain.getOrderLimitTimestamp(), goodsDetail_begin, countdownView, tv_old_rmb);
          // Both branches draw the same spans. Only a qualified bargain with a positive amount
          // also sets the base text size to 20.
          if (1 == skuList.bargain.qualified &&
            DataUtil.parseIntSafe(skuList.bargain.amount) > 0) {
            setPriceSpans(textContent, "", skuList.getPrice(), "", R.color.price_red);
            setGoodPriceSize(textContent);
          } else {
            setPriceSpans(textContent, "", skuList.getPrice(), "", R.color.price_red);
          }
        } else if (SkuStatusUtil.isGroupon(skuList)) {
          bindCountdownPrice(skuList, "拼团", "", 0, skuList.groupon.getOrderStartTimestamp(),
            skuList.groupon.getOrderLimitTimestamp(), goodsDetail_begin, countdownView, tv_old_rmb);
          setPriceSpans(textContent, "", skuList.getPrice(), "", R.color.price_red);
          setGroupPrice(skuList, tvOldRmb);
          setBottomTag(textTag);
          textTag.setVisibility(View.VISIBLE);
          textTag.setText(skuList.groupon.joint_number + "人成团");
        } else {
          goodsDetail_begin.setVisibility(View.GONE);
          if (skuList.isHalfProduct()) {
            tvOldRmb.setVisibility(View.VISIBLE);
            bindPriceView(textContent, tvOldRmb, amountOfGoods, textTag, skuList);
          } else {
            tvOldRmb.setVisibility(View.GONE);
            setPriceSpans(textContent, "", skuList.getPrice(), skuList.getJmtCoinUseValue(), R.color.price_coin);
          }
        }
      }
    }
  }
}
