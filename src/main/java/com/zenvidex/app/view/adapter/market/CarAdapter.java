/*
 * Backs the shopping cart list with one row per MarketCarShop, inflating a fresh product view for
 * each product inside the shop's row. Selection lives in the shared model as the selected flags on
 * shops and products; the checkbox handlers change these flags, rebuild the list and redraw the
 * total count and price views passed to the constructor. With clearOtherShops set, which it is by
 * default, selecting in one shop clears every other shop, so only one shop holds selected items at
 * a time. Quantity changes update the product, redraw the total and send the count difference to
 * the server. Totals, selected ids and selected shops are all read back from the same flags.
 */
package com.zenvidex.app.view.adapter.market;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.market.MarketCarShop;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ViewCache;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailCouponActivity;
import com.zenvidex.app.view.component.GoodsCountView;
import com.zenvidex.app.view.component.SmartImageView;
import com.zenvidex.app.view.component.SpanTextView;
import com.zenvidex.app.view.fragment.CarFragment;

import java.util.ArrayList;
import java.util.List;

public class CarAdapter extends BaseAdapter {

    /**
     * Scratch list rebuilt by selectProduct and by every getView call; it only holds the selected
     * products of the shop last processed.
     */
    ArrayList<MarketProduct.MarketProductBean> selectedProducts;
    private boolean showEditControls = true;

    /**
     * When true, any selection in one shop clears the selected flags of all other shops and their
     * products.
     */
    private boolean clearOtherShops = true;
    private FragmentManager fragmentManager;
    private LayoutInflater inflater;
    /**
     * The caller's list, mutated in place through the selected flags; setShops swaps it and
     * redraws.
     */
    private List<MarketCarShop> shops;
    private TextView couponView;
    private Context context;
    private SpanTextView totalPriceView;
    private SpanTextView totalCountView;
    private boolean useAltLayout = false;
    private CarFragment carFragment;

