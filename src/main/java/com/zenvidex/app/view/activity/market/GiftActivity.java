/*
 * Shows a list of gifts passed in as two JSON strings on the launching intent. newIntent stores
 * the gift list and the code list under "gifts" and "codes". initData parses both lists and copies
 * each code's verify QR code and code onto the gift at the same index. It then orders the list so
 * unverified gifts come first, followed by a divider row and then the verified gifts, and hands
 * the result to GiftListAdapter. loadData is empty, so everything on screen comes from the intent
 * extras.
 */
package com.zenvidex.app.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.bill.Gift;
import com.zenvidex.app.model.response.bill.GiftCode;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.adapter.GiftListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends BaseActivity {

    public static Intent newIntent(Context context, String gifts, String codes) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, GiftActivity.class);
        builder.putString("gifts", gifts);
        builder.putString("codes", codes);
        return builder.build();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        ListView listview = findViewById(R.id.gift_listview);
        String giftsJson = getIntent().getStringExtra("gifts");
        String codesJson = getIntent().getStringExtra("codes");

        List<Gift> gifts = DataUtil.parseList(giftsJson, new TypeToken<List<Gift>>() {
        }.getType());
        // If parseList yields null for the gift JSON, the method stops here and the list view
        // never gets an adapter.
        if (gifts == null) {
            return;
        }
        List<GiftCode.CodeListBean> codes = DataUtil.parseList(codesJson, new TypeToken<List<GiftCode.CodeListBean>>() {
        }.getType());
        if (codes != null && codes.size() > 0) {
            // Codes are matched to gifts by position only, and the loop stops at the shorter list.
            // For example, 3 gifts with 2 codes leave the third gift without a code or QR code.
            for (int i = 0; i < codes.size() && i < gifts.size(); i++) {
                gifts.get(i).verify_qrcode = codes.get(i).getVerify_qrcode();
                gifts.get(i).code = codes.get(i).getCode();
            }
        }

        // Each group keeps the incoming order of its gifts; the capacity of 3 only sizes the
        // backing arrays.
        List<Gift> noVerifyGifts = new ArrayList<>(3), verifyGifts = new ArrayList<>(3);
        for (Gift gift : gifts) {
            if (gift.isVerify()) {
                verifyGifts.add(gift);
            } else {
                noVerifyGifts.add(gift);
            }
        }

        // separator row between unverified and verified gifts
        if (verifyGifts.size() > 0) {
            Gift wenzi = new Gift();
            // Only gift_id is set on this entry, as the divider marker the adapter sees. It goes
            // at the end of the unverified group and is added only when at least one verified gift
            // exists.
            wenzi.gift_id = Gift.GIFT_DIVIDER;
            noVerifyGifts.add(wenzi);
        }

        List<Gift> finalGifts = new ArrayList<>();
        finalGifts.addAll(noVerifyGifts);
        finalGifts.addAll(verifyGifts);
        listview.setAdapter(new GiftListAdapter(this, finalGifts));
    }

    @Override
    protected void initView() {
        getTitleBar().setTitle("我的礼品");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_gift;
    }
}
