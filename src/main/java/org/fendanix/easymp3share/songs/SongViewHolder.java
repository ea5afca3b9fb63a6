/*
 * Holds one song card's child views, looked up once by id when the holder is created, so binding
 * can set them without searching the layout again. The adapter writes the artist into titleText
 * and the title into artistText.
 */
package org.fendanix.easymp3share.songs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.fendanix.easymp3share.R;

public class SongViewHolder extends RecyclerView.ViewHolder {

    final SongAdapter adapter;
    public TextView titleText;
    public TextView artistText;
    public TextView sizeText;
    public TextView albumText;
    public TextView detailsText;
    /**
     * Set to the same view the superclass stores, which SongAdapter and CardClickListener cast to
     * CardView.
     */
    View itemView;
    /**
     * One of two stacked covers; only one is visible at a time, and the card's flip animation
     * swaps them.
     */
    public ImageView coverImage;
    public ImageView selectedCoverImage;
    public ImageButton playButton;

    public SongViewHolder(SongAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        this.itemView = view;
        this.titleText = (TextView) view.findViewById(R.id.mp3Top);
        this.artistText = (TextView) view.findViewById(R.id.mp3Middle1);
        this.sizeText = (TextView) view.findViewById(R.id.mp3Middle2);
        this.albumText = (TextView) view.findViewById(R.id.mp3Bottom1);
        this.detailsText = (TextView) view.findViewById(R.id.mp3Bottom2);
        this.coverImage = (ImageView) view.findViewById(R.id.tagImage);
        this.selectedCoverImage = (ImageView) view.findViewById(R.id.tagImageSelected);
        this.playButton = (ImageButton) view.findViewById(R.id.imgPlay);
    }
}
