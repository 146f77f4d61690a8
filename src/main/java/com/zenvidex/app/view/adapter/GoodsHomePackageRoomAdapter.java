/*
 * Binds the room tabs of a home package. Each item is a Wrapper around a RoomBean whose selected
 * flag picks the styling. A selected row gets a white background, a primary-coloured indicator
 * line and the right tag; its top view is shown except at position 0. An unselected row gets a
 * grey background, a white line and the other tag, with the top view hidden. Selection lives in
 * the wrappers; this adapter only reads it.
 */
package com.zenvidex.app.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.market.GoodsHomePackageFree;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.SmartImageView;

public class GoodsHomePackageRoomAdapter extends BaseQuickAdapter<Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean>, BaseViewHolder> {
    public GoodsHomePackageRoomAdapter() {
        super(R.layout.item_home_package_tab_room);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Wrapper<GoodsHomePackageFree.PackageInfoBean.RoomBean> roomBeanWrapper) {
        TextView tvRoom = baseViewHolder.getView(R.id.tv_home_package_room_name);
        tvRoom.setText(roomBeanWrapper.getWrapper().name);
        SmartImageView vLine= (SmartImageView) baseViewHolder.getView(R.id.v_home_package_selected);
        View vTop =baseViewHolder.getView(R.id.v_home_package_top_2);
        View selectTag=baseViewHolder.getView(R.id.iv_home_package_right);
        View unSelectTag=baseViewHolder.getView(R.id.iv_home_package_des_top);
        // The cast assumes the indicator's parent is a FrameLayout. The line is resized to 2dp
        // wide by 15dp high on every bind.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vLine.getLayoutParams();
        params.height= DisplayUtil.dpIntToPx(15);
        params.width= DisplayUtil.dpIntToPx(2);
        vLine.setLayoutParams(params);
        if (roomBeanWrapper.isSelected()){
            // The first row hides the top view even when selected; every other selected row shows
            // it.
            if (baseViewHolder.getAdapterPosition()!=0) {
                vTop.setVisibility(View.VISIBLE);
            }
            else {
                vTop.setVisibility(View.GONE);
            }
            baseViewHolder.itemView.setBackgroundColor(vLine.getResources().getColor(R.color.color_white_0));
            selectTag.setVisibility(View.VISIBLE);
            unSelectTag.setVisibility(View.GONE);
            vLine.setBackgroundColor(vLine.getResources().getColor(R.color.primary));
        }
        else {
            // Each view is set in both branches so that recycled holders never keep the previous
            // row's colours or visibility.
            vTop.setVisibility(View.GONE);
            baseViewHolder.itemView.setBackgroundColor(vLine.getResources().getColor(R.color.grey_ee));
            selectTag.setVisibility(View.GONE);
            unSelectTag.setVisibility(View.VISIBLE);
            vLine.setBackgroundColor(vLine.getResources().getColor(R.color.color_white_0));
        }
    }
}