    /**
     * The context is later cast to Activity and BaseActivity for requests, so it must be a
     * BaseActivity.
     */
    public CarAdapter(Context context, CarFragment carFragment, List<MarketCarShop> shops, SpanTextView countView, SpanTextView priceView) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.shops = shops;
        this.totalPriceView = priceView;
        this.totalCountView = countView;
        this.carFragment = carFragment;
    }

    /**
     * 变更购物车中商品数量
     */
    private void updateCartCount(String skuId, String amount) {
        // The result is ignored and errors go to the base subscriber's handling, so the local
        // product quantity is not rolled back if the request fails.
        ApiSubscriber<Boolean> carSubscriber = new ApiSubscriber<Boolean>((Activity) context) {
            @Override
            public void onNext(Boolean s) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };

        ApiRequest apiRequest = new ApiRequest(carSubscriber);
        // The amount sent is a difference, not the new total; see the count listener in
        // createProductView.
        ApiClient.getInstance().addToCart(apiRequest, skuId, String.valueOf(amount), "", "");

        ((BaseActivity) context).addDisposable(apiRequest);

    }


    /**
     * Called after the product's flag has already been toggled, so the selected list below
     * reflects the new state. The shop is marked selected only when every product in it is
     * selected and there is at least one: with 3 products and 3 selected it becomes true, with 2
     * selected it becomes false.
     */
    private void selectProduct(MarketCarShop shop, MarketProduct.MarketProductBean product) {
        selectedProducts = new ArrayList<MarketProduct.MarketProductBean>();
        int totalNum = 0;
        for (final MarketCarShop _shop : shops) {
            if (_shop.equals(shop)) {

                for (final MarketProduct.MarketProductBean _product : _shop.getProd()) {
                    totalNum = _shop.prod.size();
                    if (_product.selected) {
                        selectedProducts.add(_product);
                    }
                }

                for (final MarketProduct.MarketProductBean _product : _shop.getProd()) {
                    if (product.equals(_product))
                        _product.selected = product.selected;
                }

                if (selectedProducts.size() > 0 && selectedProducts.size() == totalNum) {
                    _shop.selected = true;
                } else {
                    _shop.selected = false;
                }

            } else {
                // Clears the other shops and all their products so the selection stays inside one
                // shop.
                if (this.clearOtherShops) {
                    _shop.selected = false;
                    for (final MarketProduct.MarketProductBean _product : _shop.getProd())
                        _product.selected = false;
                }
            }
        }

        // Tells the fragment setPackagesSelected(false) before the list is rebuilt.
        carFragment.setPackagesSelected(false);
        notifyDataSetChanged();
        totalCountView.setText("");

        // Redraws the total label in light orange, bold, at size 14; the same block is repeated in
        // selectShop and the count listener.
        SpanTextView.SpanBuilder spanBuilderTotal = totalCountView.newSpanBuilder("合计：");
        spanBuilderTotal.setColor(totalCountView.getContext().getResources().getColor(R.color.lightOrange));
        spanBuilderTotal.setBold(Typeface.BOLD);
        spanBuilderTotal.setAbsoluteSizeFlagged(14, true);
        spanBuilderTotal.build();

        // The price view gets a 10-size bold "¥" first, then CommonHelper.setSplitPrice receives
        // the recomputed total as a string at size 14.
        totalPriceView.setText("¥");
        totalPriceView.setTextSize(10);
        totalPriceView.setTypeface(Typeface.DEFAULT_BOLD);
        totalPriceView.setGravity(Gravity.CENTER_VERTICAL);
        CommonHelper.setSplitPrice(totalPriceView, getTotalPrice() + "", 14);

    }

    /**
     * Matches by shop_id rather than identity, copies the shop's flag onto every product of the
     * matched shop, then redraws the list and the totals.
     */
    private void selectShop(MarketCarShop shop) {
        MarketCarShop _shop = null;
        for (final MarketCarShop s : shops) {
            if (shop.shop_id.equals(s.shop_id)) {
                _shop = s;
                _shop.selected = shop.selected;
                for (final MarketProduct.MarketProductBean p : _shop.getProd())
                    p.selected = shop.selected;
            } else {
                // Unlike selectProduct, this branch clears only the products of other shops and
                // leaves their shop flags as they are.
                if (this.clearOtherShops) {
                    for (final MarketProduct.MarketProductBean _product : s.getProd())
                        _product.selected = false;
                }
            }
        }

        carFragment.setPackagesSelected(false);
        notifyDataSetChanged();
        totalCountView.setText("");

        SpanTextView.SpanBuilder spanBuilderTotal = totalCountView.newSpanBuilder("合计：");
        spanBuilderTotal.setColor(totalCountView.getContext().getResources().getColor(R.color.lightOrange));
        spanBuilderTotal.setBold(Typeface.BOLD);
        spanBuilderTotal.setAbsoluteSizeFlagged(14, true);
        spanBuilderTotal.build();

        totalPriceView.setText("¥");
        totalPriceView.setTextSize(10);
        totalPriceView.setTypeface(Typeface.DEFAULT_BOLD);
        totalPriceView.setGravity(Gravity.CENTER_VERTICAL);
        CommonHelper.setSplitPrice(totalPriceView, getTotalPrice() + "", 14);

    }

    /**
     * Builds a new product view on every call with no reuse, so each getView inflates one of these
     * per product.
     */
    private View createProductView(final MarketCarShop shop, final MarketProduct.MarketProductBean product) {
        // The 104dp minimum height is applied in code after inflating without a parent.
        View localView = this.inflater.inflate(R.layout.item_car_product, null);
        localView.setMinimumHeight(DisplayUtil.dpIntToPx(104));

        final CheckBox selectBox = (CheckBox) ViewCache.findViewCached(localView, R.id.cart_item_select);
        final SmartImageView imageView = (SmartImageView) ViewCache.findViewCached(localView, R.id.cart_item_portrait);
        final TextView nameView = (TextView) ViewCache.findViewCached(localView, R.id.cart_item_name);
        final SpanTextView priceView = (SpanTextView) ViewCache.findViewCached(localView, R.id.tv_product_price);
        final TextView skuView = (TextView) ViewCache.findViewCached(localView, R.id.cart_item_sku);
        TextView txt_item_quality = (TextView) ViewCache.findViewCached(localView, R.id.txt_item_quality);
        TextView txtDelete = (TextView) ViewCache.findViewCached(localView, R.id.txtDelete);

        // Both row actions pass only the sku_id to the fragment, which carries out the work.
        txt_item_quality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carFragment.clearCartItems(product.sku_id);
            }
        });

        txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carFragment.deleteCart(true, product.sku_id);
            }
        });

        // Edit controls are shown or hidden together from the showEditControls flag.
        if (showEditControls) {
            txt_item_quality.setVisibility(View.VISIBLE);
            txtDelete.setVisibility(View.VISIBLE);
        } else {
            txt_item_quality.setVisibility(View.GONE);
            txtDelete.setVisibility(View.GONE);

        }


        final GoodsCountView countView = (GoodsCountView) ViewCache.findViewCached(localView, R.id.cart_item_count);
        imageView.setImageUrl(product.pic);

        nameView.setText(product.name);

        skuView.setText(product.prop + " " + product.prop2);

        priceView.setText("￥");
        CommonHelper.setSplitPrice(priceView, product.price, 16);

        // The stock amount becomes the upper bound of the count picker and the current quantity
        // its starting value.
        countView.setMaxCount(product.amount);
        countView.setSelCount(product.quantity);
        countView.setManager(this.fragmentManager);
        countView.setFocusable(false);

        /**
         * 选中商品
         */
        selectBox.setChecked(product.selected);
        // Flips the model flag first so that selectProduct sees the new state when it recounts the
        // shop.
        selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                product.selected = !product.selected;
                selectProduct(shop, product);
            }
        });

        // Both counts are parsed as integers, so a non-numeric quantity throws
        // NumberFormatException here.
        countView.setOnSelCountChangeListener(new GoodsCountView.OnSelCountChangeListener() {
            @Override
            public void onSelCountChanged(String count) {
                int newCount = Integer.parseInt(count);
                int oldCount = Integer.parseInt(product.quantity);

                // The new quantity is stored before the totals are redrawn, because getTotalPrice
                // reads product.quantity.
                product.quantity = count;

                totalCountView.setText("");
                SpanTextView.SpanBuilder spanBuilderTotal = totalCountView.newSpanBuilder("合计：");
                spanBuilderTotal.setColor(totalCountView.getContext().getResources().getColor(R.color.lightOrange));
                spanBuilderTotal.setBold(Typeface.BOLD);
                spanBuilderTotal.setAbsoluteSizeFlagged(14, true);
                spanBuilderTotal.build();

                totalPriceView.setText("¥");
                totalPriceView.setTextSize(10);
                totalPriceView.setTypeface(Typeface.DEFAULT_BOLD);
                totalPriceView.setGravity(Gravity.CENTER_VERTICAL);
                CommonHelper.setSplitPrice(totalPriceView, getTotalPrice() + "", 14);

                // Sends only the change: going from 2 to 5 sends "3", going from 5 to 2 sends
                // "-3".
                updateCartCount(product.sku_id, (newCount - oldCount) + "");
            }
        });

        // Image and name share one listener that opens the goods detail screen with the product's
        // sku_id and sc.
        View.OnClickListener detailClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                context.startActivity(GoodsDetailActivity.newIntent(context, product.sku_id, product.sc));

            }
        };
        imageView.setOnClickListener(detailClick);
        nameView.setOnClickListener(detailClick);

        return localView;
    }

    /**
     * 判断是否选择完整
     */
    public boolean isAllSelected() {
        // Stops at the first unselected product and returns false. With no products at all both
        // counts stay 0, the check below fails and true is returned.
        boolean isAll = true;

        int selectNum = 0;
        int totalNum = 0;
        for (final MarketCarShop shop : this.shops) {
            totalNum = totalNum + shop.getProd().size();
            for (final MarketProduct.MarketProductBean product : shop.getProd()) {
                if (product.selected)
                    selectNum = selectNum + 1;
                else
                    return false;
            }
        }

        if (totalNum > 0 && totalNum == selectNum)
            return true;

        return isAll;
    }

    public int getCount() {
        return this.shops.size();
    }

    public Object getItem(int position) {
        return this.shops.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        return this.useAltLayout ? 1 : 0;
    }

    /**
     * Reuses convertView for the shop row, but product rows are rebuilt from scratch each time.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null)
            view = this.inflater.inflate(R.layout.item_car_shop, null);

        CheckBox selectBox = (CheckBox) ViewCache.findViewCached(view, R.id.cart_shop_select);
        final TextView shopView = (TextView) ViewCache.findViewCached(view, R.id.cart_shop_name);
        LinearLayout container = (LinearLayout) ViewCache.findViewCached(view, R.id.cart_products);

        this.couponView = (TextView) ViewCache.findViewCached(view, R.id.cart_shop_coupon);

        MarketCarShop shop = this.shops.get(position);
        if (shop != null) {

            CommonHelper.setSmallPrice(shopView, shop.mall_name, shop.name);

            // The product container is emptied and refilled only when the shop has products.
            if (shop.getProd() != null && shop.getProd().size() > 0) {
                container.removeAllViews();
                for (final MarketProduct.MarketProductBean p : shop.getProd()) {
                    container.addView(createProductView(shop, p));
                }
            }

            selectedProducts = new ArrayList<MarketProduct.MarketProductBean>();
            for (final MarketProduct.MarketProductBean product : shop.prod) {
                if (product.selected)
                    selectedProducts.add(product);
            }

            // The shop checkbox compares selected products with products whose invalid value is 0:
            // with 4 products, 1 invalid and 3 selected it is checked.
            int totalCount = 0;
            for (int i = 0; i < shop.prod.size(); i++) {
                if (shop.prod.get(i).invalid == 0)
                    totalCount++;
            }

            if (shop.prod.size() > 0 && selectedProducts.size() == totalCount) {
                selectBox.setChecked(true);
            } else {
                selectBox.setChecked(false);
            }

            /**
             * 选中店铺
             */

            final MarketCarShop finalShop = shop;
            // After toggling the flags here, selectShop does the shared matching by shop_id, the
            // clearing of other shops and the redraw.
            selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (final MarketCarShop _shop : shops) {
                        if (_shop.shop_id.equals(finalShop.shop_id)) {
                            finalShop.selected = !finalShop.selected;
                            for (final MarketProduct.MarketProductBean _product : finalShop.getProd()) {
                                _product.selected = finalShop.selected;
                            }
                        } else {
                            if (clearOtherShops) {
                                _shop.selected = false;
                                for (final MarketProduct.MarketProductBean _product : finalShop.getProd())
                                    _product.selected = false;
                            }
                        }
                    }
                    selectShop(finalShop);
                }
            });

            // The coupon entry is hidden on every bind, though its click listener is still set.
            couponView.setVisibility(View.GONE);
            this.couponView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponView.getContext().startActivity(GoodsDetailCouponActivity.createIntent(couponView.getContext(), finalShop.shop_id, ""));
                    carFragment.setResumeRefresh(false);
                }
            });

            /**
             * 选中全部
             */
            carFragment.setSelectAll(isAllSelected());

        }
        return view;
    }

    /**
     * Sets every flag to true and redraws; the total views are not redrawn here.
     */
    public void selectAll() {
        for (final MarketCarShop shop : this.shops) {
            shop.selected = true;
            for (final MarketProduct.MarketProductBean _product : shop.getProd())
                _product.selected = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Sums the quantity of every product, selected or not; e.g. quantities "2" and "3" give 5.
     */
    public int getTotalCount() {
        int count = 0;
        for (final MarketCarShop shop : this.shops)
            for (final MarketProduct.MarketProductBean product : shop.getProd())
                count = count + Integer.parseInt(product.quantity);
        return count;
    }

    /**
     * Builds a cloned shop for each shop that has at least one selected product, with its product
     * list emptied and refilled with just the selected products; shops with none selected are left
     * out.
     */
    public List<MarketCarShop> getSelectedShops() {
        List<MarketCarShop> selects = new ArrayList<MarketCarShop>();
        for (final MarketCarShop shop : this.shops) {
            boolean isSelected = false;
            MarketCarShop shopCopy = (MarketCarShop) shop.clone();
            if (shopCopy.getProd() != null)
                shopCopy.getProd().clear();

            for (final MarketProduct.MarketProductBean product : shop.getProd())
                if (product.selected) {
                    isSelected = true;
                    shopCopy.getProd().add(product);
                }
            if (isSelected)
                selects.add(shopCopy);
        }

        return selects;
    }

    /**
     * Joins selected sku ids with commas and trims the trailing one, so "a,b," becomes "a,b"; with
     * nothing selected it returns "".
     */
    public String getSelectedSkuIds() {
        String skuIds = "";
        for (final MarketCarShop shop : this.shops)
            for (final MarketProduct.MarketProductBean product : shop.getProd())
                if (product.selected)
                    skuIds = skuIds + product.sku_id + ",";

        if (skuIds.length() > 0)
            skuIds = skuIds.substring(0, skuIds.length() - 1);

        return skuIds;
    }

    /**
     * Sums price times quantity over selected products through the DataUtil helpers; price "12.5"
     * with quantity "2" adds 25.0. Non-numeric strings throw NumberFormatException.
     */
    public double getTotalPrice() {
        double price = 0.0D;
        for (final MarketCarShop shop : this.shops)
            for (final MarketProduct.MarketProductBean product : shop.getProd()) {
                if (product.selected)
                    price = DataUtil.addDouble(DataUtil.multiplyDouble(Double.parseDouble(product.price), Integer.parseInt(product.quantity)), price);
            }
        return price;
    }

    public void setEditMode(boolean showEditControls) {
    }


    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }


    /**
     * Clears every flag and redraws; the total views are not redrawn here.
     */
    public void deselectAll() {
        for (final MarketCarShop shop : this.shops) {
            shop.selected = false;
            for (final MarketProduct.MarketProductBean product : shop.getProd())
                product.selected = false;
        }
        notifyDataSetChanged();
    }

    public void setShops(List<MarketCarShop> shops) {
        this.shops = shops;
        notifyDataSetChanged();
    }
}
