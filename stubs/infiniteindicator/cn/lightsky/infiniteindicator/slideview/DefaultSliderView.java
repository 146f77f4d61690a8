// Stand-in for InfiniteIndicator's slideview.DefaultSliderView (the app's modified copy): only the members the app calls.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A slide that is just an image, optionally of a fixed height, with an optional touch handler. */
public class DefaultSliderView extends BaseSliderView {

    private final int height;
    private View.OnTouchListener touchListener;
    private View createdView;

    public DefaultSliderView(Context context) {
        this(context, 0);
    }

    /** height in pixels; 0 fills the pager. */
    public DefaultSliderView(Context context, int height) {
        super(context);
        this.height = height;
    }

    public DefaultSliderView setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
        return this;
    }

    @Override
    public View getView() {
        FrameLayout layout = new FrameLayout(mContext);
        ImageView image = new ImageView(mContext);
        // The app finds the image under the library's id name.
        image.setId(mContext.getResources().getIdentifier("daimajia_slider_image", "id", mContext.getPackageName()));
        layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        if (touchListener != null) {
            image.setOnTouchListener(touchListener);
        }
        bindEventAndShow(layout, image);
        createdView = layout;
        return layout;
    }

    /** The view last built by getView(), or null before the slide was shown. */
    public View getCreatedView() {
        return createdView;
    }
}
