/*
 * A horizontal strip of square image tiles for feedback. Each tile shows a picture from an
 * absolute URL or a path relative to the API host, and can have a delete button, plus one trailing
 * add tile that opens the image picker. setImagesData loads a copy of the caller's list into the
 * adapter, and updateAddButton then places or drops the add tile against limit. Deleting a tile
 * removes it, reports the remaining list to the listener and runs updateAddButton again. setWidth
 * must be called for tiles to get a size.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.model.response.user.ImageItem;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.ImagePicker;
import com.zenvidex.app.view.activity.PictureViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈 添加图片
 */
public class FeedBackImagesView extends RecyclerView {

    /**
     * Used both as the tile cap (through limit) and as the number of tiles that must fit across
     * the width in setWidth.
     */
    private int maxCount = 5;
    private int limit = maxCount;
    private boolean addable;
    private ImagesAdapter adapter;
    /**
     * One shared placeholder instance, so updateAddButton can remove it by identity and append it
     * again without creating duplicates.
     */
    private ImageItem addItem = new ImageItem();
    private int spacing = DisplayUtil.dpIntToPx(10);
    private int itemWidth = 0;
    private OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        void onDelete(List<ImageItem> images);
    }

    public FeedBackImagesView(@NonNull Context context) {
        this(context, null, false);
    }

    public FeedBackImagesView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    /**
     * addable turns on both the add tile and the delete buttons, since it is also passed to the
     * adapter as showDelete. The two shorter constructors, including the one used for XML
     * inflation, pass false.
     */
    public FeedBackImagesView(@NonNull Context context, @Nullable AttributeSet attrs, boolean addable) {
        super(context, attrs);
        this.addable = addable;

        context.obtainStyledAttributes(attrs, R.styleable.CommentImagesView).recycle();
        initRecyclerView();
    }

    /**
     * Keeps at most one add tile, always last, and only while addable and the list holds fewer
     * than limit entries. For example, with limit 5, five images leave no add tile. Deleting one
     * leaves 4, so it is appended again. A null list also removes it.
     */
    private void updateAddButton(List<ImageItem> imageBeans) {
        if (addable && imageBeans != null) {
            if (imageBeans.size() < limit) {
                //添加按钮始终只保留一个，并放在末尾
                adapter.getData().remove(addItem);
                // The size is read after the removal, so the insert index is the end of the real
                // items.
                final int index = adapter.getData().size();
                adapter.addData(index, addItem);
                return;
            }
        }
        adapter.getData().remove(addItem);
    }

    private void initRecyclerView() {
        addItem.isTakePhoto = true;

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        setHasFixedSize(true);
        setNestedScrollingEnabled(false);
        setLayoutManager(layoutManager);
        // The first tile gets no left gap and every later tile gets spacing on its left, so n
        // tiles use (n - 1) gaps. setWidth assumes the same count.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = 0;
                } else {
                    outRect.left = spacing;
                }
            }
        });

        // itemWidth is still 0 here, so tiles are laid out at 0 by 0 until setWidth passes a real
        // size.
        adapter = new ImagesAdapter(addable, itemWidth);
        setAdapter(adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Ignores the parent's height limit and measures AT_MOST a very large size, so the strip
        // wraps its tiles' full height. The shift by two keeps the value inside the bits
        // MeasureSpec uses for size.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Copying means later removals and add-tile inserts change only the adapter's list, not the
     * caller's. A null argument fails in the ArrayList constructor.
     */
    public void setImagesData(List<ImageItem> imageBeans) {
        List<ImageItem> imageBeansT = new ArrayList<>(imageBeans);
        adapter.setNewData(imageBeansT);
        updateAddButton(imageBeansT);
        adapter.notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener l) {
        this.deleteListener = l;
    }

    public void setWidth(int width) {
        this.itemWidth = width;
        // Splits the width into maxCount tiles after the four gaps. For example, 1000 px with 30
        // px spacing gives (1000 - 120) / 5 = 176 px per tile.
        adapter.setItemWidth((width - spacing * (maxCount - 1)) / maxCount);
    }

    private class ImagesAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {
        private boolean showDelete;
        private int itemWidth;

        ImagesAdapter(boolean showDelete, int itemWidth) {
            super(R.layout.feedback_images_item);
            this.showDelete = showDelete;
            this.itemWidth = itemWidth;
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageItem item) {
            final ShapeImageView imageView = helper.getView(R.id.image);
            ImageView deleteView = helper.getView(R.id.delete);

            // Every tile is a square of the adapter's current itemWidth, set again on each bind so
            // a width change reaches all tiles.
            helper.itemView.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemWidth));

            if (item.isTakePhoto) {
                // Holders are reused, so the URL from a previous item is cleared before the
                // placeholder drawable is shown.
                imageView.setImageUrl(null);
                imageView.setImageResource(R.drawable.ic_add_photo);
                helper.itemView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ImagePicker(mContext)
                                .pickImage(1008, 1009);
                    }
                });
                deleteView.setVisibility(View.GONE);
            } else {
                // Real images show the delete button only when showDelete is set. The add tile
                // always hides it.
                deleteView.setVisibility(showDelete ? View.VISIBLE : View.GONE);
                if (!CheckUtil.isEmpty(item.thumbnail)) {
                    helper.itemView.setVisibility(View.VISIBLE);
                    // A thumbnail containing "http" is used as it is. Otherwise the host and a
                    // slash are prefixed, so "img/a.jpg" becomes host + "/img/a.jpg".
                    if (item.thumbnail.contains("http") || item.thumbnail.contains("https")) {
                        imageView.setImageUrl(item.thumbnail);
                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The preview opens item.path, not the thumbnail, under the same
                                // absolute-or-relative rule.
                                FeedBackImagesView.this.getContext().startActivity(
                                        PictureViewActivity.buildSingleImageIntent(FeedBackImagesView.this.getContext(), item.path)
                                );
                            }
                        });
                    } else {
                        imageView.setImageUrl(ApiClient.getInstance().getHost() + "/" + item.thumbnail);
                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FeedBackImagesView.this.getContext().startActivity(
                                        PictureViewActivity.buildSingleImageIntent(FeedBackImagesView.this.getContext(), ApiClient.getInstance().getHost() + "/" + item.path)
                                );
                            }
                        });
                    }
                } else {
                    // An image with no thumbnail stays in the data but its tile is hidden.
                    helper.itemView.setVisibility(View.GONE);
                }
            }

            deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the bound item, then passes the listener a copy of what remains.
                    // That copy still holds the add tile if one was present, so receivers can tell
                    // it apart by isTakePhoto.
                    getData().remove(item);

                    List<ImageItem> imagesT = new ArrayList<>(getData());
                    if (deleteListener != null) {
                        deleteListener.onDelete(imagesT);
                    }
                    // The add tile is checked again after the removal, so a list that was full
                    // gets its add tile back.
                    updateAddButton(getData());
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Rebinds all tiles, because convert applies the width to each one.
         */
        public void setItemWidth(int itemWidth) {
            this.itemWidth = itemWidth;
            notifyDataSetChanged();
        }
    }
}
