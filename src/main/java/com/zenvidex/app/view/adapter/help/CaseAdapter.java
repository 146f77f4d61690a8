/*
 * Fills each item_option_case row from a SolutionCase: the picture URL goes to the image view, and
 * the title, ad words and remark go to three text views.
 */
package com.zenvidex.app.view.adapter.help;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.help.Solution;
import com.zenvidex.app.view.component.ShapeImageView;

import java.util.List;

public class CaseAdapter extends BaseQuickAdapter<Solution.SolutionCase, BaseViewHolder> {
    public CaseAdapter(@Nullable List<Solution.SolutionCase> data) {
        super(R.layout.item_option_case, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Solution.SolutionCase item) {
        ShapeImageView mFace = helper.itemView.findViewById(R.id.smartImageView);
        TextView mTitle = helper.itemView.findViewById(R.id.title);
        TextView mAdwords = helper.itemView.findViewById(R.id.adwords);
        TextView mRemark = helper.itemView.findViewById(R.id.remark);
        mFace.setImageUrl(item.pic);
        // Joining with the empty string turns a null field into the text "null" instead of passing
        // null to setText; other values show their string form.
        mTitle.setText("" + item.title);
        mAdwords.setText(""+item.adwords);
        mRemark.setText(""+item.remark);
    }
}
