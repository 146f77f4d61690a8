/*
 * Binds a designer cell with name, avatar and a rank badge chosen from the row's adapter position,
 * so the first three cells get the top-three badges. It serves as the designer grid inside each
 * ranking card and sets no click handling.
 */
package com.zenvidex.app.view.adapter.help;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.help.DesignRequest;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.List;

public class RankDesignerAdapter extends BaseQuickAdapter<DesignRequest.Designer, BaseViewHolder> {


    public RankDesignerAdapter(@Nullable List<DesignRequest.Designer> data) {
        super(R.layout.item_rank_designer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DesignRequest.Designer item) {
        ShapeImageView ivAvatar = helper.itemView.findViewById(R.id.designer_face);
        ImageView ivRank = helper.itemView.findViewById(R.id.img_tip);
        TextView tvName = helper.itemView.findViewById(R.id.designer_name);
        tvName.setText(item.name);
        ivAvatar.setImageUrl(item.face);
        // Only positions 0, 1 and 2 get a rank image here; other positions, including a row with
        // no position, have the image cleared.
        switch (helper.getAdapterPosition()) {
            case 0:
                ivRank.setImageResource(R.mipmap.ic_rank_1);
                break;
            case 1:
                ivRank.setImageResource(R.mipmap.ic_rank_2);
                break;
            case 2:
                ivRank.setImageResource(R.mipmap.ic_rank_3);
                break;
            default:
                // Clearing is needed because a recycled cell could otherwise keep the badge from
                // an earlier position.
                ivRank.setImageDrawable(null);
                break;
        }
    }
}
