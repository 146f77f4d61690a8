/*
 * Shows a product SKU's price block on the goods detail page: sale price, struck-through market
 * price, sales count, tag and a promotion banner. setData picks one path from the SKU's status
 * (on-sale notice, lighting, bargain, groupon, or plain) and calls helpers that restyle views in
 * the inflated layout. Two timers can refresh the page: the presale CountDownTimer in presaleTimer
 * and the banner's CountdownView. When either finishes, updateSkuId is called on the hosting
 * GoodsDetailActivity. presaleStartAt keeps the presale deadline so the timer, which is cancelled
 * on detach, can restart on reattach.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class GoodsDetailPriceView extends LinearLayout {
  /**
   * Set only by setData. Before that it is null, so timer completions do nothing.
   */
  private Context context;
  private String skuId;
  private View rootView;
  /**
   * The absolute wall-clock time in ms when the presale starts, or 0 when no presale countdown is
   * pending.
   */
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

  /**
   * Restarts a presale countdown that onDetachedFromWindow cancelled. Example: a start 20 s away
   * gives a 20 s argument and a 25 s timer. If the start has already passed, Math.max makes the
   * argument 1 ms, so the page refreshes after about 5 s.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (presaleTimer == null && presaleStartAt > 0) {
      startCountdown(true, Math.max(1, presaleStartAt - System.currentTimeMillis()));
    }
  }

  /**
   * Cancelling here keeps presaleStartAt, which onAttachedToWindow relies on.
   */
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

  /**
   * The sales line appears only when sales_amount parses to a positive int. saleType is appended
   * after the number.
   */
  private void bindSalesView(ProductSku sku, String saleType, TextView tvSalesAmount, TextView textTag) {
    if (DataUtil.parseIntSafe(sku.sales_amount) > 0) {
      tvSalesAmount.setVisibility(View.VISIBLE);
      tvSalesAmount.setText("销量:" + sku.sales_amount + saleType);
    } else {
      tvSalesAmount.setVisibility(View.GONE);
    }
    setTagView(sku, textTag);
  }

  /**
   * 倒计时结束后回调详情页
   */
  private void startCountdown(boolean isPresale, long presaleStartTime) {
    // Any running timer is dropped and presaleStartAt is reset first, so a false isPresale or a
    // non-positive delay leaves nothing pending. Otherwise the timer runs for the delay plus 5000
    // ms with empty ticks; for example, 60000 gives 65000 ms before onFinish.
    cancelPresaleTimer();
    presaleStartAt = 0;
    if (isPresale && presaleStartTime > 0) {
      presaleStartAt = System.currentTimeMillis() + presaleStartTime;
      presaleTimer = new CountDownTimer(presaleStartTime + 5000, 1000) {

        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
          // Clears the state so a later reattach does not restart the timer, then asks the
          // activity to reload the same skuId.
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
                             ProductSku sku) {
    // The first view gets the market price in grey: a size-12 ¥ followed by a size-15
    // struck-through amount. With no positive market price it is hidden instead, and amountOfGoods
    // is bottom-aligned to tv_old_rmb. The second view gets the red sale price from
    // DataUtil.subtractStrings on price and coin value, split by setSplitPrice at size 22.
    int color = getResources().getColor(R.color.c_aa);
    if (DataUtil.parseDoubleValue(sku.getMarket_price()) > 0) {//原价
      tvOldRmb.setTextSize(12);
      tvOldRmb.setTextColor(color);
      tvOldRmb.setText("¥");
      SpanTextView.SpanBuilder price = tvOldRmb.newSpanBuilder(sku.getMarket_price());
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
    CommonHelper.setSplitPrice(textContent, CommonHelper.trimTrailingZeros(
      String.valueOf(DataUtil.subtractStrings(sku.getPrice(), sku.getJmtCoinUseValue()))), 22);
    // When a tag is present, textTag moves below goods_price to the right of tv_old_rmb, replacing
    // its earlier layout params.
    if (CheckUtil.isStringNotEmpty(sku.tag)) {
      setBottomTag(textTag);
      textTag.setVisibility(View.VISIBLE);
      textTag.setText(sku.tag);
    } else {
      textTag.setVisibility(View.GONE);
    }
  }

  /**
   * Builds prefix + bold ¥ (15) + integer part (22) + decimal part (15) + an optional coin suffix,
   * all in colorRes. Example: "12.5" gives "12" at size 22 and ".5" at size 15; "12" gets no
   * decimal span. The price text is the trimmed result of DataUtil.subtractStrings on price and
   * jmtCoinUseValue.
   */
  private void setPriceSpans(SpanTextView textContent, String prefix,
                             String price, String jmtCoinUseValue, @ColorRes int colorRes) {
    textContent.setVisibility(View.VISIBLE);
    textContent.setText(prefix);
    textContent.setTextSize(14);

    int color = getResources().getColor(colorRes);
    SpanTextView.SpanBuilder yuanSign = textContent.newSpanBuilder("¥");
    yuanSign.setAbsoluteSizeFlagged(15, true);
    yuanSign.setColor(color);
    yuanSign.setBold(Typeface.BOLD);
    yuanSign.build();
    String priceText = CommonHelper.trimTrailingZeros(String.valueOf(DataUtil.subtractStrings(price, jmtCoinUseValue)));
    String[] priceParts = priceText.split("\\.");
    // split drops trailing empty strings, so text made only of dots yields no parts and the whole
    // text is used instead.
    if (priceParts.length > 0) {
      SpanTextView.SpanBuilder span = textContent.newSpanBuilder(priceParts[0]);
      span.setAbsoluteSizeFlagged(22, true);
      span.setBold(Typeface.BOLD);
      span.setColor(color);
      span.build();
    } else {
      SpanTextView.SpanBuilder span = textContent.newSpanBuilder(priceText);
      span.setAbsoluteSizeFlagged(22, true);
      span.setBold(Typeface.BOLD);
      span.setColor(color);
      span.build();
    }
    if (priceParts.length > 1) {
      SpanTextView.SpanBuilder span = textContent.newSpanBuilder("." + priceParts[1]);
      span.setBold(Typeface.BOLD);
      span.setAbsoluteSizeFlagged(15, true);
      span.setColor(color);
      span.build();
    }

    // The coin amount is appended only when it is non-empty. In setData, only the plain-price path
    // passes a coin value; the others pass "".
    if (CheckUtil.isStringNotEmpty(jmtCoinUseValue)) {
      SpanTextView.SpanBuilder roubi = textContent.newSpanBuilder("+" + jmtCoinUseValue+"腕币");
      roubi.setColor(color);
      roubi.setBold(Typeface.BOLD);
      roubi.setAbsoluteSizeFlagged(15,true);
      roubi.build();
    }
  }

  /**
   * tag_color and tag_bgcolor must be hex digits without the '#', otherwise Color.parseColor
   * throws IllegalArgumentException. The tag sits to the right of goods_price, 12 dp down and 5 dp
   * in.
   */
  private void setTagView(ProductSku sku, TextView textTag) {
    if (CheckUtil.isStringNotEmpty(sku.tag)) {
      textTag.setVisibility(View.VISIBLE);
      textTag.setText(sku.tag);
      textTag.setTextColor(Color.parseColor("#" + sku.tag_color));
      textTag.setBackgroundColor(Color.parseColor("#" + sku.tag_bgcolor));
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
  private void setGroupPrice(ProductSku sku, SpanTextView tvOldRmb) {
    // Needs sku.groupon to be non-null. Replaces tvOldRmb's text with the group label, a red bold
    // ¥ and the groupon price split at size 22.
    tvOldRmb.setVisibility(View.VISIBLE);
    tvOldRmb.setText("拼团价:");
    SpanTextView.SpanBuilder price = tvOldRmb.newSpanBuilder("¥");
    int color = getResources().getColor(R.color.price_red);
    price.setColor(color);
    price.setBold(Typeface.BOLD);
    price.build();
    CommonHelper.setSplitPrice(tvOldRmb, CommonHelper.trimTrailingZeros(sku.groupon.getPrice()), 22);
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

    // There are three outcomes. A hint with a start hour and a positive delay shows the
    // expected-start text and arms the presale timer. Otherwise, if now lies strictly between
    // startTime and endTime, the CountdownView runs toward endTime. Otherwise the banner is
    // hidden. The on-sale notice path passes 0 for both times, so it can only show the first case
    // or hide.
    TextView goodsDetail_actTitle = rootView.findViewById(R.id.tv_act_title);

    if (CheckUtil.isStringNotEmpty(tvHint) && CheckUtil.isStringNotEmpty(hideFinishHour)
      && presaleStartTime > 0) {//即将开始

      // Always true here, because the condition above already requires hideFinishHour.
      boolean isPresale = CheckUtil.isStringNotEmpty(hideFinishHour);
      startCountdown(isPresale, presaleStartTime);

      goodsDetail_begin.setVisibility(View.VISIBLE);
      countdownView.setVisibility(View.GONE);
      // The price view goes at the banner's right with a 15 dp margin and reads "expected <hour>
      // start", with the hour in red.
      RelativeLayout.LayoutParams priceParams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      priceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.goods_detail_begin);
      priceParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.goods_detail_begin);
      priceParams.rightMargin = DisplayUtil.dpIntToPx(15);
      tv_old_rmb.setLayoutParams(priceParams);
      goodsDetail_actTitle.setText(tvHint);
      tv_old_rmb.setText("");

      SpanTextView.SpanBuilder pre = tv_old_rmb.newSpanBuilder("预计 ");
      pre.setAbsoluteSizeFlagged(15, true);
      pre.setColor(getResources().getColor(R.color.main_black));
      pre.build();

      SpanTextView.SpanBuilder startHour = tv_old_rmb.newSpanBuilder(hideFinishHour);
      startHour.setAbsoluteSizeFlagged(15, true);
      startHour.setColor(getResources().getColor(R.color.price_red));
      startHour.build();

      SpanTextView.SpanBuilder begin = tv_old_rmb.newSpanBuilder(" 开始");
      begin.setAbsoluteSizeFlagged(15, true);
      begin.setColor(getResources().getColor(R.color.main_black));
      begin.build();

    } else if (startTime < System.currentTimeMillis() && endTime > System.currentTimeMillis()) {//倒计时

      goodsDetail_begin.setVisibility(View.VISIBLE);
      countdownView.setVisibility(View.VISIBLE);

      // The countdown sits at the right and the remaining-time label sits to its left.
      RelativeLayout.LayoutParams countdownParams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      countdownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.goods_detail_begin);
      countdownParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.goods_detail_begin);
      countdownParams.rightMargin = DisplayUtil.dpIntToPx(15);
      countdownView.setLayoutParams(countdownParams);

      RelativeLayout.LayoutParams priceParams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      priceParams.addRule(RelativeLayout.LEFT_OF, R.id.countDown);
      priceParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.goods_detail_begin);
      priceParams.rightMargin = DisplayUtil.dpIntToPx(2);
      tv_old_rmb.setLayoutParams(priceParams);

      tv_old_rmb.setText("距结束仅剩: ");
      tv_old_rmb.setTextColor(Color.parseColor("#ED3229"));
      // The label shows only while element 1 of DateUtil.splitDuration of the remaining time is
      // below 3. onTick applies the same rule on every tick.
      if (DateUtil.splitDuration(endTime - System.currentTimeMillis()).get(1) >= 3L) {
        tv_old_rmb.setVisibility(View.GONE);
      } else {
        tv_old_rmb.setVisibility(View.VISIBLE);
      }

      goodsDetail_actTitle.setText(tvHint);
      // The first argument is endTime plus 5000 ms. When the countdown finishes, onFinish reloads
      // the SKU through the activity.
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

  /**
   * ALIGN_BOTTOM holds one anchor at a time, so this helper and the goods_price variant overwrite
   * each other. setData calls the goods_price variant first to reset it.
   */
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

  /**
   * Places the tag to the right of tv_old_rmb and below goods_price, 7 dp down and 5 dp in.
   */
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

  /**
   * inflate with a parent attaches the layout to this view and returns it, so rootView is this
   * view and each findViewById searches its children.
   */
  void initView() {
    setOrientation(LinearLayout.VERTICAL);
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_goods_detail_price, this);
  }

  /**
   * Each call resets the presale timer and deadline before choosing a path, so a new SKU never
   * inherits an old countdown. amountOfGoods is realigned to goods_price before bindPriceView may
   * move it. With a null sku, only context changes.
   */
  public void setData(Context context, ProductSku sku, String saleType) {
    this.context = context;
    if (sku != null) {
      skuId = sku.sku_id;
      cancelPresaleTimer();
      presaleStartAt = 0;
      CountdownView countdownView = rootView.findViewById(R.id.countDown);
      SpanTextView textContent = rootView.findViewById(R.id.goods_price);
      SpanTextView tv_old_rmb = rootView.findViewById(R.id.goods_only_price);
      TextView amountOfGoods = rootView.findViewById(R.id.tv_amount_of_goods);
      SpanTextView tvOldRmb = rootView.findViewById(R.id.tv_old_rmb);
      RelativeLayout goodsDetail_begin = rootView.findViewById(R.id.goods_detail_begin);
      TextView textTag = rootView.findViewById(R.id.text_tag);
      setAmountOfGoodsPriceRight(amountOfGoods);
      bindSalesView(sku, saleType, amountOfGoods, textTag);
      // On-sale notice path: the banner uses the notice's type name, start hour and start
      // timestamp. tvOldRmb is hidden, then shown again only for active lighting or a bargain.
      if (SkuStatusUtil.hasOnsaleNotice(sku)) {
        ProductSku.SaleNotice notice = sku.onsale_notice;
        bindCountdownPrice(sku, notice.onsale_type_name, notice.order_time_start,
          notice.getOrderStartTimestamp(), 0, 0,
          goodsDetail_begin, countdownView, tv_old_rmb);
        tvOldRmb.setVisibility(View.GONE);
        if (SkuStatusUtil.isLightingActive(sku)) {
          tvOldRmb.setVisibility(View.VISIBLE);
          bindPriceView(textContent, tvOldRmb, amountOfGoods, textTag, sku);
        } else if (SkuStatusUtil.isGroupon(sku)) {
          setGroupPrice(sku, tvOldRmb);
        } else if (SkuStatusUtil.hasBargain(sku)) {
          tvOldRmb.setVisibility(View.VISIBLE);
          bindPriceView(textContent, tvOldRmb, amountOfGoods, textTag, sku);
        }
      } else {
        if (SkuStatusUtil.isLightingActive(sku)) {
          tvOldRmb.setVisibility(View.VISIBLE);
          // Lighting path: the banner counts down between the lighting start and limit timestamps.
          bindCountdownPrice(sku, "限时抢购", "", 0, sku.lighting.getOrderStartTimestamp(),
            sku.lighting.getOrderLimitTimestamp(), goodsDetail_begin, countdownView, tv_old_rmb);
          bindPriceView(textContent, tvOldRmb, amountOfGoods, textTag, sku);
        } else if (SkuStatusUtil.isBargain(sku)) {
          tvOldRmb.setVisibility(View.GONE);
          bindCountdownPrice(sku, "砍价", "", 0, sku.bargain.getOrderStartTimestamp(),
            sku.bargain.getOrderLimitTimestamp(), goodsDetail_begin, countdownView, tv_old_rmb);
          // A qualified bargain with a positive amount also gets text size 20 after its spans are
          // set.
          if (1 == sku.bargain.qualified &&
            DataUtil.parseIntSafe(sku.bargain.amount) > 0) {
            setPriceSpans(textContent, "", sku.getPrice(), "", R.color.price_red);
            setGoodPriceSize(textContent);
          } else {
            setPriceSpans(textContent, "", sku.getPrice(), "", R.color.price_red);
          }
        } else if (SkuStatusUtil.isGroupon(sku)) {
          // Groupon path: the sale price in red, the group price in tvOldRmb, and a bottom tag
          // showing joint_number followed by the group-size suffix.
          bindCountdownPrice(sku, "拼团", "", 0, sku.groupon.getOrderStartTimestamp(),
            sku.groupon.getOrderLimitTimestamp(), goodsDetail_begin, countdownView, tv_old_rmb);
          setPriceSpans(textContent, "", sku.getPrice(), "", R.color.price_red);
          setGroupPrice(sku, tvOldRmb);
          setBottomTag(textTag);
          textTag.setVisibility(View.VISIBLE);
          textTag.setText(sku.groupon.joint_number + "人成团");
        } else {
          // No promotion: the banner is hidden. Half products show both prices; all others show
          // the price plus the coin amount in the price_coin color.
          goodsDetail_begin.setVisibility(View.GONE);
          if (sku.isHalfProduct()) {
            tvOldRmb.setVisibility(View.VISIBLE);
            bindPriceView(textContent, tvOldRmb, amountOfGoods, textTag, sku);
          } else {
            tvOldRmb.setVisibility(View.GONE);
            setPriceSpans(textContent, "", sku.getPrice(), sku.getJmtCoinUseValue(), R.color.price_coin);
          }
        }
      }
    }
  }
}
