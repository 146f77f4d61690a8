/*
 * Shows a bottom-anchored window for choosing one SKU of a product through one or two rows of
 * property tags, and displays that SKU's image, price line, stock tag, buy limit and quantity
 * picker. initView relies on handleIntent having already filled productDetail, skuId and goodNum;
 * it builds the tag rows and then calls bindSku for the starting SKU. Each tag tap stores
 * selectedPropId1 or selectedPropId2, findSelectedSku matches the ids against prod_sku, and a
 * match becomes skuId and is bound again. skuId and goodNum are shared state: finish posts both as
 * a RefreshSkuEB, and in hall mode a confirm button replaces the buy view and returns the matched
 * SKU as the activity result.
 */
package com.zenvidex.app.view.activity.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.eventbus.RefreshSkuEB;
import com.zenvidex.app.model.response.market.MarketProductDetail;
import com.zenvidex.app.model.response.market.MarketPropItem;
import com.zenvidex.app.model.response.market.ProductSku;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.SkuStatusUtil;
import com.zenvidex.app.util.NavigationBarUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.PictureViewActivity;
import com.zenvidex.app.view.component.GoodsBuyView;
import com.zenvidex.app.view.component.GoodsCountView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品SKU选择界面
 */
public class GoodsDetailSkuItemActivity extends BaseActivity {
  @BindView(R.id.clickToFinishActivity) View clickToFinishActivity;
  @BindView(R.id.mProductDetailSkuScrool) TagFlowLayout mProductDetailSkuScrool;
  @BindView(R.id.mProductDetailSkuNewprice) SpanTextView mProductDetailSkuNewprice;
  @BindView(R.id.mProductDetailSkuNewunit) SpanTextView mProductDetailSkuNewunit;
  @BindView(R.id.mProductDetailSkuImage) SmartImageView mProductDetailSkuImage;
  @BindView(R.id.mProductDetailSkuPrice) SpanTextView mProductDetailSkuPrice;
  @BindView(R.id.mProductDetailSkuSure) TextView mProductDetailSkuSure;
  @BindView(R.id.mProductDetailSkuTitle) TextView mProductDetailSkuTitle;
  @BindView(R.id.mProductDetailSkuNo) TextView mProductDetailSkuNo;
  @BindView(R.id.mProductDetailSku) TagFlowLayout mProductDetailSku;
  @BindView(R.id.mProductDetailSku2) TagFlowLayout mProductDetailSku2;
  @BindView(R.id.mProductDetailSkuParams1Text) TextView mProductDetailSkuParams1Text;
  @BindView(R.id.mProductDetailSkuParams2Text) TextView mProductDetailSkuParams2Text;
  @BindView(R.id.mProductScrooll) ScrollView mProductScrooll;
  @BindView(R.id.num_layout) RelativeLayout num_layout;
  @BindView(R.id.mGoodsAmount) TextView mGoodsAmount;
  @BindView(R.id.maxHeight_layout) LinearLayout maxHeight_layout;
  @BindView(R.id.mProductDetailSkuBuy) GoodsBuyView mProductDetailSkuBuy;
  @BindView(R.id.mProductDetailSkuParams1Layout) LinearLayout mProductDetailSkuParams1Layout;
  @BindView(R.id.mProductDetailSkuParams2Layout) LinearLayout mProductDetailSkuParams2Layout;
  /**
   * Product read from the intent; the tag rows, SKU lookups, unit text and image list all read
   * from it.
   */
  private MarketProductDetail productDetail;
  /**
   * Id of the SKU currently shown; starts as the intent value, is replaced on each successful tag
   * match, and is posted when the window finishes.
   */
  private String skuId;
  private String paySuccSkuId;
  /**
   * Chosen quantity; starts at 1 or the intent value, then changes through the count view listener
   * and updateGoodNum.
   */
  private int goodNum = 1;
  private String distributeId;
  private boolean hall;
  
  /**
   * Mode values compared by setNewPriceVisibility: 1 hides the new-price row (GONE), 2 keeps its
   * space (INVISIBLE).
   */
  private int hideNewPriceMode = 1;
  private int showNewPriceMode = 2;
  
  private GoodsCountView goodsCountView;

  /**
   * Property value ids of the current choice; findSelectedSku needs the first one always and the
   * second one only when the product has a second property.
   */
  private String selectedPropId1;
  private String selectedPropId2;

  /**
   * Tag positions of the bound SKU's values, used to highlight tags; they stay 0, the first tag,
   * when no SKU is bound.
   */
  private int selectedProp1Index;
  private int selectedProp2Index;

