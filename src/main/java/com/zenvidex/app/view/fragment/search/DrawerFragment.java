/*
 * Drives a right-side filter drawer for a store list. setRightData takes a FilterProp response and
 * builds two things: a list header with category and shop-category buttons plus two price fields,
 * and, through applyFilterProp, a property list whose first row can be brands. Category,
 * shop-category and brand choices open side popups. Their callbacks update the shared selection
 * lists and id fields and call requestFilter. On a reset, the response goes back through
 * setRightData; otherwise it only rebuilds the property list. Confirm hands the selected ids and
 * prices to MarketShopStoresListActivity. The context must be a BaseActivity, because requests and
 * popups depend on it.
 */
package com.zenvidex.app.view.fragment.search;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.R;

import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.market.FilterProp;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.statusbar.StatusBarHelper;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.personal.MarketShopStoresListActivity;
import com.zenvidex.app.view.adapter.PropertyFilterAdapter;
import com.zenvidex.app.view.component.MenuView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The constructor only inflates the frame and wires the confirm and reset buttons. The header, its
 * buttons and the category data exist only after setRightData has run, so the popups and callbacks
 * need it to be called first.
 */
public class DrawerFragment extends FrameLayout {
    /**
     * Sent as the category filter. It is set from the chosen category, restored from
     * defaultCategoryId by a category reset, and blanked when a reset request is sent.
     */
    private String categoryId;
    private String shopCategoryId;
    /**
     * shopId and marketId are passed unchanged to every fetch.
     */
    private String shopId;
    private String marketId;
    /**
     * Rows shown by the adapter, rebuilt on each applyFilterProp call.
     */
    private List<FilterProp.PropertyBean> propertyBeans;
    private PropertyFilterAdapter adapter;
    private Context context;
    private ListView listView;
    private List<FilterProp.PropertyBean> selectedProperties = new ArrayList<>();
    /**
     * Replaced by the adapter's list in onChange. submitFilter removes brand entries from this
     * same list object.
     */
    private List<FilterProp.Vals> selectedValues = new ArrayList<>();
    /**
     * Brand selections merged from the brand popup and the adapter. They are deduplicated after
     * each merge and cleared when a reset response arrives.
     */
    private List<FilterProp.ValsBrand> selectedBrands = new ArrayList<>();
    /**
     * Entries are appended on each shop choice and cleared only when a reset response arrives.
     * setRightData reads entry 0.
     */
    private List<FilterProp.CategoryOther> selectedShopCategories = new ArrayList<>();
    /**
     * Flat list of every brand across all groups, used to recognise which selected values are
     * brands.
     */
    private List<FilterProp.ValsBrand> allBrands;
    /**
     * One entry per key of the response's brand_list map. This list feeds the brand popup.
     */
    private List<FilterProp.ValsBrand> brandGroups;
    private List<FilterProp.Vals> allValues = new ArrayList<>();
    private List<FilterProp.CategoryValues> categoryValues;
    private List<FilterProp.CategoryOther> shopCategories;
    private TextView categoryText;
    private TextView shopText;
    private EditText minPriceEdit;
    private EditText maxPriceEdit;
    /**
     * True while no specific category is chosen. It is handed to both side panels when they are
     * built.
     */
    private boolean allCategory = true;
    private FrameLayout categoryButton;
    private FrameLayout shopButton;
    public RightSideslipChildLay categoryPanel;
    public RightShopChildLay shopPanel;
    public SearchBrandFragment brandPanel;
    private PopupWindow categoryPopup;
    private PopupWindow brandPopup;
    private PopupWindow shopPopup;
    private View headerView;
    /**
     * Sent as an extra parameter on non-reset fetches and restored into categoryId on a category
     * reset.
     */
    private String defaultCategoryId;
    /**
     * Read when the response arrives, not when the request is sent. True sends the response
     * through setRightData, which rebuilds the header as well.
     */
    private boolean resetRequested;
    /**
     * When true together with resetRequested, the next request also blanks shopCategoryId.
     */
    private boolean resetShopRequested;
    TextView resetView;
    TextView confirmView;

