/*
 * Toggles playback through Player for the song at the visibleSongs position captured at bind time,
 * passing the tapped button so its icon can change.
 */
package org.fendanix.easymp3share.songs;

import android.view.View;
import android.widget.ImageButton;

import org.fendanix.easymp3share.model.Track;

class PlayClickListener implements View.OnClickListener {
    final SongAdapter adapter;
    private int position;

    public PlayClickListener(SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Player.togglePlay((Track) adapter.visibleSongs.get(position), (ImageButton) v);
    }
}
