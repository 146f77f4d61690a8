/*
 * Shows an empty-state message and image, read from the EmptyView XML attributes or set later
 * through the setters. Both constructors run initView, which builds the layout once; the setters
 * only work after that, since they write to the views it finds.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.zenvidex.app.R;

/**
 * 空view
 */
public class EmptyView extends LinearLayout {
    private TextView emptyText;
    private ImageView emptyImage;

    public EmptyView(Context context) {
        this(context, null);
    }

    /**
     * Reads the text and drawable attributes first, then recycles the TypedArray before inflating,
     * so the array is released once its values are copied out. With null attrs, as the
     * one-argument constructor passes, getString and getDrawable return null, so the text and
     * image start empty. Inflating with this as the attached root returns this view, so both
     * lookups search its own children.
     */
    private void initView(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);
        String emptyMsg = typedArray.getString(R.styleable.EmptyView_etv_tv);
        Drawable emptyImg = typedArray.getDrawable(R.styleable.EmptyView_etv_image);
        typedArray.recycle();
        View root = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        emptyText = root.findViewById(R.id.tv_empty);
        emptyImage = root.findViewById(R.id.iv_empty);

        emptyText.setText(emptyMsg);
        emptyImage.setImageDrawable(emptyImg);
    }

    public void setEmptyImg(Drawable emptyImg) {
        emptyImage.setImageDrawable(emptyImg);
    }

    public void setEmptyImgRes(@DrawableRes int emptyImg) {
        emptyImage.setImageResource(emptyImg);
    }

    public void setEmptyTv(String emptyMsg) {
        emptyText.setText(emptyMsg);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }
}
