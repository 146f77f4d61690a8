/*
 * Shows category rows for a package room, each with a name, an icon loaded from pic_url and a
 * selected state taken from its Wrapper.
 */
package com.zenvidex.app.view.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.market.GoodsHomePackageFree;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.SmartImageView;

public class GoodsHomePackageCategoryAdapter extends BaseQuickAdapter<Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean>, BaseViewHolder> {
    public GoodsHomePackageCategoryAdapter() {
        super(R.layout.item_home_package_category_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean> wrapper) {
        TextView tvName = holder.getView(R.id.item_home_package_category_item_name_text);
        // The wrapped CatBean must be non-null, since name and pic_url are read from it directly.
        tvName.setText(wrapper.getWrapper().name);
        SmartImageView ivIcon = holder.getView(R.id.item_home_package_category_icon_image);
        // The same default drawable is passed for both placeholder arguments.
        ivIcon.loadWithPlaceholders(wrapper.getWrapper().pic_url, R.drawable.ic_default_1, R.drawable.ic_default_1);
        // Selection is shown only through the name text's selected state.
        tvName.setSelected(wrapper.isSelected());
        // 更新图片位置、大小、左侧空隙
        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) ivIcon.getLayoutParams();
        // Sizes are reset in dp on each bind: a 30dp square icon 14dp from the left and the name
        // 30dp from the left, so at density 3 that is 90px, 42px and 90px.
        iconParams.height = DisplayUtil.dpIntToPx(30);
        iconParams.width = DisplayUtil.dpIntToPx(30);
        iconParams.leftMargin = DisplayUtil.dpIntToPx(14);
        ivIcon.setLayoutParams(iconParams);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvName.getLayoutParams();
        layoutParams.leftMargin = DisplayUtil.dpIntToPx(30);
        tvName.setLayoutParams(layoutParams);
    }
}
