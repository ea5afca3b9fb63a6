/*
 * Orders Tracks by getTitle descending: the clamped String.compareTo result is negated, so "abba"
 * precedes "Zoo". Used by SongAdapter.sortByArtistDesc, and compare casts both arguments to Track.
 */
package org.fendanix.easymp3share.songs;

import org.fendanix.easymp3share.model.Track;

import java.util.Comparator;

class ArtistDescComparator implements Comparator {
    final SongAdapter adapter;

    ArtistDescComparator(SongAdapter adapter){
        this.adapter = adapter;
    }

    public int compare(Object object, Object otherObject) {
        return compareTracks((Track)object, (Track)otherObject);
    }

    public int compareTracks(Track track1, Track track2) {
        return track1.getTitle().compareTo(track2.getTitle()) < 0 ? 1 : track1.getTitle().compareTo(track2.getTitle()) > 0 ? -1
                : 0;
    }
}
