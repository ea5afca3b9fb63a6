/*
 * Filters the adapter's full song list by a search string, stores the result in visibleSongs and
 * redraws the list. Matching always runs over songs, never over the current visibleSongs, so
 * typing a shorter query widens the results again.
 */
package org.fendanix.easymp3share.songs;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;

import org.fendanix.easymp3share.model.Track;

class SongFilter extends Filter {
    final SongAdapter adapter;

    SongFilter(SongAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // NOTE: this function is *always* called from a background thread, and
        // not the UI thread.

        FilterResults results = new FilterResults();

        // A null or empty constraint returns the full list itself, so visibleSongs again shares
        // the list held in songs.
        if (constraint == null || constraint.length() == 0) {
            results.values = adapter.songs;
            results.count = adapter.songs.size();
        }
        else {
            ArrayList<Track> nSongList = new ArrayList<>();

            Iterator it = this.adapter.songs.iterator();
            while(it.hasNext()){
                Track track = (Track)it.next();
                // This is a case-insensitive substring test on title, album or artist; for
                // example, "rock" keeps a track whose album is "Classic Rock".
                if(track.getTitle().toLowerCase().contains(constraint.toString().toLowerCase()) || track.getAlbum().toLowerCase().contains(constraint.toString().toLowerCase()) || track.getArtist().toLowerCase().contains(constraint.toString().toLowerCase())) {
                    nSongList.add(track);
                }
            }

            results.values = nSongList;
            results.count = nSongList.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // NOTE: this function is *always* called from the UI thread.

        if(results.count == 0)
            adapter.visibleSongs = new ArrayList<>();
        else adapter.visibleSongs = (ArrayList<Track>) results.values;

        adapter.notifyDataSetChanged();
    }
}
