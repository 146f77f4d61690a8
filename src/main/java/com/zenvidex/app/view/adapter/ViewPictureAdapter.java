/*
 * Shows a grid of picture URLs as rounded, center-cropped thumbnails with the delete icon hidden.
 * Tapping a picture calls the item click listener when one is set. Otherwise it opens
 * PictureViewActivity over the whole URL list at the tapped position. Glide loads are tied to the
 * lifecycle of the activity passed in.
 */
package com.zenvidex.app.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvidex.app.R;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.activity.PictureViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ViewPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private BaseActivity activity;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    public ViewPictureAdapter(BaseActivity context, @Nullable List<String> data) {
        super(R.layout.item_view_picture, data);
        this.activity = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        final ImageView iv = helper.itemView.findViewById(R.id.img_add);
        ImageView customIv = helper.itemView.findViewById(R.id.img_delete);
        // Hidden on every bind, since this adapter only views pictures.
        customIv.setVisibility(View.GONE);
        helper.itemView.setBackgroundResource(R.drawable.bg_picture_item);
        // Setting the placeholder before loading makes a recycled row show it instead of the
        // previous picture until the new one arrives; the same image is used on error.
        iv.setImageResource(R.mipmap.placeholder_bg_default);
        iv.setAlpha(0.97f);
        final RequestOptions optionsQuote = new RequestOptions()
                .transform(new CenterCrop());
        Glide.with(activity)
                .asBitmap()
                .error(R.mipmap.placeholder_bg_default)
                .load(item)
                .apply(optionsQuote)
                .into(new BitmapImageViewTarget(iv) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The plain bitmap is set first and then replaced by a rounded copy with
                        // 4dp corners.
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(DisplayUtil.dpIntToPx(4));
                        iv.setImageDrawable(circularBitmapDrawable);
                    }
                });
        //查看大图
        helper.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time, so it reflects moves since binding; a
                    // row no longer in the adapter reports RecyclerView.NO_POSITION.
                    itemClickListener.onItemClick(helper.getAdapterPosition());
                } else {
                    List<String> urls = getData();
                    // The cast requires getData to return an ArrayList; any other list type throws
                    // ClassCastException.
                    activity.startActivity(PictureViewActivity.buildImageListIntent(activity, (ArrayList<String>) urls, helper.getAdapterPosition()));
                }
            }
        });
    }
}
