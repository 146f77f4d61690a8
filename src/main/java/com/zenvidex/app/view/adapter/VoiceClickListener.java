/*
 * Toggles voice playback from a voice row through the adapter's single shared MediaPlayer. With no
 * player it loads this message's clip; with one it stops and releases it, whichever row it belongs
 * to, so switching clips takes two taps.
 */
package com.zenvidex.app.view.adapter;

import android.media.MediaPlayer;
import android.view.View;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.user.Chat;
import com.zenvidex.app.util.DebouncedClickListener;

import java.io.IOException;

class VoiceClickListener extends DebouncedClickListener {

    final ChatAdapter.VoiceViewHolder holder;
    final Chat.Msg msg;
    final ChatAdapter adapter;

    VoiceClickListener(ChatAdapter adapter, ChatAdapter.VoiceViewHolder holder, Chat.Msg msg) {
        this.adapter = adapter;
        this.holder = holder;
        this.msg = msg;
    }

    @Override
   protected void onSafeClick(View v) {

        // Loading is asynchronous: VoicePreparedListener starts playback, and
        // VoiceCompletionListener releases the player at the end.
        if (adapter.mediaPlayer == null) {
            adapter.mediaPlayer = new MediaPlayer();
            try {
                adapter.mediaPlayer.setDataSource(msg.voice.url);
                adapter.
                        mediaPlayer.setOnPreparedListener(new VoicePreparedListener(this));
                adapter.
                        mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
                adapter.
                        mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                // If the source cannot be set, the player is released and cleared so the next tap
                // starts over.
                adapter.mediaPlayer.release();
                adapter.mediaPlayer = null;
            }
        } else {
            // Both this row's icon and the last playing icon go back to the
            // chatfrom_voice_playing_f3 image, since the clip being stopped may belong to another
            // row.
            holder.voiceIcon.setImageResource(R.mipmap.chatfrom_voice_playing_f3);
            if (adapter.playingImage != null) {
                adapter.playingImage.setImageResource(R.mipmap.chatfrom_voice_playing_f3);
            }
            adapter.mediaPlayer.stop();
            adapter.mediaPlayer.release();
            adapter.
                    mediaPlayer = null;
        }
    }
}
