/*
 * Removes one recorded clip from the fragment's shared list when a row's delete icon is tapped. It
 * stops and releases the shared player only when this row's icon is the one marked as playing. It
 * then drops the list entry, deletes the clip's file if it exists, and asks the adapter to rebuild
 * every row.
 */
package com.zenvidex.app.view.fragment.requirement;

import android.view.View;
import android.widget.ImageView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.VideoFile;
import com.zenvidex.app.util.DebouncedClickListener;

class DeleteVideoClickListener extends DebouncedClickListener {
    final VideoListAdapter adapter;
    final ImageView imageView;
    final int position;
    final VideoFile videoFile;

    DeleteVideoClickListener(VideoListAdapter adapter, ImageView imageView, int position, VideoFile videoFile) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
        this.videoFile = videoFile;
    }

    @Override
    protected void onSafeClick(View v) {
        // The icon is compared by reference to tell whether this row is the one playing, so a clip
        // playing in another row keeps playing.
        if(adapter.fragment.mediaPlayer != null &&
                adapter.fragment.mediaPlayer.isPlaying() &&
                adapter.fragment.playingImage != null &&
                adapter.fragment.playingImage == imageView)
        {
            adapter.fragment.mediaPlayer.stop();
            adapter.fragment.mediaPlayer.release();
            adapter.fragment.mediaPlayer = null;
            // The player is already set to null above, so the next tap on any row builds a new
            // one.
            imageView.setImageResource(R.mipmap.ic_vido_pause);
        }
        // position was captured when the row was built. It stays correct because
        // notifyDataChanged() below rebuilds the rows with fresh positions.
        adapter.fragment.videoFiles.remove(position);
        if(videoFile.file != null && videoFile.file.exists()) {
            videoFile.file.delete();
        }
        adapter.fragment.videoAdapter.notifyDataChanged();
    }
}
