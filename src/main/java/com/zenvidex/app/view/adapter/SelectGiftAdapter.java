/*
 * Lists gift options, each wrapped with selected and enabled flags, and turns the user's choice
 * into request data. getSelectedGifts and buildPromotions both count disabled gifts as chosen,
 * alongside the selected ones. Binding draws only the picture, name and selected state. Clicks go
 * through the click listener the base adapter hands to each holder.
 */
package com.zenvidex.app.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.bill.Gift;
import com.zenvidex.app.model.response.market.Promotion;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.view.component.GiftView;

import java.util.ArrayList;
import java.util.List;

public class SelectGiftAdapter extends BaseRecyclerAdapter<Wrapper<Gift>> {

    /**
     * Adds the GiftView lookup to the base holder, which is built with the click listener.
     */
    private class GiftViewHolder extends BaseViewHolder {

        GiftView giftView;

        GiftViewHolder(View itemView, OnItemClickListener2 clickListener) {
            super(itemView, clickListener);
            giftView = (GiftView) itemView.findViewById(R.id.return_cell_gift);
        }
    }

    public SelectGiftAdapter(List<Wrapper<Gift>> list) {
        super(list, R.layout.item_select_gift);
    }
    /**
     * Returns a new list, but the Wrapper objects in it are the adapter's own.
     */
    public List<Wrapper<Gift>> getSelectedGifts() {
        List<Wrapper<Gift>> selectedGifts = new ArrayList<>();
        for (Wrapper<Gift> gift : items) {
            if (gift.isSelected() || !gift.isEnable()) {
                selectedGifts.add(gift);
            }
        }
        return selectedGifts;
    }

    /**
     * Builds at most one Promotion, and its promotion_id comes from the first item, so the list
     * must be non-empty. Gifts from every other item go under that same id. Example: with three
     * gifts where the second is selected and the third disabled, the result is one Promotion with
     * gift_ids [second, third]. If no gift is selected or disabled, the result is an empty list.
     */
    public List<Promotion> buildPromotions() {
        List<Promotion> promotionList = new ArrayList<>();
        List<String> gift_ids = new ArrayList<>(2);
        // Logs the item count, and below each chosen gift id, through Logger.logError.
        Logger.logError("%d", items.size());
        Promotion promotion = new Promotion();
        promotion.promotion_id = items.get(0).getWrapper().promotion_id;
        // Replaced by gift_ids as soon as one gift qualifies; if none does, the promotion is not
        // added at all.
        promotion.gift_ids = new ArrayList<>(1);
        for (Wrapper<Gift> gift : items) {
            if (gift.isSelected() || !gift.isEnable()) {
                gift_ids.add(gift.getWrapper().gift_id);
                promotion.gift_ids = gift_ids;
                Logger.logError(gift.getWrapper().gift_id);
            }
        }
        if (!gift_ids.isEmpty()) {
            promotionList.add(promotion);
        }
        return promotionList;
    }

    /**
     * Overwritten on every bind, so it holds only the holder bound most recently.
     */
    private GiftViewHolder giftHolder;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Remembers this holder so setClickEnabled can reach it.
        giftHolder = (GiftViewHolder) holder;
        giftHolder.giftView.setImageUrl(getItem(position).getWrapper().pic_url);
        giftHolder.giftView.setGiftName(getItem(position).getWrapper().name);
        // Set in both branches so a recycled holder does not keep an earlier selected state.
        if (getItem(position).isSelected()) {
            giftHolder.giftView.setSelected(true);
        } else {
            giftHolder.giftView.setSelected(false);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layoutId and clickListener are fields of BaseRecyclerAdapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new GiftViewHolder(view, clickListener);
    }

    /**
     * Reaches only the most recently bound holder, and does nothing before the first bind.
     */
    public void setClickEnabled(boolean clickEnabled){
        if (giftHolder!=null)
            giftHolder.setClickEnabled(clickEnabled);
    }
}
