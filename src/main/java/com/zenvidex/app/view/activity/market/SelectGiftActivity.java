/*
 * Shows a screen where the user picks gifts from one or more promotions attached to an order, then
 * submits the choice. initData reads the order id, the pay type and a JSON list of promotions from
 * the launching intent. showGiftSections then builds one card per promotion, each with a
 * two-column grid of its gifts and a click listener that keeps that card's selection within its
 * promotion's limit. updateConfirmState enables the confirm button only when the selections across
 * all cards add up to the sum of those limits. Confirming sends the chosen promotions to the
 * server, and a successful reply posts refresh events and opens the gift result screen.
 */
package com.zenvidex.app.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.eventbus.BillDetailRefreshEB;
import com.zenvidex.app.model.eventbus.BookingListRefreshEB;
import com.zenvidex.app.model.eventbus.PayResultRefreshEB;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.bill.Gift;
import com.zenvidex.app.model.response.bill.GiftCode;
import com.zenvidex.app.model.response.bill.GiftList;
import com.zenvidex.app.model.response.market.Promotion;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.BaseRecyclerAdapter;
import com.zenvidex.app.view.adapter.SelectGiftAdapter;
import com.zenvidex.app.view.component.EmptyView;
import com.zenvidex.app.view.component.SelectGiftTitle;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectGiftActivity extends BaseActivity {
    private LinearLayout container;
    private TextView confirmButton;
    private FrameLayout giftListLayout;
    private EmptyView emptyView;
    /**
     * Rebuilt from the adapters on each confirm tap, then serialized as the promotion_gift
     * argument of the request.
     */
    private List<Promotion> selectedPromotions = new ArrayList<>(3);
    /**
     * Holds one adapter per card that has gifts, in card order. Both the confirm check and the
     * submit step read selections from these adapters.
     */
    private List<SelectGiftAdapter> giftAdapters = new ArrayList<>(2);
    /**
     * Sum of limit_num over the promotions that have gifts, accumulated in showGiftSections. For
     * example, two promotions with limits 1 and 2 need exactly 3 selected gifts before confirm is
     * enabled.
     */
    int totalLimitNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_gift;
    }

    /**
     * Finds only the fixed views. The gift cards are added to container later from the intent
     * data.
     */
    @Override
    protected void initView() {
        getTitleBar().setTitle("恭喜您，请选择礼品");
        confirmButton = findViewById(R.id.confirm);
        container = findViewById(R.id.container);
        giftListLayout = findViewById(R.id.gift_list_layout);
        emptyView = findViewById(R.id.empty);
    }

    /**
     * Nothing is fetched when the screen opens; it is built from intent extras in initData.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Counts the selected gifts across every adapter and enables confirm only on an exact match
     * with totalLimitNum. Both too few and too many selections keep it disabled. If no card has
     * gifts, totalLimitNum stays 0, and an empty selection matches it.
     */
    private void updateConfirmState() {
        List<Wrapper> selectedGifts = new ArrayList<>();

        for (SelectGiftAdapter selectGiftAdapter : giftAdapters) {
            selectedGifts.addAll(selectGiftAdapter.getSelectedGifts());
        }
        if (selectedGifts.size() == totalLimitNum) {
            confirmButton.setSelected(true);
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setSelected(false);
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Sends the order id, pay type, promotions JSON and sourceCode to fetchGiftCode. The reply
     * determines everything that follows.
     */
    private void submitGifts(String orderId, String payType, String promotionGift) {

        ApiSubscriber<GiftCode> subscriber = new ApiSubscriber<GiftCode>(this) {
            @Override
            public void onNext(GiftCode giftCode) {
                // A null reply ends here, so the user stays on this screen with the current
                // selection.
                if (giftCode == null) {
                    return;
                }
                // Reads the selection from the adapters again at reply time and casts each
                // wrapper's payload to Gift for the result screen.
                List<Wrapper> selectedGifts = new ArrayList<>();

                for (SelectGiftAdapter selectGiftAdapter : giftAdapters) {
                    selectedGifts.addAll(selectGiftAdapter.getSelectedGifts());
                }
                List<Gift> giftList = new ArrayList<>();
                for (Wrapper wrapper : selectedGifts) {
                    giftList.add((Gift) wrapper.getWrapper());
                }
                // The events are posted before the result screen opens, so subscribers receive the
                // chosen gifts and the returned codes first.
                EventBus.getDefault().post(new BillDetailRefreshEB(true));
                EventBus.getDefault().post(new BookingListRefreshEB(true));

                EventBus.getDefault().post(new PayResultRefreshEB(true, giftList, giftCode.getCode_list()));
                startActivity(GiftActivity.newIntent(SelectGiftActivity.this, DataUtil.toJsonList(giftList), DataUtil.toJsonList(giftCode.getCode_list())));
                // Removing this activity means going back from the gift screen skips the already
                // submitted selection.
                finish();


            }

            // Only the base subscriber's error handling runs. Nothing disables confirm, so the
            // user can tap it again.
            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        };
        ApiRequest<GiftCode> request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().fetchGiftCode(request, orderId, payType, promotionGift, sourceCode);

        // The request is held in compositeDisposable along with the activity's other
        // subscriptions.
        compositeDisposable.add(request);


    }


    /**
     * initData reads back pay_type, order_id and promotion_gift. promotion_gift must hold a JSON
     * array of PromotionGiftBean.
     */
    public static Intent createIntent(Context context, String payType, String orderId, String promotionGift, String extraSc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, SelectGiftActivity.class);
        builder.putString("pay_type", payType); //订单支付方式
        builder.putString("order_id", orderId); //订单ID
        builder.putString("promotion_gift", promotionGift);
        builder.putString("extra_sc", extraSc);

        return builder.build();
    }

    @Override
    protected void initData() {
        // With no extras, or when parseList returns null, no cards are added and neither the list
        // nor the empty view is toggled.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            List<GiftList.PromotionGiftBean> promotionGiftBeans = DataUtil.parseList(bundle.getString("promotion_gift"), new TypeToken<List<GiftList.PromotionGiftBean>>() {
            }.getType());
            String payType = bundle.getString("pay_type");
            String orderId = bundle.getString("order_id");
            if (null != promotionGiftBeans)
                showGiftSections(payType, orderId, promotionGiftBeans);

        }

    }

    /**
     * Builds one vertical card per promotion, containing a title and a grid with its own adapter
     * and listener.
     */
    private void showGiftSections(String payType, String orderId, List<GiftList.PromotionGiftBean> promotionGiftBeans) {
        int size = promotionGiftBeans.size();
        // An empty list shows the empty view instead of the gift list.
        if (size > 0) {
            giftListLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            giftListLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DisplayUtil.dpIntToPx(10), DisplayUtil.dpIntToPx(10), DisplayUtil.dpIntToPx(10), 0);

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(lp);
            linearLayout.setPadding(0, 0, 0, DisplayUtil.dpIntToPx(15));
            linearLayout.setBackgroundResource(R.drawable.bg_activity_promotion);


            SelectGiftTitle selectGiftTitle = new SelectGiftTitle(SelectGiftActivity.this);
            selectGiftTitle.setTitles(promotionGiftBeans.get(i).getName(), promotionGiftBeans.get(i).getRemark());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, DisplayUtil.dpIntToPx(15), 0, 0);
            linearLayout.addView(selectGiftTitle, layoutParams);

            // A promotion with a null or empty gift list shows nothing, because its card is added
            // to container only inside this branch. It also adds nothing to totalLimitNum or
            // giftAdapters.
            if (null != promotionGiftBeans.get(i).getGift() && promotionGiftBeans.get(i).getGift().size() > 0) {

                List<Wrapper<Gift>> wrappers = new ArrayList<>(3);

                totalLimitNum += promotionGiftBeans.get(i).getLimit_num();
                for (Gift gift : promotionGiftBeans.get(i).getGift()) {
                    // Tags each gift with its promotion's id, so a selected gift carries the
                    // promotion it came from.
                    gift.promotion_id = promotionGiftBeans.get(i).getPromotion_id();
                    // The two boolean flags differ depending on isReceived(). The listener below
                    // ignores taps on any wrapper whose isEnable() is false.
                    wrappers.add(promotionGiftBeans.get(i).isReceived() ? new Wrapper(false, true, gift) : new Wrapper(true, false, gift));
                }
                RecyclerView giftListView = new RecyclerView(this);
                SelectGiftAdapter selectGiftAdapter = new SelectGiftAdapter(wrappers);
                selectGiftAdapter.setClickEnabled(true);
                giftAdapters.add(selectGiftAdapter);
                giftListView.setLayoutManager(new GridLayoutManager(this, 2));
                giftListView.setAdapter(selectGiftAdapter);
                LinearLayout.LayoutParams lpitem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lpitem.setMargins(0, 0, DisplayUtil.dpIntToPx(15), 0);
                linearLayout.addView(giftListView, lpitem);
                container.addView(linearLayout);

                // the listener reads the section after the loop has moved on
                int sectionIndex = i;
                selectGiftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                    // Per-card counter that starts at 0 and changes only through taps handled
                    // here.
                    int selectCount = 0;

                    @Override
                    public void onItemClick(View view, int position) {
                        Logger.logError(position);
                        // Negative positions are rejected before they can index wrappers.
                        if (position < 0) {
                            return;
                        }
                        if (!wrappers.get(position).isEnable()) {
                            return;
                        }
                        // The toggle is applied first and undone below if it exceeds the limit.
                        // notifyDataSetChanged redraws the whole grid each time.
                        wrappers.get(position).toggle();

                        selectGiftAdapter.notifyDataSetChanged();
                        if (wrappers.get(position).isSelected()) {
                            selectCount++;
                            Logger.logError("+selectSize %d", selectCount);

                        } else {
                            selectCount--;
                            Logger.logError("-selectSize %d", selectCount);

                        }
                        // undo the selection once more gifts are picked than the promotion allows
                        if (selectCount >= promotionGiftBeans.get(sectionIndex).getLimit_num()) {
                            // Only a count above the limit is undone. With limit_num 2, three
                            // selecting taps give counts 1, 2 and then 3, which is cut back to 2
                            // with the third gift deselected. With limit_num 0, the first
                            // selection is undone immediately.
                            if (selectCount != promotionGiftBeans.get(sectionIndex).getLimit_num()) {
                                if (selectCount > promotionGiftBeans.get(sectionIndex).getLimit_num()) {
                                    selectCount--;
                                    wrappers.get(position).toggle();

                                    selectGiftAdapter.notifyDataSetChanged();

                                }


                            }
                        }
                        // Re-checks the confirm button across all cards after every tap, including
                        // taps that were undone.
                        updateConfirmState();
                    }
                });


            }
            // Runs once per promotion while cards are still being added, so the button's state is
            // final only after the last pass.
            updateConfirmState();

            // Set again on each pass, replacing the previous listener. Every version captures the
            // same orderId and payType.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared first so a repeated tap does not carry over the previous selection.
                    selectedPromotions.clear();
                    for (SelectGiftAdapter selectGiftAdapter : giftAdapters) {
                        selectedPromotions.addAll(selectGiftAdapter.buildPromotions());
                    }
                    submitGifts(orderId, payType, DataUtil.toJson(selectedPromotions));
                }

            });


        }

    }
}
