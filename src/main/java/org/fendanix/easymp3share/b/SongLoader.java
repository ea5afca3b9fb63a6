/*
 * Reads every audio entry of the external media store on a background thread, sorted by title, and
 * turns each into a Track. When it finishes, it hands the collected list to a listener on the main
 * thread. The listener must be set before execute, since deliverResult calls it directly. The list
 * is filled in the background and read only after completion, following AsyncTask's ordering.
 * Progress updates go straight to the base class.
 */
package org.fendanix.easymp3share.b;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.fendanix.easymp3share.Singleton;
import org.fendanix.easymp3share.model.Track;

public class SongLoader extends AsyncTask<Void, Track, Void> {

    public static final String TAG = SongLoader.class.getName();

    /**
     * Filled during doInBackground and passed to the listener as this same list object.
     */
    private List<Track> songs = new ArrayList<>();
    private SongListener listener;

    public void setListener(SongListener listener) throws StorageException {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadSongs(params);
    }

    @Override
    protected void onProgressUpdate(Track... values) {
        updateProgress(values);
    }

    @Override
    protected void onPostExecute(Void result) {
        deliverResult(result);
    }

    protected Void loadSongs(Void... params) {
        Cursor mCursor = Singleton.getInstance().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                null, null, MediaStore.Audio.Media.TITLE + " ASC");

        // A null cursor leaves the list empty, and the listener is still called with it.
        if (mCursor != null) {
            while (mCursor.moveToNext()) {
                String path = mCursor.getString(
                        mCursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));

                // Rows without a file path are skipped; a missing title, artist or album becomes
                // an empty string.
                if (path != null) {
                    String songName = mCursor.getString(mCursor.getColumnIndex(
                            MediaStore.MediaColumns.TITLE));
                    if (songName == null) {
                        songName = "";
                    }

                    String songAuthor = mCursor.getString(mCursor.getColumnIndex(
                            MediaStore.Audio.AudioColumns.ARTIST));
                    if (songAuthor == null) {
                        songAuthor = "";
                    }

                    String songAlbum = mCursor.getString(mCursor.getColumnIndex(
                            MediaStore.Audio.Media.ALBUM));
                    if (songAlbum == null) {
                        songAlbum = "";
                    }

                    Long albumId = mCursor.getLong(mCursor.getColumnIndex(
                            MediaStore.Audio.Media.ALBUM_ID));
                    if (albumId == null) {
                        albumId = 0L;
                    }

                    String duration = formatDuration(mCursor.getInt(
                            mCursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                    // Bytes divided by 1048576 give megabytes to one decimal; for example
                    // 5,300,000 bytes is about 5.05 MB and becomes 5.1.
                    double size = roundToTenth((double) mCursor.getLong(
                            mCursor.getColumnIndex(MediaStore.Audio.Media.SIZE)) / 1048576);

                    Track track = new Track(path, songName, songAuthor,
                            songAlbum, size, albumId, duration);
                    // Tracks whose text form contains any of the three listed words, ignoring
                    // case, are left out.
                    if (!track.toString().toLowerCase().contains("facebook") &&
                            !track.toString().toLowerCase().contains("whatsapp audio") &&
                            !track.toString().toLowerCase().contains("hangout")) {
                        songs.add(track);
                    }
                }
            }
            mCursor.close();
        }
        return null;
    }

    protected void updateProgress(Track... values) {
        super.onProgressUpdate(values);
    }

    protected void deliverResult(Void result) {
        super.onPostExecute(result);
        listener.onSongsLoaded(songs);
    }

    private String formatDuration(int durationMillis) {
        String duration = "00:00";
        try {
            // For 185,500 ms this gives 3 minutes, and 185500 % 60000 = 5500 gives 5 seconds, so
            // "03:05"; minutes are not capped, so 75 minutes shows as "75:00".
            int minutes = durationMillis / 60000;
            int seconds = durationMillis % 60000 / 1000;

            duration = String.format("%02d:%02d", minutes, seconds);

        } catch (NumberFormatException ignored) {
        }
        return duration;
    }

    private double roundToTenth(double size) {
        // For example 2.345 becomes 23.45, rounds to 23, and returns 2.3.
        return (double) Math.round(size * 10) / 10;
    }
}
