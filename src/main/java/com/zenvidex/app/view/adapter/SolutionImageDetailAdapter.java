/*
 * Shows each attached solution image at full screen width, sized by its own aspect ratio when the
 * width is known.
 */
package com.zenvidex.app.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.help.SolutionDetailResult;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.SmartImageView;

public class SolutionImageDetailAdapter extends BaseQuickAdapter<SolutionDetailResult.Attach, BaseViewHolder> {

    public SolutionImageDetailAdapter() {
        super(R.layout.item_solution_image_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, SolutionDetailResult.Attach item) {
        SmartImageView iv = helper.itemView.findViewById(R.id.item_solution_img);
        if (item.pic_width > 0) {
            // Height scales with the screen: a 500 by 250 picture on a 1080-pixel-wide screen gets
            // 1080 × 250 / 500 = 540.
            float offsetH = DisplayUtil.getScreenWidth() * item.pic_height / item.pic_width;
            iv.loadWithSizeDefaults(item.file_url, new int[]{DisplayUtil.getScreenWidth(), (int) offsetH});
        } else {
            // A width of 0 or less skips the division and loads without a size.
            iv.setImageUrl(item.file_url);
        }
    }
}
