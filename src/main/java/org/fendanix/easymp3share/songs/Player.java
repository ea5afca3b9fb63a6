/*
 * Plays one song at a time through a single static MediaPlayer, remembering the current song and
 * the button that shows its pause icon. togglePlay starts, stops or switches songs. playFile loads
 * and starts a file and registers a completion listener that calls clearCurrent.
 */
package org.fendanix.easymp3share.songs;

import android.media.MediaPlayer;
import android.widget.ImageButton;

import org.fendanix.easymp3share.R;
import org.fendanix.easymp3share.model.Track;

public class Player {

    private static ImageButton currentButton;
    private static Track currentSong = null;
    private static MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * There are three cases. With nothing current, the song starts. Tapping the same song stops
     * it. Tapping another song moves the pause icon: with A playing, tapping B sets A's button to
     * play and B's to pause, then plays B.
     */
    public static void togglePlay(Track song, ImageButton button) {
        if (currentSong == null) {
            currentSong = song;
            currentButton = button;
            currentButton.setImageResource(R.drawable.ic_pause);
            playFile(currentSong.getPath());
        } else if (currentSong.equals(song)) {
            currentSong = null;
            button.setImageResource(R.drawable.ic_play);
            stopPlayback();
        } else {
            currentSong = song;
            currentButton.setImageResource(R.drawable.ic_play);
            currentButton = button;
            currentButton.setImageResource(R.drawable.ic_pause);
            playFile(currentSong.getPath());
        }
    }

    public static Track getCurrentSong() {
        return currentSong;
    }

    public static void clearCurrent() {
        // Does nothing when no song is current, so repeated completion calls have no effect.
        if (currentSong != null) {
            currentSong = null;
            currentButton.setImageResource(R.drawable.ic_play);
            stopPlayback();
        }
    }

    public static void stopPlayback() {
        mediaPlayer.stop();
    }

    /**
     * reset() comes first so the player can take a new source in any state; a file that can't be
     * opened or prepared leaves no track current and the button showing play.
     */
    public static void playFile(String path) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener());
        } catch (Exception e) {
            currentSong = null;
            currentButton.setImageResource(R.drawable.ic_play);
        }
    }
}
