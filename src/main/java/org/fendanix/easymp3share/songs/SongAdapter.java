/*
 * Binds the song list to a RecyclerView of cards, each showing tags, size, duration, album art,
 * selection state and a play button. songs holds every track and visibleSongs the subset on
 * screen. Both start as the same list, and SongFilter replaces visibleSongs with its result.
 * Selection and playback state live in Singleton's SelectionManager and in Player, and each bind
 * attaches fresh click listeners that read them. Sorting and selectAll act on visibleSongs only.
 */
package org.fendanix.easymp3share.songs;

import android.app.Activity;
import android.content.ContentUris;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

import org.fendanix.easymp3share.R;
import org.fendanix.easymp3share.Singleton;
import org.fendanix.easymp3share.activity.MainActivity;
import org.fendanix.easymp3share.model.Track;

public class SongAdapter extends RecyclerView.Adapter<SongViewHolder> {

    List songs;
    /**
     * While this is the same list as songs, the sort methods reorder songs too.
     */
    List visibleSongs;
    private final Typeface typeface;

    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout, viewGroup, false);
        return new SongViewHolder(this, v);
    }

    public void onBindViewHolder(SongViewHolder songView, int i) {

        // Holders are recycled, so every field below is rewritten at each bind rather than once in
        // onCreateViewHolder.
        final Track song = (Track) visibleSongs.get(i);
        String artist = song.getArtist();
        String album = song.getAlbum();

        if (artist == null) {
            artist = "";
        }
        if (album == null) {
            album = "";
        }

        // titleText receives the artist and artistText the title.
        songView.titleText.setText(artist);
        songView.artistText.setText(song.getTitle());
        songView.sizeText.setText(song.getSize() + " MB");
        songView.albumText.setText(album);
        songView.detailsText.setText(song.getDuration());

        Uri sArtworkUri = Uri
                .parse("content://media/external/audio/albumart");
        Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, song.getAlbumId());


        // The default icon shows until Picasso finishes loading the art into the cover image.
        Picasso.with(Singleton.getInstance()).load(albumArtUri).placeholder(R.drawable.ic_default).into(songView.coverImage);

        // Card color and cover visibility are reset from the selection set, since a recycled
        // holder may still show another song's state.
        if (!Singleton.getInstance().getSelection().isSelected(song)){
            ((CardView)(songView.itemView)).setCardBackgroundColor(ContextCompat.getColor(Singleton.getInstance(), R.color.white));
            songView.coverImage.setVisibility(View.VISIBLE);
            songView.selectedCoverImage.setVisibility(View.INVISIBLE);
        } else{
            ((CardView)(songView.itemView)).setCardBackgroundColor(ContextCompat.getColor(Singleton.getInstance(), R.color.bg_selected));
            songView.coverImage.setVisibility(View.INVISIBLE);
            songView.selectedCoverImage.setVisibility(View.VISIBLE);
        }


        songView.itemView.setOnClickListener(new CardClickListener(song, songView));
        // se la canzone corrente è quella associata a questa View, allora mostro la pausa
        if (Player.getCurrentSong() != null && Player.getCurrentSong().equals(song)) {
            songView.playButton.setImageResource(R.drawable.ic_pause);
        } else {
            songView.playButton.setImageResource(R.drawable.ic_play);
        }
        // The position is captured now and looked up in visibleSongs only when the button is
        // tapped.
        songView.playButton.setOnClickListener(new PlayClickListener(this, i));

        songView.titleText.setTypeface(typeface);
        songView.artistText.setTypeface(typeface);
        songView.sizeText.setTypeface(typeface);
        songView.albumText.setTypeface(typeface);
        songView.detailsText.setTypeface(typeface);

    }

    /**
     * Ids are positions, so they change whenever the list is sorted or filtered.
     */
    public long getItemId(int i) {
        return i;
    }

    public int getItemCount() {
        return this.visibleSongs.size();
    }

    public SongAdapter(List<Track> songs) {
        this.songs = songs;
        this.visibleSongs = songs;
        // Loaded once per adapter and applied to all five text views at every bind.
        this.typeface = Typeface.createFromAsset(Singleton.getInstance().getAssets(), "fonts/roboto-regular.ttf");
    }

    public void selectAll(boolean pick){
        // Only visible songs are selected or deselected; songs hidden by a filter keep their
        // state.
        for (Track t : (List<Track>)this.visibleSongs){
            if (pick){
                Singleton.getInstance().getSelection().select(t);
            } else {
                Singleton.getInstance().getSelection().deselect(t);
            }
        }
        Activity a = Singleton.getInstance().getCurrentActivity();
        if (a!=null && a instanceof MainActivity){
            ((MainActivity)a).updateTitle();
        }
        // Redraws every card so its color and cover match the new selection.
        notifyDataSetChanged();
    }

    public void sortBySizeAsc(){
        Collections.sort(this.visibleSongs, new SizeAscComparator(this));
    }

    public void sortBySizeDesc(){
        Collections.sort(this.visibleSongs, new SizeDescComparator(this));
    }

    public void sortByArtistAsc(){
        Collections.sort(this.visibleSongs, new ArtistAscComparator(this));
    }

    public void sortByTitleAsc(){
        Collections.sort(this.visibleSongs, new TitleAscComparator(this));
    }

    public void sortByAlbumAsc(){
        Collections.sort(this.visibleSongs, new AlbumAscComparator(this));
    }

    public void sortByArtistDesc(){
        Collections.sort(this.visibleSongs, new ArtistDescComparator(this));
    }

    /**
     * Each call returns a new SongFilter bound to this adapter.
     */
    public Filter getFilter() {
        return new SongFilter(this);
    }
}
