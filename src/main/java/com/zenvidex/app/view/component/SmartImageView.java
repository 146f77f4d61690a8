/*
 * Loads images into this ImageView with Glide, supplying placeholder and error drawables. Most
 * public loaders replace a 0 drawable with a default one. They pass through loadWithDefaults,
 * loadWithScaleType or loadWithSize into loadImage. loadImage records the URL, size and drawables,
 * then uses a GIF pipeline for URLs ending in ".gif" and a drawable pipeline for others; the
 * drawable pipeline can also resize the view's height to the image's aspect ratio. Once loadImage
 * has run, attaching the view to a window replays the recorded request and detaching clears the
 * drawable. setImgResource, setGifResource and setCustomerBitmap load directly without recording
 * anything.
 */
package com.zenvidex.app.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zenvidex.app.R;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.Logger;

/**
 * 此类用以设定图像，完善的方法是，设置默认图像，然后根据实际情况改变图像获取方式，如果获取失败则使用默认图像，如果获取成功，则使用网络图像。
 */
public class SmartImageView extends AppCompatImageView {
    /**
     * The last request, saved by loadImage and replayed by reload.
     */
    private String url;
    private int width;
    private int height;
    /**
     * Set only by the loadWithScaleType methods. loadImage uses centerCrop only when this equals
     * CENTER_CROP and fitCenter in every other case, including null.
     */
    private ScaleType scaleType;
    /**
     * Set to true by the first loadImage call and never reset here. From then on every attach
     * reloads and every detach clears.
     */
    private boolean pendingReload;
    @DrawableRes
    int placeholderRes;
    /**
     * setGifResource also uses these two values, so a GIF resource gets the drawables of the last
     * URL request, or none before any URL request.
     */
    @DrawableRes
    int errorRes;
    private ImageLoadListener imageLoadListener;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The state is stored before the null check, so a null URL is still recorded and marks the
     * view for reload, but changes nothing on screen. An empty URL shows the placeholder without
     * calling Glide.
     */
    private void loadImage(String url, @DrawableRes int error, @DrawableRes int placeholder, int width, int height) {
        pendingReload = true;
        this.width = width;
        this.height = height;
        this.errorRes = error;
        this.placeholderRes = placeholder;
        this.url = url;
        if (url == null) return;
        if (CheckUtil.isEmpty(url)) {
            setImageResource(placeholder);
            return;
        }
        // The match is case-sensitive and checks the end of the whole string, so "a.gif?x=1" takes
        // the static-image branch.
        if (url.endsWith(".gif")) {
            RequestOptions requestOptions = new RequestOptions().fitCenter().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
            // Glide is bound to the application context here, so the request is not tied to an
            // activity's or fragment's lifecycle.
            RequestBuilder<GifDrawable> builder = Glide.with(getContext().getApplicationContext()).asGif().load(url).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    if (imageLoadListener != null) imageLoadListener.onError(e);
                    // Returning false lets Glide go on to put the error drawable into the view.
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (imageLoadListener != null) {
                        imageLoadListener.onImageLoaded(resource);
                    }
                    return false;
                }
            });
            // A value of 0 means no drawable is applied. The size override is used only when both
            // sides are positive, so 300 by 0 loads at the view's own size.
            if (placeholder != 0) requestOptions = requestOptions.placeholder(placeholder);
            if (error != 0) requestOptions = requestOptions.error(error);
            if (width > 0 && height > 0) requestOptions = requestOptions.override(width, height);
            builder.apply(requestOptions).into(this);
        } else {
            RequestOptions requestOptions = null;
            if (scaleType == ScaleType.CENTER_CROP)
                requestOptions = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
            else
                requestOptions = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).fitCenter().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
            RequestBuilder<Drawable> builder = Glide.with(getContext().getApplicationContext()).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (imageLoadListener != null) imageLoadListener.onError(e);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returns false so the custom target below receives the drawable. That target
                    // notifies onImageLoaded.
                    return false;
                }
            });
            if (placeholder != 0) requestOptions = requestOptions.placeholder(placeholder);
            if (error != 0) requestOptions = requestOptions.error(error);
            if (width > 0 && height > 0) requestOptions = requestOptions.override(width, height);
            // A custom target is used instead of into(this), so the view's height can be changed
            // after the image arrives.
            builder.apply(requestOptions).into(new CustomViewTarget<SmartImageView, Drawable>(this) {
                @Override
                public void onResourceReady(@NonNull final Drawable resourceDrawable, @Nullable Transition<? super Drawable> transition) {
                    if (getContext() != null) {
                        setImageDrawable(resourceDrawable);
                        if (resourceDrawable instanceof BitmapDrawable) {
                            int resourceHeight = ((BitmapDrawable) resourceDrawable).getBitmap().getHeight();
                            int resourceWidth = ((BitmapDrawable) resourceDrawable).getBitmap().getWidth();
                            ViewGroup.LayoutParams lp = getLayoutParams();
                            // Only a WRAP_CONTENT height paired with a fixed or matched width is
                            // derived, as image height times measured width divided by image
                            // width. For an 800 by 400 bitmap in a view 1080 pixels wide: 400 ×
                            // 1080 / 800 = 540.
                            if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT && (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT))
                                lp.height = resourceHeight * getMeasuredWidth() / resourceWidth;
                        } else if (resourceDrawable instanceof GifDrawable) {
                            int resourceHeight = ((GifDrawable) resourceDrawable).getIntrinsicHeight();
                            int resourceWidth = ((GifDrawable) resourceDrawable).getIntrinsicWidth();
                            ViewGroup.LayoutParams lp = getLayoutParams();
                            if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT && (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT))
                                lp.height = resourceHeight * getMeasuredWidth() / resourceWidth;
                        }
                    }
                    if (imageLoadListener != null) {
                        imageLoadListener.onImageLoaded(resourceDrawable);
                    }
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                }
            });
        }
    }

    /**
     * Uses the values as stored. loadWithSize substitutes no defaults, so drawables that were 0
     * stay 0.
     */
    private void reload() {
        loadWithSize(url, errorRes, placeholderRes, new int[]{width, height});
    }

    /**
     * Only drops the drawable. reload brings the image back on the next attach.
     */
    private void clear() {
        setImageDrawable(null);
    }

    //获取指定的图片流
    public void setImgResource(int resourceId) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .skipMemoryCache(true)
                .fitCenter();
        Glide.with(getContext().getApplicationContext()).asBitmap().load(resourceId).apply(options).into(this);
    }

    public void setGifResource(int resourceId) {
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).format(DecodeFormat.PREFER_ARGB_8888);
        RequestBuilder<GifDrawable> builder = Glide.with(getContext().getApplicationContext()).asGif().load(resourceId).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // e is marked nullable, so a null value reaches getMessage here.
                Logger.logError("onLoadFailed "+e.getMessage());
                if (imageLoadListener != null) imageLoadListener.onError(e);
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (imageLoadListener != null) {
                    imageLoadListener.onImageLoaded(resource);
                }
                return false;
            }
        });
        if (placeholderRes != 0) requestOptions = requestOptions.placeholder(placeholderRes);
        if (errorRes != 0) requestOptions = requestOptions.error(errorRes);
        builder.apply(requestOptions).into(this);
    }

    /**
     * 显示默认图
     */
    private void loadWithDefaults(String url, @DrawableRes int error, @DrawableRes int placeholder) {
        //设置占位图资源
        if (this.scaleType == null) setScaleType(ScaleType.FIT_CENTER);
        else setScaleType(scaleType);
        if (error == 0) error = R.mipmap.placeholder_bg_default;
        if (placeholder == 0) placeholder = R.mipmap.placeholder_bg_default;
        if (getContext() != null) loadImage(url, error, placeholder, 0, 0);
    }

    /**
     * 显示默认图
     */
    private void loadWithScaleType(String url, @DrawableRes int error, @DrawableRes int placeholder, ScaleType scaleType) {
        //设置占位图资源
        setScaleType(scaleType);
        if (error == 0) error = R.mipmap.placeholder_bg_default;
        if (placeholder == 0) placeholder = R.mipmap.placeholder_bg_default;
        if (getContext() != null) loadImage(url, error, placeholder, 0, 0);
    }

    /**
     * 设定地址并直接加载，不进行获取默认。
     */
    public void setImageUrlNoPreLoad(String url) {
        // Uses the default error image with no placeholder, and does not change the scale type.
        loadImage(url, R.mipmap.placeholder_bg_default, 0, 0, 0);
    }

    /**
     * 设定地址，首先进入默认画面。
     */
    public void setImageUrl(String url) {
        loadWithDefaults(url, 0, 0);
    }

    /**
     * 自定义的bitmap图像，直接设定，不考虑其他因素。
     */
    public void setCustomerBitmap(Bitmap originImage) {
        // Unlike the other loaders, this binds Glide to the view, so the request follows its
        // host's lifecycle. The bitmap is not recorded, so an earlier URL load replays over it on
        // the next attach.
        Glide.with(this).load(originImage).into(this);
    }

    public void setOnImageLoadListener(ImageLoadListener listener){
        this.imageLoadListener = listener;
    }

    /**
     * place is passed as the error drawable, and the placeholder falls back to the default image.
     */
    public void loadWithPlaceholder(String url, @DrawableRes int place){
        loadWithDefaults(url, place, 0);
    }

    /**
     * The error drawable comes before the placeholder. A 0 in either position becomes the default
     * image.
     */
    public void loadWithPlaceholders(String url, @DrawableRes int error, @DrawableRes int place ){
        loadWithDefaults(url, error, place);
    }

    /**设定带有填充方式和占位图的图片
     */
    public void loadWithScaleTypeAndPlaceholder(String url, @DrawableRes int place, ScaleType scaleType){
        this.scaleType = scaleType;
        loadWithScaleType(url, 0, place, scaleType);
    }

    /**设定带有填充方式的图片
     */
    public void loadWithScaleTypeOnly(String url, ScaleType scaleType){
        this.scaleType = scaleType;
        loadWithScaleType(url, 0, 0, scaleType);
    }

    /**
     * size holds the width at index 0 and the height at index 1. A 0 drawable is passed through as
     * none, unlike the default-filling loaders.
     */
    public void loadWithSize(String url, @DrawableRes int error, @DrawableRes int place, @Size(2) int[] size){
        if (getContext() != null) loadImage(url, error, place, size[0], size[1]);
    }

    public void loadWithSizeDefaults(String url, @Size(2) int[] size){
        if (getContext() != null) loadWithSize(url, R.mipmap.placeholder_bg_default, R.mipmap.placeholder_bg_default, size);
    }

    /**
     * For ".gif" URLs and setGifResource, the request listener calls both methods. For other URLs,
     * onImageLoaded comes from the view target after any height change, and onError from the
     * request listener.
     */
    public interface ImageLoadListener {
        void onImageLoaded(Drawable drawable);

        void onError(Throwable e);
    }

    /**
     * Brings back a recorded image after a detach, for example when a list row is reattached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingReload) reload();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingReload) clear();
    }
}