  private TagAdapter<MarketPropItem> propAdapter1;
  private TagAdapter<MarketPropItem> propAdapter2;

  /**
   * Builds the launch intent; the keys match those handleIntent reads, and because no "hall" extra
   * is set, hall mode stays off.
   */
  public static Intent createIntent(Context context, String skuId, MarketProductDetail productDetail, int goodNum, String distributeId, String paySuccSkuId,String extra_sc) {
    IntentBuilder builder = new IntentBuilder();
    builder.setTarget(context, GoodsDetailSkuItemActivity.class);
    builder.putString("sku_id", skuId);
    builder.putSerializable("detail", productDetail);
    builder.putInt("goodnum", goodNum);
    builder.putString("distribute_id", distributeId);
    builder.putString("pay_succ_sku_id", paySuccSkuId);
    builder.putString("extra_sc",extra_sc);
    return builder.build();
  }
  
  /**
   * Same extras as createIntent plus the hall flag, which turns on the confirm button and the hall
   * price layout.
   */
  public static Intent createHallIntent(Context context, String skuId, MarketProductDetail productDetail, int goodNum, String distributeId, String paySuccSkuId,boolean hall,String extra_sc) {
    IntentBuilder builder = new IntentBuilder();
    builder.setTarget(context, GoodsDetailSkuItemActivity.class);
    builder.putString("sku_id", skuId);
    builder.putSerializable("detail", productDetail);
    builder.putInt("goodnum", goodNum);
    builder.putString("distribute_id", distributeId);
    builder.putString("pay_succ_sku_id", paySuccSkuId);
    builder.putSerializable("hall", hall);
    builder.putString("extra_sc",extra_sc);
    return builder.build();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.product_detail_sku;
  }

