/*
 * A single uploaded-image cell: a thumbnail with a delete button, inflated from a layout into this
 * FrameLayout. bind shows the delete button, loads the thumbnail from the API host joined to the
 * item's thumbnail path, and routes delete clicks to whichever listener is stored when the click
 * happens. setLayoutParams passes the cell's width and height on to the inner image, so the image
 * follows the size the parent gives the cell.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.model.response.user.ImageItem;

public class CommentUploadImgView extends FrameLayout {

    private SmartImageView image;
    private ImageView deleteButton;
    private DeleteListener deleteListener;

    public CommentUploadImgView(Context context) {
        this(context, null);
    }

    public CommentUploadImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation runs in the constructor, so image and deleteButton exist before bind or
        // setLayoutParams can use them.
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_upload_img_view, this);
        image = view.findViewById(R.id.view_gallery_item_image);
        deleteButton = view.findViewById(R.id.view_load_delete);
    }

    public void bind(ImageItem item, DeleteListener deleteListener) {
        deleteButton.setVisibility(View.VISIBLE);
        this.deleteListener = deleteListener;

        image.setImageUrl(ApiClient.getInstance().getHost() + "/" + item.thumbnail);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so a later bind or
                // setOnDeleteListener changes the target without replacing the click listener.
                if (CommentUploadImgView.this.deleteListener != null) {
                    CommentUploadImgView.this.deleteListener.onDelete();
                }
            }
        });
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Only width and height are copied, into new FrameLayout params for the inner image.
        image.setLayoutParams(new LayoutParams(params.width, params.height));
    }

    public void setOnDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Package-private interface, implemented by CommentUploadImgsView for each slot.
     */
    interface DeleteListener {
        void onDelete();
    }
}
