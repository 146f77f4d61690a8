/*
 * Runs when a clip plays to the end. It stops, releases and clears the fragment's shared player so
 * the next tap on a row creates a fresh one, then returns the row icon to the idle image.
 */
package com.zenvidex.app.view.fragment.requirement;

import android.media.MediaPlayer;

import com.zenvidex.app.R;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayVideoClickListener playListener;

    PlayerCompletionListener(PlayVideoClickListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playListener.adapter.fragment.mediaPlayer.stop();
        playListener.adapter.fragment.mediaPlayer.release();
        playListener.adapter.fragment.mediaPlayer = null;
        if(playListener.imageView != null) {
            playListener.imageView.setImageResource(R.mipmap.ic_vido_pause);
        }
    }
}
