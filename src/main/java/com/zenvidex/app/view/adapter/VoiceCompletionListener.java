/*
 * When a clip ends, sets the clicked row's icon back to the chatfrom_voice_playing_f3 image and
 * stops, releases and clears the adapter's shared player, so the next tap on any voice row creates
 * a new one.
 */
package com.zenvidex.app.view.adapter;

import android.media.MediaPlayer;

import com.zenvidex.app.R;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceClickListener clickListener;

    VoiceCompletionListener(VoiceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        clickListener.holder.voiceIcon.setImageResource(R.mipmap.chatfrom_voice_playing_f3);
        clickListener.adapter.
                mediaPlayer.stop();
        clickListener.adapter.
                mediaPlayer.release();
        clickListener.adapter.
                mediaPlayer = null;

    }

}
