/*
 * Used by SongAdapter.sortBySizeAsc to put the smallest tracks first. compare casts both arguments
 * to Track, so any other element throws ClassCastException.
 */
package org.fendanix.easymp3share.songs;

import org.fendanix.easymp3share.model.Track;

import java.util.Comparator;

/**
 * Orders by getSize ascending; equal values compare as 0.
 */
class SizeAscComparator implements Comparator {

    final SongAdapter adapter;

    SizeAscComparator(SongAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public int compare(Object object, Object otherObject) {
        return compareTracks((Track) object, (Track) otherObject);
    }

    public int compareTracks(Track track1, Track track2) {
        // Comparisons rather than subtraction keep the result within -1 to 1 with no overflow;
        // sizes 3 and 7 give -1.
        return track1.getSize() < track2.getSize() ? -1 : track1.getSize() > track2.getSize() ? 1
                    : 0;
    }
}
