// Stand-in for the video slide of the app's modified InfiniteIndicator copy (slideview): only the members the app calls.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/** A slide showing a video's cover with a play button; a tap on it plays the video in place. */
public class VideoSliderView extends BaseSliderView {

    private final String videoUrl;

    public VideoSliderView(Context context, String videoUrl, String coverUrl) {
        super(context);
        this.videoUrl = videoUrl;
        image(coverUrl);
    }

    @Override
    public View getView() {
        FrameLayout layout = new FrameLayout(mContext);
        FrameLayout.LayoutParams fill = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        final VideoView video = new VideoView(mContext);
        video.setVisibility(View.GONE);
        layout.addView(video, fill);
        final ImageView cover = new ImageView(mContext);
        layout.addView(cover, new FrameLayout.LayoutParams(fill));
        final ImageView play = new ImageView(mContext);
        play.setImageResource(android.R.drawable.ic_media_play);
        layout.addView(play, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bindEventAndShow(layout, cover);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cover.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
                video.setVisibility(View.VISIBLE);
                video.setVideoURI(Uri.parse(videoUrl));
                video.start();
            }
        });
        return layout;
    }
}
