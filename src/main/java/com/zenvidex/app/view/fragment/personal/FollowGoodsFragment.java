/*
 * Lists the products handed in through the arguments. Depending on the type argument, it shows a
 * matching empty message and may enable a swipe action that cancels a favorite. newInstance stores
 * the product list, type and sc string; onCreate reads them back; initView builds the list, empty
 * view, optional swipe menu and adapter. Only type "favorite" gets the swipe menu, and a
 * successful cancel removes that sku from goods and refreshes the adapter. Tapping any row opens
 * the goods detail screen for its sku_id, passing extraSc along.
 */
package com.zenvidex.app.view.fragment.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest2;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.model.response.user.FocusList;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DrawableUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ToastUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.adapter.MarketProductAdapter;
import com.zenvidex.app.view.component.EmptyView;
import com.zenvidex.app.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：我关注的商品
 */
public class FollowGoodsFragment extends BaseFragment {
    private MarketProductAdapter adapter;
    private List<MarketProduct.MarketProductBean> goods;
    /**
     * Set in onCreate and defaults to "" when the key is absent. It decides the empty message and
     * whether rows can be swiped.
     */
    private String type;
    SwipeMenuCreator menuCreator;
    /**
     * Written on each swipe click just before the cancel request reads it.
     */
    private String selectedSkuId;
    /**
     * Passed both to the cancel request and to the detail screen.
     */
    private String extraSc;

    /**
     * Uses the same menu layout as the author list, but the caller supplies the title. It must run
     * before setMenuCreator reads menuCreator.
     */
    private void createMenuCreator(final String title) {
        menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setBackground(DrawableUtil.createSolidBackground("#EC652B", 0));
                deleteItem.setWidth(DisplayUtil.dpIntToPx(72));
                deleteItem.setTitle(title);
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

    }

    /**
     * Drops every product whose sku_id equals skuId, duplicates included, using the iterator's
     * remove, then gives the same list back to the adapter.
     */
    private void removeGoods(String skuId){
        for (Iterator<MarketProduct.MarketProductBean> iterator = goods.iterator(); iterator.hasNext();){
            MarketProduct.MarketProductBean product = iterator.next();
            if (product.sku_id.equals(skuId)){
                iterator.remove();
            }
        }
        adapter.setData(goods);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_goods;
    }

    @Override
    protected void init() {

    }

    public static FollowGoodsFragment newInstance(FocusList focusList, String type, String sc) {
        FollowGoodsFragment fragment = new FollowGoodsFragment();
        Bundle bundle = new Bundle();
        // focusList.getProd() must be an ArrayList or null at run time, or the cast throws.
        bundle.putSerializable("goods_list", (ArrayList)focusList.getProd());
        bundle.putString("type", type);
        bundle.putString("extra_sc", sc);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            goods = (List<MarketProduct.MarketProductBean>) bundle.getSerializable("goods_list");
            type = bundle.getString("type", "");
            extraSc = bundle.getString("extra_sc");
        }
    }

    @Override
    public void reload() {

    }

    @Override
    protected void initView(View view) {
        SwipeMenuListView listView = (SwipeMenuListView) view.findViewById(R.id.list);
        if (goods == null || goods.size() == 0) {
            EmptyView emptyView = (EmptyView) view.findViewById(R.id.empty_view);
            emptyView.setVisibility(View.VISIBLE);
            // Types other than "review" and "favorite" keep the empty view's own default text and
            // image.
            if ("review".equals(type)) {
                emptyView.setEmptyTv("您还没有相关记录");
                emptyView.setEmptyImg(getResources().getDrawable(R.drawable.img_error_record));
            } else if ("favorite".equals(type)) {
                emptyView.setEmptyTv("您还没有收藏过商品");
                emptyView.setEmptyImg(getResources().getDrawable(R.drawable.img_error_record));
            }

        }else {
            listView.setVisibility(View.VISIBLE);
        }

        // Stays false unless type is "favorite". The "review" branch leaves it false, and the
        // final value is passed to the adapter below.
        boolean openLeftSlide = false;//是否启用左滑
        if (CheckUtil.isStringNotEmpty(type) && "review".equals(type)) {
            openLeftSlide = false;
        }
        // Example: type "favorite" installs the cancel menu and its click handler, while type
        // "review" or "" leaves rows without a swipe menu.
        if (CheckUtil.isStringNotEmpty(type) && "favorite".equals(type)) {
            openLeftSlide = true;
            createMenuCreator("取消\n收藏");
            listView.setMenuCreator(menuCreator);
            listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    final MarketProduct.MarketProductBean item = adapter.getItem(position);
                    // Captured per click, so onNext removes the sku that this request cancelled.
                    final String skuId = item.sku_id;
                    selectedSkuId = skuId;
                    ApiSubscriber subscriber = new ApiSubscriber<Boolean>(getActivity()) {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            ToastUtil.showAppToast("取消收藏成功");
                            removeGoods(skuId);
                        }
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    };
                    // ApiRequest2 takes the hosting activity cast to BaseActivity, so this
                    // fragment must sit in a BaseActivity subclass or the cast throws.
                    ApiRequest2<Boolean> request = new ApiRequest2<Boolean>((BaseActivity) getActivity(), subscriber);
                    // The request is started through the client and then added to subscriptions so
                    // the fragment tracks it.
                    ApiClient.getInstance().cancelFocusProduct(request, selectedSkuId, extraSc);
                    subscriptions.add(request);

                    // Returning false lets the list close the swiped menu.
                    return false;
                }
            });
        }

        // Built after the menu setup so that openLeftSlide has its final value when it is passed
        // in.
        adapter = new MarketProductAdapter(getActivity(), listView, openLeftSlide);
        listView.setAdapter(adapter);
        adapter.setData(goods);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MarketProduct.MarketProductBean item = adapter.getItem(position);
                // Opens the detail screen for every type, not only favorites.
                startActivity(GoodsDetailActivity.newIntent(getActivity(), item.sku_id, extraSc));
            }
        });
    }
}
