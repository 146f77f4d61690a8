/*
 * A multi-type grid list with three row kinds: product images stretched to screen width, product
 * cards laid out two per row, and title rows. It starts with no data and maps each
 * GoodsDetailMultiItem type to a layout in the constructor. On every bind a row first gets half
 * the screen width and no bottom margin. Image rows then widen to full width with a proportional
 * height, and the parameters are written back to the row at the end.
 */
package com.zenvidex.app.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.ImageItem;
import com.zenvidex.app.model.response.dto.GoodsDetailMultiItem;
import com.zenvidex.app.model.response.market.MarketProduct;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.component.GridWithTitleLayout.ItemGoodsDetailView;
import com.zenvidex.app.view.component.ShapeImageView;
import com.zenvidex.app.view.component.SmartImageView;

public class GoodsDetailAdapter extends BaseMultiItemQuickAdapter<GoodsDetailMultiItem, BaseViewHolder> {
    /**
     * Computed once in the constructor, so a later change in screen width is not picked up.
     */
    private int itemWidth;

    public GoodsDetailAdapter() {
        super(null);
        addItemType(GoodsDetailMultiItem.IMAGE, R.layout.item_goods_detail_image);
        addItemType(GoodsDetailMultiItem.GOODS, R.layout.item_goods_multi_grid_product);
        addItemType(GoodsDetailMultiItem.TITLE, R.layout.item_goods_detail_multi_title);
        itemWidth = getHalfScreenWidth();
    }

    private static int getHalfScreenWidth() {
        return DisplayUtil.getScreenWidth() / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailMultiItem item) {
        // The cast requires the RecyclerView to use a GridLayoutManager. Any other layout manager
        // gives params of another type.
        GridLayoutManager.LayoutParams param = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        param.bottomMargin = 0;
        param.width = itemWidth;

        if (helper.getItemViewType() == GoodsDetailMultiItem.IMAGE) {
            final ImageItem image = item.getImage();
            SmartImageView imageView = helper.getView(R.id.image);
            int originWidth = DisplayUtil.getScreenWidth();
            // The height is scaled so the image keeps its aspect ratio at full screen width. On a
            // 1080 px screen, a 750x1500 image gives 1500 * 1080 / 750 = 2160. Multiplying before
            // dividing keeps integer precision, and a width of 0 skips scaling and uses the raw
            // height.
            int originHeight = image.height;
            if (image.width != 0)
                originHeight = originHeight * originWidth / image.width;
            imageView.loadWithSizeDefaults(image.pic_url, new int[]{originWidth, originHeight});
            // Image rows override the half width set above, so they span the whole screen.
            param.width = originWidth;
            param.height = originHeight;
        }

        else if (helper.getItemViewType() == GoodsDetailMultiItem.GOODS) {
            final MarketProduct.MarketProductBean product = item.getGoods();
            ShapeImageView itemImage = helper.getView(R.id.iv_item);
            ItemGoodsDetailView itemGoodsDetailView = helper.getView(R.id.ivi_item);
            itemGoodsDetailView.setVisibility(View.VISIBLE);
            itemGoodsDetailView.updateProduct(product);

            //以高度来撑开
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemImage.getLayoutParams();
            // param.width is still itemWidth in this branch, so the image is a square with a side
            // of half the screen width.
            lp.width = param.width;
            lp.height = itemWidth;
            // The height is passed for both dimensions, so the load size is square, which matches
            // the layout params set just above.
            itemImage.loadWithSizeDefaults(product.pic, new int[]{lp.height, lp.height});
            itemImage.setLayoutParams(lp);

            // Even goods positions get 5 dp of padding on the left and right, and odd positions
            // get none. For example, positions 0 and 2 are padded while 1 and 3 sit flush.
            if (item.getGoodsPosition() % 2 == 0) {
                helper.itemView.setPadding(DisplayUtil.dpIntToPx(5), 0, DisplayUtil.dpIntToPx(5), 0);
            } else {
                helper.itemView.setPadding(0, 0, 0, 0);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product's own sc value goes to GoodsDetailActivity in the slot where
                    // other adapters pass a referrer.
                    mContext.startActivity(GoodsDetailActivity.newIntent(mContext, product.sku_id, product.sc));
                }
            });
        }

        //标题
        else if (helper.getItemViewType() == GoodsDetailMultiItem.TITLE) {
            TextView title = helper.getView(R.id.iti_title);
            title.setText(item.getTitle());
        }

        // The params are applied after every branch, so title rows also take the half width and
        // zero margin set at the top.
        helper.itemView.setLayoutParams(param);
    }
}
