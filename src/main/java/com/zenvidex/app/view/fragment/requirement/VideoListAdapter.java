/*
 * Builds one row per recorded clip for the flow layout, showing the clip's length in whole seconds
 * and sizing its play area by that length. Each row gets a play listener and a delete listener
 * that share the same icon view. Because they share it, delete can tell whether its own row is the
 * one currently playing.
 */
package com.zenvidex.app.view.fragment.requirement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.VideoFile;
import com.zenvidex.app.util.DisplayUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class VideoListAdapter extends TagAdapter<VideoFile> {
    final Requirement5Fragment fragment;

    VideoListAdapter(Requirement5Fragment fragment, List<VideoFile> datas) {
        super(datas);
        this.fragment = fragment;
    }

    @Override
    public View getView(FlowLayout parent, int position, VideoFile vf) {
        // The row is inflated without being attached, since the flow layout adds the returned view
        // itself.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_add_video_item, fragment.video_list, false);
        TextView video_time = (TextView) layout.findViewById(R.id.video_time);
        // Milliseconds are truncated to whole seconds. A 3700 ms clip shows 3'' and gets a play
        // area of 3 + 69 = 72 dp, with the whole row 11 dp wider, so longer clips get wider bars.
        int videoLength = (int)(vf.time / 1000);

        video_time.setText(videoLength + "''");

        ImageView play_voice = (ImageView) layout.findViewById(R.id.play_voice);
        FrameLayout play_layout = (FrameLayout) layout.findViewById(R.id.play_layout);
        ViewGroup.LayoutParams lp = play_layout.getLayoutParams();
        lp.width = DisplayUtil.dpIntToPx(videoLength + 69);
        layout.getLayoutParams().width = lp.width + DisplayUtil.dpIntToPx(11);

        ImageView delete_voice = (ImageView) layout.findViewById(R.id.delete_voice);

        play_layout.setOnClickListener(new PlayVideoClickListener(this, play_voice, vf));

        delete_voice.setOnClickListener(new DeleteVideoClickListener(this, play_voice, position, vf));

        return layout;
    }
}
