/*
 * Once the shared player has loaded the clip, records the clicked row's icon as the adapter's
 * playing icon, swaps in an animated GIF through Glide, and starts playback.
 */
package com.zenvidex.app.view.adapter;

import android.media.MediaPlayer;

import com.bumptech.glide.Glide;
import com.zenvidex.app.R;

class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
    final VoiceClickListener clickListener;

    VoicePreparedListener(VoiceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        clickListener.adapter.playingImage = clickListener.holder.voiceIcon;
        Glide.with(clickListener.holder.voiceIcon).asGif().load(R.mipmap.chat_voice_playing).into(clickListener.holder.voiceIcon);
        mp.start();
    }
}
