/*
 * Tests the song loader on its own, outside any activity, on media stores filled from a CSV that
 * the test writes. load() sets a collecting listener, calls loadSongs and then
 * deliverResult(null), and returns what the listener received.
 */
package org.fendanix.easymp3share.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.fendanix.easymp3share.model.Track;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class SongLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private List<Track> load() {
        List<Track> loaded = new ArrayList<>();
        SongLoader loader = new SongLoader();
        try {
            // setListener declares the checked StorageException, so it is rethrown as a test
            // failure.
            loader.setListener(loaded::addAll);
        } catch (StorageException e) {
            throw new AssertionError(e);
        }
        loader.loadSongs();
        loader.deliverResult(null);
        return loaded;
    }

    @Test
    public void formatsDurationAndSizeAndSkipsMessengerAudioInAnyFieldOrPath() throws Exception {
        File songs = folder.newFile("songs.csv");
        // 3723000 ms is 62 min 3 s, shown as 62:03 with no hours. 59999 ms truncates to 00:59.
        // 1153434 bytes is 1.1 MB, and 52429 bytes, about 0.05 MB, is expected as 0.1. The last
        // four lines carry a messenger name, in any case, in the artist, album, title or path, and
        // all four are dropped.
        Files.write(songs.toPath(), String.join("\n",
                "/m/short.mp3,Short,Band,Live,2,59999,52429",
                "/m/long.mp3,Long,Band,Live,1,3723000,1153434",
                "/m/call.mp3,Call,HANGOUTS,Live,3,1000,1000",
                "/m/voice.mp3,Voice,Me,My WhatsApp Audio notes,4,1000,1000",
                "/m/clip.mp3,facebook clip,Me,Clips,5,1000,1000",
                "/m/WhatsApp Audio/PTT-1.opus,PTT-1,Me,Voice,6,1000,1000").getBytes());
        // Replaces the sample songs with these lines.
        Device.install(songs.getPath());

        List<Track> loaded = load();
        assertEquals(2, loaded.size());
        // Long comes first although it is the second line, so the result is not in file order.
        assertEquals("Long", loaded.get(0).getTitle());
        assertEquals("62:03", loaded.get(0).getDuration());
        assertEquals(1.1, loaded.get(0).getSize(), 0);
        assertEquals("00:59", loaded.get(1).getDuration());
        assertEquals(0.1, loaded.get(1).getSize(), 0);
        assertEquals("/m/short.mp3", loaded.get(1).getPath());
    }

    @Test
    public void deliversNoSongsWhenThereIsNoMediaStore() {
        // Without Device.install no provider serves the media authority, and the loader delivers
        // an empty list instead of failing.
        assertTrue(load().isEmpty());
    }
}
