/*
 * Handles a tap on a song card. It toggles the song in the app-wide SelectionManager, recolors the
 * card, and flips the cover to its selected or unselected twin in two stages, finished by
 * FlipAnimationListener. It then asks MainActivity, when that is the current activity, to refresh
 * its title. A new instance is made at every bind, so each one loads its own pair of animations.
 */
package org.fendanix.easymp3share.songs;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import org.fendanix.easymp3share.R;
import org.fendanix.easymp3share.Singleton;
import org.fendanix.easymp3share.activity.MainActivity;
import org.fendanix.easymp3share.model.Track;

public class CardClickListener implements View.OnClickListener {

    private Track song;
    private SongViewHolder holder;

    /**
     * Package-visible so FlipAnimationListener can play the flip-in on the second image once this
     * flip-out ends.
     */
    final Animation flipOutAnimation = AnimationUtils.loadAnimation(Singleton.getInstance(), R.anim.flip_out);
    final Animation flipInAnimation = AnimationUtils.loadAnimation(Singleton.getInstance(), R.anim.flip_in);

    public CardClickListener(Track song, SongViewHolder holder){
        this.song = song;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // aggiungi o rimuovi questa canzone dalla lista delle canzoni selezionate
        if (!Singleton.getInstance().getSelection().isSelected(song)) {
            Singleton.getInstance().getSelection().select(song);
            ((CardView) view).setCardBackgroundColor(ContextCompat.getColor(Singleton.getInstance(), R.color.bg_selected));
            flip(holder.coverImage, holder.selectedCoverImage);
        } else {
            Singleton.getInstance().getSelection().deselect(song);
            ((CardView) view).setCardBackgroundColor(ContextCompat.getColor(Singleton.getInstance(), R.color.white));
            flip(holder.selectedCoverImage, holder.coverImage);
        }
        Activity a = Singleton.getInstance().getCurrentActivity();
        if (a!=null && a instanceof MainActivity){
            ((MainActivity)a).updateTitle();
        }
        else if (a == null){
            Log.d("CAZZ", "activity null");
        }
        else if (!(a instanceof MainActivity)){
            Log.d("CAZZ", "not MainActivity");
        }
    }

    private void flip(ImageView fromView, final ImageView toView){
        // Setting the listener replaces any earlier one on this shared animation, so the views of
        // the latest flip are the ones swapped when it ends.
        flipOutAnimation.setAnimationListener(new FlipAnimationListener(this, fromView, toView));
        fromView.startAnimation(flipOutAnimation);
    }
}
