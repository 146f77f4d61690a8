/*
 * Starts playback once the player has loaded a clip. It first records the row icon as the playing
 * one, so stop and delete can find that row later, and shows an animated GIF in that icon while
 * the clip plays.
 */
package com.zenvidex.app.view.fragment.requirement;

import android.media.MediaPlayer;

import com.bumptech.glide.Glide;
import com.zenvidex.app.R;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayVideoClickListener playListener;

    PlayerPreparedListener(PlayVideoClickListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        playListener.adapter.fragment.playingImage = playListener.imageView;
        Glide.with(playListener.imageView).asGif().load(R.mipmap.ic_voice_show).into(playListener.imageView);
        mp.start();
    }
}
