/*
 * Binds the category tabs inside a room. Each item is a Wrapper around a CatBean, and its selected
 * flag alone decides the colours. A selected tab has primary text and a primary underline. An
 * unselected tab has grey_33 text and a color_white_0 underline. Both branches set both views, so
 * recycled tabs carry no stale styling.
 */
package com.zenvidex.app.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.market.GoodsHomePackageFree;

public class GoodsHomePackageTabAdapter extends BaseQuickAdapter<Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean>, BaseViewHolder> {

    public GoodsHomePackageTabAdapter() {
        super(R.layout.item_home_package_tab_cat_name);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean.CatBean> catBeanWrapper) {
        TextView tvCat = baseViewHolder.getView(R.id.tv_home_package_cat_name);
        tvCat.setText(catBeanWrapper.getWrapper().name);
        View vBottom = baseViewHolder.getView(R.id.v_home_package_cat_bottom);
        if (catBeanWrapper.isSelected()) {
            tvCat.setTextColor(tvCat.getResources().getColor(R.color.primary));
            vBottom.setBackgroundColor(vBottom.getResources().getColor(R.color.primary));
        } else {
            tvCat.setTextColor(tvCat.getResources().getColor(R.color.grey_33));
            vBottom.setBackgroundColor(vBottom.getResources().getColor(R.color.color_white_0));
        }
    }
}
