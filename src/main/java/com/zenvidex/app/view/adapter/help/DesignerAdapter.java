/*
 * Fills each item_option_designer row with a designer's avatar, name, years of work and specialty
 * tags.
 */
package com.zenvidex.app.view.adapter.help;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.help.DecorationUidata;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.List;

/**
 * 设计师adaapter
 */
public class DesignerAdapter extends BaseQuickAdapter<DecorationUidata.DesignerShow, BaseViewHolder> {
    public DesignerAdapter(@Nullable List<DecorationUidata.DesignerShow> data) {
        super(R.layout.item_option_designer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DecorationUidata.DesignerShow item) {
        ShapeImageView mAvatar = helper.itemView.findViewById(R.id.designer_avatar);
        TextView mName = helper.itemView.findViewById(R.id.designer_name);
        TextView mTvYears = helper.itemView.findViewById(R.id.designer_years);
        TextView mTvTags = helper.itemView.findViewById(R.id.designer_tags);

        mAvatar.setImageUrl(item.face);
        mName.setText(item.name);

        // Joins the tags with "、": tags A, B and C give "A、B、C"; with no tags the string stays
        // empty and only the label shows.
        String mTag = "";
        if (CheckUtil.isListNotEmpty(item.tag)) {
            for (int i = 0; i < item.tag.size(); i++) {
                if (i == 0) {
                    mTag = item.tag.get(0);
                } else {
                    mTag = mTag + "、" + item.tag.get(i);
                }
            }
        }
        // years is inserted as is: years 5 gives "·从业年限5年".
        mTvYears.setText("·从业年限" + item.years + "年");
        mTvTags.setText("·擅长" + mTag);
    }
}
