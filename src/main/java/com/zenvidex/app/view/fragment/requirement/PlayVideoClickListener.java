/*
 * Toggles playback of one recorded clip through the single player the fragment holds. A tap while
 * any player exists stops it, releases it and resets the icons. Otherwise the tap builds a new
 * player for this clip and hands this object to its prepared and completion listeners, so they can
 * reach the fragment and the row icon. Playback starts only once asynchronous preparation
 * finishes.
 */
package com.zenvidex.app.view.fragment.requirement;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.VideoFile;
import com.zenvidex.app.util.DebouncedClickListener;

import java.io.IOException;

class PlayVideoClickListener extends DebouncedClickListener {
    final VideoListAdapter adapter;
    final ImageView imageView;
    final VideoFile videoFile;

    PlayVideoClickListener(VideoListAdapter adapter, ImageView imageView, VideoFile videoFile) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.videoFile = videoFile;
    }

    @Override
    protected void onSafeClick(View v) {
        // Any existing player is stopped here, even one for another row, so switching clips takes
        // two taps: one to stop and one to start.
        if(adapter.fragment.mediaPlayer != null) {
            adapter.fragment.mediaPlayer.stop();
            adapter.fragment.mediaPlayer.release();
            if(adapter.fragment.playingImage != null) {
                adapter.fragment.playingImage.setImageResource(R.mipmap.ic_vido_pause);
            }
            imageView.setImageResource(R.mipmap.ic_vido_pause);
            adapter.fragment.mediaPlayer = null;
        } else {
            // The player is stored before setDataSource(). If that throws, it is released and the
            // field cleared, so the next tap loads the clip again.
            adapter.fragment.mediaPlayer = new MediaPlayer();
            try {
                adapter.fragment.mediaPlayer.setDataSource(videoFile.file.getPath());
                adapter.fragment.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));

                adapter.fragment.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
                // Playback starts in PlayerPreparedListener once preparation ends, not here.
                adapter.fragment.mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                adapter.fragment.mediaPlayer.release();
                adapter.fragment.mediaPlayer = null;
            }

        }
    }
}
