/*
 * Orders Tracks by getTitle ascending with case-sensitive String.compareTo, clamped to -1, 0 or 1,
 * for SongAdapter.sortByArtistAsc. Uppercase sorts first, so "Zoo" precedes "abba".
 */
package org.fendanix.easymp3share.songs;

import org.fendanix.easymp3share.model.Track;

import java.util.Comparator;

class ArtistAscComparator implements Comparator {

    final SongAdapter adapter;

    ArtistAscComparator(SongAdapter adapter){
        this.adapter = adapter;
    }

    public int compare(Object object, Object otherObject) {
        return compareTracks((Track)object, (Track)otherObject);
    }

    public int compareTracks(Track track1, Track track2) {
        return track1.getTitle().compareTo(track2.getTitle()) < 0 ? -1 : track1.getTitle().compareTo(track2.getTitle()) > 0 ? 1
                : 0;
    }
}
