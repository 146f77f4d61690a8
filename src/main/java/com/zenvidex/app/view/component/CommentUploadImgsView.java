/*
 * Shows up to five uploaded images in fixed slots inflated from a layout. Each slot is a
 * CommentUploadImgView sized to one fifth of the screen width, after margins and gaps are taken
 * off. setImageItems stores the list and calls refreshImages. refreshImages hides every slot, then
 * shows and binds one slot per item. In each slot, delete removes that item and rebuilds, and a
 * tap opens PictureViewActivity at that index with the full-size paths. The list is kept by
 * reference, so a delete also shrinks the caller's list.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.model.response.user.ImageItem;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.PictureViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片列表的view
 */
public class CommentUploadImgsView extends FrameLayout {
    public interface ImageDeleteListener {
    }

    private CommentUploadImgView imageView1;
    private CommentUploadImgView imageView2;
    private CommentUploadImgView imageView3;
    private CommentUploadImgView imageView4;
    private CommentUploadImgView imageView5;
    private List<ImageItem> imageItems;

    public CommentUploadImgsView(Context context) {
        this(context, null);
    }

    public CommentUploadImgsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_upload_imgs_view, this);
        imageView1 = view.findViewById(R.id.detail_image1);
        imageView2 = view.findViewById(R.id.detail_image2);
        imageView3 = view.findViewById(R.id.detail_image3);
        imageView4 = view.findViewById(R.id.detail_image4);
        imageView5 = view.findViewById(R.id.detail_image5);

        layoutImages();
    }

    private void layoutImages() {
        // Subtracts 15dp margins on both sides and four 7dp gaps between five cells, then divides
        // by five. For example, with a 1080 px screen, 90 px of margins and 84 px of gaps, (1080 -
        // 90 - 84) / 5 = 181 after integer division.
        int width = (DisplayUtil.getScreenWidth() - DisplayUtil.dpIntToPx(15 * 2) - DisplayUtil.dpIntToPx(7) * 4) / 5;
        // One params object is shared by all five slots. Each slot's setLayoutParams copies its
        // size to that slot's inner image.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, width);
        imageView1.setLayoutParams(params1);
        imageView2.setLayoutParams(params1);
        imageView3.setLayoutParams(params1);
        imageView4.setLayoutParams(params1);
        imageView5.setLayoutParams(params1);
    }

    public void refreshImages() {
        CommentUploadImgView[] views = new CommentUploadImgView[] {
                imageView1,
                imageView2,
                imageView3,
                imageView4,
                imageView5,
        };

        // Every slot is hidden first, so slots past the end of a list that has shrunk stay hidden.
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
        final ArrayList<String> list = new ArrayList<>();
        // imageItems must be set and hold at most five items, because views has only five slots.
        for (int i = 0; i < imageItems.size(); i++) {
            // index is final so the delete and click listeners for this slot keep its position.
            final int index = i;
            views[i].setVisibility(View.VISIBLE);
            // The viewer gets the full path, while the slot itself shows the item's thumbnail.
            list.add(ApiClient.getInstance().getHost() + "/" + imageItems.get(i).path);
            views[i].bind(imageItems.get(i), new CommentUploadImgView.DeleteListener() {
                @Override
                public void onDelete() {
                    // Removes the item found at this slot's index and rebuilds. The remaining
                    // items shift left, and every slot gets new listeners with fresh indexes.
                    imageItems.remove(imageItems.get(index));
                    setImageItems(imageItems);
                }
            });
            views[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every slot built in this pass shares the same path list, and index picks the
                    // image the viewer starts on.
                    getContext().startActivity(PictureViewActivity.buildImageListIntent(getContext(), list, index));
                }
            });
        }

    }

    public void setOnDeleteListener(ImageDeleteListener listener) {

    }

    public void setImageItems(List<ImageItem> datas) {
        this.imageItems = datas;
        refreshImages();
    }

}
