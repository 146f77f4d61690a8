/*
 * Shows picked pictures as a grid in which an empty-string entry in the last position acts as the
 * "add" tile. Tapping the add tile opens ImageSelector for one cropped picture, with the camera
 * shown and the limit set to the slots left under maxCount, and the result goes back to the
 * activity under requestCode. Tapping a picture opens PictureViewActivity on all non-empty
 * entries. Tapping its delete circle removes the entry, restores the add tile if the grid was
 * full, and then calls the delete listener.
 */
package com.zenvidex.app.view.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.PictureViewActivity;
import com.zenvidex.app.view.imageselector.utils.ImageSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册添加选择图片
 */
public class PictureAddAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    /**
     * Called after the entry is already gone from the list and the adapter has been notified.
     */
    private OnDeleteListener deleteListener;

    /**
     * Used as the Glide scope, the source of resources for rounding, and the host that starts the
     * selector and the viewer.
     */
    private Activity activity;

    /**
     * Request code passed to ImageSelector.start, so the selected picture comes back to the
     * activity under this code.
     */
    private int requestCode;

    /**
     * Total number of pictures allowed; the add tile does not count toward it.
     */
    private int maxCount;

    /**
     * Drawable resource drawn on the add tile.
     */
    private int addImageRes;


    public PictureAddAdapter(@Nullable List<String> data, Activity activity, int requestCode, int maxCount, int addImageRes) {
        // The item_picture_add layout must contain views with the ids imageView and deleteCircle,
        // which convert looks up.
        super(R.layout.item_picture_add, data);
        this.activity = activity;
        this.requestCode = requestCode;
        this.maxCount = maxCount;
        this.addImageRes = addImageRes;
    }


    /**
     * The add slot is put back only when the list holds exactly maxCount entries and the last is a
     * picture. It is appended before the removal, so pos still points at the same item.
     */
    private void removeItem(int pos, String item) {
        // 已满maxCount张时，末尾补回一个空项作为添加按钮
        if (getData().size() == maxCount && CheckUtil.isStringNotEmpty(getData().get(maxCount - 1))) {
            getData().add("");
        }
        // Example with maxCount 3 and data [a,b,c]: deleting b at 1 first gives [a,b,c,""], then
        // removing index 1 leaves [a,c,""].
        getData().remove(pos);
        // 删除后重新加载数据
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, final String item) {

        final ImageView imageView = helper.itemView.findViewById(R.id.imageView);
        final ImageView deleteCircle = helper.itemView.findViewById(R.id.deleteCircle);

        // Recycled rows may still have the circle hidden from an earlier add tile, so it is shown
        // again before branching.
        deleteCircle.setVisibility(View.VISIBLE);

        // Both conditions are needed: an empty entry that is not in the last position falls
        // through to the picture branch and is loaded like a path.
        if (helper.getAdapterPosition() == getData().size() - 1 && "".equals(item)) {  // 最后一个为添加按钮
            helper.itemView.setBackground(null);
            imageView.setImageResource(addImageRes);
            imageView.setAlpha(1.0f);
            deleteCircle.setVisibility(View.GONE);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> pictures = getData();
                    int addSize = pictures.size();
                    // A trailing add tile is not a picture, so it is left out of the count.
                    // Example: [a,b,""] with maxCount 5 gives addSize 2 and a selector limit of 3.
                    if (pictures.size() > 0 && "".equals(pictures.get(pictures.size() - 1))) {
                        addSize = pictures.size() - 1;
                    }
                    ImageSelector.ImageSelectorBuilder imageSelectorBuilder = ImageSelector.builder();
                    imageSelectorBuilder.setShowCamera(true);
                    imageSelectorBuilder.setMultiSelect(false);
                    imageSelectorBuilder.setCrop(true);
                    imageSelectorBuilder.setMaxCount(maxCount - addSize);
                    imageSelectorBuilder.start(activity, requestCode);
                }
            });
        } else {
            // The placeholder shows until Glide delivers the bitmap, and stays if loading fails
            // because of the error drawable.
            imageView.setImageResource(R.drawable.ic_picture_placeholder);
            imageView.setAlpha(0.97f);
            RequestOptions options = new RequestOptions()
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
            // The custom target lets the base class set the plain bitmap, then swaps in a copy
            // with 2dp rounded corners built from the same bitmap.
            Glide.with(activity).asBitmap().error(R.drawable.ic_picture_placeholder).load(item).apply(options).into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    super.setResource(resource);
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                    circularBitmapDrawable.setCornerRadius(DisplayUtil.dpIntToPx(2));
                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> urlList = new ArrayList<>();
                    int pos = 0;
                    // The viewer gets only non-empty entries, so the add tile never becomes a
                    // page. When the same URL appears more than once, pos ends at its last match:
                    // [a,b,a] gives pos 2 for either a.
                    for (int i = 0; i < getData().size(); i++) {
                        if (CheckUtil.isStringNotEmpty(getData().get(i))) {
                            urlList.add(getData().get(i));
                            if (item.equals(getData().get(i))) {  // 防止因是否显示添加按钮对position造成的影响
                                pos = urlList.size() - 1;
                            }
                        }
                    }
                    // 点击事件
                    activity.startActivity(PictureViewActivity.buildImageListIntent(activity, urlList, pos));
                }
            });
            deleteCircle.setVisibility(View.VISIBLE);
            deleteCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, because earlier
                    // deletions shift the rows without rebinding this listener.
                    removeItem(helper.getAdapterPosition(), item);
                    if (deleteListener != null) {
                        deleteListener.onItemDeleted();
                    }
                }
            });
        }
    }

    public interface OnDeleteListener {
        void onItemDeleted();
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