  @Override
  protected void initView() {
    // Views must be bound before any of them is used below; setupWindow then sizes and anchors the
    // window.
    ButterKnife.bind(this);
    setupWindow();
    goodsCountView = (GoodsCountView) findViewById(R.id.commodity_goods_count_view);
	  // 初始化值
    if (productDetail != null) {
      mProductDetailSkuTitle.setText(productDetail.name);

      // Each property row is shown only when its property name is non-empty, and its label gets a
      // trailing colon, e.g. name "Size" becomes "Size:".
      if (productDetail.sku_prop != null && CheckUtil.isStringNotEmpty(productDetail.sku_prop.prop)) {
          mProductDetailSkuParams1Layout.setVisibility(View.VISIBLE);
          mProductDetailSkuParams1Text.setText(productDetail.sku_prop.prop + ":");
      } else {
          mProductDetailSkuParams1Layout.setVisibility(View.GONE);
      }

      if (productDetail.sku_prop != null && CheckUtil.isStringNotEmpty(productDetail.sku_prop.prop2)) {
          mProductDetailSkuParams2Layout.setVisibility(View.VISIBLE);
          mProductDetailSkuParams2Text.setText(productDetail.sku_prop.prop2 + ":");
      } else {
          mProductDetailSkuParams2Layout.setVisibility(View.GONE);
      }

      if (productDetail.sku_prop != null) {
        List<MarketPropItem> propValues = productDetail.sku_prop.prop_value;
        if (propValues != null) {
          // Up to 8 values go in the plain flow layout; 9 or more go in the scrolling one, which
          // setupPropTags caps at 260dp, e.g. 8 values stay plain and 9 scroll.
          if (propValues.size() <= 8) {
            mProductDetailSkuScrool.setVisibility(View.GONE);
            mProductScrooll.setVisibility(View.GONE);
            mProductDetailSku.setVisibility(View.VISIBLE);
            setupPropTags(mProductDetailSku, false);
          } else {
            mProductDetailSkuScrool.setVisibility(View.VISIBLE);
            mProductScrooll.setVisibility(View.VISIBLE);
            mProductDetailSku.setVisibility(View.GONE);
            setupPropTags(mProductDetailSkuScrool,true);
          }
        }

        // Second property row; it gets an adapter and tap handler only when the product has second
        // values.
        final List<MarketPropItem> propValues2 = productDetail.sku_prop.prop2_value;
        if (propValues2 != null) {
          mProductDetailSku2.setAdapter(propAdapter2 = new TagAdapter<MarketPropItem>(propValues2) {
            @Override
            public View getView(FlowLayout parent, int position, MarketPropItem propItem) {
              // The inflated tag takes layout params from mProductDetailSku but is not attached to
              // it; the adapter returns it to the flow layout.
              TextView tv = (TextView) LayoutInflater.from(hostContext).inflate(R.layout.sku_tag_layout, mProductDetailSku, false);
              tv.setText(propItem.value);
              return tv;
            }
          });
          mProductDetailSku2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
              // Only the second id changes here; the first id is the one bindSku or a first-row
              // tap stored, so both are set when findSelectedSku requires them. When no SKU has
              // that pair, skuId and the display stay as they were while the new id is kept.
              selectedPropId2 = productDetail.sku_prop.prop2_value.get(position).id;
              ProductSku selectedSku = findSelectedSku();
              if (selectedSku != null) {
                skuId = selectedSku.sku_id;
                // Looks up the same SKU again by id in prod_sku and refreshes every view for it.
                bindSku(findSkuById(selectedSku.sku_id));
              }
              return true;
            }
          });
        }
      }
    }
    // Tapping the area outside the panel closes the window, which also posts the current SKU and
    // quantity.
    clickToFinishActivity.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // Binds the SKU from the intent; with no matching id, bindSku gets null and only settles the
    // price view's visibility, so the indexes remain 0.
    bindSku(findSkuById(skuId));

    new HashSet<Integer>(1).add(selectedProp1Index);
    // Must follow bindSku, which computes the indexes; the tags of the starting SKU's values are
    // shown as selected.
    propAdapter1.setSelectedList(selectedProp1Index);
    new HashSet<Integer>(1).add(selectedProp2Index);
    if (propAdapter2 != null) {
      propAdapter2.setSelectedList(selectedProp2Index);
    }

    // Quantity edits update goodNum and pass the new count to the buy view so its total matches
    // the picker.
    goodsCountView.setOnSelCountChangeListener(new GoodsCountView.OnSelCountChangeListener() {
      @Override
      public void onSelCountChanged(String count) {
        goodNum = DataUtil.parseIntSafe(count);
        mProductDetailSkuBuy.setGoodsAmount(goodNum);
      }
    });
    // 限制布局的最大高度为580dp
    maxHeight_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        // The listener stays registered and runs on every layout pass; once the height is set to
        // the 580dp limit, the check is false, so it does not reapply itself endlessly.
        ViewGroup.LayoutParams lp = maxHeight_layout.getLayoutParams();
        if(maxHeight_layout.getHeight() > DisplayUtil.dpIntToPx(580)) {
          lp.height = DisplayUtil.dpIntToPx(580);
          maxHeight_layout.setLayoutParams(lp);
        }
      }
    });
	    // Hall mode hides the buy view and shows a confirm button that returns the matching SKU
	    // under "selectItem"; the SKU is null when the current ids match no SKU.
	    if (hall) {
      mProductDetailSkuBuy.setVisibility(View.GONE);
      mProductDetailSkuSure.setVisibility(View.VISIBLE);
      mProductDetailSkuSure.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent();
          intent.putExtra("selectItem", findSelectedSku());
          setResult(Activity.RESULT_OK, intent);
          finish();
        }
      });
	    }
  }

  /**
   * 设置属性选择器的适配器和点击监听
   */
  private void setupPropTags(TagFlowLayout tagLayout,boolean isScrolView) {
      // The scrolling container gets a fixed 260dp height so a long tag list scrolls inside the
      // panel instead of stretching it.
      if(isScrolView) {
          mProductScrooll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dpIntToPx(260)));
      }
    // The adapter is kept in propAdapter1 so that initView can mark the bound SKU's tag as
    // selected after bindSku.
    tagLayout.setAdapter(propAdapter1 = new TagAdapter<MarketPropItem>(productDetail.sku_prop.prop_value) {
      @Override
      public View getView(FlowLayout parent, int position, MarketPropItem propItem) {
        TextView tv = (TextView) LayoutInflater.from(hostContext).inflate(R.layout.sku_tag_layout, tagLayout, false);
        tv.setText(propItem.value);
        return tv;
      }
    });
    tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Stores the tapped first value id; with a second property, a match also needs
        // selectedPropId2, so a tap that forms no existing pair changes nothing on screen.
        selectedPropId1 = productDetail.sku_prop.prop_value.get(position).id;
        ProductSku selectedSku = findSelectedSku();
        if (selectedSku != null) {
          skuId = selectedSku.sku_id;
          bindSku(findSkuById(selectedSku.sku_id));
        }
        return true;
      }
    });
  }

  @Override
  protected void loadData() {
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void handleIntent(Intent intent) {
	// All values come from getIntent() rather than the passed intent; hall defaults to false and
	// goodnum to 1.
	hall = getIntent().getBooleanExtra("hall",false);
    skuId = getIntent().getStringExtra("sku_id");
    paySuccSkuId = getIntent().getStringExtra("pay_succ_sku_id");
    productDetail = (MarketProductDetail) getIntent().getSerializableExtra("detail");
    goodNum = getIntent().getIntExtra("goodnum", 1);
    distributeId = getIntent().getStringExtra("distribute_id");
  }
  
  @Override
  public void finish() {
    // Posts on every close, whether the outside area or the confirm button ended it, so listeners
    // receive the last matched skuId and goodNum.
    EventBus.getDefault().post(new RefreshSkuEB(true, skuId, goodNum));
    super.finish();
    // Sets the transition for this finish; it is called right after super.finish so it applies to
    // this close.
    overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
  }

  /**
   * 显示SKU图片
   */
  private void bindSkuImages(ProductSku sku) {
    final String[] skupics = sku.pic;
    final String[] pics = productDetail.pic;
    
    // The header image is the first thumbnail; with no thumbnails, the previous image stays.
    if (sku.pic_thumb != null && sku.pic_thumb.length > 0) {
      mProductDetailSkuImage.setImageUrl(sku.pic_thumb[0]);
    }

    // Viewer list puts the SKU's pictures before the product's, e.g. 2 SKU pictures and 3 product
    // pictures give 5 entries, and the viewer opens at index 0, the first SKU picture.
    final ArrayList<String> imageList = new ArrayList<String>();
    if (skupics != null) {
      imageList.addAll(Arrays.asList(skupics));
    }
    if (pics != null) {
      imageList.addAll(Arrays.asList(pics));
    }
    

    // Each bind replaces the click listener, so the viewer always opens the images of the SKU
    // bound last.
    mProductDetailSkuImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(PictureViewActivity.buildImageListIntent(GoodsDetailSkuItemActivity.this, imageList, 0));
      }
    });
  }

  /**
   * 根据当前已选择的属性来查找相应的那一个SKU，如果没有则返回null
   */
  private ProductSku findSelectedSku() {
    // Two-property mode applies when the second property name is non-empty; both ids must be set,
    // and a SKU matches only when its prop and prop2 ids both equal them.
    if (productDetail != null && productDetail.sku_prop != null && CheckUtil.isStringNotEmpty(productDetail.sku_prop.prop2)) {
      if (CheckUtil.isStringNotEmpty(selectedPropId1) && CheckUtil.isStringNotEmpty(selectedPropId2)) {
        if (productDetail.prod_sku != null && productDetail.prod_sku.size() > 0) {
          for (ProductSku skuItem : productDetail.prod_sku) {
            // SKUs without a prop2 are skipped; the first SKU in list order that matches is
            // returned, e.g. ids "a" and "b" select the first SKU whose prop.id is "a" and
            // prop2.id is "b".
            if (skuItem.prop2 != null && skuItem.prop.id.equals(selectedPropId1) && skuItem.prop2.id.equals(selectedPropId2))
              return skuItem;
          }
          return null;
        }
      }
    } else {
      // Single-property mode returns the first SKU whose prop id equals selectedPropId1; an empty
      // id or an empty SKU list gives null.
      if (CheckUtil.isStringNotEmpty(selectedPropId1) && productDetail != null && productDetail.prod_sku != null
            && productDetail.prod_sku.size() > 0) {
        for (ProductSku skuItem : productDetail.prod_sku) {
          if (skuItem.prop.id.equals(selectedPropId1)) return skuItem;
        }
      }
    }
    return null;
  }

  /**
   * Linear search by SKU id that returns the first match; a null argument never matches and yields
   * null.
   */
  private ProductSku findSkuById(String skuId) {
    if (productDetail != null && productDetail.prod_sku != null && productDetail.prod_sku.size() > 0) {
      for (ProductSku skuItem : productDetail.prod_sku) {
        if (skuItem.sku_id.equals(skuId)) return skuItem;
      }
    }
    return null;
  }
  
  /**
   * Refreshes every SKU-dependent view; a null SKU skips all of that and only updates the price
   * view's visibility at the end.
   */
  private void bindSku(ProductSku sku) {
    if (sku != null) {
      bindSkuImages(sku);
      // Syncs the selected ids and indexes to the SKU; the loop has no break, so with duplicate
      // ids the last position wins.
      if (CheckUtil.isStringNotEmpty(sku.prop.value)) {
          selectedPropId1 = sku.prop.id;
        for (int i=0; i<productDetail.sku_prop.prop_value.size(); i++) {
          if (productDetail.sku_prop.prop_value.get(i).id.equals(selectedPropId1)) {
            selectedProp1Index = i;
          }
        }
      }
      if (sku.prop2 != null && CheckUtil.isStringNotEmpty(sku.prop2.value)) {
        selectedPropId2 = sku.prop2.id;
        for (int i=0; i<productDetail.sku_prop.prop2_value.size(); i++) {
          if (productDetail.sku_prop.prop2_value.get(i).id.equals(selectedPropId2)) {
            selectedProp2Index = i;
          }
        }
      }
      // Runs before bindData and bindBuyLimit so that both receive the adjusted quantity.
      updateGoodNum(sku);

      // 购买按钮和个数选择
      mProductDetailSkuBuy.bindData(GoodsDetailSkuItemActivity.this, sku, productDetail, goodNum, skuId, true, distributeId, paySuccSkuId,sourceCode);
      
      //设置标题的marginTop值,数字标签显示的时候距离title的marginTop要改变
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mProductDetailSkuTitle.getLayoutParams();
      lp.addRule(RelativeLayout.RIGHT_OF,R.id.mProductDetailSkuParams1Text);
      lp.addRule(RelativeLayout.ALIGN_PARENT_TOP,R.id.mProductDetailSkuParams1Text);

      // Sets the count view's maximum and current value before the price branches run.
      bindBuyLimit(sku);
      // Bargain is checked before group-buy, so a SKU that is both is shown with bargain pricing.
      if (SkuStatusUtil.isBargain(sku)) {
    	setNewPriceVisibility(showNewPriceMode);
          lp.topMargin = DisplayUtil.dpIntToPx(0);
          mProductDetailSkuTitle.setLayoutParams(lp);
          bindBargainPrice(sku);
      } else if (SkuStatusUtil.isGroupon(sku)) {
        setNewPriceVisibility(showNewPriceMode);
        lp.topMargin = DisplayUtil.dpIntToPx(0);
        mProductDetailSkuTitle.setLayoutParams(lp);
        bindGroupBuyPrice(sku);
      } else {
        // Hall mode with plain pricing clears the price text, so the check at the end hides the
        // price view.
        if (hall) {
          num_layout.setVisibility(View.GONE);
          mProductDetailSkuPrice.setText("");
          setNewPriceVisibility(hideNewPriceMode);
          mProductDetailSkuNewunit.setVisibility(View.GONE);
        } else {
          lp.topMargin = DisplayUtil.dpIntToPx(10);
          setNewPriceVisibility(hideNewPriceMode);
          mProductDetailSkuNewunit.setVisibility(View.GONE);
          mProductDetailSkuPrice.setText("");
          // Price line is a small "￥" followed by the SKU price, both red, e.g. price "12.50"
          // shows ￥ at size 10 and 12.50 at size 16.
          SpanTextView.SpanBuilder span0 = mProductDetailSkuPrice.newSpanBuilder("￥");
          span0.setAbsoluteSizeFlagged(10, true);
          span0.setBold(Typeface.NORMAL);
          span0.setColor(getResources().getColor(R.color.com_color_red_1_ff0000));
          span0.build();
          SpanTextView.SpanBuilder span = mProductDetailSkuPrice.newSpanBuilder(sku.getPrice());
          span.setAbsoluteSizeFlagged(16, true);
          span.setBold(Typeface.NORMAL);
          span.setColor(getResources().getColor(R.color.com_color_red_1_ff0000));
          span.build();
          // With an active lighting status and positive stock, the stock tag appears; up to 100
          // the number gets its own red span, e.g. 35 shows "仅剩", a red "35" and the unit, while
          // 150 is plain text.
          if (SkuStatusUtil.isLightingActive(sku)) {//如果有活动标签就显示剩余数字标签
            if (sku.amount > 0) {
              setNewPriceVisibility(showNewPriceMode);
              lp.topMargin = DisplayUtil.dpIntToPx(0);
              mProductDetailSkuNewunit.setVisibility(View.VISIBLE);
              if (sku.amount <= 100) {
                mProductDetailSkuNewunit.setText("仅剩");
                SpanTextView.SpanBuilder span2 = mProductDetailSkuNewunit.newSpanBuilder("" + sku.amount);
                span2.setColor(Color.parseColor("#ee3229"));
                span2.build();
                SpanTextView.SpanBuilder span3 = mProductDetailSkuNewunit.newSpanBuilder(productDetail.unit);
                span3.build();
              } else {
                mProductDetailSkuNewunit.setText("仅剩" + sku.amount + productDetail.unit);
              }
            } else {
            	// Zero or negative stock hides both the new-price row and the stock tag.
            	setNewPriceVisibility(hideNewPriceMode);
              mProductDetailSkuNewunit.setVisibility(View.GONE);
            }
          }
          mProductDetailSkuTitle.setLayoutParams(lp);
        }
      }
     
      mProductDetailSkuNo.setText("商品编号：" + sku.sku_id);
    }
    // Runs even for a null SKU; an empty price text hides the view and any text shows it.
    if (mProductDetailSkuPrice.getText().toString().length() == 0) {
      mProductDetailSkuPrice.setVisibility(View.GONE);
    } else {
      mProductDetailSkuPrice.setVisibility(View.VISIBLE);
    }
  }


  /**
   * 绑定拼团价格
   * @param sku
   */
  public void bindGroupBuyPrice(ProductSku sku) {
    // Made VISIBLE after bindSku set the row to INVISIBLE; the row shows the "拼团价:" label, then ￥
    // and the group price.
    mProductDetailSkuNewprice.setVisibility(View.VISIBLE);
    mProductDetailSkuPrice.setText("");
    mProductDetailSkuNewprice.setText("");
    SpanTextView.SpanBuilder span0 = mProductDetailSkuNewprice.newSpanBuilder("拼团价:");
    span0.setAbsoluteSizeFlagged(14, true);
    span0.setBold(Typeface.NORMAL);
    span0.setColor(getResources().getColor(R.color.com_color_gray_4_999999));
    span0.build();
    SpanTextView.SpanBuilder span = mProductDetailSkuNewprice.newSpanBuilder("￥");
    span.setAbsoluteSizeFlagged(10, true);
    span.setBold(Typeface.NORMAL);
    span.setColor(getResources().getColor(R.color.com_color_bargain_ff6c00));
    span.build();
    SpanTextView.SpanBuilder price = mProductDetailSkuNewprice.newSpanBuilder(sku.groupon.getPrice());
    price.setAbsoluteSizeFlagged(16, true);
    price.setBold(Typeface.NORMAL);
    price.setColor(getResources().getColor(R.color.com_color_bargain_ff6c00));
    price.build();

      mProductDetailSkuNewunit.setVisibility(View.GONE);
      // Both text views were cleared above, so these spans rebuild the regular price line from
      // empty: ￥ and the SKU price, both at size 16.
      SpanTextView.SpanBuilder span0_1 = mProductDetailSkuPrice.newSpanBuilder("");
      span0_1.setAbsoluteSizeFlagged(14, true);
      span0_1.setBold(Typeface.NORMAL);
      span0_1.setColor(getResources().getColor(R.color.com_color_gray_4_999999));
      span0_1.build();
      SpanTextView.SpanBuilder span_head = mProductDetailSkuPrice.newSpanBuilder("￥");
      span_head.setAbsoluteSizeFlagged(16, true);
      span_head.setBold(Typeface.NORMAL);
      span_head.setColor(getResources().getColor(R.color.com_color_bargain_ff6c00));
      span_head.build();
      SpanTextView.SpanBuilder span1 = mProductDetailSkuPrice.newSpanBuilder(sku.getPrice());
      span1.setAbsoluteSizeFlagged(16, true);
      span1.setBold(Typeface.NORMAL);
      span1.setColor(getResources().getColor(R.color.com_color_bargain_ff6c00));
      span1.build();
      //显示拼团名额标签
    if (CheckUtil.isStringNotEmpty(sku.groupon.amount) && DataUtil.parseIntSafe(sku.groupon.amount) > 0) {
      mProductDetailSkuNewunit.setVisibility(View.VISIBLE);
      if (DataUtil.parseIntSafe(sku.groupon.amount) <= 100) {//不超过100时数量显示为红色
        mProductDetailSkuNewunit.setText("仅剩");
        SpanTextView.SpanBuilder span2 = mProductDetailSkuNewunit.newSpanBuilder("" + sku.groupon.amount);
        span2.setColor(Color.parseColor("#ee3229"));
        span2.build();
        SpanTextView.SpanBuilder span3 = mProductDetailSkuNewunit.newSpanBuilder(productDetail.unit);
        span3.build();
      } else {
        mProductDetailSkuNewunit.setText("仅剩" + sku.groupon.amount + productDetail.unit);
      }
    } else {
      mProductDetailSkuNewunit.setVisibility(View.GONE);
    }
  }
  
  private void bindBargainPrice(ProductSku sku) {
    // The new-price row shows "底价:" and the bargain base price in red.
    mProductDetailSkuNewprice.setVisibility(View.VISIBLE);
    mProductDetailSkuPrice.setText("");
    mProductDetailSkuNewprice.setText("");
    SpanTextView.SpanBuilder span0 = mProductDetailSkuNewprice.newSpanBuilder("底价:");
    span0.setAbsoluteSizeFlagged(14, true);
    span0.setBold(Typeface.NORMAL);
    span0.setColor(getResources().getColor(R.color.com_color_gray_4_999999));
    span0.build();
    SpanTextView.SpanBuilder span = mProductDetailSkuNewprice.newSpanBuilder("￥");
    span.setAbsoluteSizeFlagged(10, true);
    span.setBold(Typeface.NORMAL);
    span.setColor(getResources().getColor(R.color.com_color_red_1_ff0000));
    span.build();
    SpanTextView.SpanBuilder price = mProductDetailSkuNewprice.newSpanBuilder(sku.bargain.getBasePrice() + "");
    price.setAbsoluteSizeFlagged(16, true);
    price.setBold(Typeface.NORMAL);
    price.setColor(getResources().getColor(R.color.com_color_red_1_ff0000));
    price.build();

    ProductSku.BargainBean bargain = sku.bargain;
    // A qualified bargain with positive stock shows the regular price in gray with strikethrough;
    // otherwise the regular price is shown in red like a plain SKU.
    if (1 == bargain.qualified && DataUtil.parseIntSafe(bargain.amount) > 0) {
      SpanTextView.SpanBuilder span0_1 = mProductDetailSkuPrice.newSpanBuilder("");
      span0_1.setAbsoluteSizeFlagged(14, true);
      span0_1.setBold(Typeface.NORMAL);
      span0_1.setColor(getResources().getColor(R.color.com_color_gray_4_999999));
      span0_1.build();
      SpanTextView.SpanBuilder span_head = mProductDetailSkuPrice.newSpanBuilder("￥");
      span_head.setAbsoluteSizeFlagged(16, true);
      span_head.setBold(Typeface.NORMAL);
      span_head.setStrikethrough();
      span_head.setColor(getResources().getColor(R.color.text_gray));
      span_head.build();
      SpanTextView.SpanBuilder span1 = mProductDetailSkuPrice.newSpanBuilder(sku.getPrice());
      span1.setAbsoluteSizeFlagged(16, true);
      span1.setBold(Typeface.NORMAL);
      span1.setStrikethrough();
      span1.setColor(getResources().getColor(R.color.text_gray));
      span1.build();
    } else {// 不满足条件的显示SKU单价
      SpanTextView.SpanBuilder span0_1 = mProductDetailSkuPrice.newSpanBuilder("");
      span0_1.setAbsoluteSizeFlagged(14, true);
      span0_1.setBold(Typeface.NORMAL);
      span0_1.setColor(getResources().getColor(R.color.com_color_gray_4_999999));
      span0_1.build();
      SpanTextView.SpanBuilder span_head = mProductDetailSkuPrice.newSpanBuilder("￥");
      span_head.setAbsoluteSizeFlagged(10, true);
      span_head.setBold(Typeface.NORMAL);
      span_head.setColor(getResources().getColor(R.color.com_color_red_1_ff0000));
      span_head.build();
      SpanTextView.SpanBuilder span1 = mProductDetailSkuPrice.newSpanBuilder(sku.getPrice());
      span1.setAbsoluteSizeFlagged(16, true);
      span1.setBold(Typeface.NORMAL);
      span1.setColor(getResources().getColor(R.color.com_color_red_1_ff0000));
      span1.build();
    }
    //优惠名额标签显示
    if (CheckUtil.isStringNotEmpty(sku.bargain.amount)
            && DataUtil.parseIntSafe(sku.bargain.amount) > 0) {
      // Bargain stock tag follows the same rule as the other branches: shown only for a positive
      // parsed amount, with the number in its own red span at 100 or below.
      mProductDetailSkuNewunit.setVisibility(View.VISIBLE);
      mProductDetailSkuNewunit.setText("仅剩" + sku.bargain.amount + productDetail.unit);
      if (DataUtil.parseIntSafe(sku.bargain.amount) <= 100) {//不超过100时数量显示为红色
        mProductDetailSkuNewunit.setText("仅剩");
        SpanTextView.SpanBuilder span2 = mProductDetailSkuNewunit.newSpanBuilder("" + sku.bargain.amount);
        span2.setColor(Color.parseColor("#ee3229"));
        span2.build();
        SpanTextView.SpanBuilder span3 = mProductDetailSkuNewunit.newSpanBuilder(productDetail.unit);
        span3.build();
      } else {
        mProductDetailSkuNewunit.setText("仅剩" + sku.bargain.amount + productDetail.unit);
      }
    } else {
      mProductDetailSkuNewunit.setVisibility(View.GONE);
    }
  }
  
  /**
   * 根据SKU状态调整购买数量：不可购买时为0，砍价商品为1
   */
  private void updateGoodNum(ProductSku sku) {
    // Not being qualified to buy is checked first and forces 0; a bargain forces 1; any other SKU
    // keeps the current quantity, e.g. a qualified bargain with goodNum 3 becomes 1.
    if (SkuStatusUtil.isNotBuyQualified(sku)) {
      goodNum = 0;
    } else if (SkuStatusUtil.isBargain(sku)) {
      goodNum = 1;
    }
  }
  
  private void bindBuyLimit(final ProductSku sku) {
	if (null == productDetail)
      return;
    // Maximum defaults to the SKU's stock as text, e.g. amount 20 gives "20"; only the two limited
    // cases below replace it with buy_limit.
    String maxCount = String.valueOf(sku.amount);
    if (!SkuStatusUtil.hasBuyLimit(sku)) {
      mGoodsAmount.setVisibility(View.GONE);
      goodsCountView.setOverMaxCountListener(null);
    } else {// 有限购
      // A limited SKU with an active lighting status and stock shows the "限购:" label, caps at
      // buy_limit, and shows a toast when the user goes past the cap.
      if (SkuStatusUtil.isLightingActive(sku) && sku.amount > 0) {
        mGoodsAmount.setVisibility(View.VISIBLE);
        mGoodsAmount.setText("限购:" + sku.buy_limit + productDetail.unit);
        maxCount = sku.buy_limit;
        goodsCountView.setOverMaxCountListener(new GoodsCountView.OnOverMaxCountListener() {
          @Override
          public void onOverMaxCount() {
            ToastUtil.showAppToast("活动商品单次限购" + sku.buy_limit + productDetail.unit);
          }
        });
      }else if (SkuStatusUtil.isBargain(sku)){
        mGoodsAmount.setVisibility(View.GONE);
        maxCount = sku.buy_limit;
        goodsCountView.setOverMaxCountListener(new GoodsCountView.OnOverMaxCountListener() {
          @Override
          public void onOverMaxCount() {
            ToastUtil.showAppToast("活动商品单次限购1件 ~");
            goodsCountView.setSelCount("1");
          }
        });
      }else {
        mGoodsAmount.setVisibility(View.GONE);
        goodsCountView.setOverMaxCountListener(null);
      }
    }
    // The maximum is set before the count so that the count view receives goodNum after its limit
    // is in place.
    goodsCountView.setMaxCount(maxCount);
    goodsCountView.setSelCount(Integer.toString(goodNum));
    goodsCountView.setManager(getSupportFragmentManager());
    goodsCountView.setFocusable(false);
  }

  /**
   * mode为1时隐藏新价格行(GONE)，否则设为不可见但保留占位(INVISIBLE)
   * @param mode
   */
  private void setNewPriceVisibility(int mode){
	  if(mode == hideNewPriceMode){
		  mProductDetailSkuNewprice.setVisibility(View.GONE);
	  }else{
		  mProductDetailSkuNewprice.setVisibility(View.INVISIBLE);
	  }
  }
  
  /**
   * Makes the activity window full width, content height, and anchored to the bottom of the
   * screen.
   */
  private void setupWindow() {
    Window window = getWindow();
    // The translucent navigation flag lets the window draw behind the navigation bar, so the decor
    // view's bottom padding equal to the bar height keeps the buttons above it.
    window.getDecorView().setPadding(0, 0, 0, NavigationBarUtil.getNavigationBarHeight(this));

    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.BOTTOM;
    window.setAttributes(lp);
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
  }
  
}
