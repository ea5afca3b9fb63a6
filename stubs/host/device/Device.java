// Stand-in for the phone around the app under Robolectric: the media store filled from a songs
// file, the storage permission granted earlier by the user, and an audio output that knows each
// song's path and duration. The premium companion app is not installed: nothing answers the
// licence check.
package device;

import android.Manifest;
import android.app.Application;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

public final class Device {

    public static final String SAMPLE_SONGS = "stubs/songs.csv";

    private static MediaStoreStandIn mediaStore;

    private Device() {
    }

    /** Call before the app's first activity starts. */
    public static void install(String songsFile) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (mediaStore != null) {
            mediaStore.shutdown();
        }
        mediaStore = Robolectric.setupContentProvider(MediaStoreStandIn.class,
                "media");
        for (String[] song : mediaStore.load(songsFile)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song[0]),
                    new ShadowMediaPlayer.MediaInfo(Integer.parseInt(song[5]), 0));
        }
        // Background work (the song loader) runs at once; its result waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }
}
