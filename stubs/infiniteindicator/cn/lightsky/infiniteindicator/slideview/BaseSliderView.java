// Stand-in for InfiniteIndicator's slideview.BaseSliderView (the app's modified copy): only the members the app calls.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** One slide: builds its view in {@link #getView()}, shows an image from a URL and reports taps. */
public abstract class BaseSliderView {

    public enum ScaleType {
        CenterCrop(ImageView.ScaleType.CENTER_CROP), CenterInside(ImageView.ScaleType.CENTER_INSIDE),
        Fit(ImageView.ScaleType.FIT_XY), FitCenter(ImageView.ScaleType.FIT_CENTER);

        final ImageView.ScaleType imageScaleType;

        ScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
        }
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected Context mContext;
    protected OnSliderClickListener mOnSliderClickListener;
    private String mUrl;
    private int mImageResForEmpty;
    private int mImageResForError;
    private ScaleType mScaleType = ScaleType.FitCenter;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    /** Shown while the image loads, and when there is no URL. */
    public BaseSliderView showImageResForEmpty(int resId) {
        mImageResForEmpty = resId;
        return this;
    }

    public BaseSliderView showImageResForError(int resId) {
        mImageResForError = resId;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
        mOnSliderClickListener = l;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    /** Called at the end of getView(): a tap on v reports this slide, and the image goes into targetImageView. */
    protected void bindEventAndShow(View v, ImageView targetImageView) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        if (targetImageView == null) {
            return;
        }
        targetImageView.setScaleType(mScaleType.imageScaleType);
        if (TextUtils.isEmpty(mUrl)) {
            targetImageView.setImageResource(mImageResForEmpty);
            return;
        }
        Glide.with(targetImageView).load(mUrl).placeholder(mImageResForEmpty).error(mImageResForError).into(targetImageView);
    }

    /** Builds this slide's view; the pager calls it each time the slide comes into use. */
    public abstract View getView();
}
