/*
 * Lays out top banner tiles three across, scaling each image's height to keep its aspect ratio. A
 * tap on a tile either hands a contact request to the registered OnContactClickListener or opens
 * the tile's content through CommonHelper, depending on the content string.
 */
package com.zenvidex.app.view.adapter.help;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.model.response.help.DecorationUidata;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.List;

public class TopBlockAdapter extends BaseQuickAdapter<DecorationUidata.TopBlock, BaseViewHolder> {

    private OnContactClickListener listener;

    public TopBlockAdapter(@Nullable List<DecorationUidata.TopBlock> data) {
        super(R.layout.item_top_block, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DecorationUidata.TopBlock data) {
        SmartImageView imageview = (SmartImageView) helper.itemView.findViewById(R.id.imageview);
        // Width is the screen minus 48dp, split into three. On a 1080px screen at density 3, that
        // is (1080 − 144) / 3 = 312px. A 600×400 picture then gets 400 × 312 / 600 = 208px height,
        // with integer division truncating.
        int itemWidth = (DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(48)) / 3;
        int itemHeight = data.pic_height * itemWidth / data.pic_width;
        ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
        layoutParams.height = itemHeight;
        layoutParams.width = itemWidth;
        imageview.setImageUrl(data.pic);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content that contains the contact-layer page marker is handed to the listener
                // and does nothing if none is set. All other content is opened by its
                // content_type.
                if (data.content.contains("page://CONTACTLAYER")) {
                    if (listener != null) {
                        listener.onContactClick();
                    }
                } else {
                    CommonHelper.openContentByType(helper.itemView.getContext(), data.content, data.content_type, "");

                }

            }
        });
    }

    public interface OnContactClickListener {
        void onContactClick();
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.listener = listener;
    }

}
