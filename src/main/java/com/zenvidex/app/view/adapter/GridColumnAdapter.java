/*
 * Shows each grid content item as one image of a fixed height, with its width following the
 * picture's aspect ratio, and makes hot areas on the image touchable.
 */
package com.zenvidex.app.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.PointBean;
import com.zenvidex.app.model.response.market.MarketLineBlockItem;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.view.component.PointTouchListener;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.List;

public class GridColumnAdapter extends BaseQuickAdapter<MarketLineBlockItem.MarketBlockGridContentItem, BaseViewHolder> {
    private Context context;
    private int imageHeight;

    public GridColumnAdapter(Context context, List<MarketLineBlockItem.MarketBlockGridContentItem> data, int imageHeight) {
        super(R.layout.item_product_image, data);
        this.imageHeight = imageHeight;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketLineBlockItem.MarketBlockGridContentItem item) {
// region 图片高度
        helper.itemView.getLayoutParams().height = imageHeight;
// endregion

// region 加载图片
        SmartImageView ivImage = helper.itemView.findViewById(R.id.iv_product_image);
        // Width follows the aspect ratio, e.g. height 300 with a 400x200 picture gives 600; a zero
        // pic_height falls back to a square.
        int showWidth = item.pic_height > 0 ? imageHeight * item.pic_width / item.pic_height : imageHeight;
        ivImage.loadWithSizeDefaults(item.pic, new int[]{showWidth, imageHeight});
        ivImage.getLayoutParams().width = showWidth;
// endregion

// region 热区点击
        List<PointBean> points = CommonHelper.buildHotAreaPoints(item, showWidth, imageHeight);
        // Hot-area points scaled to the displayed size win. Otherwise the first hot area's target
        // covers the whole image. The listener is cleared otherwise, because holders are recycled.
        if (points.size() > 0) {
            ivImage.setOnTouchListener(new PointTouchListener(context, points));
        } else if (item.hot_area.size() > 0) {
            ivImage.setOnTouchListener(new PointTouchListener(context, item.hot_area.get(0).content, item.hot_area.get(0).content_type));
        } else {
            ivImage.setOnTouchListener(null);
        }
// endregion
    }
}