    /**
     * Runs when the category panel reports a choice or a reset. Each path updates the header
     * label, changes categoryId and fetches again, and the popup is always closed afterwards.
     */
    private RightSideslipChildLay.RightSideslipFilterListener categoryCallback = new RightSideslipChildLay.RightSideslipFilterListener() {

        @Override
        public void onFilterChanged(boolean changed, boolean reset, List<FilterProp.CategoryValues> checkedValues, List<FilterProp.CategoryValues> values) {
            // 修改品类信息
            if (values != null && values.size() > 0) {
                // A concrete category is now chosen, so earlier brand and property picks are
                // dropped because they belonged to the previous category.
                allCategory = false;
                selectedBrands.clear();
                selectedValues.clear();
                selectedCategories = new ArrayList<>();
                // Only entry 0 of values is used. A row must match on both cat_id and name. For
                // example, if values[0] is (5, "Shoes"), only the row (5, "Shoes") keeps its
                // checked state and every other row is unchecked.
                for (int m = 0; m < categoryValues.size(); m++) {
                    if (categoryValues.get(m).cat_id.equals(values.get(0).cat_id) && categoryValues.get(m).name.equals(values.get(0).name)) {
                        categoryValues.get(m).setChick(values.get(0).isChick());
                        selectedCategories.add(categoryValues.get(m));
                    } else {
                        categoryValues.get(m).setChick(false);
                    }
                }
                categoryText.setText(values.get(0).name);
                categoryText.setTextColor(context.getResources().getColor(R.color.select_red));
                categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_arrow_down, 0);
                categoryId = values.get(0).cat_id;
                // Cleared so the response only rebuilds the property list and keeps the header.
                resetRequested = false;
                requestFilter();
            }
            // 全部品类标记
            if (reset) {
                allCategory = true;
                categoryText.setText("全部");
                categoryText.setTextColor(context.getResources().getColor(R.color.text_gray));
                categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_arrow_down, 0);
                for (FilterProp.CategoryValues c : categoryValues) {
                    c.setChick(false);
                }
                selectedBrands.clear();
                selectedValues.clear();
                categoryId = defaultCategoryId;
                // With this flag set, requestFilter blanks categoryId before sending, so the value
                // restored just above is not sent on this request.
                resetRequested = true;
                requestFilter();
            }
            dismissCategoryPopup();
        }
    };

    /**
     * Runs when the shop-category panel reports a choice. Unlike the category callback, it has no
     * reset branch.
     */
    private RightShopChildLay.RightShopFilterListener shopCallback = new RightShopChildLay.RightShopFilterListener() {

        @Override
        public void onFilterChanged(boolean changed, boolean reset, List<FilterProp.CategoryOther> checkedValues, List<FilterProp.CategoryOther> values) {
            // An empty or null values list only closes the popup.
            if (values != null && values.size() > 0) {
                for (int m = 0; m < shopCategories.size(); m++) {
                    // Matches on both shop_cat_id and name, the same way as the category callback.
                    if (shopCategories.get(m).shop_cat_id.equals(values.get(0).shop_cat_id) && shopCategories.get(m).name.equals(values.get(0).name)) {
                        shopCategories.get(m).setChick(values.get(0).isChick());
                        selectedShopCategories.add(shopCategories.get(m));
                    } else {
                        shopCategories.get(m).setChick(false);
                    }
                }
                shopCategoryId = values.get(0).shop_cat_id;
                shopText.setText(values.get(0).name);
                shopText.setTextColor(context.getResources().getColor(R.color.select_red));
                shopText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_arrow_down, 0);
                resetRequested = false;
                requestFilter();
                // Cleared after the request is already built, so it only affects the next reset.
                resetShopRequested = false;
            }
            dismissShopPopup();
        }
    };

    /**
     * data non-null means the brand popup returned a selection in list. data null rebuilds
     * selectedBrands from the values picked in the property list.
     */
    private SearchBrandFragment.BrandFilterListener brandCallback = new SearchBrandFragment.BrandFilterListener() {
        @Override
        public void onBrandsSelected(boolean back, List<FilterProp.ValsBrand> data, List<FilterProp.ValsBrand> list) {
            if (data != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    // Depends on propertyBeans[0] being the brand row, so its checked flags follow
                    // the popup's choices by id.
                    for (int j = 0; j < propertyBeans.get(0).prop_value_list.size(); j++) {
                        if (propertyBeans.get(0).prop_value_list.get(j).prop_value_id.equals(list.get(i).brand_id)) {
                            propertyBeans.get(0).prop_value_list.get(j).setChick(list.get(i).isChick());
                        }
                    }
                }
                // Builds a comma-terminated summary of checked values for the brand row, such as
                // "A,B,". It is shown after updateData.
                for (FilterProp.Vals v : propertyBeans.get(0).prop_value_list) {
                    if (v.isChick()) {
                        sb.append(v.getV() + ",");
                    }
                }
                // Copies are appended rather than replacing the list, so removeDuplicateBrands is
                // what keeps repeated picks from piling up.
                for (int i = 0; i < list.size(); i++) {
                    FilterProp.ValsBrand vBrand = new FilterProp.ValsBrand();
                    vBrand.brand_id = list.get(i).brand_id;
                    vBrand.name = list.get(i).name;
                    vBrand.setChick(list.get(i).isChick());
                    selectedBrands.add(vBrand);
                }
                CheckUtil.removeDuplicateBrands(selectedBrands);
                propertyBeans.get(0).setShowStr(sb.toString());
                adapter.updateData(propertyBeans, true);
            } else {
                selectedBrands.clear();
                // Only selected values whose id and name both match a known brand are turned back
                // into brand entries.
                for (int i = 0; i < selectedValues.size(); i++) {
                    for (int j = 0; j < allBrands.size(); j++) {
                        if (selectedValues.get(i).prop_value_id.equals(allBrands.get(j).brand_id) && selectedValues.get(i).name.equals(allBrands.get(j).name)) {
                            FilterProp.ValsBrand vBrand = new FilterProp.ValsBrand();
                            vBrand.brand_id = selectedValues.get(i).prop_value_id;
                            vBrand.name = selectedValues.get(i).name;
                            vBrand.setChick(selectedValues.get(i).isChick());
                            selectedBrands.add(vBrand);
                        }
                    }
                }
                CheckUtil.removeDuplicateBrands(selectedBrands);
            }
            // The popup closes on both paths.
            dismissBrandPopup();
        }
    };

    /**
     * Setting the fields to null after dismissing is what lets showFilterPopup see that no popup
     * is open.
     */
    private void dismissBrandPopup() {
        if (brandPopup != null) {
            brandPopup.dismiss();
            brandPopup = null;
        }
    }

    private void dismissCategoryPopup() {
        if (categoryPopup != null) {
            categoryPopup.dismiss();
            categoryPopup = null;
        }
    }

    private void dismissShopPopup() {
        if (shopPopup != null) {
            shopPopup.dismiss();
            shopPopup = null;
        }
    }

    /**
     * 1 opens the category popup, 2 opens the shop popup, and any other value opens the brand
     * popup. Nothing opens while any popup is still showing.
     */
    private void showFilterPopup(int popupType) {
        if (categoryPopup == null && brandPopup == null && shopPopup == null) {
            if (popupType == 1) {
                showCategoryPopup();
            } else if (popupType == 2) {
                showShopPopup();
            } else {
                showBrandPopup();
            }
        } else {
            dismissCategoryPopup();
        }
    }

    /**
     * Groups the checked values by property and joins their ids. Inside a group, ids are joined
     * with "_", and each non-empty group ends with ",". For example, colour ids 11 and 12 plus
     * size id 21 give "11_12_,21_,".
     */
    private String joinPropertyIds(List<FilterProp.Vals> property) {
        StringBuffer sb = new StringBuffer();
        List<FilterProp.Vals> vals = new ArrayList<>();
        List<FilterProp.Vals> allVals = new ArrayList<>();
        // Creates one empty group per property bean. Values are matched to groups through their
        // propName.
        for (FilterProp.PropertyBean value : propertyBeans) {
            vals = new ArrayList<>();
            allVals.add(new FilterProp.Vals(value.name, vals));
        }
        CheckUtil.removeDuplicateVals(property);
        List<FilterProp.Vals> propertyList = new ArrayList<>();
        // Only checked values take part. Unchecked values are dropped here.
        if (property != null && property.size() > 0) {
            for (FilterProp.Vals v : property) {
                if (v.isChick()) {
                    propertyList.add(v);
                }
            }
        }
        for (int i = 0; i < propertyList.size(); i++) {
            for (int j = 0; j < allVals.size(); j++) {
                if (allVals.get(j).propName.equals(propertyList.get(i).propName)) {
                    if (propertyList.get(i).isChick()) {
                        allVals.get(j).prop_list.add(propertyList.get(i));
                    }
                }
            }
        }
        // Groups with no checked value add nothing to the result.
        for (int i = 0; i < allVals.size(); i++) {
            StringBuilder groupIds = new StringBuilder();
            for (int j = 0; j < allVals.get(i).prop_list.size(); j++) {
                groupIds.append(allVals.get(i).prop_list.get(j).prop_value_id + "_");
            }
            if (CheckUtil.isSequenceNotEmpty(groupIds)) {
                sb.append(groupIds + ",");
            }
        }
        return sb.toString();
    }

    /**
     * Caps the brand row at 9 entries. Nine or fewer brands pass through unchanged. With more, the
     * first 8 are kept and the rest become a "全部品牌" entry with id "-1". For example, 12 brands
     * give 8 brands plus 4 such entries, 12 in all, and the cut below leaves 8 brands and one "-1"
     * entry.
     */
    private List<FilterProp.ValsBrand> limitBrandList(List<FilterProp.ValsBrand> allBrands) {
        List<FilterProp.ValsBrand> result = new ArrayList<>();
        if (allBrands != null && allBrands.size() > 0) {
            for (int i = 0; i < allBrands.size(); i++) {
                if (result.size() < 8 || allBrands.size() <= 9) {
                    result.add(allBrands.get(i));
                } else {
                    FilterProp.ValsBrand last = new FilterProp.ValsBrand();
                    last.name = "全部品牌";
                    last.brand_id = "-1";
                    result.add(last);
                }
            }
            if (result.size() > 9) {
                result = result.subList(0, 9);
            }
            return result;
        } else {
            // Null is returned for a null or empty input.
            return null;
        }
    }

    /**
     * Called on every setRightData. The old header is removed first, so repeated calls do not
     * stack headers in the list.
     */
    private void initHeader() {
        if (headerView != null && listView != null) {
            listView.removeHeaderView(headerView);
        }
        // Inflated with a null root, so the view is attached only by addHeaderView below.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_drawer_header, null);
        // 品类按钮
        categoryButton = (FrameLayout) headerView.findViewById(R.id.all_item_category);
        // 分店按钮
        shopButton = (FrameLayout) headerView.findViewById(R.id.category_other);
        categoryText = (TextView) headerView.findViewById(R.id.category_tv_name);
        shopText = (TextView) headerView.findViewById(R.id.category_other_name);
        minPriceEdit = (EditText) headerView.findViewById(R.id.low_price);
        maxPriceEdit = (EditText) headerView.findViewById(R.id.high_price);
        categoryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(1);
                // The panel is created inside showFilterPopup, so its listener can only be set
                // after that call.
                categoryPanel.setFilterListener(categoryCallback);
            }
        });
        shopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(2);
                shopPanel.setFilterListener(shopCallback);
            }
        });
        // Returning false leaves the editor action to the default handling. Prices are read only
        // when confirm is pressed.
        minPriceEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        maxPriceEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        listView.addHeaderView(headerView);
    }

    /**
     * cateId seeds shopCategoryId, not categoryId. No fetch happens here.
     */
    public DrawerFragment(Context context, String marketId, String cateId, String shopId) {
        super(context);
        this.context = context;
        this.marketId = marketId;
        this.shopCategoryId = cateId;
        this.shopId = shopId;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout directly to the drawer frame.
        View contentView = View.inflate(context, R.layout.fragment_drawer, this);
        listView = (ListView) contentView.findViewById(R.id.selsectFrameLV);
        resetView = (TextView) contentView.findViewById(R.id.sift_cancel_btn);
        confirmView = (TextView) contentView.findViewById(R.id.sift_submit_btn);
        FrameLayout layout = (FrameLayout) contentView.findViewById(R.id.drawer_main);
        ImageView image = (ImageView) contentView.findViewById(R.id.toolbar_back);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        MenuView moreView = (MenuView) contentView.findViewById(R.id.toolbar_right_text_menu);
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFilter();
            }
        });
        // Reset clears both category and shop-category filters. The response then rebuilds the
        // header and the list through setRightData.
        resetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRequested = true;
                resetShopRequested = true;
                requestFilter();
            }
        });
    }

    // 返回true时为反向输入
    private boolean isPriceInverted() {
        // Compares the two fields as parsed integers.
        return DataUtil.parseIntSafe(minPriceEdit.getText().toString()) > DataUtil
                .parseIntSafe(maxPriceEdit.getText().toString());
    }

    /**
     * Same text check as hasPriceInput but without null guards. In submitFilter it runs only after
     * hasPriceInput has passed, so it is true there too.
     */
    private boolean hasPriceText() {
        return CheckUtil.isStringNotEmpty(minPriceEdit.getText().toString()) && CheckUtil
                .isStringNotEmpty(maxPriceEdit.getText().toString());
    }

    // 价格是否有文本输入
    private boolean hasPriceInput() {
        // Both fields must be non-null and non-empty. With only one price entered, both prices
        // stay blank.
        return minPriceEdit != null && CheckUtil.isStringNotEmpty(minPriceEdit.getText().toString()) && maxPriceEdit !=
                null && CheckUtil.isStringNotEmpty(maxPriceEdit.getText().toString());
    }

    /**
     * Requires data.prop_list to be non-null and every bean's prop_value_list to be non-null,
     * because both are iterated without checks. setupAdapter at the end replaces the adapter on
     * every response.
     */
    private void applyFilterProp(FilterProp data) {
        // The brand property is added first, so index 0 is brands whenever brand_list is
        // non-empty. brandCallback relies on this. allValues is replaced, and selectedProperties
        // is appended to.
        propertyBeans = new ArrayList<>();
        allValues = new ArrayList<>();
        brandGroups = new ArrayList<>();
        allBrands = new ArrayList<>();
        // The brand row is built only when the response carries at least one brand group.
        if (data.brand_list != null && data.brand_list.size() > 0) {
            for (Map.Entry<String, List<FilterProp.ValsBrand>> brandEntry : data.brand_list.entrySet()) {
                brandGroups.add(new FilterProp.ValsBrand(brandEntry.getKey(), brandEntry.getValue()));
            }
            for (int i = 0; i < brandGroups.size(); i++) {
                for (int j = 0; j < brandGroups.get(i).brand_list.size(); j++) {
                    allBrands.add(brandGroups.get(i).brand_list.get(j));
                }
            }
            FilterProp.PropertyBean propertyBean = new FilterProp.PropertyBean();
            propertyBean.prop_value_list = new ArrayList<>();
            // Each call to limitBrandList builds a fresh list with the same contents. The row
            // therefore gets at most 9 values, possibly including the "-1" entry.
            for (int i = 0; i < limitBrandList(allBrands).size(); i++) {
                FilterProp.Vals vals = new FilterProp.Vals();
                vals.name = limitBrandList(allBrands).get(i).name;
                vals.prop_value_id = limitBrandList(allBrands).get(i).brand_id;
                propertyBean.prop_value_list.add(vals);
            }
            propertyBean.name = "品牌";
            propertyBeans.add(propertyBean);
            FilterProp.PropertyBean brands = new FilterProp.PropertyBean("品牌", limitBrandList(allBrands));
            selectedProperties.add(brands);
        }
        // Response properties follow the optional brand row, keeping the order the adapter shows.
        propertyBeans.addAll(data.prop_list);
        for (int i = 0; i < propertyBeans.size(); i++) {
            for (int j = 0; j < propertyBeans.get(i).prop_value_list.size(); j++) {
                // The copies are separate objects, so checked flags set on allValues do not change
                // the beans' own values.
                FilterProp.Vals original = propertyBeans.get(i).prop_value_list.get(j);
                FilterProp.Vals copy = new FilterProp.Vals();
                copy.prop_value_id = original.prop_value_id;
                copy.name = original.name;
                copy.setChick(original.isChick());
                allValues.add(copy);
            }
        }
        setupAdapter();
    }

    /**
     * Sends the current filter and handles the response. With resetRequested set, only marketId
     * and shopId are sent; otherwise the category, shop-category and default category ids are sent
     * as well.
     */
    private void requestFilter() {
        // Casting the context to BaseActivity requires it to be one; any other context raises
        // ClassCastException here.
        ApiSubscriber<FilterProp> subscriber = new ApiSubscriber<FilterProp>((BaseActivity) context) {
            @Override
            public void onNext(final FilterProp data) {
                if (data != null) {
                    // A reset response clears every selection first, so the rebuilt header and
                    // list start with nothing picked.
                    if (resetRequested) {
                        allCategory = true;
                        selectedBrands.clear();
                        selectedValues.clear();
                        selectedShopCategories.clear();
                        setRightData(data);
                    } else {
                        applyFilterProp(data);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        };

        ApiRequest<FilterProp> request = new ApiRequest<>(subscriber);
        // Blanks the stored ids so that later non-reset requests no longer carry them.
        if (resetRequested) {
            categoryId = "";
            if (resetShopRequested) {
                shopCategoryId = "";
            }
            ApiClient.getInstance().fetchFilterProps(request, marketId, "", shopId, "", "", "");
        } else {
            ApiClient.getInstance().fetchFilterProps(request, marketId, categoryId, shopId, shopCategoryId, defaultCategoryId, "");
        }
        ((BaseActivity) context).compositeDisposable.add(request);
    }

    /**
     * Collects the brand ids, grouped property ids and prices, then passes them to the activity
     * and closes the drawer.
     */
    private void submitFilter() {
        StringBuilder sb = new StringBuilder();
        // property is selectedValues itself, so the removals below change the field.
        List<FilterProp.Vals> property = selectedValues;
        List<FilterProp.ValsBrand> brandList = selectedBrands;
        // Drops values that are also selected brands, so brands are sent only through the brand id
        // string.
        if (brandList != null && brandList.size() > 0) {
            for (int i = 0; i < brandList.size(); i++) {
                for (int j = 0; j < property.size(); j++) {
                    if (brandList.get(i).brand_id.equals(property.get(j).prop_value_id) && brandList.get(i).name.equals(property.get(j).name)) {
                        property.remove(property.get(j));
                    }
                }
            }
        }
        String propertyIds = "";
        if (property != null && property.size() > 0) {
            propertyIds = joinPropertyIds(property);
        }
        // Only checked brands are included, each followed by a comma, for example "3,7,".
        if (brandList != null && brandList.size() > 0) {
            for (FilterProp.ValsBrand v : brandList) {
                if (v.isChick()) {
                    sb.append(v.brand_id + ",");
                }
            }
        }
        String maxPrice = "";
        String minPrice = "";
        // Prices are sent only when both fields have text; otherwise both stay "".
        if (hasPriceInput()) {
            if (hasPriceText()) {
                // When the min field parses larger than the max field, the values are taken as
                // entered; otherwise the two texts change places.
                if (isPriceInverted()) {
                    minPrice = minPriceEdit.getText().toString();
                    maxPrice = maxPriceEdit.getText().toString();
                } else {
                    minPrice = maxPriceEdit.getText().toString();
                    maxPrice = minPriceEdit.getText().toString();
                }
            } else {
                minPrice = maxPriceEdit.getText().toString();
                maxPrice = minPriceEdit.getText().toString();
            }
        }
        // In any other activity, confirming does nothing.
        if (context instanceof MarketShopStoresListActivity) {
            ((MarketShopStoresListActivity) context).applyFilter(shopCategoryId, categoryId, sb.toString(), propertyIds, maxPrice, minPrice);
            ((MarketShopStoresListActivity) context).closeDrawer();
        }
    }

    /**
     * Rebuilt from the matching category row each time a category is chosen.
     */
    private List<FilterProp.CategoryValues> selectedCategories;

    /**
     * Builds the adapter from the current rows and value copies and connects its change and
     * brand-select events.
     */
    protected void setupAdapter() {
        adapter = new PropertyFilterAdapter(context, propertyBeans, allValues);
        listView.setAdapter(adapter);
        adapter.setOnChangeListener(new PropertyFilterAdapter.OnChangeListener() {
            @Override
            public void onChange(List<FilterProp.Vals> all, List<FilterProp.Vals> allValues) {
                // The adapter's list becomes the selection itself, not a copy of it.
                selectedValues = allValues;
                // Values matching a known brand by id and name are added to selectedBrands.
                for (int i = 0; i < allValues.size(); i++) {
                    for (int j = 0; j < allBrands.size(); j++) {
                        if (allValues.get(i).prop_value_id.equals(allBrands.get(j).brand_id) && allValues.get(i).name.equals(allBrands.get(j).name)) {
                            FilterProp.ValsBrand vBrand = new FilterProp.ValsBrand();
                            vBrand.brand_id = allValues.get(i).prop_value_id;
                            vBrand.name = allValues.get(i).name;
                            vBrand.setChick(allValues.get(i).isChick());
                            selectedBrands.add(vBrand);
                        }
                    }
                }
                // Copies the adapter's checked state onto every brand entry with the same id and
                // name, so unchecking in the list also unchecks the brand.
                if (selectedBrands.size() > 0) {
                    for (int i = 0; i < allValues.size(); i++) {
                        for (int j = 0; j < selectedBrands.size(); j++) {
                            if (selectedBrands.get(j).brand_id.equals(allValues.get(i).prop_value_id) && selectedBrands.get(j).name.equals(allValues.get(i).name)) {
                                selectedBrands.get(j).setChick(allValues.get(i).isChick());
                            }
                        }
                    }
                }
                CheckUtil.removeDuplicateBrands(selectedBrands);
            }
        });
        adapter.setOnSelectListener(new PropertyFilterAdapter.OnSelectListener() {
            @Override
            public void onSelect(List<FilterProp.Vals> select) {
                // Any type other than 1 or 2 opens the brand popup, which is created before the
                // listener is set on it.
                showFilterPopup(3);
                brandPanel.setFilterListener(brandCallback);
            }
        });
    }

    /**
     * A new panel is built from the current category rows each time, so it shows the latest
     * checked state.
     */
    protected void showCategoryPopup() {
        categoryPanel = new RightSideslipChildLay(getContext(), categoryValues, allCategory);
        categoryPopup = new PopupWindow(categoryPanel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (categoryPopup == null) {
            categoryPopup = new PopupWindow(categoryPanel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // A non-null background lets the popup close on outside touches and back presses on older
        // platform versions.
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        categoryPopup.setAnimationStyle(R.style.RightPopupAnimation);
        categoryPopup.setFocusable(true);
        // Shown at the top of this view, 100 px from the left and just below the status bar.
        categoryPopup.showAtLocation(this, Gravity.TOP, 100, StatusBarHelper.getStatusBarHeight());
        // Closing the popup in any way sets the field to null, so showFilterPopup can open a popup
        // again.
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissCategoryPopup();
            }
        });
    }

    protected void showBrandPopup() {
        // The panel receives the live selectedBrands list, so it starts with the current brand
        // picks.
        brandPanel = new SearchBrandFragment(getContext(), brandGroups, selectedBrands);
        brandPopup = new PopupWindow(brandPanel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (brandPopup == null) {
            brandPopup = new PopupWindow(brandPanel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        brandPopup.setBackgroundDrawable(new BitmapDrawable());
        brandPopup.setAnimationStyle(R.style.RightPopupAnimation);
        brandPopup.setFocusable(true);
        brandPopup.showAtLocation(this, Gravity.TOP, 100, StatusBarHelper.getStatusBarHeight());
        brandPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissBrandPopup();
            }
        });
    }

    protected void showShopPopup() {
        // Uses the same allCategory flag as the category panel.
        shopPanel = new RightShopChildLay(getContext(), shopCategories, allCategory);
        shopPopup = new PopupWindow(shopPanel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (shopPopup == null) {
            shopPopup = new PopupWindow(categoryPanel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        shopPopup.setBackgroundDrawable(new BitmapDrawable());
        shopPopup.setAnimationStyle(R.style.RightPopupAnimation);
        shopPopup.setFocusable(true);
        shopPopup.showAtLocation(this, Gravity.TOP, 100, StatusBarHelper.getStatusBarHeight());
        shopPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissShopPopup();
            }
        });
    }

    /**
     * Replaces the category and shop-category data, rebuilds the header, and then rebuilds the
     * property list. A reset response arrives here after the selections have been cleared.
     */
    public void setRightData(FilterProp filterProp) {
        categoryValues = new ArrayList<>();
        categoryValues = filterProp.cat_list;
        shopCategories = new ArrayList<>();
        shopCategories = filterProp.shop_cat_list;
        // The header must be rebuilt before the lines below, because they use the new buttons and
        // labels.
        initHeader();
        // 接口返回品类数据观察
        if (filterProp.cat_list != null && filterProp.cat_list.size() > 0) {
            // The category button is hidden when the response carries no categories.
            categoryButton.setVisibility(VISIBLE);
        } else {
            categoryButton.setVisibility(GONE);
        }
        if (filterProp.shop_cat_list != null && filterProp.shop_cat_list.size() > 0) {
            shopButton.setVisibility(VISIBLE);
            // Marks the row matching the stored shopCategoryId as checked, for example the id
            // passed to the constructor.
            for (int i = 0; i < filterProp.shop_cat_list.size(); i++) {
                if (CheckUtil.isStringNotEmpty(shopCategoryId) && shopCategoryId.equals(filterProp.shop_cat_list.get(i).shop_cat_id)) {
                    filterProp.shop_cat_list.get(i).setChick(true);
                }
            }
        } else {
            shopButton.setVisibility(GONE);
        }
        // Restores the first shop choice into the new header's label and the stored id.
        if (selectedShopCategories != null && selectedShopCategories.size() > 0) {
            shopCategoryId = selectedShopCategories.get(0).shop_cat_id;
            shopText.setText(selectedShopCategories.get(0).name);
            shopText.setTextColor(context.getResources().getColor(R.color.select_red));
            shopText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_arrow_down, 0);
        }
        // Builds the property rows last, once the header is attached above the list.
        applyFilterProp(filterProp);
    }
}
