/*
 * Binds one ranking card with title, remark, background image, a remark colour picked from the
 * style code, and a three-column grid of designers built with RankDesignerAdapter. Tapping any
 * designer in a card opens RankingActivity with that card's ranking_code and the whole list of
 * rankings held by this adapter.
 */
package com.zenvidex.app.view.adapter.help;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.help.DecorationUidata;
import com.zenvidex.app.view.activity.help.RankingActivity;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.List;

public class RankingAdapter extends BaseQuickAdapter<DecorationUidata.Ranking, BaseViewHolder> {


    public RankingAdapter(@Nullable List<DecorationUidata.Ranking> data) {
        super(R.layout.item_ranking, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DecorationUidata.Ranking item) {
        SmartImageView background = helper.itemView.findViewById(R.id.rank_bg_img);
        TextView title = helper.itemView.findViewById(R.id.rank_title);
        TextView remark = helper.itemView.findViewById(R.id.rank_remark);
        // Appending "" turns a null title or remark into the text "null" rather than passing null
        // to setText.
        title.setText(item.title + "");
        remark.setText(item.remark + "");
        RecyclerView designers = helper.itemView.findViewById(R.id.rank_design_list);
        // The grid and its adapter are rebuilt on each bind, so a recycled card never keeps the
        // previous card's designers.
        designers.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 3));
        BaseQuickAdapter adapter = new RankDesignerAdapter(item.designer);
        designers.setAdapter(adapter);

        background.setImageUrl(item.style_background);
        // style must not be null, since a switch on a null String throws NullPointerException.
        // Values other than "1" to "4" restore the remark colour from the layout.
        if (remark.getTag() == null) {
            remark.setTag(remark.getTextColors());
        }
        switch (item.style) {
            case "1": //橙色
                remark.setTextColor(Color.parseColor("#FF5D17"));
                break;
            case "2": //蓝色
                remark.setTextColor(Color.parseColor("#2989F0"));
                break;
            case "3": //黄色
                remark.setTextColor(Color.parseColor("#DF8F1D"));
                break;
            case "4": //绿色
                remark.setTextColor(Color.parseColor("#6A9586"));
                break;
            default:
                remark.setTextColor((ColorStateList) remark.getTag());
                break;
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is ignored; every designer tap in a card leads to the same
                // screen for that ranking, and it receives the full list from getData.
                helper.itemView.getContext().startActivity(RankingActivity.newIntent(helper.itemView.getContext(), item.ranking_code, RankingAdapter.this.getData()));
            }
        });
    }
}
