/*
 * Orders Tracks by getArtist ascending, clamping case-sensitive String.compareTo to -1, 0 or 1,
 * for SongAdapter.sortByTitleAsc. compare casts both arguments to Track.
 */
package org.fendanix.easymp3share.songs;

import org.fendanix.easymp3share.model.Track;

import java.util.Comparator;

class TitleAscComparator implements Comparator {
    final SongAdapter adapter;

    TitleAscComparator(SongAdapter adapter){
        this.adapter = adapter;
    }

    public int compare(Object object, Object otherObject) {
        return compareTracks((Track)object, (Track)otherObject);
    }

    public int compareTracks(Track track1, Track track2) {
        return track1.getArtist().compareTo(track2.getArtist()) < 0 ? -1 : track1.getArtist().compareTo(track2.getArtist()) > 0 ? 1
                : 0;
    }
}
