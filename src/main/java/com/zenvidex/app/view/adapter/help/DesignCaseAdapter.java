/*
 * Fills each case row with its picture, title, ad words and remark, like CaseAdapter, and adds the
 * designer's face image and name.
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

/**
 * 云设计案例adapter
 */
public class DesignCaseAdapter extends BaseQuickAdapter<Solution.SolutionCase, BaseViewHolder> {
    public DesignCaseAdapter(@Nullable List<Solution.SolutionCase> data) {
        super(R.layout.item_cloud_desgin_case_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Solution.SolutionCase item) {
        ShapeImageView mFace = helper.itemView.findViewById(R.id.smartImageView);
        TextView mTitle = helper.itemView.findViewById(R.id.title);
        TextView mAdwords = helper.itemView.findViewById(R.id.adwords);
        TextView mRemark = helper.itemView.findViewById(R.id.remark);

        ShapeImageView mDesignFace = helper.itemView.findViewById(R.id.design_face);
        TextView mDesignerName = helper.itemView.findViewById(R.id.designer_name);

        mFace.setImageUrl(item.pic);
        // Joining with the empty string shows a null field as "null" rather than passing null to
        // setText.
        mTitle.setText("" + item.title);
        mAdwords.setText(""+item.adwords);
        mRemark.setText(""+item.remark);

        // item.designer is read without a null check, so each case must carry a designer.
        mDesignFace.setImageUrl(item.designer.face);
        mDesignerName.setText(""+item.designer.name);
    }
}
