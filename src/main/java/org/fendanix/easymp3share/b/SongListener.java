/*
 * Receives the finished track list from SongLoader on the main thread.
 */
package org.fendanix.easymp3share.b;

import java.util.List;

import org.fendanix.easymp3share.model.Track;

public interface SongListener {
    void onSongsLoaded(List<Track> data);
}
