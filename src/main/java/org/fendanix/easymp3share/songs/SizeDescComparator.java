/*
 * Used by SongAdapter.sortBySizeDesc to put the largest tracks first; compare casts both arguments
 * to Track.
 */
package org.fendanix.easymp3share.songs;

import org.fendanix.easymp3share.model.Track;

import java.util.Comparator;

/**
 * Orders by getSize descending, the reverse of SizeAscComparator.
 */
class SizeDescComparator implements Comparator {

    final SongAdapter adapter;

    SizeDescComparator(SongAdapter adapter){
        this.adapter = adapter;
    }

    public int compare(Object object, Object otherObject) {
        return compareTracks((Track)object, (Track)otherObject);
    }

    public int compareTracks(Track track1, Track track2) {
        // The signs are swapped from the ascending case: sizes 3 and 7 give 1, so the track of
        // size 7 sorts first.
        return track1.getSize() < track2.getSize() ? 1 : track1.getSize() > track2.getSize() ? -1
                : 0;
    }
}
