// Stand-in for the phone's media store: a ContentProvider for the authority "media" whose audio
// table is filled from a CSV file, one song a line:
// path,title,artist,album,album_id,duration in ms,size in bytes (no commas inside a field).
// Queries run on an in-memory SQLite table, so projection, selection and sortOrder work as asked.
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {

    private static final String[] COLUMNS = {MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_data TEXT, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER, duration INTEGER, _size INTEGER)");
        return true;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    /** Adds the songs of the CSV file and returns their fields. */
    List<String[]> load(String songsFile) throws IOException {
        List<String[]> songs = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(songsFile))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] fields = line.split(",", -1);
            ContentValues values = new ContentValues();
            for (int i = 0; i < COLUMNS.length; i++) {
                fields[i] = fields[i].trim();
                values.put(COLUMNS[i], fields[i]);
            }
            db.insert("audio", null, values);
            songs.add(fields);
        }
        return songs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // The uri is ignored, so every uri reads this one audio table, whereas the media store
        // answers per volume and media type.
        return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
