/*
 * Loads each attached solution image by its file URL into a shape image view in the square item
 * layout. The default placeholder is passed along with the load.
 */
package com.zenvidex.app.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.help.SolutionDetailResult;
import com.zenvidex.app.view.component.ShapeImageView;

public class SolutionImageSquareAdapter extends BaseQuickAdapter<SolutionDetailResult.Attach, BaseViewHolder> {

    public SolutionImageSquareAdapter() {
        super(R.layout.item_solution_image_square);
    }

    @Override
    protected void convert(BaseViewHolder helper, SolutionDetailResult.Attach item) {
        ShapeImageView imageView = helper.itemView.findViewById(R.id.item_solution_img);
        imageView.loadWithPlaceholder(item.file_url, R.mipmap.placeholder_bg_default);
    }
}
