/*
 * Resets Player's current song and play icon when a track finishes.
 */
package org.fendanix.easymp3share.songs;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Player.clearCurrent();
    }
}
