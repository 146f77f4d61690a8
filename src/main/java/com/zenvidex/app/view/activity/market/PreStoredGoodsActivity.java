/*
 * Shows a product page for a quick purchase: it binds a view model, asks it to load the purchase,
 * and redraws the page each time the view model's purchase LiveData emits. viewModel is only
 * assigned in setupViews, so initData and loadData depend on setupViews having run first. The
 * first SKU of the product drives the scrolling prompts, the sales text, the buy button label and
 * the share link. The activity registers on the default EventBus in initData and unregisters in
 * onDestroy. Between those calls, an address chosen elsewhere arrives as an event that updates the
 * view model and re-checks whether buying is allowed.
 */
package com.zenvidex.app.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.databinding.ActivityPreStoredGoodsBinding;
import com.zenvidex.app.model.eventbus.ChooseAddressEB;
import com.zenvidex.app.model.response.ImageItem;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.model.response.market.ProductSku;
import com.zenvidex.app.model.response.market.QuickProductPurchase;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.BaseLoadingActivity;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;
import com.zenvidex.app.view.component.dialog.ShareFragment;
import com.zenvidex.app.viewmodel.PreStoredGoodsViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PreStoredGoodsActivity extends BaseLoadingActivity {

    /**
     * Assigned in setupViews from the inflated content view; stays null until then, which is why
     * onDestroy checks it.
     */
    private ActivityPreStoredGoodsBinding binding;
    /**
     * Scoped to this activity through ViewModelProvider, so the same instance is returned across
     * configuration changes.
     */
    private PreStoredGoodsViewModel viewModel;

    private void initWindowStyle() {
        CommonHelper.adjustContentPadding(this);
        StatusBarHelper.setStatusBarColorLight(this, 0, false);
    }

    /**
     * Clears the header, then adds one image per item at full screen width, with its height scaled
     * to keep the aspect ratio. For example, a 750x1500 image on a 1080-wide screen gets 1500 /
     * 750 * 1080 = 2160.
     */
    private void showRemarkImages(List<ImageItem> slides) {
        binding.headerLayout.removeAllViews();
        for (int i = 0; i < slides.size(); i++) {
            SmartImageView imageView = new SmartImageView(this);

            ImageItem image = slides.get(i);
            imageView.setImageUrl(image.pic_url);

            int width = DisplayUtil.getScreenWidth();
            int height = (int) (image.height / (float) image.width * width);

            binding.headerLayout.addView(imageView, width, height);
        }

        // Re-attaches the scroll listener that the observer detaches before redrawing, so the
        // toolbar follows the scroll only when remark images were shown.
        binding.scrollView.setOnCustomerScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> binding.toolbar.setPageScroll(scrollY));
    }


    /**
     * Packs the four values as string extras under fixed keys for launching this activity.
     */
    public static Intent newIntent(Context context, String skuId, String shopId, String salesId, String extraSc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, PreStoredGoodsActivity.class);
        builder.putString("sku_id", skuId);
        builder.putString("shop_id", shopId);
        builder.putString("sales_id", salesId);
        builder.putString("extra_sc", extraSc);
        return builder.build();
    }

    /**
     * Registers for events before loading, so an address chosen while the purchase loads is still
     * delivered to onChooseAddress.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        viewModel.loadPurchase();
    }

    @Override
    protected void onContentInflated() {

    }

    @Override
    protected void loadData() {
        // The result comes back through the purchaseLiveData observer set in setupViews, not
        // through a return value.
        viewModel.loadPurchase();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pre_stored_goods;
    }

    @Override
    protected int getExtraLayoutId() {
        return -1;
    }

    @Override
    protected void setupViews() {
        // The full-screen layout is applied before binding, and the binding and view model are
        // both assigned before the observer below can run.
        StatusBarHelper.setFullScreenLayout(this);
        binding = DataBindingUtil.bind(getContentView());
        viewModel = new ViewModelProvider(this).get(PreStoredGoodsViewModel.class);
        bindViewModel(viewModel);
        binding.setViewModel(viewModel);

        initWindowStyle();

        viewModel.purchaseLiveData.observe(this, purchase -> {
            // A null purchase or one without a product is ignored and leaves the page as it was.
            if (purchase != null && purchase.prod != null) {
                showContent();
                getTitleBar().setTitleAndMenuIcon(purchase.prod.name, R.drawable.share_icon, () -> shareProduct());

                // The empty layout is looked up by id and may not exist in this layout, hence the
                // null check.
                View view = findViewById(R.id.empty_layout);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                // 设置scrollview 滚动的样式
                binding.toolbar.setPageScroll(1);

                // Detaches the listener and resets to the top so the redraw starts clean;
                // showRemarkImages re-attaches the listener.
                binding.scrollView.setOnCustomerScrollChangeListener(null);
                binding.scrollView.scrollTo(0, 0);

                // Everything in this block reads only the first SKU; with no SKUs, the prompts,
                // sales text and button label keep their previous values.
                if (CheckUtil.isListNotEmpty(purchase.prod.prod_sku)) {
                    List<ProductSku.TransPrompt> prompts = purchase.prod.prod_sku.get(0).trans_prompt;
                    if (CheckUtil.isListNotEmpty(prompts)) {
                        binding.goodsList.setTransPrompts(prompts);
                        binding.goodsList.startAutoScroll();
                        binding.edgeView.setVisibility(View.VISIBLE);
                    } else {
                        binding.edgeView.setVisibility(View.GONE);
                    }

                    if (CheckUtil.isListNotEmpty(purchase.prod.remark)) {
                        showRemarkImages(purchase.prod.remark);
                    }

                    // Builds the sales line as two spans: the amount joined with the unit in red,
                    // then the description in dark grey. For example, amount "120" and unit "pcs"
                    // give "120pcs" followed by the description.
                    binding.spanText.clearText();
                    SpanTextView.SpanBuilder builder = binding.spanText.newSpanBuilder(purchase.prod.prod_sku.get(0).sales_amount + purchase.prod.unit);
                    builder.setColor(getResources().getColor(R.color.color_d8464b));
                    builder.build();

                    builder = binding.spanText.newSpanBuilder(purchase.prod.prod_sku.get(0).sales_desc);
                    builder.setColor(getResources().getColor(R.color.color_333));
                    builder.build();

                    String btnText = purchase.prod.prod_sku.get(0).buy_button_text;
                    // Falls back to a fixed label when the SKU gives no button text.
                    if (CheckUtil.isStringNotEmpty(btnText)) {
                        binding.priceText.setText(btnText);
                    } else {
                        binding.priceText.setText("立即购买");
                    }
                }
                // The shop block is hidden when there is no shop or both names are empty.
                // Otherwise each empty name hides its own text and the title, so the title shows
                // only when both names are present.
                if (purchase.sales_shop == null || (CheckUtil.isEmpty(purchase.sales_shop.sales_name) && CheckUtil.isEmpty(purchase.sales_shop.sales_shop_name))) {
                    binding.shopLayout.setVisibility(View.GONE);
                } else {
                    binding.shopLayout.setVisibility(View.VISIBLE);
                    binding.titleText.setVisibility(View.VISIBLE);
                    if (CheckUtil.isEmpty(purchase.sales_shop.sales_name)) {
                        binding.salesNameText.setVisibility(View.GONE);
                        binding.titleText.setVisibility(View.GONE);
                    } else {
                        binding.salesNameText.setVisibility(View.VISIBLE);
                    }
                    if (CheckUtil.isEmpty(purchase.sales_shop.sales_shop_name)) {
                        binding.salesShopNameText.setVisibility(View.GONE);
                        binding.titleText.setVisibility(View.GONE);
                    } else {
                        binding.salesShopNameText.setVisibility(View.VISIBLE);
                    }

                }

                // Shipping choice applies only when the flag is "1". In that case the address view
                // shows if a shipping id exists, and the back text shows otherwise. Any other
                // value, including null, hides both.
                if ("1".equals(purchase.can_select_shipping)) {
                    binding.addressView.setVisibility(View.GONE);
                    binding.backText.setVisibility(View.GONE);
                    if (purchase.shipping != null && CheckUtil.isStringNotEmpty(purchase.shipping.shipping_id)) {
                        binding.addressView.setVisibility(View.VISIBLE);
                    } else {
                        binding.backText.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.addressView.setVisibility(View.GONE);
                    binding.backText.setVisibility(View.GONE);
                }

            }

        });


    }

    /**
     * Called from the title bar menu. Does nothing until a purchase whose product has at least one
     * SKU has loaded, and shares only the first SKU.
     */
    public void shareProduct() {
        if (viewModel.purchaseLiveData.getValue() != null && viewModel.purchaseLiveData.getValue().prod != null) {
            if (CheckUtil.isListNotEmpty(viewModel.purchaseLiveData.getValue().prod.prod_sku)) {
                QuickProductPurchase purchase = viewModel.purchaseLiveData.getValue();
                ProductSku sku = purchase.prod.prod_sku.get(0);
                if (sku != null) {
                    // For example, area 3, SKU 88 and share code "ab" give the website string
                    // followed by "/item/3/88?sc=ab".
                    String share_url = getString(R.string.website) + "/item/" + MyApplication.areaId + "/" + sku.sku_id + "?sc=" + purchase.share_sc;
                    String weChatContent = purchase.prod.name;
                    String sinaContent = purchase.share_desc;
                    Share share = new Share();
                    share.setUrl(share_url);
                    share.setTitle(sinaContent);
                    share.setWxa_url(purchase.share_wxa);
                    // Records the shared SKU on the application instance before the dialog opens.
                    MyApplication.getInstance().setSelectedSkuId(sku.sku_id);
                    share.setAdType("P");
                    share.setWechat_content((sinaContent));
                    share.setWxa_img(purchase.share_wxa_pic);
                    share.setContent(sinaContent);
                    String[] pic_thumb = sku.pic_thumb;
                    // Only the first thumbnail is used, and only when the array is non-empty;
                    // otherwise no image is set on the share.
                    if (pic_thumb != null && pic_thumb.length > 0) {
                        share.setImg(pic_thumb[0]);
                    }
                    share.setId(sku.sku_id);
                    share.setCode("QPP");
                    ShareFragment.newInstance(share, sku.sku_id, purchase.share_sc).show(getSupportFragmentManager(), "ShareFragment");
                }

            }
        }
    }


    /**
     * Receives an address chosen elsewhere. Events with no address are ignored. Otherwise the
     * address is shown, the back text is hidden and buy eligibility is recomputed.
     */
    @Subscribe
    public void onChooseAddress(ChooseAddressEB event) {
        if (event != null && event.getAddress() != null) {
            viewModel.address.set(event.getAddress());
            binding.addressView.setVisibility(View.VISIBLE);
            binding.backText.setVisibility(View.GONE);
            viewModel.updateBuyQualified();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Stops the prompt auto-scroll started in the observer. The null check covers a destroy
        // that happens before setupViews bound the views.
        if (binding != null && binding.goodsList != null) {
            binding.goodsList.stopAutoScroll();
        }
    }

}
